/*
 * Static entry point the host game calls to start the SDK, forward lifecycle events and trigger
 * login, payment, ads, the user center and customer service. init records the callback and init
 * info and settles debug mode. If the agreement flag is already set, it then runs
 * initBeforeAgreementAgree right away; otherwise it opens AgreeActivity. initBeforeAgreementAgree
 * fills the static manager fields that the public methods delegate to, so those methods depend on
 * it having run. onResume repeats the agreement check until it passes, then rechecks the user
 * through the OGAS manager; the other lifecycle hooks only log.
 */
package com.zenvalix.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenvalix.sdk.activity.AgreeActivity;
import com.zenvalix.sdk.activity.UserCenterActivity;
import com.zenvalix.sdk.ad.ADToBidManager;
import com.zenvalix.sdk.ad.BaseADManager;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.entity.SDKInitInfo;
import com.zenvalix.sdk.entity.SystemInfo;
import com.zenvalix.sdk.entity.pay.ItemInfo;
import com.zenvalix.sdk.login.LoginCallback;
import com.zenvalix.sdk.login.LoginManager;
import com.zenvalix.sdk.net.NetworkManager;
import com.zenvalix.sdk.ogas.OGASManager;
import com.zenvalix.sdk.pay.PayManager;
import com.zenvalix.sdk.service.ServiceManager;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.PackageUtil;
import com.zenvalix.sdk.utils.TokenActionFactory;
import com.zenvalix.sdk.utils.Utils;

import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

public class SDKManager {
    private static final String TAG = "SDKManager";

    /**
     * Three states: -1 means not set yet, 0 off and 1 on; init fills it from isDebuggable only
     * while it is still -1.
     */
    private static int debug = -1;
    private static boolean logServerEnabled = true;

    private static LoginManager loginManager;
    private static OGASManager ogasManager;
    private static PayManager payManager;
    private static BaseADManager adManager;
    private static ServiceManager serviceManager;
    private static SDKInitInfo info;
    private static SystemInfo systemInfo;

    public static SDKInitInfo getInfo() {
        return info;
    }

    public static LoginManager getLoginManager() {
        return loginManager;
    }

    public static OGASManager getOgasManager() {
        return ogasManager;
    }

    public static PayManager getPayManager() {
        return payManager;
    }

    public static BaseADManager getADManager() {
        return adManager;
    }

    public static ServiceManager getServiceManager() {
        return serviceManager;
    }

