package com.dormetia.edoc.manager;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Reads the screen size of the activity's display once, when constructed.
 */
public class DisplayManagerScale {
    private DisplayMetrics mDisplayMetrics = new DisplayMetrics();

    public DisplayManagerScale(Activity activity) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
    }

    public int getDeviceHeight() {
        return mDisplayMetrics.heightPixels;
    }

    public int getDeviceWidth() {
        return mDisplayMetrics.widthPixels;
    }
}
