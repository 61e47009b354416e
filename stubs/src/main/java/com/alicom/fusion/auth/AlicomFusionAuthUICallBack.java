// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
package com.alicom.fusion.auth;

import com.alicom.fusion.auth.numberauth.FusionNumberAuthModel;
import com.alicom.fusion.auth.smsauth.AlicomFusionVerifyCodeView;
import com.alicom.fusion.auth.upsms.AlicomFusionUpSMSView;

public interface AlicomFusionAuthUICallBack {
    void onPhoneNumberVerifyUICustomView(String templatedId, String nodeName, FusionNumberAuthModel model);

    void onSMSCodeVerifyUICustomView(String templatedId, String nodeName, boolean flag, AlicomFusionVerifyCodeView view);

    void onSMSSendVerifyUICustomView(String templatedId, String nodeName, AlicomFusionUpSMSView upSMSView, String number, String content);
}
