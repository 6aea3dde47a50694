// Stand-in for the OpenTok SDK's OpentokError (not the real SDK).
package com.opentok.android;

public class OpentokError {
    public enum Domain { SessionErrorDomain, PublisherErrorDomain, SubscriberErrorDomain }

    /**
     * Only three codes here; the real enum has many more.
     */
    public enum ErrorCode { AuthorizationFailure, InvalidSessionId, SessionDisconnected }

    private final Domain errorDomain;
    private final ErrorCode errorCode;
    private final String message;

    OpentokError(Domain errorDomain, ErrorCode errorCode, String message) {
        this.errorDomain = errorDomain;
        this.errorCode = errorCode;
        this.message = message;
    }

    public Domain getErrorDomain() {
        return errorDomain;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
