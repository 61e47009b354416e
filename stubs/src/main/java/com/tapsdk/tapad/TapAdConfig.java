// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad;

public class TapAdConfig {
    public final long mediaId;
    public final String mediaName, mediaKey, mediaVersion, tapClientId, gameChannel, aggregationChannel, data;
    public final boolean debug, shakeEnabled;
    public final TapAdCustomController customController;

    private TapAdConfig(Builder b) {
        mediaId = b.mediaId;
        mediaName = b.mediaName;
        mediaKey = b.mediaKey;
        mediaVersion = b.mediaVersion;
        tapClientId = b.tapClientId;
        gameChannel = b.gameChannel;
        aggregationChannel = b.aggregationChannel;
        data = b.data;
        debug = b.debug;
        shakeEnabled = b.shakeEnabled;
        customController = b.customController;
    }

    public static class Builder {
        private long mediaId;
        private String mediaName, mediaKey, mediaVersion, tapClientId, gameChannel, aggregationChannel, data;
        private boolean debug, shakeEnabled;
        private TapAdCustomController customController = new TapAdCustomController();

        public Builder withMediaId(long v) { mediaId = v; return this; }
        public Builder withMediaName(String v) { mediaName = v; return this; }
        public Builder withMediaKey(String v) { mediaKey = v; return this; }
        public Builder enableDebug(boolean v) { debug = v; return this; }
        public Builder withMediaVersion(String v) { mediaVersion = v; return this; }
        public Builder withTapClientId(String v) { tapClientId = v; return this; }
        public Builder withCustomController(TapAdCustomController v) { customController = v; return this; }
        public Builder withGameChannel(String v) { gameChannel = v; return this; }
        public Builder withAggregationChannel(String v) { aggregationChannel = v; return this; }
        public Builder withData(String v) { data = v; return this; }
        public Builder shakeEnabled(boolean v) { shakeEnabled = v; return this; }

        public TapAdConfig build() {
            return new TapAdConfig(this);
        }
    }
}
