// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad.model.entities;

public class ImageInfo {
    public int width;
    public int height;
    public String imageUrl;
}
