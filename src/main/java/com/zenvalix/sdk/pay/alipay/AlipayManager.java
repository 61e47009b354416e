/*
 * Holds Alipay configuration constants and small UI helpers. SDK_PAY_FLAG and SDK_AUTH_FLAG are
 * two distinct integer codes. showAlert shows a message dialog whose single confirm button simply
 * closes it, and its two-argument form passes no dismiss listener.
 */
package com.zenvalix.sdk.pay.alipay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zenvalix.sdk.R;

public class AlipayManager {

    /** 支付宝支付业务：入参app_id */
    public static final String APPID = "YOUR_ALIPAY_APP_ID";

    /** 支付宝账户登录授权业务：入参pid值 */
    public static final String PID = "";
    /** 支付宝账户登录授权业务：入参target_id值 */
    public static final String TARGET_ID = "";

    /** 商户私钥，pkcs8格式 */
    public static final String RSA_PRIVATE = "";

    /** 支付宝私钥，pkcs8格式 */
    public static final String RSA2_PRIVATE = "YOUR_RSA2_PRIVATE_KEY";

    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_AUTH_FLAG = 2;

    public static void showAlert(Context ctx, String info) {
        showAlert(ctx, info, null);
    }

    /**
     * The listener runs whenever the dialog closes, by the button or otherwise, and may be null.
     */
    public static void showAlert(Context ctx, String info, DialogInterface.OnDismissListener onDismiss) {
        new AlertDialog.Builder(ctx)
                .setMessage(info)
                .setPositiveButton(R.string.confirm, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    /**
     * LENGTH_LONG keeps the message visible longer than the short default.
     */
    private static void showToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }
}
