// Stand-in for the OpenTok SDK's PublisherKit (not the real SDK): its view is a plain View, no camera or microphone is opened.
package com.opentok.android;

import android.content.Context;
import android.view.View;

public class PublisherKit {
    public interface PublisherListener {
        void onStreamCreated(PublisherKit publisher, Stream stream);

        void onStreamDestroyed(PublisherKit publisher, Stream stream);

        void onError(PublisherKit publisher, OpentokError opentokError);
    }

    private final View view;
    private final BaseVideoRenderer renderer = new BaseVideoRenderer();
    PublisherListener listener;
    Stream stream;

    protected PublisherKit(Context context) {
        view = new View(context);
    }

    public void setPublisherListener(PublisherListener listener) {
        this.listener = listener;
    }

    // No microphone is opened here, so there is no audio to stop or resume.
    public void setPublishAudio(boolean publishAudio) {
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
