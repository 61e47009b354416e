// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group.ads.feed;

public class FeedOption {
    public VideoOption videoOption;
    public int expressHeight;
    public int expressWidth;
}
