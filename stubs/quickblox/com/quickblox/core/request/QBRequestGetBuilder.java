// Stand-in for the QuickBlox SDK (not the real SDK): how many records to answer.
package com.quickblox.core.request;

public class QBRequestGetBuilder {
    /** Read by the stand-in's QBRestChatService; no limit unless set. */
    public int limit = Integer.MAX_VALUE;

    public void setLimit(int limit) {
        this.limit = limit;
    }
}
