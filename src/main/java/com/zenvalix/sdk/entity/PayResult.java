/*
 * Describes a payment outcome: the base code and message plus the pay type and purchased item,
 * serialized by extending the base JSON.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.entity.pay.ItemInfo;
import com.zenvalix.sdk.pay.PayManager;
import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult extends BaseResult {
    private static final String TAG = PayResult.class.getSimpleName();

    final public PayManager.PayType payType;
    final public ItemInfo itemInfo;

    public PayResult(ISDKCallback.Code code, String msg, PayManager.PayType payType, ItemInfo itemInfo) {
        super(code, msg);
        this.payType = payType;
        this.itemInfo = itemInfo;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject(super.toString());
            object.put("payType", this.payType.stringValue);
            // ItemInfo's toString must yield JSON object text; if it doesn't, the JSONException
            // makes the method fall back to the base JSON without pay details.
            object.put("itemInfo", new JSONObject(this.itemInfo.toString()));
            return object.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return super.toString();
    }
}
