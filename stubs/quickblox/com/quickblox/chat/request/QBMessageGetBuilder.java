// Stand-in for the QuickBlox SDK (not the real SDK): which messages of a dialog's history to answer.
package com.quickblox.chat.request;

import com.quickblox.core.request.QBRequestGetBuilder;

public class QBMessageGetBuilder extends QBRequestGetBuilder {
    /** Read by the stand-in's QBRestChatService. Messages are ordered by the time they were sent. */
    public int skip;
    public boolean newestFirst;
    public boolean markAsRead = true;

    public void setSkip(int skip) {
        this.skip = skip;
    }

    public void sortAsc(String field) {
        newestFirst = false;
    }

    public void sortDesc(String field) {
        newestFirst = true;
    }

    public void markAsRead(boolean markAsRead) {
        this.markAsRead = markAsRead;
    }
}
