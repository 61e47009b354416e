/*
 * Unchecked exception that AuthCallBack catches while fetching a token; each constructor only
 * forwards its message and cause to RuntimeException.
 */
package com.zenvalix.sdk.exception;

public class GetAuthTokenException extends RuntimeException {
    public GetAuthTokenException() {
    }

    public GetAuthTokenException(String message) {
        super(message);
    }

    public GetAuthTokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public GetAuthTokenException(Throwable cause) {
        super(cause);
    }
}
