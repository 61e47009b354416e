// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad;

public class TapBannerAd {
    public final long spaceId;

    public TapBannerAd(long spaceId) {
        this.spaceId = spaceId;
    }
}
