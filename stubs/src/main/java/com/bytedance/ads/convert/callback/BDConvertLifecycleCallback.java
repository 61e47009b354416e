// Stand-in for the BDConvert conversion-report SDK, an ad service not rebuilt here.
package com.bytedance.ads.convert.callback;

public interface BDConvertLifecycleCallback {
    void onOtherError(int reason, Throwable throwable);

    void onEventSendFailure(String eventName, int reason, String requestId, Throwable throwable);

    void onEventSendSuccess(String eventName, String response);

    void onInitFailure(int reason, Throwable throwable);

    void onInitSuccess();
}
