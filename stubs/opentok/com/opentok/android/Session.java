// Stand-in for the OpenTok SDK's Session (not the real SDK): connecting and publishing call the app's listeners on the main looper; no other party joins.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {
    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError opentokError);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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
            // Only checks that the values are non-empty; the real session has the OpenTok servers
            // check the token.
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
            connected = true;
            listener.onConnected(this);
        });
    }

    public void disconnect() {
        mainHandler.post(() -> {
            if (connected) {
                connected = false;
                listener.onDisconnected(this);
            }
        });
    }

    public void publish(final PublisherKit publisher) {
        mainHandler.post(() -> {
            if (!connected) {
                publisher.listener.onError(publisher, new OpentokError(OpentokError.Domain.PublisherErrorDomain,
                        OpentokError.ErrorCode.SessionDisconnected, "session is not connected"));
                return;
            }
            publisher.stream = new Stream();
            publisher.listener.onStreamCreated(publisher, publisher.stream);
        });
    }

    public void subscribe(final SubscriberKit subscriber) {
        // Reports the connection and a first video frame at once, with no stream data; the real
        // subscriber waits for the stream over the network.
        mainHandler.post(() -> {
            if (subscriber.subscriberListener != null) {
                subscriber.subscriberListener.onConnected(subscriber);
            }
            if (subscriber.videoListener != null && subscriber.getSubscribeToVideo()) {
                subscriber.videoListener.onVideoDataReceived(subscriber);
            }
        });
    }

    // No stream is received here, so unsubscribing has nothing to stop.
    public void unsubscribe(SubscriberKit subscriber) {
    }

    // No camera or network runs here, so there is nothing to pause or resume.
    public void onPause() {
    }

    public void onResume() {
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
