// Stand-in for the OpenTok SDK's Session (not the real SDK): sessions with the same id meet inside this process; callbacks run on the main looper.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError opentokError);
    }

    private static final Map<String, List<Session>> CONNECTED = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Stream> published = new ArrayList<>();
    private final String apiKey;
    private final String sessionId;
    private SessionListener listener;
    private boolean connected;

    public Session(Context context, String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public void setSessionListener(SessionListener listener) {
        this.listener = listener;
    }

    public void connect(final String token) {
        mainHandler.post(() -> {
            if (isEmpty(apiKey) || isEmpty(token)) {
                listener.onError(this, new OpentokError(OpentokError.Domain.SessionErrorDomain,
                        OpentokError.ErrorCode.AuthorizationFailure, "missing api key or token"));
                return;
            }
            if (isEmpty(sessionId)) {
                listener.onError(this, new OpentokError(OpentokError.Domain.SessionErrorDomain,
                        OpentokError.ErrorCode.InvalidSessionId, "missing session id"));
                return;
            }
            List<Session> peers = peers();
            connected = true;
            peers.add(this);
            listener.onConnected(this);
            for (Session other : new ArrayList<>(peers)) {
                if (other != this) {
                    for (Stream stream : new ArrayList<>(other.published)) {
                        listener.onStreamReceived(this, stream);
                    }
                }
            }
        });
    }

    public void disconnect() {
        mainHandler.post(() -> {
            if (!connected) {
                return;
            }
            connected = false;
            peers().remove(this);
            for (Session other : new ArrayList<>(peers())) {
                for (Stream stream : published) {
                    other.listener.onStreamDropped(other, stream);
                }
            }
            published.clear();
            listener.onDisconnected(this);
        });
    }

    public void publish(final PublisherKit publisher) {
        mainHandler.post(() -> {
            if (!connected) {
                publisher.listener.onError(publisher, new OpentokError(OpentokError.Domain.PublisherErrorDomain,
                        OpentokError.ErrorCode.SessionDisconnected, "session is not connected"));
                return;
            }
            Stream stream = new Stream(sessionId + "-" + published.size());
            published.add(stream);
            publisher.listener.onStreamCreated(publisher, stream);
            for (Session other : new ArrayList<>(peers())) {
                if (other != this) {
                    other.listener.onStreamReceived(other, stream);
                }
            }
        });
    }

    public void subscribe(final SubscriberKit subscriber) {
        mainHandler.post(() -> {
            if (subscriber.subscriberListener != null) {
                subscriber.subscriberListener.onConnected(subscriber);
            }
            if (subscriber.videoListener != null && subscriber.getSubscribeToVideo()) {
                subscriber.videoListener.onVideoDataReceived(subscriber);
            }
        });
    }

    // No camera or network runs here, so there is nothing to pause or resume.
    public void onPause() {
    }

    public void onResume() {
    }

    private List<Session> peers() {
        List<Session> peers = CONNECTED.get(sessionId);
        if (peers == null) {
            peers = new ArrayList<>();
            CONNECTED.put(sessionId, peers);
        }
        return peers;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
