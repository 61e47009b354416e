// Stand-in for the BDConvert conversion-report SDK, an ad service not rebuilt here.
// init reports onInitSuccess to the config's callback.
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public class BDConvert {
    public static final BDConvert INSTANCE = new BDConvert();

    private BDConvertConfig config;

    public void init(Context context, BDConvertConfig config, Activity activity) {
        this.config = config;
        if (config.getLifecycleCallback() != null) {
            config.getLifecycleCallback().onInitSuccess();
        }
    }

    public BDConvertConfig getConfig() {
        return config;
    }
}
