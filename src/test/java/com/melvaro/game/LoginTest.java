/*
 * Login tests run from the game's JS bridge. They cover a new phone account through the SMS page
 * and the real-name check, cached login and logout, input checks on the SMS page, a
 * caller-supplied callback, disabled login, the DouYin fallback and cancel paths, and a real-name
 * refusal from the server. Each test waits on toasts, dialogs, started activities or JavaScript
 * callbacks rather than fixed delays.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.alicom.fusion.auth.AlicomFusionSceneActivity;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.activity.DouYinEntryActivity;
import com.zenvalix.sdk.activity.RealNameAuthActivity;
import com.zenvalix.sdk.entity.Player;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends GameTestBase {

    /**
     * Polls through waitFor, which idles the main looper each round, until the latest toast has
     * exactly this text; the test fails once the wait limit passes.
     */
    private void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPhoneAccountPassesRealNameThenLogsInFromCacheAndLogsOut() throws Exception {
        startGame(true);
        JSBridge.login();
        smsLogin(open(AlicomFusionSceneActivity.class), "13812345678");

        RealNameAuthActivity auth = open(RealNameAuthActivity.class);
        // The submissions walk the checks in order. First comes an empty name, then a 17-character
        // id (the valid one minus its first character). Next is an 18-character id whose last
        // character is changed to 1, which fails verification. Only then does the valid id pass.
        click(auth, R.id.btn_enter_game);
        waitForToast("请输入真实姓名");
        type(auth, R.id.edit_name, "张三");
        type(auth, R.id.edit_code, VALID_ID_CARD.substring(1));
        click(auth, R.id.btn_enter_game);
        waitForToast("请输入18位身份证号码");
        type(auth, R.id.edit_code, VALID_ID_CARD.substring(0, 17) + "1");
        click(auth, R.id.btn_enter_game);
        waitForToast("验证失败，请输入正确的姓名及身份证号码");
        type(auth, R.id.edit_code, VALID_ID_CARD);
        click(auth, R.id.btn_enter_game);

        // A new phone account's first login reports code 0, loginWay alicom and isRegister true.
        // It also finishes the real-name screen and stores the id card on the player.
        JSONObject first = new JSONObject(waitForJS("onLoginResult"));
        assertEquals(0, first.getInt("code"));
        assertEquals("alicom", first.getString("loginWay"));
        assertTrue(first.getBoolean("isRegister"));
        assertTrue(auth.isFinishing());
        assertEquals(VALID_ID_CARD, Player.player().getIdCard());

        // A second login opens no screen: it uses the saved open id, reports loginWay sxyopenid,
        // is not a registration, and gets a new token.
        JSBridge.login();
        JSONObject cached = new JSONObject(waitForJS("onLoginResult"));
        assertEquals("sxyopenid", cached.getString("loginWay"));
        assertFalse(cached.getBoolean("isRegister"));
        assertNotEquals(first.getString("token"), cached.getString("token"));

        // Logout reports code 0 and clears the local login.
        JSBridge.logout();
        assertEquals(0, new JSONObject(waitForJS("onLogoutResult")).getInt("code"));
        assertFalse(Player.player().isLocalLogin());
    }

    @Test
    public void smsPageChecksItsInputAndItsBackButtonCancels() throws Exception {
        startGame(true);
        JSBridge.login();
        Activity scene = open(AlicomFusionSceneActivity.class);
        // Each invalid entry gets its own toast in turn: a 10-digit phone, then a 3-digit code,
        // then the unchecked privacy box.
        type(scene, R.id.edit_phone, "1381234567");
        click(scene, R.id.btn_enter_game);
        waitForToast("请输入11位有效电话号码");
        type(scene, R.id.edit_phone, "13812345678");
        type(scene, R.id.edit_code, "123");
        click(scene, R.id.btn_enter_game);
        waitForToast("请输入4位有效验证码");
        type(scene, R.id.edit_code, "1234");
        click(scene, R.id.btn_enter_game);
        waitForToast("请先同意用户协议");

        // The page's back button cancels the login, which reaches the game with code 1, and
        // finishes the page.
        click(scene, R.id.btn_back);
        JSONObject result = new JSONObject(waitForJS("onLoginResult"));
        assertEquals(1, result.getInt("code"));
        assertTrue(scene.isFinishing());
    }

    @Test
    public void phoneLoginWithACallerCallbackHandsTheVerifiedPhoneToIt() {
        startGame(true);
        String[] handed = new String[1];
        // When login is given a callback, the verified phone goes to that callback and no local
        // login is saved.
        SDKManager.getLoginManager().login(code -> handed[0] = code);
        smsLogin(open(AlicomFusionSceneActivity.class), "13812345678");
        waitFor("the callback", () -> handed[0] != null);
        assertEquals("13812345678", handed[0]);
        assertFalse(Player.player().isLocalLogin());
    }

    @Test
    public void loginDisabledShowsAToastAndReLoginDoesNotCrash() throws Exception {
        // The static login manager is cleared before login is switched off in the meta-data.
        // reLogin must then only show the not-enabled toast.
        setStatic(SDKManager.class, "loginManager", null);
        meta().putString("SXY_LOGIN_ENABLE", "false");
        startGame(true);
        SDKManager.reLogin();
        idle();
        assertEquals(app.getString(R.string.tips_login_not_enabled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void douyinFallbackLogsInWhenPhoneLoginCannotStart() throws Exception {
        // Without the login code meta-data, phone login cannot start, and the SDK offers DouYin in
        // a dialog. The dialog's positive button leads to the DouYin entry activity.
        meta().remove("SXY_LOGIN_CODE");
        startGame(true);
        JSBridge.login();
        waitFor("fallback prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.tips_login_fail_alicom_douyin), shadowOf(prompt).getMessage().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DouYinEntryActivity entry = open(DouYinEntryActivity.class);
        // The entry activity finishes by itself. The real-name screen follows, and the login
        // reports code 0 with loginWay douyin.
        assertTrue(entry.isFinishing());
        passRealName();
        JSONObject result = new JSONObject(waitForJS("onLoginResult"));
        assertEquals(0, result.getInt("code"));
        assertEquals("douyin", result.getString("loginWay"));
    }

    @Test
    public void cancelledDouyinLoginFromTheSmsPageReachesTheGame() throws Exception {
        startGame(true);
        JSBridge.login();
        Activity scene = open(AlicomFusionSceneActivity.class);
        ((CheckBox) scene.findViewById(R.id.check_privacy)).setChecked(true);
        // The DouYin API stub is set to cancel the next authorization, so the DouYin button
        // finishes the SMS page. The entry activity then reports code 2 with the cancel message.
        DouYinOpenApi.cancelNextAuthorization();
        click(scene, R.id.btn_douyin);
        assertTrue(scene.isFinishing());

        open(DouYinEntryActivity.class);
        JSONObject result = new JSONObject(waitForJS("onLoginResult"));
        assertEquals(2, result.getInt("code"));
        assertEquals("用户取消授权", result.getString("msg"));
    }

    @Test
    public void realNameRefusedByTheServerShowsItsMessageOnTheScreen() {
        startGame(true);
        // An open id unknown to the backend is saved as the player. The real-name request is
        // refused, the server's message appears in a dialog, and the id-card flag stays false.
        Player.player().setOpenId("unknown-to-the-server");
        Player.player().save();
        SDKManager.checkOGAS();
        passRealName();
        waitFor("the refusal", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("账号不存在", shadowOf(prompt).getMessage().toString());
        assertFalse(Player.player().isBindIDCard());
    }
}
