/*
 * Translates between the Dirichlet group-layer types and the TapAd SDK's own types. Ad config,
 * feed options and video options go toward the SDK, while compliance info, feed ads and image info
 * come back as group-layer objects. Every method is a static, stateless mapping that builds a new
 * object or wrapper on each call.
 */
package com.tapsdk.tapad.adapter;

import com.tapsdk.tapad.TapAdConfig;
import com.tapsdk.tapad.TapAdCustomController;
import com.tapsdk.tapad.TapFeedAd;
import com.tapsdk.tapad.feed.FeedOption;
import com.tapsdk.tapad.feed.VideoOption;
import com.tapsdk.tapad.group.DirichletAdConfig;
import com.tapsdk.tapad.group.DirichletAdCustomController;
import com.tapsdk.tapad.group.ads.DirichletNativeFeedAd;
import com.tapsdk.tapad.group.ads.entities.ComplianceInfo;
import com.tapsdk.tapad.group.ads.entities.ImageInfo;

import java.util.ArrayList;
import java.util.List;

public class TapADNDataConverter {

	public static TapAdConfig convertAdConfig(DirichletAdConfig config) {
		// Captured once here, so replacing config.mCustomController after conversion does not
		// affect the returned config; when it is null, every permission check below falls back to
		// the TapAdCustomController default via super.
		final DirichletAdCustomController controller = config.mCustomController;
		return new TapAdConfig.Builder()
				.withMediaId(config.mMediaId)
				.withMediaName(config.mMediaName)
				.withMediaKey(config.mMediaKey)
				.enableDebug(config.mIsDebug)
				.withMediaVersion(config.mMediaVersion)
				.withTapClientId(config.mTapClientId)
				.withCustomController(new TapAdCustomController() {
					@Override
					public boolean alist() {
						return controller == null ? super.alist() : controller.alist();
					}

					@Override
					public boolean isCanUseAndroidId() {
						return controller == null ? super.isCanUseAndroidId() : controller.isCanUseAndroidId();
					}

					@Override
					public boolean isCanUseLocation() {
						return controller == null ? super.isCanUseLocation() : controller.isCanUseLocation();
					}

					@Override
					public boolean isCanUsePhoneState() {
						return controller == null ? super.isCanUsePhoneState() : controller.isCanUsePhoneState();
					}

					@Override
					public boolean isCanUseWifiState() {
						return controller == null ? super.isCanUseWifiState() : controller.isCanUseWifiState();
					}

					@Override
					public boolean isCanUseWriteExternal() {
						return controller == null ? super.isCanUseWriteExternal() : controller.isCanUseWriteExternal();
					}
				})
				.withGameChannel(config.gameChannel)
				.withAggregationChannel(config.aggregationChannel)
				.withData(config.data)
				.shakeEnabled(config.shakeEnabled)
				.build();
	}

	public static ComplianceInfo convertComplianceInfo(final com.tapsdk.tapad.ComplianceInfo originComplianceInfo) {
		// Returns a live view rather than a copy: each getter reads the wrapped object at call
		// time and returns null for every field when the wrapped object is null.
		return new ComplianceInfo() {
			public String getAdLogIconUrl() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getAdLogIconUrl();
				}
				return null;
			}

			public String getAppName() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getAppName();
				}
				return null;
			}

			public String getAppVersion() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getAppVersion();
				}
				return null;
			}

			public String getDeveloperName() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getDeveloperName();
				}
				return null;
			}

			public String getFunctionDescUrl() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getFunctionDescUrl();
				}
				return null;
			}

			public String getPermissionUrl() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getPermissionUrl();
				}
				return null;
			}

			public String getPrivacyUrl() {
				if (originComplianceInfo != null) {
					return originComplianceInfo.getPrivacyUrl();
				}
				return null;
			}
		};
	}

	public static DirichletNativeFeedAd convertFeedAd(TapFeedAd ad) {
		return new TapNativeFeedAdImpl(ad);
	}

	/**
	 * Both option and its videoOption must be non-null, since convertVideoOption dereferences the
	 * latter.
	 */
	public static FeedOption convertFeedOption(com.tapsdk.tapad.group.ads.feed.FeedOption option) {
		FeedOption.Builder builder = new FeedOption.Builder();
		builder.videoOption(TapADNDataConverter.convertVideoOption(option.videoOption));
		builder.expressHeight(option.expressHeight);
		builder.expressWidth(option.expressWidth);
		return builder.build();
	}

	/**
	 * Copies width, height and imageUrl field by field; info must be non-null.
	 */
	public static ImageInfo convertImageInfo(com.tapsdk.tapad.model.entities.ImageInfo info) {
		ImageInfo imageInfo = new ImageInfo();
		imageInfo.width = info.width;
		imageInfo.height = info.height;
		imageInfo.imageUrl = info.imageUrl;
		return imageInfo;
	}

	/**
	 * Keeps input order and returns a new ArrayList; an empty input gives an empty list, while a
	 * null list or a null element throws.
	 */
	public static List<ImageInfo> convertImageInfoList(List<com.tapsdk.tapad.model.entities.ImageInfo> list) {
		List<ImageInfo> result = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			result.add(TapADNDataConverter.convertImageInfo(list.get(i)));
		}
		return result;
	}

	/**
	 * Only ALWAYS is mapped as such; every other policy value, including null, becomes WIFI.
	 */
	public static VideoOption convertVideoOption(com.tapsdk.tapad.group.ads.feed.VideoOption option) {
		VideoOption.Builder builder = new VideoOption.Builder();
		builder.autoPlayPolicy(option.autoPlayPolicy == com.tapsdk.tapad.group.ads.feed.VideoOption.AutoPlayPolicy.ALWAYS ? VideoOption.AutoPlayPolicy.ALWAYS : VideoOption.AutoPlayPolicy.WIFI);
		return builder.build();
	}
}
