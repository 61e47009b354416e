/*
 * Turns each ISDKCallback result into a JavaScript call string and passes it to JSBridge.callJS. A
 * successful init also starts ReportManager. Each login result is reported to ReportManager, with
 * an extra register report when a new account logs in successfully.
 */
package org.cocos2dx.javascript;

import com.melvaro.game.JSBridge;
import com.melvaro.game.ReportManager;
import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.entity.ADResult;
import com.zenvalix.sdk.entity.LoginResult;
import com.zenvalix.sdk.entity.LogoutResult;
import com.zenvalix.sdk.entity.PayResult;
import com.zenvalix.sdk.entity.player.BindInfo;
import com.zenvalix.sdk.utils.Log;

import org.json.JSONObject;

/**
 * Hands every SDK result to the game's JavaScript as {@code SDKCallback.<method>(<json>)}.
 */
public class SDKCallback implements ISDKCallback {
    private static final String TAG = SDKCallback.class.getSimpleName();

    private static void toJS(String method, String args) {
        // args is placed between the parentheses unchanged, so it must already be valid
        // JavaScript, such as a result's JSON text or quoted values. For example, method onInit
        // with args true, "ok" becomes SDKCallback.onInit(true, "ok").
        JSBridge.callJS("SDKCallback." + method + "(" + args + ")");
    }

    @Override
    public void onInit(boolean success, String message) {
        if (success) {
            ReportManager.init((ok, msg) -> Log.d(TAG, "ReportManager init: " + ok + ", " + msg));
        }
        // JSONObject.quote wraps the message in quotes and escapes it, so quotes or line breaks
        // inside it stay within one string literal.
        toJS("onInit", success + ", " + JSONObject.quote(message));
    }

    @Override
    public void onLoginResult(LoginResult loginResult) {
        boolean success = loginResult.getCode() == Code.LOGIN_SUCCESS;
        ReportManager.getInstance().reportLogin(loginResult.loginWay.stringValue, success);
        // Registration is reported only for a successful login flagged isRegister.
        if (success && loginResult.isRegister) {
            ReportManager.getInstance().reportRegister(loginResult.loginWay.stringValue);
        }
        toJS("onLoginResult", loginResult.toString());
    }

    @Override
    public void onLogoutResult(LogoutResult logoutResult) {
        toJS("onLogoutResult", logoutResult.toString());
    }

    @Override
    public void onPayResult(PayResult result) {
        toJS("onPayResult", result.toString());
    }

    @Override
    public void onADResult(ADResult result) {
        toJS("onADResult", result.toString());
    }

    @Override
    public void onBindAccount(BindInfo.BindItem bindItem) {
        // String.valueOf turns a null bind item into the word null, which the script receives as a
        // JavaScript null.
        toJS("onBindAccount", String.valueOf(bindItem));
    }
}
