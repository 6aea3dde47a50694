/*
 * A plain holder for one service type's id, name and value, all strings stored as given; it is not
 * Serializable, so it cannot be put into a Bundle with putSerializable as it stands.
 */
package com.dormetia.edoc.models;

/**
 * One insurance service type: id, name and value.
 */
public class ServiceTypeModel {
    private String mServiceId;
    private String mServiceName;
    private String mServiceValue;

    public void setmServiceId(String mServiceId) {
        this.mServiceId = mServiceId;
    }

    public String getmServiceName() {
        return mServiceName;
    }

    public void setmServiceName(String mServiceName) {
        this.mServiceName = mServiceName;
    }

    public String getmServiceValue() {
        return mServiceValue;
    }

    public void setmServiceValue(String mServiceValue) {
        this.mServiceValue = mServiceValue;
    }
}
