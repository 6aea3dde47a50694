// Stand-in for the OpenTok SDK's Publisher (not the real SDK): no camera is opened, so there is none to swap.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    public Publisher(Context context) {
        super(context);
    }

    public void swapCamera() {
    }
}
