/*
 * Fetches an auth token over HTTP, stores its model in GlobalInfoManager and returns what the
 * store then holds. A null response returns an empty string and leaves any stored token unchanged.
 */
package com.zenvalix.sdk.utils;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.exception.GetAuthTokenException;
import com.zenvalix.sdk.net.GetAuthTokenResult;
import com.zenvalix.sdk.net.HttpRequestUtil;

public class TokenActionFactory {
    public static String getToken() throws GetAuthTokenException {
        GetAuthTokenResult result = HttpRequestUtil.getAuthToken();
        if (result == null) {
            return "";
        }
        GlobalInfoManager.getInstance().setToken(result.getModel());
        return GlobalInfoManager.getInstance().getToken();
    }
}
