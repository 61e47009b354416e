// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
// The mediation sets config (the network's space id) and then calls loadAd.
package com.tapsdk.tapad.group;

import android.content.Context;

public abstract class AdLoadRunnable<T> {
    public static class Config {
        private final String networkSpaceId;

        public Config(String networkSpaceId) {
            this.networkSpaceId = networkSpaceId;
        }

        public String getNetworkSpaceId() {
            return networkSpaceId;
        }
    }

    public Config config;

    public abstract AdNetworkType getAdNetworkType();

    protected abstract void loadAd(Context context, DirichletAdRequest adRequest, IAdIpc.IAdLoadListener<T> listener);
}
