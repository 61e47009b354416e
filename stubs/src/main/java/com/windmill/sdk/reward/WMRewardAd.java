// Stand-in for the WindMill ad SDK (rewarded video), an ad service not rebuilt here.
// loadAd loads on the main looper (an error when the SDK was not started); show plays the loaded
// ad through to its reward and close, or, when a test's own call asked for it, as a skip.
package com.windmill.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.HashMap;
import java.util.UUID;

public class WMRewardAd {
    private static volatile boolean skipNext;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final WMRewardAdRequest request;
    private WMRewardAdListener listener;
    private AdInfo loaded;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.request = request;
    }

    /** A test's own call: the user skips the next play. */
    public static void skipNextPlay() {
        skipNext = true;
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            if (!WindMillAd.sharedAds().isStarted()) {
                listener.onVideoAdLoadError(new WindMillError(600000, "sdk not started"), request.getPlacementId());
                return;
            }
            loaded = new AdInfo(UUID.randomUUID().toString(), request.getPlacementId());
            listener.onVideoAdLoadSuccess(request.getPlacementId());
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void show(Activity activity, HashMap<String, String> options) {
        AdInfo adInfo = loaded;
        loaded = null;
        if (adInfo == null) {
            listener.onVideoAdPlayError(new WindMillError(600001, "ad not ready"), request.getPlacementId());
            return;
        }
        boolean skip = skipNext;
        skipNext = false;
        mainHandler.post(() -> {
            listener.onVideoAdPlayStart(adInfo);
            if (!skip) {
                listener.onVideoAdPlayEnd(adInfo);
                listener.onVideoRewarded(adInfo, new WMRewardInfo(true));
            }
            listener.onVideoAdClosed(adInfo);
        });
    }
}
