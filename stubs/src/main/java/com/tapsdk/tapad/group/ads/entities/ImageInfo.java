// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group.ads.entities;

public class ImageInfo {
    public int width;
    public int height;
    public String imageUrl;
}
