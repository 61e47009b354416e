/*
 * Single callback through which ad managers report a show outcome.
 */
package com.zenvalix.sdk.ad;

import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.entity.ADInfo;

public interface IADCallback {
    void onADResult(ISDKCallback.Code code, String msg, ADInfo info);
}
