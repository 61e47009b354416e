// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
package com.alicom.fusion.auth;

import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;

public interface AlicomFusionAuthCallBack {
    AlicomFusionAuthToken onSDKTokenUpdate();

    void onSDKTokenAuthSuccess();

    void onSDKTokenAuthFailure(AlicomFusionAuthToken authToken, AlicomFusionEvent event);

    void onVerifySuccess(String phoneNumber, String nodeName, AlicomFusionEvent event);

    void onHalfWayVerifySuccess(String phoneNumber, String nodeName, AlicomFusionEvent event, HalfWayVerifyResult halfWayVerifyResult);

    void onVerifyFailed(AlicomFusionEvent event, String errorMessage);

    void onTemplateFinish(AlicomFusionEvent event);

    void onAuthEvent(AlicomFusionEvent event);

    String onGetPhoneNumberForVerification(String chooseNumber, AlicomFusionEvent event);

    void onVerifyInterrupt(AlicomFusionEvent event);
}
