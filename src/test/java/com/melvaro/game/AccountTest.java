package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alicom.fusion.auth.AlicomFusionSceneActivity;
import com.melvaro.merge_guard.wxapi.WXEntryActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.activity.BindAccountActivity;
import com.zenvalix.sdk.activity.UserCenterActivity;
import com.zenvalix.sdk.entity.Player;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** WeChat login, the user center and account binding. */
public class AccountTest extends GameTestBase {

    /**
     * Starts the WeChat entry activity and gives it an authorization response with the given error
     * code and auth code. It then idles the main looper so the login work runs and finished
     * activities are taken down.
     */
    private WXEntryActivity wechatReply(int errCode, String code) {
        WXEntryActivity entry = launch(Robolectric.buildActivity(WXEntryActivity.class, new Intent()));
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        entry.onResp(resp);
        idle();
        return entry;
    }

    @Test
    public void wechatReplyLogsInThroughTheBackendAndARefusalFails() throws Exception {
        startGame(true);
        // A denied authorization finishes the entry activity and reaches the game as a login
        // result with code 2.
        assertTrue(wechatReply(BaseResp.ErrCode.ERR_AUTH_DENIED, null).isFinishing());
        JSONObject refused = new JSONObject(waitForJS("onLoginResult"));
        assertEquals(2, refused.getInt("code"));

        // An OK reply with a code goes through the backend. The real-name screen must be passed
        // before the login result arrives with code 0, loginWay wechat and a saved local login.
        wechatReply(BaseResp.ErrCode.ERR_OK, "wx-code-1");
        passRealName();
        JSONObject result = new JSONObject(waitForJS("onLoginResult"));
        assertEquals(0, result.getInt("code"));
        assertEquals("wechat", result.getString("loginWay"));
        assertTrue(Player.player().isLocalLogin());
    }

    @Test
    public void userCenterNeedsALoginThenBindsAPhone() throws Exception {
        startGame(true);
        JSBridge.showUserCenter();
        idle();
        // Before any login, the user center shows only a login-required toast.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        wechatReply(BaseResp.ErrCode.ERR_OK, "wx-code-2");
        passRealName();
        waitForJS("onLoginResult");
        JSBridge.showUserCenter();
        UserCenterActivity center = open(UserCenterActivity.class);
        assertEquals("V1.0.0", ((TextView) center.findViewById(R.id.text_version)).getText().toString());
        click(center, R.id.btn_real_name);
        // The account passed the real-name check during login, so this button only shows a toast.
        assertEquals("您已完成实名认证，无法修改", ShadowToast.getTextOfLatestToast());
        click(center, R.id.btn_privacy);
        assertEquals("com.fusion.auth", shadowOf(app).getNextStartedActivity().getAction());
        click(center, R.id.btn_service);
        // The customer-service button sets a prompt that ends with the player's open id.
        assertTrue(Unicorn.serviceSource().prompt.endsWith(Player.player().getOpenId()));

        click(center, R.id.btn_bind_account);
        BindAccountActivity bind = open(BindAccountActivity.class);
        // After a WeChat login, the bind screen shows the WeChat account and hides its bind
        // button.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.text_wechat).getVisibility());
        assertEquals(View.GONE, bind.findViewById(R.id.btn_bind_wechat).getVisibility());
        click(bind, R.id.btn_bind_phone);
        // Binding a phone runs the SMS page. The bound item reaches the game with platform Alicom
        // and the full number, while the screen shows the number masked in the middle and hides
        // the phone bind button.
        smsLogin(open(AlicomFusionSceneActivity.class), "13812345678");
        JSONObject bound = new JSONObject(waitForJS("onBindAccount"));
        assertEquals("Alicom", bound.getString("platform"));
        assertEquals("13812345678", bound.getString("name"));
        assertEquals("138****5678", ((TextView) bind.findViewById(R.id.text_phone)).getText().toString());
        assertEquals(View.GONE, bind.findViewById(R.id.btn_bind_phone).getVisibility());

        // Switching account logs out, reaches the game as a logout result, and finishes the user
        // center.
        click(center, R.id.btn_switch_account);
        waitForJS("onLogoutResult");
        assertTrue(center.isFinishing());
    }
}
