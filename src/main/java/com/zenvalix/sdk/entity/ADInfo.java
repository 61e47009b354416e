/*
 * Holds a read-only snapshot of one ad's load ID, bid type, network placement ID and eCPM, copied
 * from the ad library's AdInfo by makeWith. toString renders it as JSON text so result classes can
 * nest it.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.utils.Log;
import com.windmill.sdk.models.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ADInfo {
    private static final String TAG = ADInfo.class.getSimpleName();

    /**
     * 广告加载ID
     */
    final public String loadId;
    /**
     * 竞价类型
     */
    final public int bidType;

    /**
     * 广告位ID
     */
    final public String networkPlacementId;
    /**
     * 广告内容eCPM
     */
    final public String eCPM;

    /**
     * Copies the four values straight through with no checks, so a null info throws here.
     */
    public static ADInfo makeWith(AdInfo info) {
        return new ADInfo(
                info.getLoadId(),
                info.getBidType(),
                info.getNetworkPlacementId(),
                info.geteCPM()
        );
    }

    public ADInfo(String loadId, int bidType, String networkPlacementId, String eCPM) {
        this.loadId = loadId;
        this.bidType = bidType;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
    }

    @Override
    public String toString() {
        // A JSONException is only logged, so the output may lack keys but is still JSON object
        // text.
        JSONObject object = new JSONObject();
        try {
            object.put("loadId", this.loadId);
            object.put("bidType", this.bidType);
            object.put("networkPlacementId", this.networkPlacementId);
            object.put("eCPM", this.eCPM);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return object.toString();
    }
}
