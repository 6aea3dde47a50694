// Stand-in for the OpenTok SDK's Publisher (not the real SDK): remembers which camera is chosen.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    private int cameraId = 1;

    public Publisher(Context context) {
        super(context);
    }

    public void swapCamera() {
        cameraId = cameraId == 1 ? 0 : 1;
    }

    public int getCameraId() {
        return cameraId;
    }
}
