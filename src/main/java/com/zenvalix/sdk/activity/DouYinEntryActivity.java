/*
 * Receives the Douyin open platform's reply to an authorization request and hands the outcome to
 * the SDK's LoginManager. onCreate passes the launching intent to the Douyin API, which calls
 * onResp, onReq or onErrorIntent on this activity. A successful response forwards its auth code as
 * a Douyin login. A failed one becomes a readable message reported as a login failure.
 */
package com.zenvalix.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.zenvalix.sdk.entity.login.LoginWay;
import com.zenvalix.sdk.login.LoginManager;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import java.util.Locale;

/**
 * The activity used to process Douyin login
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    private static final String TAG = DouYinEntryActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set; the activity only relays its intent to the Douyin handler, which then
        // calls back into this class.
        DouYinOpenApiFactory.create(this).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.d(TAG, "onReq: " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String msg = String.format(Locale.getDefault(), "onResp: type = %d, errorCode = %d, errorMsg = %s",
                baseResp.getType(), baseResp.errorCode, baseResp.errorMsg);
        Log.d(TAG, msg);

        // Responses of type 2 are cast to Authorization.Response; any other type is only logged
        // and the activity is not finished.
        if (baseResp.getType() == 2) {
            Authorization.Response authResponse = (Authorization.Response) baseResp;

            if (baseResp.isSuccess()) {
                Log.d(TAG, "授权成功, authCode = " + authResponse.authCode + "; grantedPermissions = " + authResponse.grantedPermissions);
                LoginManager.processLogin(LoginWay.Douyin, authResponse.authCode);
            } else {
                String error = "";
                // Codes -2 and -3 get fixed messages, and any other code is reported as its
                // number, so -4 becomes "ErrorCode: -4".
                if (authResponse.errorCode == -2) { // -2 用户取消操作
                    error = "用户取消授权";
                } else if (authResponse.errorCode == -3) { // -3 网络异常
                    error = "网络异常，请稍后重试";
                } else {
                    error = "ErrorCode: " + authResponse.errorCode;
                }
                LoginManager.notifyLoginFail(error);
            }
            // Finishing follows both branches, so the relay screen does not stay on top after an
            // authorization reply.
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        // An unreadable intent counts as a failed login, and finish is passed as the prompt's
        // callback to close the activity.
        Log.e(TAG, "onErrorIntent: " + intent);
        LoginManager.notifyLoginFail("onErrorIntent");
        Utils.showPrompt("onErrorIntent: " + intent, this::finish);
    }
}
