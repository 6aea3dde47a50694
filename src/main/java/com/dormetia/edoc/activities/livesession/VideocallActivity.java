/*
 * Runs the call as a chain of callbacks. onCreate reads the extras, Opentoksettings saves the API
 * key to preferences, getSessionTokenApi fetches the session and token, connect opens the Session,
 * and onConnected publishes the camera and arms the end timer. Only the first remote stream is
 * subscribed; its view is added when the subscriber connects, and when the stream drops the view
 * is removed and the spinner shows again. Leaving by back or destroy cancels the pending timer and
 * disconnects; onDisconnected then clears the views and the OpenTok fields.
 */
package com.dormetia.edoc.activities.livesession;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.activities.dialog.VideoTimerDialog;
import com.dormetia.edoc.manager.InternetManager;
import com.dormetia.edoc.manager.PrefernceManager;
import com.dormetia.edoc.models.AppoinmentModel;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The live video call of an appointment (extras ApptId, ApptType, and the "model" when the
 * caller has one): fetches the OpenTok key and the appointment's session token, connects,
 * publishes the camera and shows the other side. When the model's EndTime passes,
 * VideoTimerDialog tells the time is over; its OK calls doneAppointmentAPI, which reports the
 * appointment done and ends the call.
 */
public class VideocallActivity extends AppCompatActivity implements
        Session.SessionListener, PublisherKit.PublisherListener, SubscriberKit.SubscriberListener {

    /**
     * The call on screen, for the static doneAppointmentAPI.
     */
    static VideocallActivity mActivity;
    /**
     * Protected so that subclasses and the static doneAppointmentAPI can read them; both go into
     * the token and done-appointment URLs.
     */
    protected String ApptId, ApptType;
    private Session mSession;
    private Publisher mPublisher;
    private Subscriber mSubscriber;
    private FrameLayout publisherView, subscriberView;
    private ProgressBar mLoadingSub;
    /**
     * Created during construction on the main thread, so it runs there. It only carries the end
     * timer, so clearing all its callbacks cancels just that timer.
     */
    private final Handler timerHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_livesession_video);
        // Stored for doneAppointmentAPI, which always acts on the call screen created most
        // recently.
        mActivity = this;
        publisherView = (FrameLayout) findViewById(R.id.publisher_container);
        subscriberView = (FrameLayout) findViewById(R.id.subscriber_container);
        mLoadingSub = (ProgressBar) findViewById(R.id.loadingSpinner);
        // The ids are read before any request because the token URL is built from them.
        getIntentData();
        Opentoksettings();
    }

    protected void getIntentData() {
        ApptId = getIntent().getStringExtra("ApptId");
        ApptType = getIntent().getStringExtra("ApptType");
    }

    /** "freecall" for a free call, whose end goes to FreeCallVideocallActivity.doneAppointmentAPI. */
    protected String timerStatus() {
        return "appointment";
    }

    /**
     * The API key comes first, so the session is built with the current key.
     */
    private void Opentoksettings() {
        InternetManager serverRequest = new InternetManager("https://api.telemed.example/api/Settings/Opentoksettings");
        serverRequest.getResponse(this, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    // The key is stored rather than passed on, and connect reads it back from
                    // preferences. A missing API_KEY makes getString throw, so the chain stops
                    // here with an error toast.
                    PrefernceManager.saveTockbox(mActivity, new JSONObject(result).getString("API_KEY"));
                } catch (Exception e) {
                    Log.e("opentok settings", e.toString());
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Reached only after the key is stored.
                getSessionTokenApi();
            }

            @Override
            public void responseFailure(String error) {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void getSessionTokenApi() {
        InternetManager internetManager = new InternetManager("https://api.telemed.example/api/Appointment/VideoAppointmentToken?AppointmentId="
                + ApptId + "&Type=" + ApptType);
        internetManager.getResponse(this, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                try {
                    JSONArray array = new JSONArray(result);
                    // An empty array means no session exists yet for this appointment, so the user
                    // is told and nothing connects; otherwise only the first entry's SessionId and
                    // TokenId are used.
                    if (array.length() == 0) {
                        Toast.makeText(mActivity, getResources().getString(R.string.SessionNotStarted), Toast.LENGTH_LONG).show();
                    } else {
                        connect(array.getJSONObject(0).optString("SessionId"), array.getJSONObject(0).optString("TokenId"));
                    }
                } catch (Exception e) {
                    Log.e("session token", e.toString());
                    Toast.makeText(mActivity, getResources().getString(R.string.CommonErrormsg), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void responseFailure(String error) {
                Toast.makeText(mActivity, getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
            }
        });
    }

    protected void connect(String sessionId, String token) {
        // Reads the API key that Opentoksettings saved just before.
        mSession = new Session(this, PrefernceManager.getTockbox(this), sessionId);
        mSession.setSessionListener(this);
        mSession.connect(token);
    }

    /**
     * Starts the end-of-call timer at the model's EndTime (yyyy-MM-dd'T'HH:mm:ss); without a model
     * the call runs until it is left.
     */
    private void setTimer() {
        AppoinmentModel model = (AppoinmentModel) getIntent().getSerializableExtra("model");
        // With no model there is no EndTime, so no timer is set.
        if (model == null) {
            return;
        }
        try {
            // The time is parsed in the device's default time zone. For example, an EndTime of
            // 10:30:00 with the clock at 10:20:00 gives a delay of 600000 ms, and an end already
            // past gives 0, so the dialog shows at once. A badly formatted time goes to the catch,
            // and no timer is set.
            Date end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(model.getmEndTime());
            timerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // timerStatus() lets a subclass mark the dialog as belonging to a free call.
                    new VideoTimerDialog(mActivity, getResources().getString(R.string.ConsultationTimeOver), timerStatus()).show();
                }
            }, Math.max(0, end.getTime() - System.currentTimeMillis()));
        } catch (Exception e) {
            Log.e("call timer", e.toString());
        }
    }

    /**
     * Reports the appointment on screen done, then ends its call.
     */
    public static void doneAppointmentAPI() {
        // The static reference is read once, so both callbacks act on the same screen even if
        // mActivity changes while the request runs.
        final VideocallActivity activity = mActivity;
        InternetManager internetManager = new InternetManager("https://api.telemed.example/api/Appointment/DoneAppointment?AppointmentId="
                + activity.ApptId + "&Type=" + activity.ApptType);
        internetManager.getResponse(activity, new InternetManager.ResponseListener() {
            @Override
            public void responseSuccess(String result) {
                // Closes through onBackPressed, which cancels the timer and disconnects the
                // session before the screen goes.
                activity.onBackPressed();
            }

            @Override
            public void responseFailure(String error) {
                // On failure the call stays open and the user only sees a toast.
                Toast.makeText(activity, activity.getResources().getString(R.string.NetworkOffline), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onConnected(Session session) {
        mPublisher = new Publisher(this);
        mPublisher.setPublisherListener(this);
        publisherView.addView(mPublisher.getView());
        session.publish(mPublisher);
        // The timer is armed only once the session connects, so a call that never connects shows
        // no time-over dialog.
        setTimer();
    }

    @Override
    public void onDisconnected(Session session) {
        publisherView.removeAllViews();
        subscriberView.removeAllViews();
        mPublisher = null;
        mSubscriber = null;
        mSession = null;
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        // Only the first remote stream is subscribed; later ones are ignored while a subscriber
        // exists.
        if (mSubscriber == null) {
            mSubscriber = new Subscriber(this, stream);
            mSubscriber.setSubscriberListener(this);
            session.subscribe(mSubscriber);
        }
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        subscriberView.removeAllViews();
        mSubscriber = null;
        // The spinner stays until a new subscriber connects and onConnected(SubscriberKit) hides
        // it.
        mLoadingSub.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        Log.e("session", opentokError.getMessage());
    }

    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        Log.e("publisher", opentokError.getMessage());
    }

    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        mLoadingSub.setVisibility(View.GONE);
        // The remote video is added only now, after the subscriber has connected, not when the
        // stream arrives.
        subscriberView.addView(subscriberKit.getView());
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        Log.e("subscriber", opentokError.getMessage());
    }

    @Override
    public void onBackPressed() {
        // The timer is cancelled first so the time-over dialog cannot open on a closing screen.
        // mSession is set to null later, in onDisconnected.
        timerHandler.removeCallbacksAndMessages(null);
        if (mSession != null) {
            mSession.disconnect();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Covers screens closed without back, so no timer or session outlives the activity.
        timerHandler.removeCallbacksAndMessages(null);
        if (mSession != null) {
            mSession.disconnect();
        }
        super.onDestroy();
    }
}
