package com.tapsdk.tapad.adapter;

import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedAd;

/**
 * The mediation's native feed ad over a TapAd feed ad.
 */
public class TapNativeFeedAdImpl implements DirichletNativeFeedAd {
	final TapFeedAd tapFeedAd;

	public TapNativeFeedAdImpl(TapFeedAd tapFeedAd) {
		this.tapFeedAd = tapFeedAd;
	}
}
