/*
 * Sets up the Douyin open SDK from the configured client key and then starts its authorization
 * flow on demand. init must run before login. It builds the SDK config from the global context,
 * initializes the factory and keeps the created API object in a static field. login then reads
 * that field to send a QR-code authorization request.
 */
package com.zenvalix.sdk.login.impl;

import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl;
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.core.impl.SystemOpenLogServiceImpl;
import com.bytedance.sdk.open.aweme.init.DouYinOpenSDKConfig;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;

public class Douyin {
    private static final String TAG = Douyin.class.getSimpleName();
    private static final String DOUYIN_SCOPES = "trial.whitelist,user_info";
    /**
     * Stays null when no client key is configured, which makes login return false.
     */
    private static DouYinOpenApi douYinOpenApi;

    public static void init() {
        Log.d(TAG, "init");

        final String clientKey = ConfigUtils.getLoginDouyinClientKey();
        if (clientKey == null || clientKey.isEmpty()) {
            Log.d(TAG, "client key is not set, ignore");
            return;
        }

        DouYinOpenSDKConfig config = new DouYinOpenSDKConfig.Builder()
                .context(GlobalInfoManager.getInstance().getContext())
                .clientKey(clientKey)
                .logService(new SystemOpenLogServiceImpl())
                .networkService(new OpenNetworkOkHttpServiceImpl())
                .imageService(new PicassoOpenImageServiceImpl())
                .autoStartTracker(true)
                .build();

        // A failure to initialize the config is only logged, and the API object is still created
        // below.
        try {
            DouYinOpenApiFactory.initConfig(config);
        } catch (Throwable ex) {
            Log.e(TAG, ex.getMessage(), ex);
        }
        douYinOpenApi = DouYinOpenApiFactory.create(GlobalInfoManager.getInstance().getActivity());
    }

    public static boolean login() {
        if (douYinOpenApi == null) {
            return false;
        }

        Authorization.Request request = new Authorization.Request();
        request.scope = DOUYIN_SCOPES;
        // Names the activity that receives the authorization response, so the result reaches the
        // app there and not through this method's return value.
        request.callerLocalEntry = "com.zenvalix.sdk.activity.DouYinEntryActivity";
        request.webAuthType = "qrcode";
        request.isOtherAccountAuth = true;
        douYinOpenApi.authorize(request);

        return true;
    }
}
