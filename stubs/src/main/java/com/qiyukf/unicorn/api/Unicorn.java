// Stand-in for the Qiyu customer-service SDK, a service not rebuilt here.
// init, setUserInfo and openServiceActivity keep what they were given where a run can read it.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {
    private static String appKey;
    private static YSFUserInfo userInfo;
    private static String serviceTitle;
    private static ConsultSource serviceSource;

    public static boolean init(Context context, String key, YSFOptions options, UnicornImageLoader imageLoader) {
        appKey = key;
        return true;
    }

    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return appKey != null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        serviceTitle = title;
        serviceSource = source;
    }

    public static String appKey() {
        return appKey;
    }

    public static YSFUserInfo userInfo() {
        return userInfo;
    }

    public static String serviceTitle() {
        return serviceTitle;
    }

    public static ConsultSource serviceSource() {
        return serviceSource;
    }
}
