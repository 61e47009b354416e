// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad.feed;

public class VideoOption {
    public enum AutoPlayPolicy {
        ALWAYS, WIFI
    }

    public final AutoPlayPolicy autoPlayPolicy;

    private VideoOption(AutoPlayPolicy autoPlayPolicy) {
        this.autoPlayPolicy = autoPlayPolicy;
    }

    public static class Builder {
        private AutoPlayPolicy autoPlayPolicy = AutoPlayPolicy.WIFI;

        public Builder autoPlayPolicy(AutoPlayPolicy policy) {
            autoPlayPolicy = policy;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayPolicy);
        }
    }
}
