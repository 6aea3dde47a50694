// Stand-in for the QuickBlox SDK (not the real SDK): a failed operation.
package com.quickblox.core.exception;

public class QBResponseException extends Exception {
    public QBResponseException(String message) {
        super(message);
    }
}
