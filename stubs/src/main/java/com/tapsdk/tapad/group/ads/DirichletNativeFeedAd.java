// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group.ads;

public interface DirichletNativeFeedAd {
}
