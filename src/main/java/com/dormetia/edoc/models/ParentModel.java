package com.dormetia.edoc.models;

import java.io.Serializable;

/**
 * Base of the models that carry an id. Serializable, so the id travels with a subclass put in a
 * Bundle. Subclasses may override the accessors (StoreAndForwardModel keeps its own Id).
 */
public class ParentModel implements Serializable {
    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }
}