    /**
     * 获取application isDebuggable值
     */
    public static boolean isDebuggable() {
        // Masks the application flags with FLAG_DEBUGGABLE, which needs GlobalInfoManager.init to
        // have run first.
        return (GlobalInfoManager.getInstance().getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * 是否处于debug模式
     */
    public static boolean isDebug() {
        return debug == 1;
    }

    /**
     * 设置是否处于debug模式，未设置时默认为isDebuggable
     */
    public static void setDebug(boolean debug) {
        // Calling this before init overrides the build flag: setDebug(false) on a debuggable build
        // stores 0, so init skips its -1 default.
        SDKManager.debug = debug ? 1 : 0;
        Log.i(TAG, "setDebug: " + SDKManager.isDebug());
    }

    /**
     * 是否上传日志到服务器
     */
    public static boolean isLogServerEnabled() {
        return logServerEnabled;
    }

    /**
     * 设置是否上传日志到服务器
     */
    public static void setLogServerEnabled(boolean logServerEnabled) {
        SDKManager.logServerEnabled = logServerEnabled;
    }

    /**
     * 程序入口请调用此函数
     */
    public static void init(Activity activity, SDKInitInfo initInfo, ISDKCallback callback) {
        // GlobalInfoManager must exist first, because isDebuggable and checkAgreement both read
        // its context.
        GlobalInfoManager.init(activity, callback);
        info = initInfo;
        if (debug == -1) {
            setDebug(isDebuggable());
        }
        checkAgreement();
    }

    public static void initBeforeAgreementAgree() {
        Log.d(TAG, "init SDK start");
        // info is set by init, so this needs init to have run; the client version is filled in
        // before any manager is built.
        info.setClientVersion(PackageUtil.getVersion());
        NetworkManager.init(GlobalInfoManager.getInstance().getContext());
        ActivityManager.getInstance().init(GlobalInfoManager.getInstance().getApplication());
        // A manager whose constructor throws is never assigned, and checkOGAS treats a null OGAS
        // manager as a pass.
        Utils.runNoException(() -> ogasManager = new OGASManager(), "ogasManager");
        Utils.runNoException(() -> serviceManager = new ServiceManager(), "serviceManager");
        Utils.runNoException(() -> payManager = new PayManager(), "payManager");
        // With login enabled, the login manager is built and its token fetch started; otherwise no
        // login manager exists and the OGAS user check runs at once.
        if (ConfigUtils.isEnableLogin()) {
            initLoginManager();
        } else {
            checkOGAS();
        }
        Utils.runNoException(() -> adManager = new ADToBidManager(), "ADToBidManager");
        // onInit reports success whenever this point is reached, whatever happened to the
        // individual managers above.
        GlobalInfoManager.getInstance().getSdkCallback().onInit(true, "ok");
        Log.d(TAG, "init SDK end");
    }

    private static void initLoginManager() {
        loginManager = new LoginManager(GlobalInfoManager.getInstance().getCode(), new LoginCallback());
        // Without a fusion business object, the manager is still created but no token fetch
        // starts.
        if (getLoginManager().getAlicomFusionBusiness() == null) {
            return;
        }
        // The token request runs on its own thread so init does not wait for it. Any Throwable is
        // logged and turned into a login-failure notice rather than escaping the thread.
        Thread thread = new Thread(() -> {
            final CountDownLatch latch = new CountDownLatch(1);
            try {
                TokenActionFactory.getToken();
            } catch (Throwable throwable) {
                Log.e(TAG, "LOGIN_INIT_FAIL: " + throwable.getLocalizedMessage(), throwable);
                LoginManager.notifyLoginFail("登录SDK初始化失败");
            }
            latch.countDown();
            try {
                latch.await();
            } catch (InterruptedException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        });
        thread.start();
    }

    /**
     * 检测用户是否同意了用户协议，已同意则初始化SDK，否则打开协议页面
     */
    private static void checkAgreement() {
        // Once the flag is set the SDK is built directly; otherwise the agreement screen opens
        // from the host Activity, which needs no new-task flag.
        if (Utils.getFirstAgreed()) {
            initBeforeAgreementAgree();
        } else {
            Context context = GlobalInfoManager.getInstance().getContext();
            Intent intent = new Intent(context, AgreeActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * 弹出登录页面
     */
    public static void login() {
        Log.d(TAG, "login");
        // loginManager exists only when login is enabled; with login disabled, only a toast is
        // shown.
        if (!ConfigUtils.isEnableLogin()) {
            Log.e(TAG, "login not enable");
            Utils.showToast(R.string.tips_login_not_enabled);
            return;
        }
        // The method reference binds the current loginManager on the calling thread; only the
        // login call itself is posted to the main thread.
        Utils.runOnMainThread(loginManager::login);
    }

    /**
     * 重新登录：先登出再登录
     */
    public static void reLogin() {
        // Runs logout then login back to back; with login disabled, logout returns quietly and
        // login shows the disabled toast.
        Log.e(TAG, "reLogin");
        logout();
        login();
    }

    public static void checkOGAS(Consumer<Boolean> callBack) {
        // A missing OGAS manager counts as a passed check, and the callback, if given, receives
        // true.
        if (SDKManager.getOgasManager() == null) {
            Log.d(TAG, "OGAS manager is not init success");
            if (callBack != null) {
                callBack.accept(true);
            }
            return;
        }
        SDKManager.getOgasManager().checkUser(callBack);
    }

    /**
     * 简单的检测用户
     */
    public static void checkOGAS() {
        checkOGAS(null);
    }

    /**
     * 弹出支付页面
     */
    public static void pay(String orderID, String extra, ItemInfo itemInfo) {
        // itemInfo must be non-null, since its toString is called for the log before the payment
        // manager sees it.
        Log.d(TAG, "pay, orderId: " + orderID + "; itemInfo: " + itemInfo.toString());
        payManager.pay(orderID, extra, itemInfo);
    }


    /**
     * 显示广告
     */
    public static void showAD() {
        Log.d(TAG, "showAD");
        getADManager().showAD();
    }

    /**
     * 打开用户中心，未登录时提示先登录
     */
    public static void userCenter() {
        Log.d(TAG, "userCenter");
        // Needs both a player object and a local login; otherwise a toast asks the user to log in
        // and nothing opens.
        if (Player.player() == null || !Player.player().isLocalLogin()) {
            Utils.showToast("请先登录");
            return;
        }
        Context context = GlobalInfoManager.getInstance().getContext();
        Intent intent = new Intent(context, UserCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 切换账号，及登出用户
     */
    public static void logout() {
        Log.d(TAG, "logout");
        // As in login(): loginManager is only created when login is enabled.
        if (!ConfigUtils.isEnableLogin()) {
            Log.e(TAG, "login not enable");
            return;
        }
        SDKManager.getLoginManager().logout();
    }

    /**
     * 弹出客服中心
     */
    public static void openService() {
        Log.d(TAG, "openService");
        SDKManager.serviceManager.openService();
    }

    /**
     * 获取系统信息
     */
    public static SystemInfo getSystemInfo() {
        // Created on first call; the same object is returned afterwards.
        if (systemInfo == null) {
            systemInfo = new SystemInfo();
        }
        return systemInfo;
    }

    /**
     * 当前Activity返回到前台时会调用此方法[处理Activity生命周期onResume]
     */
    public static void onResume() {
        // Ignores resumes that arrive before init has created GlobalInfoManager.
        if (GlobalInfoManager.getInstance() == null
                || GlobalInfoManager.getInstance().getContext() == null) {
            return;
        }
        Log.d(TAG, "onResume");
        // Until the flag is set, every resume reopens the agreement screen; after that, each
        // resume reruns the OGAS user check without a callback.
        if (!Utils.getFirstAgreed()) {
            checkAgreement();
        } else {
            checkOGAS();
        }
    }

    /**
     * 当前Activity挂起[处理Activity生命周期onPause]
     */
    public static void onPause() {
        // Like the remaining hooks below, this only logs and changes no SDK state.
        Log.d(TAG, "onPause");
    }

    /**
     * 销毁当前Activity时会调用此方法[处理Activity生命周期，调用销毁方法]
     */
    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    /**
     * [处理Activity生命周期onActivityResult]
     */
    public static void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d(TAG, "onActivityResult");
    }

    /**
     * 当第三方弹回应用时会调用此方法[处理Activity生命周期onNewIntent]
     */
    public static void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public static void onRestart() {
        Log.d(TAG, "onRestart");
    }

    public static void onBackPressed() {
        Log.d(TAG, "onBackPressed");
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "onRestoreInstanceState");
    }

    public static void onStop() {
        Log.d(TAG, "onStop");
    }

    public static void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "onSaveInstanceState");
    }

    public static void onStart() {
        Log.d(TAG, "onStart");
    }

    public static void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory");
    }
}
