package com.tapsdk.tapad.adapter;

import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.group.ads.DirichletBannerAd;

/**
 * The mediation's banner ad over a TapAd banner.
 */
public class TapBannerAdImpl implements DirichletBannerAd {
	final TapBannerAd tapBannerAd;

	public TapBannerAdImpl(TapBannerAd tapBannerAd) {
		this.tapBannerAd = tapBannerAd;
	}
}
