/*
 * Tests the rewarded ad shown through JSBridge.showAD. A played ad pays out with its placement and
 * a load id, a skipped ad is reported as cancelled, a show while loading fails, and without the ad
 * key every show fails.
 */
package com.melvaro.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.windmill.sdk.reward.WMRewardAd;

import org.json.JSONObject;
import org.junit.Test;

public class AdTest extends GameTestBase {

    @Test
    public void rewardedAdPaysOutAndASkipCancels() throws Exception {
        startGame(true);
        JSBridge.showAD();
        JSONObject rewarded = new JSONObject(waitForJS("onADResult"));
        assertEquals(0, rewarded.getInt("code"));
        assertEquals("reward-placement", rewarded.getJSONObject("adInfo").getString("networkPlacementId"));
        assertFalse(rewarded.getJSONObject("adInfo").getString("loadId").isEmpty());

        // The played ad is used up: the next request plays on load, and one more while it loads fails.
        WMRewardAd.skipNextPlay();
        JSBridge.showAD();
        JSBridge.showAD();
        JSONObject a = new JSONObject(waitForJS("onADResult"));
        JSONObject b = new JSONObject(waitForJS("onADResult"));
        // The two results may arrive in either order, so the one with code 1 is taken as the
        // loading refusal and the other as the skip.
        JSONObject loading = a.getInt("code") == 1 ? a : b;
        JSONObject skipped = loading == a ? b : a;
        assertEquals("广告加载中", loading.getString("msg"));
        assertEquals(2, skipped.getInt("code"));
        assertEquals("广告跳过", skipped.getString("msg"));
    }

    @Test
    public void withoutAdKeysEveryShowFails() throws Exception {
        // Removing this meta-data key before the game starts leaves ads disabled for the whole
        // run.
        meta().remove("SXY_AD_TO_BID_AID");
        startGame(true);
        JSBridge.showAD();
        JSONObject result = new JSONObject(waitForJS("onADResult"));
        assertEquals(1, result.getInt("code"));
        assertEquals("未启用广告", result.getString("msg"));
    }
}
