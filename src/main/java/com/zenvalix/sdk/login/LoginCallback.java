/*
 * Reports Alicom login outcomes to the login manager. Token-auth success marks init as successful.
 * Login success closes the SMS screen if needed and processes the login with the identity. A
 * failure marks init failed or reports a login failure.
 */
package com.zenvalix.sdk.login;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.login.LoginWay;
import com.zenvalix.sdk.utils.Log;

/**
 * 阿里手机自动登录的自定义回调
 */
public class LoginCallback implements ILoginCallback {
    private static final String TAG = "LoginCallback";

    @Override
    public void tokenAuthSuccess() {
        Log.d(TAG, "LOGIN_INIT_SUCCESS");
        SDKManager.getLoginManager().setAlicomState(LoginManager.AlicomState.InitSuccess);
    }

    @Override
    public void success(String identity) {
        SMSCodeVerifyUI.finishIfNeed();
        LoginManager.processLogin(LoginWay.Alicom, identity);
    }

    @Override
    public void fail(FailType failType, String msg) {
        // A token-fetch failure is an init failure only when no token is stored yet; with a token
        // already stored, it is reported as a login failure.
        if (failType == FailType.GetTokenFail && GlobalInfoManager.getInstance().getToken().isEmpty()) {
            Log.e(TAG, "Alicom init fail, type:" + failType + "; msg: " + msg);
            SDKManager.getLoginManager().setAlicomState(LoginManager.AlicomState.InitFail);
            return;
        }
        LoginManager.notifyLoginFail(msg);
    }
}
