// Stand-in for the Douyin OpenSDK, a sign-in service not rebuilt here.
package com.bytedance.sdk.open.aweme.authorize.model;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public class Authorization {
    /** The type of an authorization reply. */
    public static final int TYPE = 2;

    public static class Request extends BaseReq {
        public String scope;
        public String callerLocalEntry;
        public String webAuthType;
        public boolean isOtherAccountAuth;
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String grantedPermissions;

        @Override
        public int getType() {
            return TYPE;
        }
    }
}
