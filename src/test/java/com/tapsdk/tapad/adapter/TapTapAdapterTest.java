/*
 * Checks the adapter that connects the TapAd SDK to the Dirichlet mediation. One test loads a
 * banner through TapTapADNBannerLoadRunnable the way the mediation does, and checks that
 * TapTapADNManagerHolder keeps a single TapAdNative per Context. The other test feeds mediation
 * types to TapADNDataConverter and checks the TapAd types it returns: ad config, custom
 * controller, compliance info, image list and feed and video options. Robolectric supplies the
 * Android Context used as the map key.
 */
package com.tapsdk.tapad.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.group.AdLoadRunnable;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdCustomController;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletBannerAd;
import com.tapsdk.tapad.group.ads.entities.ComplianceInfo;
import com.tapsdk.tapad.group.ads.entities.ImageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapTapAdapterTest {

    /** What the mediation does: set the space id, load, collect the answer. */
    private static List<Object> load(Context context, String spaceId) {
        // The runnable must identify itself as the TapTap network before it is used.
        TapTapADNBannerLoadRunnable runnable = new TapTapADNBannerLoadRunnable();
        assertEquals(AdNetworkType.AD_TAP, runnable.getAdNetworkType());
        // The space id is set as a string on the runnable's config before loadAd, as the mediation
        // would set it.
        runnable.config = new AdLoadRunnable.Config(spaceId);
        List<Object> answer = new ArrayList<>();
        // Success adds the loaded ads and failure adds the code followed by the message, so
        // callers tell the two apart by the element types. The list is returned as soon as loadAd
        // returns, so this helper relies on the listener having been called by then.
        runnable.loadAd(context, new DirichletAdRequest(), new IAdIpc.IAdLoadListener<DirichletBannerAd>() {
            @Override
            public void onLoadSuccess(List<DirichletBannerAd> ads) {
                answer.addAll(ads);
            }

            @Override
            public void onLoadFail(int code, String message) {
                answer.add(code);
                answer.add(message);
            }
        });
        return answer;
    }

    @Test
    public void bannerLoadsThroughOneTapAdNativePerContext() {
        Context context = RuntimeEnvironment.getApplication();
        // Space "1001" yields one banner whose TapAd space id is the number 1001.
        List<Object> loaded = load(context, "1001");
        assertEquals(1, loaded.size());
        assertEquals(1001L, ((TapBannerAdImpl) loaded.get(0)).tapBannerAd.spaceId);
        TapAdNative tapAdNative = TapTapADNManagerHolder.tapAdNativeMap.get(context);

        // Space "0" fails with ERROR_NO_SPACE and the message "no ad space 0". The second load on
        // the same Context reuses the same TapAdNative rather than creating a new one.
        List<Object> refused = load(context, "0");
        assertSame(tapAdNative, TapTapADNManagerHolder.tapAdNativeMap.get(context));
        assertEquals(TapAdNative.ERROR_NO_SPACE, refused.get(0));
        assertEquals("no ad space 0", refused.get(1));
    }

    @Test
    public void mediationTypesConvertToTapAdTypes() {
        DirichletAdConfig config = new DirichletAdConfig();
        config.mMediaId = 42;
        config.mMediaName = "merge";
        config.mMediaKey = "key";
        config.mIsDebug = true;
        config.mMediaVersion = "1";
        config.mTapClientId = "client";
        config.gameChannel = "tap";
        config.aggregationChannel = "agg";
        config.data = "{}";
        config.shakeEnabled = true;
        // Each field of the mediation config is copied to the TapAd config (42, "merge", "client",
        // "agg", debug and shake). With no custom controller set, the converted controller allows
        // location.
        TapAdConfig defaults = TapADNDataConverter.convertAdConfig(config);
        assertEquals(42, defaults.mediaId);
        assertEquals("merge", defaults.mediaName);
        assertEquals("client", defaults.tapClientId);
        assertEquals("agg", defaults.aggregationChannel);
        assertTrue(defaults.debug && defaults.shakeEnabled);
        assertTrue(defaults.customController.isCanUseLocation());
        // A mediation controller that overrides only isCanUseLocation to false is followed.
        // Permissions it does not override, such as phone state, stay allowed.
        config.mCustomController = new DirichletAdCustomController() {
            @Override
            public boolean isCanUseLocation() {
                return false;
            }
        };
        TapAdConfig controlled = TapADNDataConverter.convertAdConfig(config);
        assertFalse(controlled.customController.isCanUseLocation());
        assertTrue(controlled.customController.isCanUsePhoneState());

        // The assertions show the second constructor argument as the app name and the last one as
        // the privacy URL. A null input yields an object with a null app name, not null itself.
        ComplianceInfo info = TapADNDataConverter.convertComplianceInfo(
                new com.tapsdk.tapad.ComplianceInfo("icon", "app", "2.0", "dev", "desc", "perm", "privacy"));
        assertEquals("app", info.getAppName());
        assertEquals("privacy", info.getPrivacyUrl());
        assertNull(TapADNDataConverter.convertComplianceInfo(null).getAppName());

        com.tapsdk.tapad.model.entities.ImageInfo image = new com.tapsdk.tapad.model.entities.ImageInfo();
        image.width = 320;
        image.height = 50;
        image.imageUrl = "http://localhost/banner.png";
        // The list is converted element by element, keeping the width 320 and the image URL.
        List<ImageInfo> images = TapADNDataConverter.convertImageInfoList(List.of(image));
        assertEquals(1, images.size());
        assertEquals(320, images.get(0).width);
        assertEquals("http://localhost/banner.png", images.get(0).imageUrl);

        com.tapsdk.tapad.group.ads.feed.FeedOption option = new com.tapsdk.tapad.group.ads.feed.FeedOption();
        option.videoOption = new com.tapsdk.tapad.group.ads.feed.VideoOption();
        option.videoOption.autoPlayPolicy = com.tapsdk.tapad.group.ads.feed.VideoOption.AutoPlayPolicy.ALWAYS;
        option.expressWidth = 300;
        option.expressHeight = 200;
        // The express sizes 300 by 200 are copied, and the ALWAYS auto-play policy maps to ALWAYS.
        FeedOption feed = TapADNDataConverter.convertFeedOption(option);
        assertEquals(300, feed.expressWidth);
        assertEquals(200, feed.expressHeight);
        assertEquals(VideoOption.AutoPlayPolicy.ALWAYS, feed.videoOption.autoPlayPolicy);
        // The NEVER policy converts to WIFI, not NEVER.
        option.videoOption.autoPlayPolicy = com.tapsdk.tapad.group.ads.feed.VideoOption.AutoPlayPolicy.NEVER;
        assertEquals(VideoOption.AutoPlayPolicy.WIFI, TapADNDataConverter.convertVideoOption(option.videoOption).autoPlayPolicy);
    }
}
