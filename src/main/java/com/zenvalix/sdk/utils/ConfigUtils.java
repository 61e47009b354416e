/*
 * Reads configuration from the meta-data entries of this app's own manifest and turns it into
 * strings, on/off flags and service URLs for the rest of the SDK. Every getter ends up in the
 * three-argument getApplicationMeta. All of them except getLoginCode take the context from
 * GlobalInfoManager, so that context must be set before they are called. Endpoint getters append
 * fixed paths to one of two base URLs, and meta-data can override each base, with a built-in
 * default otherwise. A flag is on only when its value reads "true" in any letter case.
 */
package com.zenvalix.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenvalix.sdk.Constant;
import com.zenvalix.sdk.GlobalInfoManager;

public class ConfigUtils {
    private static final String TAG = "ConfigUtils";

    /**
     * There is no default here, so a missing key returns null. A failure to read package info
     * throws RuntimeException instead of being hidden.
     */
    public static String getChannelMain() {
        return getApplicationMeta(Constant.META_SXY_CHANNEL_MAIN);
    }

    public static String getChannelSub() {
        return getApplicationMeta(Constant.META_SXY_CHANNEL_SUB);
    }

    /**
     * Uses the caller's context instead of the global one. Because the default is null, a lookup
     * failure throws.
     */
    public static String getLoginCode(Context context) {
        return getApplicationMeta(context, Constant.META_SXY_LOGIN_CODE, null);
    }

    public static String getLoginDouyinClientKey() {
        return getApplicationMeta(Constant.META_SXY_DOUYIN_CLIENT_KEY, null);
    }

    public static String getLoginWechatAppId() {
        return getApplicationMeta(Constant.META_SXY_WECHAT_APP_ID, null);
    }

    /**
     * Configured means the key is present with a non-empty value. Each call to the getter repeats
     * the PackageManager lookup.
     */
    public static boolean isDouyinLoginConfigured() {
        return getLoginDouyinClientKey() != null && !getLoginDouyinClientKey().isEmpty();
    }

    public static boolean isWechatLoginConfigured() {
        return getLoginWechatAppId() != null && !getLoginWechatAppId().isEmpty();
    }

    // ------------------------- 中台服务配置开始 -------------------------
    private static String getBaseCenterURL() {
        // The default base is used when the key is absent or empty. All account, ID-card and log
        // endpoints below hang off it, so overriding the key moves them together. An override must
        // not end with a slash, or the paths get a doubled one.
        return getApplicationMeta(Constant.META_SXY_BASE_CENTER_URL, "https://center.example/api-center");
    }

    private static String getPayCenterURL() {
        return getApplicationMeta(Constant.META_SXY_PAY_CENTER_URL, "https://pay-center.example");
    }

    public static String getLogURL() {
        return getBaseCenterURL() + "/game/clientlog";
    }
    public static String getTokenURL() {
        return getBaseCenterURL() + "/api/account/dypns_token";
    }
    public static String getLoginURL() {
        return getBaseCenterURL() + "/api/account/login";
    }
    public static String getIdCardCheckURL() {
        return getBaseCenterURL() + "/auth/idcardCheck";
    }
    public static String getSetIdCardURL() {
        return getBaseCenterURL() + "/api/account/setIdcard";
    }
    public static String getVerifyIdCardURL() {
        return getBaseCenterURL() + "/api/account/verifyIdcard";
    }
    public static String getBindAccountURL() {
        return getBaseCenterURL() + "/api/account/bindAccount";
    }

    /**
     * Built on the separate pay base, so payment can point at a different host from the account
     * services.
     */
    public static String getPayURL() {
        return getPayCenterURL() + "/shop/sxyPay";
    }

    public static String getPayReferer() {
        return getApplicationMeta(Constant.META_SXY_PAY_REFERER, "https://pay-app.example");
    }
    // ------------------------- 中台服务配置结束 -------------------------

    public static String getHTTPOs() {
        return getApplicationMeta(Constant.META_SXY_HTTP_OS, "android");
    }

    // ------------------------- 客服QQ群配置开始 -------------------------
    public static String getServiceAppKey() {
        return getApplicationMeta(Constant.META_SXY_SERVICE_APP_KEY, "");
    }

    public static String getDefaultServiceQQQun() {
        return getApplicationMeta(Constant.META_SXY_SERVICE_QQ_QUN, getServiceAppKey().isEmpty() ? "" : "");
    }
    // ------------------------- 客服QQ群配置结束 -------------------------

    public static String getADToBidAppId() {
        return getApplicationMeta(Constant.META_SXY_AD_TO_BID_AID, "");
    }

    public static String getADToBidPlacementId() {
        return getApplicationMeta(Constant.META_SXY_AD_TO_BID_PID);
    }

    /**
     * Any other value, for example "1" or "yes", turns login off. A boolean meta-data value true
     * also works, because it arrives as "true" through String.valueOf.
     */
    public static boolean isEnableLogin() {
        // 默认开启
        return "true".equalsIgnoreCase(getApplicationMeta(Constant.META_SXY_LOGIN_ENABLE, "true"));
    }

    public static boolean isEnableOGAS() {
        return "true".equalsIgnoreCase(getApplicationMeta(Constant.META_SXY_OGAS_ENABLE, "true"));
    }

    public static String getUserAgreementURL() {
        return getApplicationMeta(Constant.META_SXY_USER_AGREEMENT_URL, "https://hall.example/static/privacy/game/demo/userServiceAgreement.html");
    }

    public static String getPrivacyAgreementURL() {
        return getApplicationMeta(Constant.META_SXY_PRIVACY_AGREEMENT_URL, "https://hall.example/static/privacy/game/demo/privacyPolicy.html");
    }

    private static String getApplicationMeta(String key) {
        return getApplicationMeta(key, null);
    }

    private static String getApplicationMeta(String key, String defaultValue) {
        // A null global context makes the lookup fail with NullPointerException, which the
        // three-argument overload then handles.
        Context context = GlobalInfoManager.getInstance().getContext();
        return getApplicationMeta(context, key, defaultValue);
    }

    /**
     * Non-string values such as numbers or booleans come back in their String.valueOf form. A
     * missing key and an empty value both fall back to defaultValue. An exception, such as from a
     * null context, is logged, and becomes RuntimeException only when defaultValue is null; with a
     * default, the default is returned. A missing key with a null default returns null without
     * throwing.
     */
    private static String getApplicationMeta(Context context, String key, String defaultValue) {
        String result = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null && applicationInfo.metaData.containsKey(key)) {
                result = String.valueOf(applicationInfo.metaData.get(key));
                Log.d(TAG, "get meta, key = " + key + "; value = " + result);
            }
        } catch (Exception ignored) {
            Log.e(TAG, "" + key + " config in application meta");
            if (defaultValue == null) {
                throw new RuntimeException("need application meta: key = " + key);
            }
        }
        // An empty string counts as unset, so a key set to an empty value cannot blank out a
        // non-null default.
        if (result == null || result.isEmpty()) {
            result = defaultValue;
        }
        return result;
    }

}
