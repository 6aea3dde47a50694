package com.dormetia.edoc.provider.videosessions;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dormetia.edoc.R;
import com.dormetia.edoc.manager.PrefernceManager;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;

/**
 * The provider's side of an instant video call with a patient, opened when the provider answers
 * (ProviderGCMvideo, HeadsUpNotificationActionReceiver; extra CallType "Direct"). It joins the
 * OpenTok session stored in the "SessionId" and "tokenID" preferences and shows the caller saved
 * under "Docname".
 */
public class ProviderInstantCallActivity extends AppCompatActivity implements Session.SessionListener {

    private Session mSession;
    private FrameLayout mPublisherViewContainer, mSubscriberViewContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_provider_instant_call);
        mPublisherViewContainer = (FrameLayout) findViewById(R.id.publisher_container);
        mSubscriberViewContainer = (FrameLayout) findViewById(R.id.subscriber_container);
        TextView txtName = (TextView) findViewById(R.id.txtDocName);
        txtName.setText(PrefernceManager.getaData(this, "Docname"));
        Button btnEnd = (Button) findViewById(R.id.btnEndCall);
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSession.disconnect();
                finish();
            }
        });
        mSession = new Session(this, PrefernceManager.getTockbox(this), PrefernceManager.getaData(this, "SessionId"));
        mSession.setSessionListener(this);
        mSession.connect(PrefernceManager.getaData(this, "tokenID"));
    }

    @Override
    public void onConnected(Session session) {
        Publisher publisher = new Publisher(this);
        mSession.publish(publisher);
        mPublisherViewContainer.addView(publisher.getView());
    }

    @Override
    public void onDisconnected(Session session) {
    }

    @Override
    public void onStreamReceived(Session session, Stream stream) {
        Subscriber subscriber = new Subscriber(this, stream);
        mSession.subscribe(subscriber);
        mSubscriberViewContainer.addView(subscriber.getView());
    }

    @Override
    public void onStreamDropped(Session session, Stream stream) {
        mSubscriberViewContainer.removeAllViews();
    }

    @Override
    public void onError(Session session, OpentokError opentokError) {
        Toast.makeText(this, getResources().getString(R.string.SessionNotStarted), Toast.LENGTH_LONG).show();
        finish();
    }
}
