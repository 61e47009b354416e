/*
 * A result that always carries the LOGOUT code and a fixed logout message.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.ISDKCallback;

public class LogoutResult extends BaseResult {

    public LogoutResult() {
        super(ISDKCallback.Code.LOGOUT, "用户登出");
    }
}
