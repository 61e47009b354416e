/*
 * Pairs a base code and message with optional ad details, and serializes both into one JSON
 * object.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ADResult extends BaseResult {
    private static final String TAG = ADResult.class.getSimpleName();

    final public ADInfo adInfo;

    public ADResult(ISDKCallback.Code code, String msg, ADInfo adInfo) {
        super(code, msg);
        this.adInfo = adInfo;
    }

    @Override
    public String toString() {
        try {
            // Re-parses the parent's JSON text and nests adInfo as an object, leaving it out when
            // null; on any JSON failure the plain base JSON is returned instead.
            JSONObject object = new JSONObject(super.toString());
            if (this.adInfo != null) {
                object.put("adInfo", new JSONObject(this.adInfo.toString()));
            }

            return object.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return super.toString();
    }
}
