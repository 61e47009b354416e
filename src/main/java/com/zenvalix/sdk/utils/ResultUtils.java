/*
 * Turns JSON text returned by the token services into GetAuthTokenResult and VerifyTokenResult
 * objects. Both methods follow the same rule: null or empty input gives null. Malformed JSON is
 * logged and rethrown as the matching checked exception, with the parse error as cause. Callers
 * must therefore handle both a null result and the exception.
 */
package com.zenvalix.sdk.utils;

import android.text.TextUtils;

import com.alicom.tools.serialization.JSONType;
import com.alicom.tools.serialization.JSONUtils;
import com.zenvalix.sdk.exception.GetAuthTokenException;
import com.zenvalix.sdk.exception.GetVerifyTokenException;
import com.zenvalix.sdk.net.GetAuthTokenResult;
import com.zenvalix.sdk.net.VerifyTokenResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultUtils {
    private static final String TAG = "ResultUtils";

    public static GetAuthTokenResult getAuthTokenResult(String token) throws GetAuthTokenException {
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(token);
            // The empty anonymous subclass of JSONType keeps the generic target type available at
            // runtime for the mapper.
            return JSONUtils.fromJson(json, new JSONType<GetAuthTokenResult>(){}, null);
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            throw new GetAuthTokenException(e.getLocalizedMessage(), e);
        }
    }

    public static VerifyTokenResult getVerifyTokenResult(String verifyToken) throws GetVerifyTokenException {
        if (TextUtils.isEmpty(verifyToken)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(verifyToken);
            return JSONUtils.fromJson(json, new JSONType<VerifyTokenResult>(){}, null);
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            throw new GetVerifyTokenException(e.getLocalizedMessage(), e);
        }
    }
}
