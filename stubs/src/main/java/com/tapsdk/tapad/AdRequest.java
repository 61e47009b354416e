// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad;

public class AdRequest {
    public final long spaceId;

    private AdRequest(long spaceId) {
        this.spaceId = spaceId;
    }

    public static class Builder {
        private long spaceId;

        public Builder withSpaceId(long spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(spaceId);
        }
    }
}
