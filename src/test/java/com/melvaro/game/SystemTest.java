/*
 * Checks the small calls the game makes through JSBridge and the SDK's shared tools. These cover
 * the system info JSON (server clock offset, network type, versions), channel, env, bind info and
 * vibration. They also cover which screen a prompt is shown on, Utils encoding and decoding,
 * parsing of a phone-verify result, permission requests, the Alipay alert and logging that depends
 * on the debug flag.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.NetworkCapabilities;
import android.os.Vibrator;
import android.util.Log;

import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.activity.PayViewActivity;
import com.zenvalix.sdk.net.NetworkManager;
import com.zenvalix.sdk.net.VerifyTokenResult;
import com.zenvalix.sdk.pay.alipay.AlipayManager;
import com.zenvalix.sdk.utils.PermissionUtils;
import com.zenvalix.sdk.utils.ResultUtils;
import com.zenvalix.sdk.utils.Utils;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** The game's small calls into the SDK and the SDK's shared tools. */
public class SystemTest extends GameTestBase {

    @Test
    public void systemInfoCarriesTheServerClockOffsetAndTheNetworkType() throws Exception {
        // The backend clock is skewed by -600 s, and the system info then reports a timeOffset of
        // 600 with a 2 s tolerance. The offset carries the opposite sign of the skew.
        backend.setClockSkewSeconds(-600);
        startGame(true);
        // The offset stays 0 until a server reply has been handled, so the test waits for it to
        // change.
        waitFor("a server reply", () -> SDKManager.getSystemInfo().getTimeOffset() != 0);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Passing Wi-Fi capabilities straight to the network callback, with a null network, makes
        // the reported networkType "wifi" without any real change of network.
        NetworkManager.getInstance().onCapabilitiesChanged(null, wifi);

        JSONObject info = new JSONObject(JSBridge.getSystemInfo());
        assertEquals(600, info.getLong("timeOffset"), 2);
        assertEquals("wifi", info.getString("networkType"));
        assertEquals("1.0.0", info.getString("sdkVersion"));
        assertEquals("1.0.0", info.getString("appVersion"));
    }

    @Test
    public void channelsEnvBindInfoAndVibration() throws Exception {
        AppActivity game = startGame(true);
        assertEquals("melvaro", JSBridge.channelMain());
        assertEquals("official", JSBridge.channelSub());
        assertEquals("release", JSBridge.env());
        assertEquals("{}", JSBridge.getBindInfo());
        JSBridge.vibrateLong();
        // vibrateLong vibrates for 40 ms.
        assertEquals(40, shadowOf((Vibrator) game.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        JSBridge.checkOrder("o-1");
    }

    /**
     * Runs pending tasks, then unwraps the latest dialog's context to the context it was built on.
     * The cast assumes the dialog's context is a ContextWrapper around the host activity.
     */
    private static Context promptHost() {
        idle();
        return ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext();
    }

    @Test
    public void promptsAppearOnTheScreenOnTop() {
        AppActivity game = startGame(true);
        Utils.showPrompt("on the game");
        // Utils.showPrompt uses the activity on top: the game first, then the pay screen while it
        // is open, then the game again once the pay screen's finish has been processed by idle().
        assertSame(game, promptHost());

        JSBridge.pay("{\"orderId\":\"o-1\",\"token\":\"t-1\"}");
        PayViewActivity pay = open(PayViewActivity.class);
        Utils.showPrompt("on the pay screen");
        assertSame(pay, promptHost());
        pay.finish();
        idle();
        Utils.showPrompt("on the game again");
        assertSame(game, promptHost());
    }

    @Test
    public void sdkToolsEncodeReadTokensRequestPermissionsAndAlert() throws Exception {
        AppActivity game = startGame(true);
        String text = "{\"name\":\"张三\",\"n\":1}";
        // The encoded form must not contain the Chinese text. Decoding it gives the input back,
        // and decoding text that was never encoded returns it unchanged.
        String encoded = Utils.encode(text);
        assertTrue(!encoded.contains("张三"));
        assertEquals(text, Utils.decode(encoded));
        assertEquals(text, Utils.decode(text));
        // A one-character input must be refused with IllegalArgumentException.
        try {
            Utils.encode("a");
            fail("one byte has no key");
        } catch (IllegalArgumentException expected) {
        }

        // The reply's Success, Data.PhoneNumber and Data.VerifyResult fields are read into
        // VerifyTokenResult.
        VerifyTokenResult verified = ResultUtils.getVerifyTokenResult(
                "{\"Data\":{\"PhoneNumber\":\"13812345678\",\"VerifyResult\":\"PASS\",\"PhoneScore\":0},\"Code\":\"OK\",\"Success\":true}");
        assertTrue(verified.isSuccess());
        assertEquals("13812345678", verified.getData().getPhoneNumber());
        assertEquals("PASS", verified.getData().getVerifyResult());

        // The request code 7 is passed through unchanged to the permission request.
        PermissionUtils.checkAndRequestPermissions(game, 7, Manifest.permission.CAMERA);
        assertEquals(7, shadowOf(game).getLastRequestedPermission().requestCode);

        AlipayManager.showAlert(game, "paid");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("paid", shadowOf(alert).getMessage().toString());
        // The alert's message is the given text, and its positive button is labelled with
        // R.string.confirm.
        assertEquals(app.getString(R.string.confirm), alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        // With debug off, the SDK's Log.d writes nothing. Only the line written with debug on is
        // recorded, at DEBUG level.
        SDKManager.setDebug(false);
        com.zenvalix.sdk.utils.Log.d("SystemTest", "hidden");
        SDKManager.setDebug(true);
        com.zenvalix.sdk.utils.Log.d("SystemTest", "shown");
        assertEquals(1, ShadowLog.getLogsForTag("SystemTest").size());
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("SystemTest").get(0).type);
        assertNotNull(NetworkManager.getInstance());
    }
}
