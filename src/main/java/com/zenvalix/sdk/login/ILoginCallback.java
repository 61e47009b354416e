/*
 * Receives login outcomes: token-auth success, success with an identity, or a typed failure.
 */
package com.zenvalix.sdk.login;

public interface ILoginCallback {
    enum FailType {
        GetTokenFail,
        VerifyTokenFail,
    }

    void tokenAuthSuccess();

    void success(String identity);
    void fail(FailType failType, String msg);
}
