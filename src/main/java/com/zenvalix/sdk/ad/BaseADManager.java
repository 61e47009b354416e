/*
 * Base for ad managers: subclasses implement showAD and report outcomes through onADResult, which
 * separates success from every other code and forwards an ADResult to the SDK callback on the UI
 * thread.
 */
package com.zenvalix.sdk.ad;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.entity.ADInfo;
import com.zenvalix.sdk.entity.ADResult;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

public abstract class BaseADManager implements IADCallback {

    private static final String TAG = BaseADManager.class.getSimpleName();

    public abstract void showAD();

    @Override
    public void onADResult(ISDKCallback.Code code, String msg, ADInfo info) {
        // Only AD_SHOW_SUCCESS goes to notifySuccess, whose message is fixed as "OK", so the msg
        // passed in is dropped; cancel and fail codes keep their own msg.
        if (code == ISDKCallback.Code.AD_SHOW_SUCCESS) {
            notifySuccess(info);
        } else {
            notifyFail(code, msg, info);
        }
    }

    public static void notifySuccess(ADInfo info) {
        Log.d(TAG, "notifySuccess");
        Utils.runOnUIThread(() -> GlobalInfoManager.getInstance().getSdkCallback().onADResult(
                new ADResult(ISDKCallback.Code.AD_SHOW_SUCCESS, "OK", info)));
    }

    public static void notifyFail(ISDKCallback.Code code, String msg, ADInfo info) {
        Log.d(TAG, "notifyFail, code: " + code + "; msg: " + msg);
        Utils.runOnUIThread(() -> GlobalInfoManager.getInstance().getSdkCallback().onADResult(
                new ADResult(code, msg, info)));
    }
}
