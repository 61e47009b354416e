/*
 * Registers the app with the WeChat open SDK using the configured app id, and sends login
 * authorization requests through the resulting API. init creates the API, registers it, and adds
 * one process-wide receiver that registers again on the refresh broadcast. login reads the same
 * static API and returns false until init has run with a non-empty app id.
 */
package com.zenvalix.sdk.login.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class Wechat {
    private static final String TAG = Wechat.class.getSimpleName();

    /**
     * Replaced by each init that has an app id, and getApi hands it to other classes.
     */
    private static IWXAPI api;
    private static BroadcastReceiver refreshReceiver;

    public static IWXAPI getApi() {
        return api;
    }

    public static void init() {
        Log.d(TAG, "init");

        final String appId = ConfigUtils.getLoginWechatAppId();
        if (appId == null || appId.isEmpty()) {
            Log.d(TAG, "app id is not set, ignore");
            return;
        }

        api = WXAPIFactory.createWXAPI(GlobalInfoManager.getInstance().getContext(), appId, false);
        api.registerApp(appId);

        // Registers the app id again each time the refresh broadcast arrives. One receiver for the
        // process, held by the application, so a later init neither adds one nor keeps an activity.
        if (refreshReceiver != null) {
            return;
        }
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 将该app注册到微信
                api.registerApp(appId);
            }
        };
        GlobalInfoManager.getInstance().getApplication().registerReceiver(refreshReceiver,
                new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
    }

    /**
     * Returns true once the request is handed to sendReq, so the authorization result does not
     * come back through this method.
     */
    public static boolean login() {
        if (api == null) {
            return false;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
        return true;
    }
}
