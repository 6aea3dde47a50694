/*
 * Holds a session id and a token id as two Strings with getters and setters, extending ParentModel
 * and declaring Serializable. The two values are set separately, and nothing ties one to the
 * other.
 */
package com.dormetia.edoc.models;

import java.io.Serializable;

public class LiveSessionTokenModel extends  ParentModel implements Serializable {

    private String mSessionId;
    private String mTokenId;

    public String getmSessionId() {
        return mSessionId;
    }

    public void setmSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public String getmTokenId() {
        return mTokenId;
    }

    public void setmTokenId(String mTokenId) {
        this.mTokenId = mTokenId;
    }
}
