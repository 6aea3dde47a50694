/*
 * Runs a two-way video call for one appointment through the OpenTok SDK. The appointment arrives
 * in the intent, and onResume then fetches a session id and token, connects a Session and creates
 * a local Publisher, which is published once the session reports it is connected. Until another
 * client's stream arrives, the subscriber view shows the local stream with audio off, and a
 * received stream replaces it. mSession, mPublisher, mSubscriber and mStreams are shared by the
 * button listeners, the lifecycle methods and the SDK callbacks, and each disconnect callback
 * nulls them, so code reading them must allow for null.
 */
package com.dormetia.edoc.activities.livesession;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.constants.APIConstants;
import com.dormetia.edoc.constants.JsonTagConstants;
import com.dormetia.edoc.constants.URLConstants;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.manager.Utils;
import com.dormetia.edoc.models.AppoinmentModel;
import com.dormetia.edoc.models.LiveSessionTokenModel;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity registers itself as the session, publisher and subscriber listener, so the
 * overloaded onConnected, onDisconnected and onError methods below are told apart by their
 * argument type: Session, PublisherKit or SubscriberKit.
 */
public class VideoLiveSessionActivity extends AppCompatActivity implements
        URLConstants,
        APIConstants,
        JsonTagConstants,
        Session.SessionListener,
        PublisherKit.PublisherListener,
        SubscriberKit.SubscriberListener {
    /**
     * Set in onCreate to this activity and used as the Context for toasts, the network request and
     * the Session.
     */
    private Activity mActivity;

    private static final String LOG_TAG = VideoLiveSessionActivity.class.getSimpleName();
    private Session mSession;
    private Publisher mPublisher;
    private Subscriber mSubscriber;
    /**
     * Streams seen from this publisher and from other clients; one entry is removed in
     * unsubscribeFromStream and all are cleared by either disconnect callback.
     */
    private ArrayList<Stream> mStreams;

    AppoinmentModel model;
    LiveSessionTokenModel tokenModel;
    /**
     * Only the first entry is read, as the session id and token for initializeSession.
     */
    private ArrayList<LiveSessionTokenModel> tokenModelArrayList;


    private FrameLayout mPublisherViewContainer;
    private FrameLayout mSubscriberViewContainer;
    private RelativeLayout relMediaIcons;
    private ProgressBar mLoadingSub;
    private Bundle bndlApptDatas;
    private ImageView ivCamera, ivMike, ivSpeaker;


    /**
     * Read from the intent's appointment model and sent as the query values of the token request.
     */
    private String ApptId,ApptType;


    private int CameraId = 01;
    private Boolean SpeakerState = true, MikeState = true;
    /**
     * Set by onStop and cleared by onResume, so a resume after a stop starts a fresh token fetch
     * instead of resuming the session that onStop disconnected.
     */
    private boolean stopped;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livesession_video);
        mActivity = VideoLiveSessionActivity.this;
        initialiseUI();
        setActionBar();
        try {
            getIntentData();

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void initialiseUI() {
        mPublisherViewContainer = (FrameLayout) findViewById(R.id.publisher_container);
        mSubscriberViewContainer = (FrameLayout) findViewById(R.id.subscriber_container);
        relMediaIcons = (RelativeLayout) findViewById(R.id.relMediaIcons);
        ivCamera = (ImageView) findViewById(R.id.btnCamera);
        ivMike = (ImageView) findViewById(R.id.btnMike);
        ivSpeaker = (ImageView) findViewById(R.id.btnSpeaker);
        mLoadingSub = (ProgressBar) findViewById(R.id.loadingSpinner);
        TextView title = (TextView) findViewById(R.id.custom_header_title_text);

        // Created before any SDK callback can run, because onStreamReceived, onStreamCreated and
        // both disconnect callbacks use it without a null check.
        mStreams = new ArrayList<Stream>();

        /** Initial mic and speaker icons */
        if(MikeState){
            System.out.println("01122015:MikeState"+MikeState);
            ivMike.setBackgroundResource(R.drawable.mic_on);
        }
        else if(!MikeState){
            System.out.println("01122015:MikeState"+MikeState);
            ivMike.setBackgroundResource(R.drawable.mic_off);
        }


        if(SpeakerState){
            System.out.println("01122015:SpeakerState"+SpeakerState);
            ivSpeaker.setBackgroundResource(R.drawable.speaker);
        }
        else if(!SpeakerState){
            System.out.println("01122015:SpeakerState"+SpeakerState);
            ivSpeaker.setBackgroundResource(R.drawable.speaker_off);
        }


        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until initializePublisher has created mPublisher.
                if (mPublisher != null) {
                    mPublisher.swapCamera();
                }
            }
        });

        ivMike.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The mic toggle acts on the publisher's audio, so taps before a publisher exists
               // leave MikeState and the icon unchanged.
               if (mPublisher == null) return;
               if(MikeState){

                   MikeState=false;
                   System.out.println("01122015:onClick:NewMikeState"+String.valueOf(MikeState));
                   mPublisher.setPublishAudio(false);

                   ivMike.setBackgroundResource(R.drawable.mic_off);
               }
               else if(!MikeState) {

                   MikeState=true;
                   System.out.println("01122015:onClick:NewMikeState"+String.valueOf(MikeState));
                   mPublisher.setPublishAudio(true);

                   ivMike.setBackgroundResource(R.drawable.mic_on);
               }

            }
        });

        ivSpeaker.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speaker toggle mutes incoming audio through the current subscriber, so taps
                // before any subscription exists change nothing.
                if (mSubscriber == null) return;
                if(SpeakerState){

                    SpeakerState=false;
                    System.out.println("01122015:onClick:NewSpeakerState"+String.valueOf(SpeakerState));
                    System.out.println("01122015:onClick:mSubscriber"+String.valueOf(mSubscriber));
                    mSubscriber.setSubscribeToAudio(false);
                    ivSpeaker.setBackgroundResource(R.drawable.speaker_off);
                }
                else if(!SpeakerState) {

                    SpeakerState=true;
                    System.out.println("01122015:onClick:NewSpeakerState"+String.valueOf(SpeakerState));
                    System.out.println("01122015:onClick:mSubscriber"+String.valueOf(mSubscriber));
                    mSubscriber.setSubscribeToAudio(true);

                    ivSpeaker.setBackgroundResource(R.drawable.speaker);
                }

            }
        });


    }


    /**
     *
     * Get Intent Values
     */
    private void getIntentData() throws ParseException {
        bndlApptDatas = getIntent().getExtras();
        if (bndlApptDatas != null) {
            // Expects the appointment stored as a Serializable under the key "model"; with no
            // extras at all, ApptId and ApptType stay null.
            model = (AppoinmentModel)bndlApptDatas.getSerializable("model");
            ApptId = model.getId();
            ApptType = model.getmType();

            System.out.println("03122015: ApptId+ApptType"+ApptId+ApptType);
        }
    }



    private void getSessionTokenApi() {
        // ApptId and ApptType are appended unchanged, so ApptId "12" with ApptType "V" ends the
        // URL with "?AppointmentId=12&Type=V". This request runs on onResume when no session exists.
        String GetSessionForVideoAppintmentURL = "https://api.clinic.example/api/Appointment/VideoAppointmentToken?AppointmentId=" + ApptId + "&Type=" + ApptType;
        InternetManager internetManager = new InternetManager(GetSessionForVideoAppintmentURL);
        internetManager.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String responseSuccess) {
                JSONArray jArrayTokenValues;
                // A new list is built for every response, so a fetch after onStop never reuses an
                // earlier token.
                tokenModelArrayList = new ArrayList<>();
                System.out.println("Response:" + responseSuccess);
                try {
                    JSONObject jObjTokenValues;
                    jArrayTokenValues = new JSONArray(responseSuccess);
                    // An empty array means the appointment has no session yet; only a toast is
                    // shown and nothing connects.
                    if (jArrayTokenValues.length() == 0) {
                        Toast.makeText(mActivity, getResources().getString(R.string.SessionNotStarted), Toast.LENGTH_LONG).show();
                    } else for (int j = 0; j < jArrayTokenValues.length(); j++) {
                        // The break after the first pass means only index 0 is parsed, whatever
                        // the array length; for example, a two-element array yields one model and
                        // one connection attempt. The session is built before the publisher.
                        jObjTokenValues = jArrayTokenValues.getJSONObject(j);
                        /** parsing services response */
                        tokenModelArrayList.add(getModelValues(jObjTokenValues));
                        initializeSession();
                        initializePublisher();
                        break;

                    }
                } catch (Exception e) {
                    // Reached mostly through JSON errors such as a body that is not an array,
                    // because initializeSession and initializePublisher catch their own
                    // exceptions; it hides the spinner and shows the generic error message.
                    Log.e(LOG_TAG, "Session setup failed", e);
                    mLoadingSub.setVisibility(View.GONE);
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void responseFailure(String responseFailure) {

            }
        });
    }


    private LiveSessionTokenModel getModelValues(JSONObject jParams) {
        // optString returns an empty string for a missing key, so an absent SessionId or TokenId
        // reaches the Session as an empty value instead of throwing. The result is also kept in
        // the tokenModel field.
        tokenModel = new LiveSessionTokenModel();
        tokenModel.setmSessionId(jParams.optString("SessionId"));
        tokenModel.setmTokenId(jParams.optString("TokenId"));
        return tokenModel;
    }


    public void initializeSession() {
        try {
            // The API key comes from PrefernceManager.getTockbox and the session id from the first
            // token model. If construction or connect throws, the attempt ends here without any
            // message.
            mSession = new Session(mActivity, PrefernceManager.getTockbox(mActivity), tokenModelArrayList.get(0).getmSessionId());
            mSession.setSessionListener(this);
            // Connecting with the token leads to onConnected(Session), which publishes mPublisher.
            mSession.connect(tokenModelArrayList.get(0).getmTokenId());
        } catch (Exception errr) {
        }

    }

    private void initializePublisher() {

        try {
            mPublisher = new Publisher(this);
            mPublisher.setPublisherListener(this);
            // Fill scaling makes the camera image cover the whole container instead of
            // letterboxing it.
            mPublisher.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
            // The local preview appears at once, before the session is connected or the stream is
            // published.
            mPublisherViewContainer.addView(mPublisher.getView());
        } catch (Exception err) {
            Log.e(LOG_TAG, "Publisher initialisation failed", err);
        }
    }

    // Logs the domain and code of an OpenTok error.
    private void logOpenTokError(OpentokError opentokError) {
        Log.e(LOG_TAG, "Error Domain: " + opentokError.getErrorDomain().toString());
        Log.e(LOG_TAG, "Error Code: " + opentokError.getErrorCode().toString());
    }


    // SessionListener methods

    // Called when connected to the mSession.
    @Override
    public void onConnected(Session session) {
        Log.i(LOG_TAG, "Connected to the session.");
        // If initializePublisher failed and mPublisher is null, the session stays connected
        // without publishing anything.
        if (mPublisher != null) {
            mSession.publish(mPublisher);
        }
    }

    @Override
    public void onDisconnected(Session session) {
        Log.i(LOG_TAG, "Session Disconnected");
        if (mPublisher != null) {
            mPublisherViewContainer.removeAllViews();
        }
        if (mSubscriber != null) {
            mSubscriberViewContainer.removeAllViews();
        }
        // Clearing mSession here makes the next onResume fetch a new token instead of resuming a
        // disconnected session.
        mPublisher = null;
        mSubscriber = null;
        mStreams.clear();
        mSession = null;
    }

    // Called when another client in the session has started streaming.
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Log.i(LOG_TAG, "Stream Received");
        mLoadingSub.setVisibility(View.GONE);
        relMediaIcons.setVisibility(View.VISIBLE);
        // Every received stream is recorded, including those that are never subscribed to.
        mStreams.add(stream);
        // Only one subscriber is kept. A subscription to the own published stream gives way to
        // the received stream; other streams that arrive later are only recorded in mStreams.
        if (mSubscriber != null && mPublisher != null && mSubscriber.getStream().equals(mPublisher.getStream())) {
            // The listener is detached first so that a disconnect callback from the old subscriber
            // cannot reach onDisconnected(SubscriberKit), which would null mSession and mPublisher
            // in the middle of the call.
            mSubscriber.setSubscriberListener(null);
            mSession.unsubscribe(mSubscriber);
            mSubscriberViewContainer.removeAllViews();
            mSubscriber = null;
        }
        if (mSubscriber == null) {
            subscribeToStream(stream);
        }
    }

    private void subscribeToStream(Stream stream) {
        mSubscriber = new Subscriber(this, stream);
        mSubscriber.setSubscriberListener(this);
        mSubscriber.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
        mSession.subscribe(mSubscriber);
        // The spinner is shown while a video subscription is set up; subscriber onConnected then
        // attaches the view.
        if (mSubscriber.getSubscribeToVideo()) {
            mLoadingSub.setVisibility(View.VISIBLE);
        }
    }

    private void unsubscribeFromStream(Stream stream) {
        // Any drop of a stream while a subscriber exists ends the call: the entry is removed, the
        // subscriber view is cleared and the activity finishes, which leads to onStop
        // disconnecting the session.
        mStreams.remove(stream);
        if (mSubscriber != null) {
            mSubscriber = null;
            mSubscriberViewContainer.removeAllViews();
        }
        closeSessionScreen();
    }

    // Closes the session screen
    public void closeSessionScreen() {
        finish();
    }

    // Called when a client in the mSession stops streaming.
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Log.i(LOG_TAG, "Stream Dropped");
        // The media buttons are hidden as soon as any stream drops, and when a subscriber exists,
        // any dropped stream, not only the subscribed one, closes the screen.
        relMediaIcons.setVisibility(View.INVISIBLE);
        if (mSubscriber != null) {
            unsubscribeFromStream(stream);
        }
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        logOpenTokError(opentokError);
    }


    /**
     * The publisher's own stream is subscribed to, without audio, when no subscriber exists yet,
     * so it fills the subscriber view until a received stream replaces it.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        Log.i(LOG_TAG, "Publisher Stream Created");
        mStreams.add(stream);
        if (mSubscriber == null) {
            subscribeToStream(stream);
            // Audio is turned off right after subscribing so that the device does not play back
            // its own microphone through the self-view.
            mSubscriber.setSubscribeToAudio(false);
        }
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        Log.i(LOG_TAG, "Publisher Stream Destroyed");
        // When the local stream ends while a subscriber exists, the screen closes the same way as
        // it does for a dropped remote stream.
        if (mSubscriber != null) {
            unsubscribeFromStream(stream);
        }

    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        logOpenTokError(opentokError);
    }

    // SubscriberListener methods

    // Called when the Subscriber has successfully connected to the stream.
    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        Log.i(LOG_TAG, "Subscriber Connected");
        // The view may already have been attached by onResume, and Android's addView throws
        // IllegalStateException for a child that already has a parent.
        if (mSubscriber.getView().getParent() == null) {
            mSubscriberViewContainer.addView(mSubscriber.getView());
        }
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        Log.i(LOG_TAG, "Subscriber Disconnected");
        // Clears the same call state as the session disconnect, but removes only these two views
        // rather than every child of the containers.
        if (mPublisher != null) {
            mPublisherViewContainer.removeView(mPublisher.getView());
        }
        if (mSubscriber != null) {
            mSubscriberViewContainer.removeView(mSubscriber.getView());
        }
        mPublisher = null;
        mSubscriber = null;
        mStreams.clear();
        mSession = null;
    }


    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        logOpenTokError(opentokError);
    }

    @Override
    public void onBackPressed() {
        // The session is disconnected before the default back handling finishes the activity.
        if (mSession != null) {
            mSession.disconnect();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The subscriber view is detached while paused and attached again by onResume; both steps
        // happen only when a session exists.
        if (mSession != null) {
            mSession.onPause();
            if (mSubscriber != null) {
                mSubscriberViewContainer.removeView(mSubscriber.getView());
            }
        }
    }

    /**
     * The session resumes only if it survived onStop. A new token is fetched only when no session survived.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resumes in place only after a pause with no stop, for example when a dialog partly
        // covers the activity. After onStop, stopped is true, so this branch falls through to a
        // new token request even if onDisconnected has not yet cleared mSession.
        if (mSession != null && !stopped) {
            mSession.onResume();
            if (mSubscriber != null && mSubscriber.getView().getParent() == null) {
                mSubscriberViewContainer.addView(mSubscriber.getView());
            }
            return;
        }
        // Also reached on first start, because mSession is null after onCreate. A new session
        // needs a network connection; without one, only the offline toast appears.
        stopped = false;
        /** Checking Internet Connection*/
        if (Utils.checkInternetConnection(mActivity)) {
            getSessionTokenApi();
        } else {
            Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The stop is marked before disconnecting, so a later onResume never resumes this session.
        stopped = true;
        if (mSession != null) {
            mSession.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        if (mSession != null) {
            mSession.disconnect();
        }
        super.onDestroy();
        finish();
    }

    public void setActionBar() {
    }
}
