// Stand-in for the WindMill ad SDK (rewarded video), an ad service not rebuilt here.
package com.windmill.sdk.models;

public class AdInfo {
    private final String loadId;
    private final String networkPlacementId;

    public AdInfo(String loadId, String networkPlacementId) {
        this.loadId = loadId;
        this.networkPlacementId = networkPlacementId;
    }

    public String getLoadId() {
        return loadId;
    }

    /** 0: a waterfall ad, not a bidding one. */
    public int getBidType() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String geteCPM() {
        return "0";
    }

    @Override
    public String toString() {
        return "AdInfo{loadId=" + loadId + ", placementId=" + networkPlacementId + "}";
    }
}
