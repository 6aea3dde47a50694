/*
 * Runs a live video session for one appointment using the OpenTok Android SDK. onCreate reads the
 * appointment from the intent and, if online, requests the API key, which is stored in
 * preferences, and schedules a delayed request for the session id and token; the first token entry
 * drives initializeSession, which connects. Once connected, onConnected publishes the local
 * camera, onStreamCreated subscribes audio-only to that published stream as mSubscriber, and
 * onStreamReceived adds a view and a subscriber for each remote stream. The mike, speaker and
 * camera buttons act on these objects and keep MikeState and SpeakerState in step with their
 * icons. Back, destroy and session disconnect tear this state down.
 */
package com.dormetia.edoc.activities.livesession;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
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

public class VideoNewSessionActivity extends AppCompatActivity implements
        Session.SessionListener, PublisherKit.PublisherListener,
        SubscriberKit.SubscriberListener,
        SubscriberKit.VideoListener,
        APIConstants, JsonTagConstants {
    /**
     * Holds only the streams this client publishes, added in onStreamCreated; remote streams are
     * not recorded here. Cleared in onDisconnected.
     */
    private ArrayList<Stream> mStreams;
    private Session mSession;
    private Publisher mPublisher;
    private Subscriber mSubscriber;
    /**
     * One subscriber per remote stream from onStreamReceived, so the speaker button can change the
     * audio of every remote stream at once; emptied in onDisconnected.
     */
    private ArrayList<Subscriber> mRemoteSubscribers = new ArrayList<Subscriber>();
    /**
     * Kept so onDestroy can cancel the delayed token request if the screen closes before the delay
     * ends.
     */
    private android.os.Handler joinHandler;
    private ProgressBar mLoadingSub;
    private FrameLayout mPublisherViewContainer;
    private FrameLayout mSubscriberViewContainer;
    private String ApptId,ApptType;
     private FrameLayout publisherView1;
    private FrameLayout subscriberView1;
    private ImageView ivCamera,ivMike,ivSpeaker,stopButton;
    /**
     * Both states start true, so the mic is published and remote audio is heard until the user
     * toggles them; each click flips the flag and the matching icon together.
     */
    private Boolean MikeState = true;
    private Boolean SpeakerState =true;
    private RelativeLayout relMediaIcons;
    AppoinmentModel model;
    private Activity mActivity;
    LiveSessionTokenModel tokenModel;
    private ArrayList<LiveSessionTokenModel> tokenModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("onCreate", "call to onCreate");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livesession_video);
        mActivity = this;
        // Runs before getIntentData and the network calls, because their callbacks and the
        // listeners write to the views found here.
        initialiseUI();
        setActionBar();
        try {
            getIntentData();
            // When offline, neither request is made, so no session is ever created and only the
            // toast is shown.
            if(Utils.checkInternetConnection(mActivity)) {
                // Both requests are asynchronous; initializeSession later reads the key that this
                // call stores, and the token request below only fires after its delay.
                Opentoksettings();
                joinSessionAppointmentAPI();
            }
            else
            {
                Toast.makeText(mActivity,getResources().getString(R.string.NetworkOffline),Toast.LENGTH_LONG).show();
            }



        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    private void getIntentData() throws ParseException {

        // With no extras, ApptId and ApptType stay null and are appended to the token request as
        // they are.
        Bundle extras = getIntent().getExtras();
        if(extras != null)
        {
            model = (AppoinmentModel) extras.getSerializable("model");
            ApptId = model.getId();
            ApptType = model.getmType();
            System.out.println("03122015: ApptId+ApptType" +ApptId +ApptType);

         }
    }

    private void initialiseUI() {
        publisherView1 = (FrameLayout) findViewById(R.id.publisher_container);
        subscriberView1 = (FrameLayout) findViewById(R.id.subscriber_container);
         relMediaIcons = (RelativeLayout) findViewById(R.id.relMediaIcons);
        ivCamera = (ImageView) findViewById(R.id.btnCamera);
        ivMike = (ImageView) findViewById(R.id.btnMike);
        ivSpeaker = (ImageView) findViewById(R.id.btnSpeaker);
         mLoadingSub = (ProgressBar) findViewById(R.id.loadingSpinner);
        TextView customnew_header_title_text = (TextView)findViewById(R.id.custom_header_title_text);
        customnew_header_title_text.setText(getResources().getString(R.string.livesession_title));


        mStreams = new ArrayList<Stream>();
        // With the initial true values, the mic_on and speaker icons are chosen here; the other
        // branches only matter if the flags start false.
        if(MikeState){

            System.out.println("01122015:MikeState" +MikeState);
            ivMike.setBackgroundResource(R.drawable.mic_on);

        }else if(!MikeState){
            System.out.println("01122015:MikeState" +MikeState);
            ivMike.setBackgroundResource(R.drawable.mic_off);
        }

        if(SpeakerState){

            System.out.println("01122015:SpeakerState" +SpeakerState);
            ivSpeaker.setBackgroundResource(R.drawable.speaker);

        }else if(!SpeakerState){
            System.out.println("01122015:SpeakerState" +SpeakerState);
            ivSpeaker.setBackgroundResource(R.drawable.speaker_off);
        }

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mPublisher is only assigned in onConnected, so this does nothing until the
                // session has connected and the publisher was created.
                if (mPublisher != null) {
                    mPublisher.swapCamera();
                }
            }
        });

        // Clicks before the publisher exists are ignored, so the flag and icon cannot drift from
        // the publisher's real audio state.
        ivMike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPublisher == null) return;
                if(MikeState) {
                    MikeState = false;
                    System.out.println("01122015:onClick:NewMikeState"+String.valueOf(MikeState));
                    mPublisher.setPublishAudio(MikeState);
                    ivMike.setBackgroundResource(R.drawable.mic_off);
                }else if(!MikeState){
                    MikeState = true;

                    System.out.println("01122015:onClick:NewMikeState"+String.valueOf(MikeState));
                    mPublisher.setPublishAudio(MikeState);
                    ivMike.setBackgroundResource(R.drawable.mic_on);
                }
            }
        });

        // Needs mSubscriber, which exists only after this client's own stream was created, so the
        // button does nothing before that point.
        ivSpeaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSubscriber == null) return;
                if(SpeakerState) {
                    SpeakerState = false;
                    System.out.println("01122015:onClick:NewSpeakerState"+String.valueOf(SpeakerState));
                    System.out.println("01122015:onClick:mSubscriber"+String.valueOf(mSubscriber));
                    // mSubscriber is the subscriber to this client's own stream, created in
                    // subscribeToStream. Remote subscribers from onStreamReceived are kept in
                    // mRemoteSubscribers and are changed as well.
                    mSubscriber.setSubscribeToAudio(SpeakerState);
                    setRemoteSubscribersAudio(SpeakerState);
                    ivSpeaker.setBackgroundResource(R.drawable.speaker_off);


                }else if(!SpeakerState){
                    SpeakerState = true;
                    System.out.println("01122015:onClick:NewSpeakerState"+String.valueOf(SpeakerState));
                    System.out.println("01122015:onClick:mSubscriber"+String.valueOf(mSubscriber));
                    mSubscriber.setSubscribeToAudio(SpeakerState);
                    setRemoteSubscribersAudio(SpeakerState);
                    ivSpeaker.setBackgroundResource(R.drawable.speaker);
                }
            }
        });
    }

    @Override
    public void onConnected(Session session) {
        Log.i("onConnected", "call to onConnected of the SessionListener");
        try {
            // Publishing starts only after the session connects, since session.publish needs a
            // connected session.
            mPublisher = new Publisher(this);
            mPublisher.setPublisherListener(this);
            mPublisher.getRenderer().setStyle
                    ("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
            publisherView1.addView(mPublisher.getView());
            session.publish(mPublisher);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Log.i("onStreamReceived", "call to onStreamReceived");
        try {
            // Each remote stream gets its own subscriber, with audio set from SpeakerState so a
            // stream that arrives while the speaker is off stays muted.
            Subscriber newSubscriber = new Subscriber(this, stream);
            newSubscriber.setVideoListener(this);
            newSubscriber.setSubscribeToAudio(SpeakerState);
            session.subscribe(newSubscriber);
            mRemoteSubscribers.add(newSubscriber);
            subscriberView1.addView(newSubscriber.getView());
            // On the first remote stream the spinner is hidden and the media buttons are shown;
            // later streams repeat these calls with no further effect.
            mLoadingSub.setVisibility(View.GONE);
            relMediaIcons.setVisibility(View.VISIBLE);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

    }

    @Override
    public void onDisconnected(Session session) {
        Log.i("onDisconnected", "call to onDisconnected of the SessionListener");
        // Views are removed before the references are cleared, because afterwards the checks could
        // no longer tell whether anything was added.
        if (mPublisher != null) {
            publisherView1.removeAllViews();
        }

        if (mSubscriber != null) {
               subscriberView1.removeAllViews();
        }
        mPublisher = null;
        mSubscriber = null;
        // Clearing the lists and setting mSession to null lets onBackPressed and onDestroy skip a
        // second disconnect.
        mStreams.clear();
        mRemoteSubscribers.clear();
        mSession = null;
    }

    /**
     * Called from onStreamCreated for this client's own published stream; video is turned off so
     * only its audio is received, and mSession must already be set by initializeSession.
     */
    private void subscribeToStream(Stream stream) {
        try {
            mSubscriber = new Subscriber(this, stream);
            mSubscriber.setSubscribeToVideo(false);
            mSubscriber.setSubscriberListener(this);
            mSession.subscribe(mSubscriber);
           mSubscriber.getSubscribeToAudio();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Dropped streams are only logged; their subscribers stay in mRemoteSubscribers and their
     * views stay in the container until onDisconnected.
     */
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        Log.i("onStreamDropped", "call to onStreamDropped of the SessionListener");

    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        Log.i("SessionListener", "SessionListener error: " + opentokError.getMessage());

    }

    /**
     * Fires once the publisher created in onConnected is live, which is the point where
     * mSubscriber, and with it the speaker button, becomes usable.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        Log.i("onStreamCreated", "call to onStreamCreated of the PublisherListener");

        mStreams.add(stream);
        subscribeToStream(stream);


    }


    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        Log.i("onStreamDestroyed", "call to onStreamDestroyed of the PublisherListener");

    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        Log.i("PublisherListener", "PublisherListener error: " + opentokError.getMessage());
    }


    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        Log.i("onConnected", "call to onConnected of the SubscriberListener");

    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        Log.i("onDisconnected", "call to onDisconnected of the SubscriberListener");

    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        Log.i("SubscriberListener", "SubscriberListener error: " + opentokError.getMessage());
    }

    @Override
    public void onVideoDataReceived(SubscriberKit subscriberKit) {
        Log.i("onVideoDataReceived", "call to onVideoDataReceived of the VideoListener");

    }

    @Override
    public void onVideoDisabled(SubscriberKit subscriberKit, String s) {
        Log.i("onVideoDisabled", "call to onVideoDisabled of the VideoListener");

    }

    @Override
    public void onVideoEnabled(SubscriberKit subscriberKit, String s) {
        Log.i("onVideoEnabled", "call to onVideoEnabled of the VideoListener");

    }

    @Override
    public void onVideoDisableWarning(SubscriberKit subscriberKit) {
        Log.i("onVideoDisableWarning", "call to onVideoDisableWarning of the VideoListener");

    }

    @Override
    public void onVideoDisableWarningLifted(SubscriberKit subscriberKit) {
        Log.i("onVideoDisableWarning", "call to onVideoDisableWarning of the VideoListener");

    }

    /**
     * Reads index 0, so it must only run after joinSessionAppointmentAPI has added an entry; the
     * key comes from the preference saved by Opentoksettings.
     */
    public void initializeSession()
    {
        mSession = new Session(this, PrefernceManager.getTockbox(mActivity), tokenModelArrayList.get(0).getmSessionId());
        mSession.setSessionListener(this);
        mSession.connect(tokenModelArrayList.get(0).getmTokenId());
    }

    private void joinSessionAppointmentAPI() {
        // The dialog cannot be cancelled by the user, so every path of the response below
        // dismisses it.
        final Dialog pDialog = new Dialog(mActivity);
        pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pDialog.setContentView(R.layout.dailog_progress);
        pDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        pDialog.setCancelable(false);
        pDialog.show();

        // The token request is sent after a fixed delay of 20 seconds
        android.os.Handler handler = new android.os.Handler();
        // Stored in a field so onDestroy can remove this pending runnable with
        // removeCallbacksAndMessages.
        joinHandler = handler;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tokenModelArrayList = new ArrayList<LiveSessionTokenModel>();

                        // ApptId and ApptType come from getIntentData, which ran before this
                        // method was called.
                        String url = "https://api.telemed.example/api/Appointment/VideoAppointmentToken?AppointmentId=" + ApptId + "&Type=" + ApptType;
                        InternetManager serverRequest = new InternetManager(url);
                        serverRequest.getResponse(mActivity, new InternetManager.ResponseListener() {
                            @Override
                            public void responseSuccess(String result) {

                                System.out.println("27112015:JoinSession API Response::"+result);

                                tokenModelArrayList = new ArrayList<LiveSessionTokenModel>();

                                System.out.println("Response:" +result);
                                try {
                                    // The response must be a JSON array; a non-array body throws
                                    // and ends in the generic error toast in the catch below.
                                    JSONArray mainObj = new JSONArray(result);
                                    // An empty array means no token was issued yet, so the user is
                                    // told the session has not started and no connection is made.
                                    if (mainObj.length() == 0) {
                                        android.widget.Toast.makeText(mActivity, getResources().getString(R.string.SessionNotStarted), android.widget.Toast.LENGTH_LONG).show();
                                        pDialog.dismiss();

                                    } else {
                                        // Only the first entry is used, so one connection is started.
                                        for (int i = 0; i < mainObj.length(); i++) {
                                            JSONObject jsonobject = mainObj.getJSONObject(i);
                                            tokenModelArrayList.add(getModelValues(jsonobject));
                                            // The break stops after one entry; with a response of
                                            // three entries, only entry 0 is parsed and a single
                                            // connect happens.
                                            initializeSession();
                                            break;
                                        }
                                        pDialog.dismiss();
                                    }

                                } catch (Exception e) {
                                    pDialog.dismiss();
                                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_LONG).show();
                                }
                            }
                            @Override
                            public void responseFailure(String error) {
                                // A failed request closes the screen, since no session can be
                                // joined without a token.
                                Toast.makeText(mActivity, getResources().getString(R.string.session_expired), Toast.LENGTH_LONG).show();
                                finish();
                                pDialog.dismiss();
                            }
                        });
                    }
                }, 20000);
    }

    /**
     * optString gives an empty string for a missing key, so an entry without SessionId or TokenId
     * still yields a model. The field tokenModel is overwritten on each call.
     */
    private LiveSessionTokenModel getModelValues(JSONObject object) {

        tokenModel = new LiveSessionTokenModel();

        tokenModel.setmSessionId(object.optString("SessionId"));
        tokenModel.setmTokenId(object.optString("TokenId"));

        return tokenModel;
    }

    public void Opentoksettings()
    {
        String url = "https://api.telemed.example/api/Settings/Opentoksettings";
        InternetManager serverRequest = new InternetManager(url);
        serverRequest.getResponse(mActivity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {

                try {
                    System.out.println("07122015 Opentok API Response:" + result);

                    JSONObject Mainobj = new JSONObject(result);
                     // getString throws when API_KEY is absent, which lands in the catch and shows
                     // the generic error instead of saving a key.
                     String GetTockbox = Mainobj.getString("API_KEY");

                    PrefernceManager.saveTockbox(mActivity, GetTockbox);

                } catch (Exception e) {
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void responseFailure(String error) {

                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // mSession is null before the token arrives and after onDisconnected, so disconnect is
        // only sent while a session exists.
        if (mSession != null) {
            mSession.disconnect();
        }

        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback on this handler, so the delayed token
        // request is not sent after the activity is gone.
        if (joinHandler != null) {
            joinHandler.removeCallbacksAndMessages(null);
        }
        // Disconnecting here also covers closing without the back button; a disconnect already
        // done in onBackPressed does not clear mSession until onDisconnected runs.
        if (mSession != null) {
            mSession.disconnect();
        }
        super.onDestroy();
    }

    /**
     * Applies the same audio flag to every remote subscriber; with an empty list, as before any
     * remote stream arrives or after disconnect, it does nothing.
     */
    private void setRemoteSubscribersAudio(boolean enabled) {
        for (Subscriber subscriber : mRemoteSubscribers) {
            subscriber.setSubscribeToAudio(enabled);
        }
    }

    public void setActionBar() {
    }
    }
