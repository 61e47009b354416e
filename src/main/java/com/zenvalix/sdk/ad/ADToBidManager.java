/*
 * Wraps the WindMill rewarded-video SDK: the constructor initialises it with the configured app id
 * and preloads one ad, showAD plays a ready ad or starts a load and plays when it finishes, and
 * the listener callbacks turn outcomes into onADResult calls handled by BaseADManager. playOnLoad
 * marks a show waiting on a load, and adPlayEnd records that the reward callback arrived so the
 * close callback can tell a skip from a completed view.
 */
package com.zenvalix.sdk.ad;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.ADInfo;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.windmill.sdk.WindMillAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import java.util.HashMap;
import java.util.Map;

public class ADToBidManager extends BaseADManager implements WMRewardAdListener {

    private static final String TAG = ADToBidManager.class.getSimpleName();

    private boolean playOnLoad = false;
    private boolean adPlayEnd = false;
    private WMRewardAd rewardAd;

    public ADToBidManager() {
        // With an empty app id nothing is initialised and rewardAd stays null, so every showAD
        // reports AD_SHOW_FAIL with "未启用广告".
        if (ConfigUtils.getADToBidAppId().isEmpty()) return;  // 未启用广告

        final WindMillAd ad = WindMillAd.sharedAds();
        ad.setDebugEnable(SDKManager.isDebug());
        ad.startWithAppId(GlobalInfoManager.getInstance().getContext(), ConfigUtils.getADToBidAppId());

        loadAd();
    }

    /**
     * The WMRewardAd is created once, bound to the activity and player openId current at that
     * moment; later calls reload that same object with those first values.
     */
    private void loadAd() {
        if (rewardAd != null) {
            rewardAd.loadAd();
            return;
        }

        String userId = Player.player().getOpenId();
        Map<String, Object> options = new HashMap<>();
        options.put("user_id", userId);

        rewardAd = new WMRewardAd(GlobalInfoManager.getInstance().getActivity(),
                new WMRewardAdRequest(ConfigUtils.getADToBidPlacementId(), userId, options));
        rewardAd.setRewardedAdListener(this);
        rewardAd.loadAd();
    }

    @Override
    public void showAD() {
        // A pending load rejects a second show request with "广告加载中" instead of queueing it, so at
        // most one show waits on a load.
        if (rewardAd == null) {
            onADResult(ISDKCallback.Code.AD_SHOW_FAIL, "未启用广告", null);
        } else if (playOnLoad) {
            onADResult(ISDKCallback.Code.AD_SHOW_FAIL, "广告加载中", null);
        } else if (!rewardAd.isReady()) {
            // Set before loadAd so the load success or error callback knows a show is waiting.
            playOnLoad = true;
            Log.e(TAG, "广告未就绪");
            loadAd();
        } else {
            rewardAd.show(GlobalInfoManager.getInstance().getActivity(), null);
        }
    }

    @Override
    public void onVideoAdLoadSuccess(String placementId) {
        Log.d(TAG, "onVideoAdLoadSuccess, placementId: " + placementId);
        // Only a waiting show triggers playback; the constructor's preload just leaves the ad
        // ready.
        if (playOnLoad) {
            playOnLoad = false;
            rewardAd.show(GlobalInfoManager.getInstance().getActivity(), null);
        }
    }

    @Override
    public void onVideoAdLoadError(WindMillError windMillError, String placementId) {
        Log.e(TAG, "onVideoAdLoadError, placementId: " + placementId
                + "; code: " + windMillError.getErrorCode() + "; msg: " + windMillError.getMessage());
        // A load error with no waiting show is only logged; the next showAD starts another load.
        if (playOnLoad) {
            playOnLoad = false;
            onADResult(ISDKCallback.Code.AD_SHOW_FAIL, "广告加载失败, code: " + windMillError.getErrorCode(), null);
        }
    }

    @Override
    public void onVideoAdPlayStart(AdInfo adInfo) {
        Log.d(TAG, "onVideoAdPlayStart, adInfo: " + adInfo);
        // Reset on each play so a flag left by an earlier ad cannot hide a skip.
        adPlayEnd = false;
    }

    @Override
    public void onVideoAdPlayError(WindMillError windMillError, String placementId) {
        Log.e(TAG, "onVideoAdPlayError, placementId: " + placementId
                + "; code: " + windMillError.getErrorCode() + "; msg: " + windMillError.getMessage());
        onADResult(ISDKCallback.Code.AD_SHOW_FAIL, "广告播放失败, code: " + windMillError.getErrorCode(), null);
    }

    @Override
    public void onVideoAdPlayEnd(AdInfo adInfo) {
        Log.d(TAG, "onVideoAdPlayEnd, adInfo: " + adInfo);
    }

    @Override
    public void onVideoAdClicked(AdInfo adInfo) {
        Log.d(TAG, "onVideoAdClicked, adInfo: " + adInfo);
    }

    @Override
    public void onVideoAdClosed(AdInfo adInfo) {
        Log.d(TAG, "onVideoAdClosed, adInfo: " + adInfo);
        // Closing before onVideoRewarded set adPlayEnd counts as a skip and reports
        // AD_SHOW_CANCEL; after a reward the result was already sent, so nothing more is reported.
        if (!adPlayEnd) {
            ADInfo info = ADInfo.makeWith(adInfo);
            onADResult(ISDKCallback.Code.AD_SHOW_CANCEL, "广告跳过", info);  // 跳过视频
        }
    }

    @Override
    public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {
        Log.d(TAG, "onVideoRewarded, adInfo: " + adInfo + "; rewardInfo: " + wmRewardInfo);
        adPlayEnd = true;

        ADInfo info = ADInfo.makeWith(adInfo);
        // Success is reported only when the reward is valid; otherwise AD_SHOW_FAIL, with the ad
        // info attached in both cases.
        if (wmRewardInfo.isReward()) {
            onADResult(ISDKCallback.Code.AD_SHOW_SUCCESS, "广告奖励有效", info);
        } else {
            onADResult(ISDKCallback.Code.AD_SHOW_FAIL, "奖励无效", info);
        }
    }
}
