/*
 * Checked exception, so callers must catch or declare it; each constructor only forwards its
 * message and cause to Exception.
 */
package com.zenvalix.sdk.exception;

public class GetVerifyTokenException extends Exception {
    public GetVerifyTokenException() {
    }

    public GetVerifyTokenException(String message) {
        super(message);
    }

    public GetVerifyTokenException(String message, Throwable cause) {
        super(message, cause);
    }

    public GetVerifyTokenException(Throwable cause) {
        super(cause);
    }
}
