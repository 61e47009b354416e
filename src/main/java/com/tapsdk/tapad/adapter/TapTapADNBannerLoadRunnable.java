/*
 * Loads a TapAd banner for a mediation slot and reports the result to the group-layer listener,
 * wrapping a successful ad in TapBannerAdImpl. TapAdNative instances are cached per Context in
 * TapTapADNManagerHolder.tapAdNativeMap and reused on later loads.
 */
package com.tapsdk.tapad.adapter;

import android.content.Context;

import com.tapsdk.tapad.AdRequest;
import com.tapsdk.tapad.TapAdManager;
import com.tapsdk.tapad.TapAdNative;
import com.tapsdk.tapad.TapBannerAd;
import com.tapsdk.tapad.group.AdLoadRunnable;
import com.tapsdk.tapad.group.AdNetworkType;
import com.tapsdk.tapad.group.DirichletAdRequest;
import com.tapsdk.tapad.group.IAdIpc;
import com.tapsdk.tapad.group.ads.DirichletBannerAd;

import java.util.List;

public class TapTapADNBannerLoadRunnable extends AdLoadRunnable<DirichletBannerAd> {

	public AdNetworkType getAdNetworkType() {
		return AdNetworkType.AD_TAP;
	}

	protected void loadAd(Context context, DirichletAdRequest adRequest, final IAdIpc.IAdLoadListener<DirichletBannerAd> listener) {
		TapAdNative tapAdNative;
		if (!TapTapADNManagerHolder.tapAdNativeMap.containsKey(context)) {
			tapAdNative = TapAdManager.get().createAdNative(context);
			TapTapADNManagerHolder.tapAdNativeMap.put(context, tapAdNative);
		} else {
			tapAdNative = TapTapADNManagerHolder.tapAdNativeMap.get(context);
		}

		// A null native, whether newly created or cached, fails with code 9999 without sending a
		// request.
		if (tapAdNative == null) {
			listener.onLoadFail(9999, "tapAdNative is null");
			return;
		}

		// The network space id must be a decimal long string, otherwise parseLong throws before
		// loading starts.
		AdRequest loadParam = new AdRequest.Builder()
				.withSpaceId(Long.parseLong(super.config.getNetworkSpaceId()))
				.build();
		tapAdNative.loadBannerAd(loadParam, new TapAdNative.BannerAdListener() {
			@Override
			public void onBannerAdLoad(TapBannerAd bannerAd) {
				if (bannerAd == null) {
					listener.onLoadFail(-1, "bannerAd is null");
					return;
				}
				DirichletBannerAd dirichletBannerAd = new TapBannerAdImpl(bannerAd);
				// List.of gives an immutable single-element list.
				listener.onLoadSuccess(List.of(dirichletBannerAd));
			}

			@Override
			public void onError(int code, String message) {
				listener.onLoadFail(code, message);
			}
		});
	}
}
