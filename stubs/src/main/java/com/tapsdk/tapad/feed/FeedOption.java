// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad.feed;

public class FeedOption {
    public final VideoOption videoOption;
    public final int expressHeight;
    public final int expressWidth;

    private FeedOption(Builder b) {
        videoOption = b.videoOption;
        expressHeight = b.expressHeight;
        expressWidth = b.expressWidth;
    }

    public static class Builder {
        private VideoOption videoOption;
        private int expressHeight;
        private int expressWidth;

        public Builder videoOption(VideoOption v) { videoOption = v; return this; }
        public Builder expressHeight(int v) { expressHeight = v; return this; }
        public Builder expressWidth(int v) { expressWidth = v; return this; }

        public FeedOption build() {
            return new FeedOption(this);
        }
    }
}
