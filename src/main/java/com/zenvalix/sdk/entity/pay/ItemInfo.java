/*
 * Holds an item's id, name and amount, and renders them as a JSON object string with the keys
 * itemId, itemName and amount.
 */
package com.zenvalix.sdk.entity.pay;

import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item being paid for. toString is a JSON object, which PayResult nests into the pay result.
 */
public class ItemInfo {
    private static final String TAG = ItemInfo.class.getSimpleName();

    final public String itemId;
    final public String itemName;
    final public int amount;

    public ItemInfo(String itemId, String itemName, int amount) {
        this.itemId = itemId;
        this.itemName = itemName;
        this.amount = amount;
    }

    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put("itemId", this.itemId);
            object.put("itemName", this.itemName);
            object.put("amount", this.amount);
        } catch (JSONException e) {
            // A failed put is only logged, so toString still returns the keys added before the
            // failure, which may be an empty object.
            Log.e(TAG, e.getMessage(), e);
        }
        return object.toString();
    }
}
