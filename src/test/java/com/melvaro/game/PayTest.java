/*
 * Pay tests driven from JSBridge.pay with one fixed order. Alipay first reports an unpaid result
 * and then a paid one, each carrying the item. WeChat H5 pay loads the order page in the pay
 * screen's WebView and hands the weixin link to the system.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.activity.PayViewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayTest extends GameTestBase {
    /**
     * The order's good_id, good_name and order_amount come back in the result's itemInfo as
     * itemId, itemName and amount, so 600 stays 600.
     */
    private static final String ORDER = "{\"orderId\":\"o-1\",\"token\":\"t-1\",\"good_id\":\"g-7\",\"good_name\":\"Gems\",\"order_amount\":600}";

    @Test
    public void alipayReportsUnpaidThenPaidWithTheItem() throws Exception {
        startGame(true);
        JSBridge.pay(ORDER);
        PayViewActivity pay = open(PayViewActivity.class);
        click(pay, R.id.btn_zhifubao);
        // A second tap while the first request is running only shows the wait toast.
        click(pay, R.id.btn_zhifubao);
        assertEquals("支付请求中，请等待", ShadowToast.getTextOfLatestToast());

        // Without a preset status, the Alipay stub's result is reported as code 2, and the pay
        // screen finishes.
        JSONObject unpaid = new JSONObject(waitForJS("onPayResult"));
        assertEquals(2, unpaid.getInt("code"));
        assertEquals("alipay", unpaid.getString("payType"));
        JSONObject item = unpaid.getJSONObject("itemInfo");
        assertEquals("g-7", item.getString("itemId"));
        assertEquals("Gems", item.getString("itemName"));
        assertEquals(600, item.getInt("amount"));
        assertTrue(pay.isFinishing());

        // 9000 is Alipay's success status, so the next pay reports code 0.
        PayTask.setNextResultStatus("9000");
        JSBridge.pay(ORDER);
        click(open(PayViewActivity.class), R.id.btn_zhifubao);
        assertEquals(0, new JSONObject(waitForJS("onPayResult")).getInt("code"));
    }

    @Test
    public void wechatH5PayLoadsTheOrderPageWithRefererAndHandsOffToWeixin() throws Exception {
        startGame(true);
        JSBridge.pay(ORDER);
        PayViewActivity pay = open(PayViewActivity.class);
        click(pay, R.id.btn_wechat);
        // The WebView is read by reflection from the screen's private webView field.
        Field field = PayViewActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView webView = (WebView) field.get(pay);
        waitFor("the H5 page", () -> shadowOf(webView).getLastLoadedUrl() != null);
        Map<String, String> headers = shadowOf(webView).getLastAdditionalHttpHeaders();
        // The order page must be loaded with a Referer header set to the pay app's origin.
        assertEquals("https://pay-app.example", headers.get("Referer"));

        // The page sends the WebView on to WeChat, as a browser would follow it.
        String page;
        // The test fetches the loaded page itself and extracts the weixin wap pay link from its
        // url= part, as a browser following the page would.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher weixin = Pattern.compile("url=(weixin://wap/pay\\?[^\"]+)").matcher(page);
        assertTrue(page, weixin.find());
        // The WebView client must claim the weixin link and start an ACTION_VIEW intent for it,
        // with the order id as prepayid.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, weixin.group(1)));
        Intent handOff = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, handOff.getAction());
        assertEquals("weixin://wap/pay?prepayid=o-1", handOff.getDataString());

        // Handing off to WeChat is then reported to the game as a paid result with payType wechat.
        JSONObject result = new JSONObject(waitForJS("onPayResult"));
        assertEquals(0, result.getInt("code"));
        assertEquals("wechat", result.getString("payType"));
    }
}
