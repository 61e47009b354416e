/*
 * Holds an immutable SDK callback code and message, the base that the login, logout, pay and ad
 * results extend. It serializes them to JSON text that subclasses re-parse and add to.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResult {
    private final static String TAG = BaseResult.class.getSimpleName();

    private final ISDKCallback.Code code;
    private final String msg;

    public BaseResult(ISDKCallback.Code code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Default result: the UNKNOWN code with a fixed unknown-state message.
     */
    public BaseResult() {
        this.code = ISDKCallback.Code.UNKNOWN;
        this.msg = "未知状态";
    }

    public ISDKCallback.Code getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            // Writes the code's numeric intValue, not the enum name.
            object.put("code", getCode().intValue);
            object.put("msg", getMsg());
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return object.toString();
    }
}
