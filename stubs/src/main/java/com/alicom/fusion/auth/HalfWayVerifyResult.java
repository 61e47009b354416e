// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
package com.alicom.fusion.auth;

public interface HalfWayVerifyResult {
    void verifyResult(boolean success);
}
