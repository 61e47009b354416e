// Stand-in for the WindMill ad SDK (rewarded video), an ad service not rebuilt here.
package com.windmill.sdk;

import android.content.Context;

public class WindMillAd {
    private static final WindMillAd instance = new WindMillAd();
    private String appId;

    public static WindMillAd sharedAds() {
        return instance;
    }

    public void setDebugEnable(boolean debug) {
    }

    public void startWithAppId(Context context, String appId) {
        this.appId = appId;
    }

    public boolean isStarted() {
        return appId != null && !appId.isEmpty();
    }
}
