// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
package com.alicom.fusion.auth.error;

import java.util.HashMap;
import java.util.Map;

public class AlicomFusionEvent {
    public final String errorCode;
    public final String errorMsg;
    public final String templatedId;
    private final Map<String, Object> extendData = new HashMap<>();

    public AlicomFusionEvent(String errorCode, String errorMsg, String templatedId) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.templatedId = templatedId;
    }

    public Map<String, Object> getExtendData() {
        return extendData;
    }

    @Override
    public String toString() {
        return "AlicomFusionEvent{errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", templatedId=" + templatedId + "}";
    }
}
