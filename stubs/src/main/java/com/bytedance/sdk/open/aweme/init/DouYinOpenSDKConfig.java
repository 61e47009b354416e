// Stand-in for the Douyin OpenSDK, a sign-in service not rebuilt here.
package com.bytedance.sdk.open.aweme.init;

import android.content.Context;

import com.bytedance.sdk.open.aweme.adapter.image.picasso.PicassoOpenImageServiceImpl;
import com.bytedance.sdk.open.aweme.adapter.okhttp.OpenNetworkOkHttpServiceImpl;
import com.bytedance.sdk.open.aweme.core.impl.SystemOpenLogServiceImpl;

/**
 * build keeps only the client key, which DouYinOpenApiFactory.create checks; every other builder
 * setter ignores its argument.
 */
public class DouYinOpenSDKConfig {
    public final String clientKey;

    private DouYinOpenSDKConfig(String clientKey) {
        this.clientKey = clientKey;
    }

    public static class Builder {
        private String clientKey;

        public Builder context(Context context) {
            return this;
        }

        public Builder clientKey(String clientKey) {
            this.clientKey = clientKey;
            return this;
        }

        public Builder logService(SystemOpenLogServiceImpl service) {
            return this;
        }

        public Builder networkService(OpenNetworkOkHttpServiceImpl service) {
            return this;
        }

        public Builder imageService(PicassoOpenImageServiceImpl service) {
            return this;
        }

        public Builder autoStartTracker(boolean autoStart) {
            return this;
        }

        public DouYinOpenSDKConfig build() {
            return new DouYinOpenSDKConfig(clientKey);
        }
    }
}
