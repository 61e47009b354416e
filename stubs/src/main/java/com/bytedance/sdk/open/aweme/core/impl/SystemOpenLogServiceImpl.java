// Stand-in for the Douyin OpenSDK, a sign-in service not rebuilt here.
// A service that DouYinOpenSDKConfig is handed; nothing here calls it.
package com.bytedance.sdk.open.aweme.core.impl;

public class SystemOpenLogServiceImpl {
}
