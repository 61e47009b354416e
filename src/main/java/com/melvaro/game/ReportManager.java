/*
 * Wraps the BDConvert conversion-tracking SDK as a process-wide singleton. init(callback) builds
 * the instance, whose constructor configures and starts BDConvert with the context and activity
 * from GlobalInfoManager, and the SDK's init outcome is passed back through ReportCallback. The
 * report methods then map game events onto ConvertReportHelper: custom events named
 * "event_purchase" are parsed into a purchase report, and all others are sent as generic v3
 * events.
 */
package com.melvaro.game;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.BDConvert;
import com.bytedance.ads.convert.callback.BDConvertLifecycleCallback;
import com.bytedance.ads.convert.config.BDConvertConfig;
import com.bytedance.ads.convert.event.ConvertReportHelper;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {
    private static final String TAG = ReportManager.class.getSimpleName();

    /**
     * Returns null until init has been called.
     */
    public static ReportManager getInstance() {
        return instance;
    }

    /**
     * Each call replaces the singleton and starts BDConvert again with the new callback.
     */
    public static ReportManager init(ReportCallback callback) {
        instance = new ReportManager(callback);
        return instance;
    }

    private static ReportManager instance;
    private final ReportCallback callback;

    private ReportManager(ReportCallback callback) {
        // Assigned before init() because the lifecycle callback reads this field when it reports
        // init success or failure.
        this.callback = callback;
        this.init();
    }

    public interface ReportCallback {
        void onInit(boolean success, String message);
    }

    private void init() {
        Log.d(TAG, "init");
        Context context = GlobalInfoManager.getInstance().getContext();
        Activity activity = GlobalInfoManager.getInstance().getActivity();
        BDConvert.INSTANCE.init(context, makeBdConvertConfig(), activity);
    }

    private BDConvertConfig makeBdConvertConfig() {
        BDConvertConfig config = new BDConvertConfig();
        config.setAutoSendLaunchEvent(true);
        config.setEnableLog(SDKManager.isDebug());
        config.setPlaySessionEnable(true);
        config.setEnableOAID(true);

        // Only the two init callbacks reach ReportCallback; send failures and other errors are
        // logged and never surfaced.
        BDConvertLifecycleCallback callback = new BDConvertLifecycleCallback() {
            @Override
            public void onOtherError(int reason, Throwable throwable) {
                Log.e(TAG, "onOtherError, reason: " + reason, throwable);
            }

            @Override
            public void onEventSendFailure(String eventName, int reason, String requestId, Throwable throwable) {
                Log.e(TAG, "onEventSendFailure, eventName = " + eventName + "; reason = " + reason + "; requestId = " + requestId, throwable);
            }

            @Override
            public void onEventSendSuccess(String eventName, String response) {
                Log.d(TAG, "onEventSendSuccess, eventName = " + eventName + "; response = " + response);
            }

            @Override
            public void onInitFailure(int reason, Throwable throwable) {
                Log.e(TAG, "onInitFailure, reason: " + reason, throwable);
                // The message carries the numeric reason, e.g. reason 3 gives "code: 3".
                ReportManager.this.callback.onInit(false, "code: " + reason);
            }

            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
                ReportManager.this.callback.onInit(true, "ok");
            }
        };

        config.setLifecycleCallback(callback);
        return config;
    }

    public void reportRegister(String registerMethod) {

        Log.d(TAG, "reportRegister, registerMethod: " + registerMethod);
        // The register event is always flagged as successful.
        ConvertReportHelper.onEventRegister(registerMethod, true);
    }

    public void reportLogin(String loginMethod, boolean success) {
        Log.d(TAG, "reportLogin, method: " + loginMethod + "; isSuccess: " + success);
        ConvertReportHelper.onLoginEvent(loginMethod, success);
    }

    /**
     * All seven keys are required, and any missing or wrongly typed value throws JSONException
     * before anything is sent. goods_type is passed on as a string, e.g. 2 becomes "2", and the
     * purchase is always reported as successful.
     */
    public void reportPay(JSONObject data) throws JSONException {
        Log.d(TAG, "reportPay, data: " + data);
        final String goodsId = data.getString("goods_id");
        final int goodsType = data.getInt("goods_type");
        final String goodsName = data.getString("goods_name");
        final int amount = data.getInt("amount");
        final String payType = data.getString("pay_type");
        final String currency = data.getString("money_type");
        final int buyNumber = data.getInt("buy_num");
        ConvertReportHelper.onEventPurchase(String.valueOf(goodsType), goodsName, goodsId, buyNumber, payType, currency, true, amount);
    }

    public void reportCustom(String event, JSONObject data) {
        Log.d(TAG, "reportCustom, name: " + event + "; data: " + data);

        // Exact, case-sensitive match; purchase data that cannot be parsed is logged and dropped
        // rather than falling through to the generic event.
        if ("event_purchase".equals(event)) {
            try {
                this.reportPay(data);
                return;
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                return;
            }
        }

        ConvertReportHelper.onEventV3(event, data);
    }
}
