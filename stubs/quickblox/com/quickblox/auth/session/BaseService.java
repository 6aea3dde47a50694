// Stand-in for the QuickBlox SDK (not the real SDK): the open session's token.
package com.quickblox.auth.session;

import com.quickblox.core.exception.BaseServiceException;
import com.quickblox.core.server.Store;

public class BaseService {
    private BaseService() {
    }

    public static BaseService getBaseService() throws BaseServiceException {
        if (Store.token == null) {
            throw new BaseServiceException("No session");
        }
        return new BaseService();
    }

    public String getToken() {
        return Store.token;
    }
}
