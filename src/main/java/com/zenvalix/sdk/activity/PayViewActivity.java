package com.zenvalix.sdk.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alipay.sdk.app.PayTask;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.entity.NetResp;
import com.zenvalix.sdk.net.HttpRequestUtil;
import com.zenvalix.sdk.pay.PayManager;
import com.zenvalix.sdk.pay.alipay.util.AliPayResult;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Activity used to pay
 */
public class PayViewActivity extends AppCompatActivity {

    private static final String TAG = PayViewActivity.class.getSimpleName();
    private WebView webView;
    /**
     * token and orderId stay null if the extra is missing, unparsable or lacks the key, and reqPay
     * still sends them as they are.
     */
    private String token;
    private String orderId;
    /**
     * Epoch seconds of the last accepted pay tap; it is 0 until the first one, so the first tap
     * always passes.
     */
    private long payReqTime;

    /**
     * Bound to the looper of the thread that builds the activity, the main thread, so Alipay
     * results posted from the pay thread are handled there.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper())) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what = 1 is set only by alipay_payV2, and obj holds the PayTask result map.
                case 1: {
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    android.util.Log.i(TAG, "[PayViewActivity]onPayResult: " + payResult);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultInfo, "9000")) {
                        PayManager.notifySuccess("支付成功", PayManager.PayType.Alipay);
                    } else {
                        // Any other status, including a missing one, is reported as a failure.
                        PayManager.notifyFail("支付失败", PayManager.PayType.Alipay);
                    }
                    // The screen closes after either outcome.
                    finish();
                    break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select_view);
        initWebView();
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.btn_wechat).setOnClickListener(v -> onClickWechat());
        findViewById(R.id.btn_zhifubao).setOnClickListener(v -> onClickAliPay());
        String payParamsStr = getIntent().getStringExtra("pay_params");
        // Without the extra the screen stays open with working buttons, but orderId and token are
        // null.
        if (payParamsStr == null) {
            Utils.showToast("支付参数格式错误");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(payParamsStr);
            // Both keys are optional; an absent one leaves its field null instead of failing the
            // parse.
            if (jsonObject.has("orderId")) {
                orderId = jsonObject.getString("orderId");
            }
            if (jsonObject.has("token")) {
                token = jsonObject.getString("token");
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            Utils.showToast("支付参数格式错误: " + e.getMessage());
        }
    }

    private boolean isPaying() {
        long now = Calendar.getInstance().getTimeInMillis() / 1000;
        // Accepted taps set the mark and refused ones do not: a tap at second 100 is accepted,
        // taps at 101 to 106 are refused with a toast, and a tap at 107 is accepted and becomes
        // the new mark.
        if (now - payReqTime <= 6) {
            Utils.showToast("支付请求中，请等待");
            return true;
        }
        payReqTime = now;
        return false;
    }

    private void onClickWechat() {
        if (isPaying()) {
            return;
        }
        reqPay(PayManager.PayType.Wechat, orderId, token);
    }

    private void onClickAliPay() {
        if (isPaying()) {
            return;
        }
        reqPay(PayManager.PayType.Alipay, orderId, token);
    }

    private void reqPay(PayManager.PayType payType, String orderId, String token) {
        // The request runs on a new thread because this form of postHttp returns the response
        // directly.
        new Thread(() -> {
            try {
                Map<String, Object> params = new HashMap<>();
                params.put("payType", payType.stringValue);
                params.put("orderId", orderId);
                params.put("token", token);
                String reqURL = ConfigUtils.getPayURL();
                // An empty pay URL aborts before any request is sent.
                if (reqURL.isEmpty()) {
                    Utils.showToast("请求支付数据错误");
                    return;
                }

                NetResp response = HttpRequestUtil.postHttp(reqURL, params);
                // A non-OK reply shows the server message and leaves the screen open for another
                // try once the throttle window passes.
                if (!response.isOK()) {
                    Utils.showToast("支付失败: " + response.getMsg());
                    return;
                }

                JSONObject jsonObject = response.getJsonData();
                if (payType == PayManager.PayType.Alipay) {
                    // A missing field throws into the catch below, which shows it as a pay error.
                    if (!jsonObject.has("orderStr")) {
                        throw new RuntimeException("need orderStr");
                    }
                    String orderString = jsonObject.getString("orderStr");
                    // alipay_payV2 starts its own thread, so this worker ends right after the
                    // call.
                    alipay_payV2(orderString);
                } else {
                    if (!jsonObject.has("h5_url")) {
                        throw new RuntimeException("need h5_url");
                    }
                    String orderString = jsonObject.getString("h5_url");
                    // WebView calls must run on the main thread, hence the hop back before loading
                    // the page.
                    Utils.runOnMainThread(() -> wechat_pay(orderString));
                }
            } catch (Exception ex) {
                Log.e(TAG, ex.getMessage(), ex);
                Utils.showToast("支付异常: " + ex.getMessage());
            }
        }).start();
    }

    /**
     * 微信支付
     */
    public void wechat_pay(String url) {
        Log.d(TAG, "pay with wechat: url = " + url);
        Map<String, String> extraHeaders = new HashMap<>();
        // The Referer value comes from config and is sent with the request for the H5 page.
        extraHeaders.put("Referer", ConfigUtils.getPayReferer());
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * 支付宝支付业务
     */
    public void alipay_payV2(String v2OrderInfo) {
        // PayTask.payV2 waits for the Alipay flow to end, so it runs on its own thread and its
        // result returns through mHandler with what = 1.
        Runnable payRunnable = () -> {
            //构造PayTask 对象
            PayTask alipay = new PayTask(PayViewActivity.this);
            //调用支付接口，获取支付结果
            Map<String, String> result = alipay.payV2(v2OrderInfo, true);
            Log.d(TAG, "pay result: " + result);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void initWebView() {
        // The WebView is built in code, hidden and not added to the layout; it only follows the H5
        // redirect chain.
        webView = new WebView(this);
        webView.setVisibility(View.GONE);
        // JavaScript and DOM storage are enabled for the H5 pay page.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d(TAG, "shouldOverrideUrlLoading: url = " + url);

                if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent in = new Intent();
                        in.setAction(Intent.ACTION_VIEW);
                        in.setData(Uri.parse(url));
                        startActivity(in);
                        finish();

                        // 延时8秒后回调微信支付成功
                        new Thread(() -> {
                            try {
                                // The activity is already finishing, so the success report comes
                                // from this detached thread after the delay.
                                Thread.sleep(8000);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                            PayManager.notifySuccess("H5查询结果", PayManager.PayType.Wechat);
                        }).start();
                    } catch (ActivityNotFoundException ex) {
                        // When no app can take the intent, the user is told WeChat is not
                        // installed and the screen closes.
                        Toast.makeText(getApplicationContext(),
                                "未安装微信",
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    // Returning true stops the WebView from loading the weixin scheme itself.
                    return true;
                } else {
                    // Pages on wx.tenpay.com load inside the WebView, a URL containing dodret=
                    // closes the screen, and anything else gets the default handling.
                    if (url.contains("wx.tenpay.com")) {
                        return false;//这个是直接加载
                    } else if (url.contains("dodret=")) {
                        finish();//把自己关闭就可以了
                        return true;
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.d(TAG, "onReceivedError");
                super.onReceivedError(view, request, error);
                // A failed image or script of the page leaves the payment going.
                if (request.isForMainFrame()) {
                    Utils.showToast("支付时发生错误");
                    finish();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d(TAG, "onReceivedSslError");
                // Any certificate error cancels the request instead of proceeding.
                handler.cancel();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The WebView created in initWebView is released before the base class tears down.
        webView.destroy();
        super.onDestroy();
    }
}
