// Stand-in for the Douyin OpenSDK, a sign-in service not rebuilt here.
package com.bytedance.sdk.open.aweme.common.model;

public class BaseReq {
}
