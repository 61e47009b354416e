/*
 * Drives player login through the fused Alicom phone-auth service, with Douyin and Wechat as
 * fallbacks, and then exchanges the resulting code with the game server. The constructor registers
 * both platforms and starts Alicom init. login() then picks one of four routes: a cached login, a
 * stored error prompt, a fallback chain, or a background wait until Alicom is ready. Each route
 * ends in processLogin, which hands the code either to the caller's Consumer held in loginCallback
 * or to the server. The notify methods report results through the SDK callback on the UI thread.
 * loginCallback is shared mutable state that each login entry point overwrites, null included.
 */
package com.zenvalix.sdk.login;

import com.alicom.fusion.auth.AlicomFusionBusiness;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.LoginResult;
import com.zenvalix.sdk.entity.LogoutResult;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.entity.login.LoginWay;
import com.zenvalix.sdk.login.impl.Douyin;
import com.zenvalix.sdk.login.impl.Wechat;
import com.zenvalix.sdk.net.HttpRequestUtil;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginManager {
    /**
     * Lifecycle of the Alicom SDK: it starts as Initializing, the constructor only ever moves it
     * to InitFail, and any other change arrives through setAlicomState.
     */
    public enum AlicomState {Initializing, InitSuccess, InitFail}

    private static final String TAG = LoginManager.class.getSimpleName();

    // 阿里云SDK
    private AlicomFusionBusiness alicomFusionBusiness;
    /**
     * Volatile because the polling thread in login reads it while another thread may change it.
     */
    private volatile AlicomState alicomState = AlicomState.Initializing;
    /**
     * When non-empty, login shows this message and quits instead of trying any route.
     */
    private String alicomInitErrorMsg = null;

    /**
     * When non-null, processLogin gives the raw code to this Consumer and skips the server
     * request, and notifyLogin then stays silent.
     */
    private Consumer<String> loginCallback;

    public LoginManager(String appKey, ILoginCallback initCallback) {
        // Runs before the key check so Douyin and Wechat stay usable as fallbacks even when Alicom
        // cannot start.
        initPlatforms();

        // A null or empty key leaves alicomFusionBusiness null, so loginWithAlicom later returns
        // false.
        if (appKey == null || appKey.isEmpty()) {
            Log.e(TAG, "Alicom init fail, token is empty");
            alicomState = AlicomState.InitFail;
            return;
        }

        try {
            alicomFusionBusiness = new AlicomFusionBusiness();
            AuthCallBack callback = new AuthCallBack(alicomFusionBusiness, initCallback);
            AlicomFusionAuthToken token = new AlicomFusionAuthToken();
            token.setAuthToken(GlobalInfoManager.getInstance().getToken());
            alicomFusionBusiness.initWithToken(GlobalInfoManager.getInstance().getContext(), appKey, token);
            alicomFusionBusiness.setAlicomFusionAuthCallBack(callback);
        } catch (Throwable e) {
            // Any throwable from the library drops the instance and marks init as failed, so
            // construction itself still completes.
            Log.e(TAG, "Alicom init exception, message: " + e.getMessage(), e);
            alicomFusionBusiness = null;
            alicomState = AlicomState.InitFail;
        }
    }

    public AlicomFusionBusiness getAlicomFusionBusiness() {
        return alicomFusionBusiness;
    }

    public void setAlicomState(AlicomState alicomState) {
        setAlicomState(alicomState, null);
    }

    public void setAlicomState(AlicomState alicomState, String alicomInitErrorMsg) {
        this.alicomState = alicomState;
        this.alicomInitErrorMsg = alicomInitErrorMsg;
    }

    private void initPlatforms() {
        Douyin.init();
        Wechat.init();
    }

    public void login() {
        login(null);
    }

    public void login(Consumer<String> loginCallback) {
        this.loginCallback = loginCallback;
        Log.d(TAG, "start login, callback: " + loginCallback);

        // Order matters: a cached login wins over everything, then a stored init error, then the
        // fallback chain, and only then the wait for Alicom.
        if (Player.player().isLocalLogin()) {
            Log.d(TAG, "login from cache");
            loginLocal();
            return;
        }

        if (alicomInitErrorMsg != null && !alicomInitErrorMsg.isEmpty()) {
            Utils.showPrompt(alicomInitErrorMsg, Utils::quit);
            return;
        }

        // Fallback chain: with Douyin configured, a confirm offers Douyin, and if Douyin.login
        // returns false a second confirm offers Wechat. Without Douyin, only Wechat is offered,
        // and with neither configured, login fails at once. Declining any dialog quits.
        if (alicomState == AlicomState.InitFail) {
            if (ConfigUtils.isDouyinLoginConfigured()) {
                Utils.showConfirm(R.string.tips_login_fail_alicom_douyin, () -> {
                    if (!loginWithDouyin(loginCallback)) {
                        Utils.showConfirm(R.string.tips_login_fail_douyin_wechat, () -> {
                            if (!loginWithWechat(loginCallback)) {
                                notifyLoginFail(Utils.getResString(R.string.tips_login_init_fail));
                            }
                        }, Utils::quit);
                    }
                }, Utils::quit);
            } else if (ConfigUtils.isWechatLoginConfigured()) {
                Utils.showConfirm(R.string.tips_login_fail_alicom_wechat, () -> {
                    if (!loginWithWechat(loginCallback)) {
                        notifyLoginFail(Utils.getResString(R.string.tips_login_init_fail));
                    }
                }, Utils::quit);
            } else {
                notifyLoginFail(Utils.getResString(R.string.tips_login_init_fail));
            }
            return;
        }

        // Polls off the UI thread every 100 ms for up to 10 s, about 100 checks in all. It ends
        // with a failure notice on timeout or InitFail, or posts loginWithAlicom to the UI thread
        // on InitSuccess.
        new Thread(() -> {
            long startTime = new Date().getTime();
            while (true) {
                // 等待 10s
                if (new Date().getTime() - startTime > 10000L) {
                    notifyLoginFail("SDK初始化超时");
                    return;
                }
                if (alicomState == AlicomState.InitFail) {
                    notifyLoginFail("SDK初始化不成功");
                    return;
                }

                if (alicomState != AlicomState.InitSuccess) {
                    Log.d(TAG, "wait LoginSDK init");
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        Log.e(TAG, e.getLocalizedMessage(), e);
                    }
                    continue;
                }

                Utils.runOnUIThread(() -> loginWithAlicom(loginCallback));
                return;
            }
        }).start();
    }

    public void loginLocal() {
        // Replays the cached open id as an SXYOpenId code through the same path as a fresh login.
        processLogin(LoginWay.SXYOpenId, Player.player().getOpenId());
    }

    public boolean loginWithAlicom() {
        return loginWithAlicom(null);
    }

    public boolean loginWithAlicom(Consumer<String> loginCallback) {
        if (alicomFusionBusiness == null) {
            Log.e(TAG, "loginWithAlicom fail, alicomFusionBusiness is null");
            return false;
        }
        // Set only after the null check, so a false result leaves the previous callback in place.
        this.loginCallback = loginCallback;
        alicomFusionBusiness.startSceneWithTemplateId(GlobalInfoManager.getInstance().getContext(),
                    "100001", new AuthUI());
        return true;
    }

    public boolean loginWithDouyin() {
        return loginWithDouyin(null);
    }

    /**
     * The no-argument form passes null, which clears any earlier Consumer so the code goes to the
     * server.
     */
    public boolean loginWithDouyin(Consumer<String> loginCallback) {
        this.loginCallback = loginCallback;
        return Douyin.login();
    }

    public boolean loginWithWechat() {
        return loginWithWechat(null);
    }

    public boolean loginWithWechat(Consumer<String> loginCallback) {
        this.loginCallback = loginCallback;
        return Wechat.login();
    }

    public void logout() {
        // Local player state is cleared before the game hears about the logout.
        Player.clear();
        Utils.runOnUIThread(() -> GlobalInfoManager.getInstance().getSdkCallback().onLogoutResult(new LogoutResult()));
    }


    /**
     * Static so platform callbacks can call it; it reads the shared instance from SDKManager,
     * which must exist by then.
     */
    public static void processLogin(LoginWay way, String code) {
        Log.d(TAG, "processLogin, code: " + code);
        Consumer<String> loginCallback = SDKManager.getLoginManager().loginCallback;
        if (loginCallback != null) {
            loginCallback.accept(code);
            return;
        }

        // Server request: sends login_way as the enum's int value, plus the code.
        Map<String, Object> params = new HashMap<>();
        params.put("login_way", way.intValue);
        params.put("code", code);
        HttpRequestUtil.postHttp(ConfigUtils.getLoginURL(), params, true, resp -> {
            Log.d(TAG, resp.toString());
            try {
                if (resp.isOK()) {
                    JSONObject data = resp.getJsonData();
                    Player player = Player.player();

                    // Each missing field is stored as an empty string, so no value from an earlier
                    // player survives the save.
                    if (data.has("open_id")) {
                        player.setOpenId(data.getString("open_id"));
                    } else {
                        player.setOpenId("");
                    }
                    if (data.has("idcard")) {
                        player.setIdCard(data.getString("idcard"));
                    } else {
                        player.setIdCard("");
                    }
                    if (data.has("bind_info")) {
                        player.setBindInfo(data.getString("bind_info"));
                    } else {
                        player.setBindInfo("");
                    }
                    player.save();
                    SDKManager.getServiceManager().setOpenId(player.getOpenId());

                    boolean isRegister = false;
                    if (data.has("is_register")) {
                        isRegister = data.getBoolean("is_register");
                    }
                    // qq_qun takes precedence; qq_run is read only when qq_qun is absent.
                    if (data.has("qq_qun")) {
                        GlobalInfoManager.getInstance().setServiceQQQun(data.getString("qq_qun"));
                    } else if (data.has("qq_run")) {
                        GlobalInfoManager.getInstance().setServiceQQQun(data.getString("qq_run"));
                    }

                    // The reported code is the server's code field, not the one sent. A
                    // JSONException here or above is only logged, so the game then gets no result.
                    notifyLoginSuccess(way, data.getString("code"), isRegister);
                } else {
                    Player.clear();
                    // Code -2 clears the player and restarts the whole login flow, so a rejected
                    // cached open id leads to a fresh login rather than a failure.
                    if (resp.getCode() == -2) {
                        // 重新走登录流程
                        SDKManager.login();
                    } else {
                        notifyLoginFail(resp.getMsg());
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        });
    }

    public static void notifyLoginSuccess(LoginWay way, String code, boolean isRegister) {
        // When checkOGAS reports false, the success is dropped and the game is never told.
        SDKManager.checkOGAS(ok -> {
            if (!ok) {
                return;
            }
            Utils.runOnUIThread(() -> GlobalInfoManager.getInstance().getSdkCallback().onLoginResult(new LoginResult(way, code, isRegister)));
        });
    }

    public static void notifyLoginFail(String msg) {
        notifyLogin(ISDKCallback.Code.LOGIN_FAIL, msg);
    }

    public static void notifyLoginCancel() {
        notifyLogin(ISDKCallback.Code.LOGIN_CANCEL, "登录取消");
    }

    private static void notifyLogin(ISDKCallback.Code code, String msg) {
        // With no manager, a toast replaces the callback. With a Consumer set, failures and
        // cancels are not reported, so that caller hears nothing on failure.
        if (SDKManager.getLoginManager() == null) {
            Utils.showToast(R.string.tips_login_init_fail);
            return;
        } else if (SDKManager.getLoginManager().loginCallback != null) {
            return;
        }
        Utils.runOnUIThread(() -> GlobalInfoManager.getInstance().getSdkCallback().onLoginResult(new LoginResult(code, msg)));
    }
}
