// Stand-in for the Douyin OpenSDK, a sign-in service not rebuilt here.
// authorize plays the user granting the request: it starts the request's callerLocalEntry with an
// authorization reply (a fresh auth code and the granted scopes), or a cancel (error code -2)
// when a test's own call asked for one. handleIntent turns such an intent back into onResp.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

import java.util.UUID;

public class DouYinOpenApi {
    private static final String EXTRA_TYPE = "_bytedance_params_type";
    private static final String EXTRA_ERROR_CODE = "_bytedance_params_error_code";
    private static final String EXTRA_AUTH_CODE = "_bytedance_params_authcode";
    private static final String EXTRA_GRANTED = "_bytedance_params_granted_permission";
    private static volatile boolean cancelNext;

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    /** A test's own call: the user cancels the next authorization. */
    public static void cancelNextAuthorization() {
        cancelNext = true;
    }

    public boolean authorize(Authorization.Request request) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(activity.getPackageName(), request.callerLocalEntry));
        intent.putExtra(EXTRA_TYPE, Authorization.TYPE);
        if (cancelNext) {
            cancelNext = false;
            intent.putExtra(EXTRA_ERROR_CODE, -2);
        } else {
            intent.putExtra(EXTRA_ERROR_CODE, 0);
            intent.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString());
            intent.putExtra(EXTRA_GRANTED, request.scope);
        }
        activity.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != Authorization.TYPE) {
            handler.onErrorIntent(intent);
            return false;
        }
        Authorization.Response response = new Authorization.Response();
        response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
        response.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
        response.grantedPermissions = intent.getStringExtra(EXTRA_GRANTED);
        handler.onResp(response);
        return true;
    }
}
