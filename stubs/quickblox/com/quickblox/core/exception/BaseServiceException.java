// Stand-in for the QuickBlox SDK (not the real SDK): no session to read.
package com.quickblox.core.exception;

public class BaseServiceException extends Exception {
    public BaseServiceException(String message) {
        super(message);
    }
}
