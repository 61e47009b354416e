/*
 * Opens the payment screen and reports its outcome to the SDK callback held by GlobalInfoManager.
 * pay keeps the item in a static field and packs orderId and token into a JSON string, passed as
 * the "pay_params" extra to PayViewActivity. The static notifySuccess and notifyFail post a
 * PayResult on the UI thread that carries the last stored item. A second pay call before the
 * result arrives replaces that item, so one payment should be in flight at a time.
 */
package com.zenvalix.sdk.pay;

import android.content.Context;
import android.content.Intent;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.activity.PayViewActivity;
import com.zenvalix.sdk.entity.PayResult;
import com.zenvalix.sdk.entity.pay.ItemInfo;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayManager {
    private static final String TAG = PayManager.class.getSimpleName();

    /**
     * Static and shared by every instance; it is read later by the static notify methods, which
     * have no other way to know the item.
     */
    private static ItemInfo itemInfo;

    /**
     * toString returns the lowercase channel string. Unknown is used when a failure happens before
     * any channel is chosen.
     */
    public enum PayType{
        Unknown(""),
        Wechat("wechat"),
        Alipay("alipay");

        public final String stringValue;

        PayType(String strValue){
            stringValue = strValue;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    public void pay(String orderId, String token, ItemInfo item) {
        itemInfo = item;
        JSONObject serverConf = new JSONObject();
        try {
            serverConf.put("orderId", orderId);
            serverConf.put("token", token);
        } catch (JSONException e) {
            Log.e(TAG, "参数格式错误: " + e.getLocalizedMessage(), e);
            // Reports the failure and skips starting the activity, so no screen opens with
            // incomplete parameters.
            notifyFail("支付失败: 参数错误", PayType.Unknown);
            return;
        }

        Context context = GlobalInfoManager.getInstance().getContext();
        Intent intent = new Intent(context, PayViewActivity.class);
        intent.putExtra("pay_params", serverConf.toString());
        context.startActivity(intent);
    }

    public static void notifySuccess(String msg, PayType type) {
        // Posted to the UI thread so the SDK callback always runs there, whichever thread the
        // payment flow reports from.
        Utils.runOnUIThread(() -> {
            ISDKCallback callback = GlobalInfoManager.getInstance().getSdkCallback();
            callback.onPayResult(new PayResult(ISDKCallback.Code.PAY_SUCCESS, msg, type, itemInfo));
        });
    }

    public static void notifyFail(String msg, PayType type) {
        Utils.runOnUIThread(() -> {
            ISDKCallback callback = GlobalInfoManager.getInstance().getSdkCallback();
            // The message is prefixed here. For example, notifyFail("x", PayType.Wechat) delivers
            // the message "支付失败:x" with type "wechat".
            callback.onPayResult(new PayResult(ISDKCallback.Code.PAY_FAIL, "支付失败:" + msg, type, itemInfo));
        });
    }

}
