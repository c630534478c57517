/*
 * Stand-in for the OpenTok SDK (not runnable here), called members only: an error reported to a
 * session, publisher or subscriber listener.
 */
package com.opentok.android;

public class OpentokError {
    public enum ErrorCode {
        AuthorizationFailure(1004),
        InvalidSessionId(1005),
        ConnectionFailed(1006),
        SessionStateFailed(1020),
        SessionConnectionTimeout(1021),
        ConnectionDropped(1022),
        SessionBlockedCountry(1026),
        SessionIllegalState(1015),
        NoMessagingServer(1503),
        SessionInternalError(2000);

        private final int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getErrorCode() {
            return code;
        }
    }

    private final ErrorCode errorCode;
    private final String message;

    OpentokError(ErrorCode errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
