/*
 * Holds a tracker id and name as two private strings behind plain getters and setters; being
 * Serializable, it and its subclass can pass through Java serialization.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class TrackerTypeModel implements Serializable {
    private String mTrackerId;
    private String mTrackerName;

    public String getmTrackerId() {
        return mTrackerId;
    }

    public void setmTrackerId(String mTrackerId) {
        this.mTrackerId = mTrackerId;
    }

    public String getmTrackerName() {
        return mTrackerName;
    }

    public void setmTrackerName(String mTrackerName) {
        this.mTrackerName = mTrackerName;
    }

}
