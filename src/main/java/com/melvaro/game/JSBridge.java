/*
 * Groups static methods that forward game calls to SDKManager (login, ads, payment, user centre,
 * logout), crash reports to CrashReport, custom analytics to ReportManager and haptics to the
 * Vibrator service. Crash and analytics paths are gated on Utils.getFirstAgreed(), and crash
 * reporting also needs initBuglySDK to have succeeded once, tracked by a shared volatile flag.
 * callJS runs the other way, pushing a script back into the JS engine on the GL thread.
 */
package com.melvaro.game;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.entity.pay.ItemInfo;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    private static final String TAG = JSBridge.class.getSimpleName();

    /**
     * 渠道主体
     */
    public static String channelMain() {
        return ConfigUtils.getChannelMain();
    }

    /**
     * 渠道细分
     */
    public static String channelSub() {
        return ConfigUtils.getChannelSub();
    }

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Set only by initBuglySDK after both CrashReport calls return; volatile so that reportError,
     * which is not synchronized, sees the update from another thread.
     */
    private static volatile boolean buglyInitialized = false;

    public static void login() {
        SDKManager.login();
    }

    /**
     * Any sub-channel containing "debug" anywhere selects "dev", e.g. "sub_debug" gives "dev" and
     * "sub" gives "release"; the match is case-sensitive.
     */
    public static String env() {
        Log.e(TAG, channelSub());
        if (channelSub().contains("debug")) {
            return "dev";
        }
        return "release";
    }

    public static synchronized void initBuglySDK() {
        if (buglyInitialized) {
            return;
        }
        // Without consent the method returns without setting the flag, so a later call made after
        // consent still performs the initialization.
        if (!Utils.getFirstAgreed()) {
            return;
        }
        CrashReport.initCrashReport(AppActivity.app.getApplicationContext(), BUGLY_APP_ID, false);
        // Tags crashes with main and sub channel joined by a dot, e.g. "main" and "sub" give
        // "main.sub".
        CrashReport.setAppChannel(AppActivity.app, channelMain() + "." + channelSub());
        buglyInitialized = true;
    }

    public static void reportError(String category, String reason, String stack) {
        if (!Utils.getFirstAgreed()) {
            return;
        }
        // Errors raised before initBuglySDK has completed are dropped, not queued.
        if (!buglyInitialized) {
            return;
        }
        CrashReport.postException(5, category, reason, stack, null);
    }

    public static void showAD() {
        SDKManager.showAD();
    }

    public static void pay(String payParams) {
        Log.d(TAG, "pay: " + payParams);
        try {
            // orderId and token are mandatory: a missing key or malformed JSON throws, the catch
            // below logs it, and SDKManager.pay is never reached.
            JSONObject json = new JSONObject(payParams);
            String orderId = json.getString("orderId");
            String token = json.getString("token");

            // Optional fields fall back to placeholders, e.g. {"orderId":"o1","token":"t1"} yields
            // ItemInfo("UNKNOWN","UNKNOWN",-1); a non-numeric order_amount throws and aborts the
            // whole payment.
            String itemId = "UNKNOWN";
            String itemName = "UNKNOWN";
            if (json.has("good_id")) {
                itemId = json.getString("good_id");
            }
            if (json.has("good_name")) {
                itemName = json.getString("good_name");
            }
            int orderAmount = -1;
            if (json.has("order_amount")) {
                orderAmount = json.getInt("order_amount");
            }

            SDKManager.pay(orderId, token, new ItemInfo(itemId, itemName, orderAmount));

        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static void showUserCenter() {
        SDKManager.userCenter();
    }

    public static void reportCustom(String event, String payload) {
        if (!Utils.getFirstAgreed()) {
            return;
        }
        try {
            // The payload must be a JSON object string; a parse failure is logged and the event
            // dropped. ReportManager.init must have run first, because getInstance returns null
            // until then.
            JSONObject json = new JSONObject(payload);
            ReportManager.getInstance().reportCustom(event, json);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    public static String getSystemInfo() {
        return SDKManager.getSystemInfo().toString();
    }

    public static String getBindInfo() {
        return Player.player().getBindInfo().toString();
    }

    public static void logout() {
        try {
            SDKManager.logout();
        } catch (Throwable e) {
            Log.e(TAG, "logout: " + e.getMessage(), e);
        }
    }

    public static void checkOrder(String orderId) {
        Log.d(TAG, "checkOrder: " + orderId);
    }

    public static void vibrateShort() {
        try {
            // vibrate takes a duration in milliseconds, 15 here and 40 in vibrateLong; a null
            // service is skipped and any other failure is only logged.
            Vibrator vibrator = (Vibrator) AppActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(15);
            }
        } catch (Throwable e) {
            Log.e(TAG, "vibrateShort: " + e.getMessage(), e);
        }
    }

    public static void vibrateLong() {
        try {
            Vibrator vibrator = (Vibrator) AppActivity.app.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(40);
            }
        } catch (Throwable e) {
            Log.e(TAG, "vibrateLong: " + e.getMessage(), e);
        }
    }

    public static void callJS(String script) {
        Log.d(TAG, "callJS: " + script);
        // A new thread waits 200 ms so the caller is not blocked, then runOnGLThread queues
        // evalString onto the GL thread; an interrupt is only logged and the script is still
        // evaluated.
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(script));
        }).start();
    }
}
