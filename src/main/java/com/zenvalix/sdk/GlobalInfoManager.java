/*
 * Process-wide holder for the host Activity, the configured login code, the SDK callback, a token
 * and a service group value, created by init and read through getInstance. getInstance returns
 * null until init runs, and each init call replaces the previous instance along with its token.
 * User info is not cached in memory; every get or set goes to shared storage under
 * Constant.KEY_SHARED_USER.
 */
package com.zenvalix.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Utils;

public class GlobalInfoManager {
    private static GlobalInfoManager mInstance;

    /**
     * The login code is read once here and fixed for this instance; the service value starts from
     * ConfigUtils' default and can be replaced later through setServiceQQQun.
     */
    public static void init(Activity activity, ISDKCallback callback) {
        String code = ConfigUtils.getLoginCode(activity);
        mInstance = new GlobalInfoManager(activity, code, callback);
        mInstance.setServiceQQQun(ConfigUtils.getDefaultServiceQQQun());
    }

    public static GlobalInfoManager getInstance() {
        return mInstance;
    }

    private final Activity activity;
    private final String code;
    private String token = "";
    private final ISDKCallback sdkCallback;
    private String serviceQQQun;

    private GlobalInfoManager(Activity activity, String code, ISDKCallback callback) {
        this.activity = activity;
        this.code = code;
        this.sdkCallback = callback;
    }

    public @NonNull
    Activity getActivity() {
        return activity;
    }

    public @NonNull
    Application getApplication() {
        return getActivity().getApplication();
    }

    /**
     * The Activity itself serves as the Context, so activities started through it need no new-task
     * flag.
     */
    public @NonNull
    Context getContext() {
        return getActivity();
    }

    public @NonNull
    String getCode() {
        return code;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    public String getServiceQQQun() {
        return this.serviceQQQun;
    }

    public void setServiceQQQun(String serviceQQQun) {
        this.serviceQQQun = serviceQQQun;
    }

    public @NonNull
    ISDKCallback getSdkCallback() {
        return sdkCallback;
    }

    /**
     * Passes "" as the fallback value for the lookup.
     */
    public @NonNull String getUserInfo() {
        return Utils.getSharedValue(Constant.KEY_SHARED_USER, "");
    }

    public void setUserInfo(@NonNull String userInfo) {
        Utils.saveSharedValue(Constant.KEY_SHARED_USER, userInfo);
    }
}
