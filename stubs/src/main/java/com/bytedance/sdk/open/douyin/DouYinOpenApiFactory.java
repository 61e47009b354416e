// Stand-in for the Douyin OpenSDK, a sign-in service not rebuilt here.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    private static DouYinOpenSDKConfig config;

    public static void initConfig(DouYinOpenSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    /** Null until initConfig has been given a client key. */
    public static DouYinOpenApi create(Activity activity) {
        return config == null || config.clientKey == null ? null : new DouYinOpenApi(activity);
    }
}
