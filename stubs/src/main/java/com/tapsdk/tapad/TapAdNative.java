// Stand-in for the TapAd SDK, an ad service not rebuilt here.
// loadBannerAd answers with a banner for the requested space id; a space id that is not positive
// names no ad space, and is refused through onError.
package com.tapsdk.tapad;

public class TapAdNative {
    public static final int ERROR_NO_SPACE = 400001;

    public interface BannerAdListener {
        void onBannerAdLoad(TapBannerAd bannerAd);

        void onError(int code, String message);
    }

    public void loadBannerAd(AdRequest request, BannerAdListener listener) {
        if (request.spaceId <= 0) {
            listener.onError(ERROR_NO_SPACE, "no ad space " + request.spaceId);
            return;
        }
        listener.onBannerAdLoad(new TapBannerAd(request.spaceId));
    }
}
