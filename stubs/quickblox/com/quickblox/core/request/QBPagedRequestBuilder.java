// Stand-in for the QuickBlox SDK (not the real SDK): which page of users to answer.
package com.quickblox.core.request;

public class QBPagedRequestBuilder {
    /** Read by the stand-in's QBUsers: page 1 is the first; the default page holds every match. */
    public int page = 1;
    public int perPage = Integer.MAX_VALUE;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }
}
