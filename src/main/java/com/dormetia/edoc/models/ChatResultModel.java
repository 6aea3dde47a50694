/*
 * Holds one chat result as four strings (result id, value, users and entities), each with a getter
 * and setter. It neither extends ParentModel nor implements Serializable. Writing it directly with
 * Java serialization therefore throws NotSerializableException.
 */
package com.dormetia.edoc.models;

public class ChatResultModel {

    private String mResultId;

    private String mValue;

    private String mUsers;

    private String mEntities;

    public String getmResultId() {
        return mResultId;
    }

    public void setmResultId(String mResultId) {
        this.mResultId = mResultId;
    }

    public String getmValue() {
        return mValue;
    }

    public void setmValue(String mValue) {
        this.mValue = mValue;
    }

    public String getmUsers() {
        return mUsers;
    }

    public void setmUsers(String mUsers) {
        this.mUsers = mUsers;
    }

    public String getmEntities() {
        return mEntities;
    }

    public void setmEntities(String mEntities) {
        this.mEntities = mEntities;
    }
}
