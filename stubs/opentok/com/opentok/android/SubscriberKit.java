// Stand-in for the OpenTok SDK's SubscriberKit (not the real SDK): its view is a plain View, no video is decoded.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class SubscriberKit {
    public interface SubscriberListener {
        void onConnected(SubscriberKit subscriber);

        void onDisconnected(SubscriberKit subscriber);

        void onError(SubscriberKit subscriber, OpentokError opentokError);
    }

    public interface VideoListener {
        void onVideoDataReceived(SubscriberKit subscriber);

        void onVideoDisabled(SubscriberKit subscriber, String reason);

        void onVideoEnabled(SubscriberKit subscriber, String reason);

        void onVideoDisableWarning(SubscriberKit subscriber);

        void onVideoDisableWarningLifted(SubscriberKit subscriber);
    }

    private final View view;
    private final Stream stream;
    private final BaseVideoRenderer renderer = new BaseVideoRenderer();
    private boolean subscribeToAudio = true;
    private boolean subscribeToVideo = true;
    SubscriberListener subscriberListener;
    VideoListener videoListener;

    protected SubscriberKit(Context context, Stream stream) {
        this.view = new View(context);
        this.stream = stream;
    }

    public void setSubscriberListener(SubscriberListener listener) {
        subscriberListener = listener;
    }

    public void setVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    /**
     * Only stores the flag; no audio is played either way.
     */
    public void setSubscribeToAudio(boolean subscribeToAudio) {
        this.subscribeToAudio = subscribeToAudio;
    }

    public boolean getSubscribeToAudio() {
        return subscribeToAudio;
    }

    /**
     * Only stores the flag; the real subscriber starts or stops receiving video from the stream.
     */
    public void setSubscribeToVideo(boolean subscribeToVideo) {
        this.subscribeToVideo = subscribeToVideo;
    }

    public boolean getSubscribeToVideo() {
        return subscribeToVideo;
    }

    public Stream getStream() {
        return stream;
    }

    public View getView() {
        return view;
    }

    public BaseVideoRenderer getRenderer() {
        return renderer;
    }
}
