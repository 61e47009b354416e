// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group;

import java.util.List;

public interface IAdIpc {
    interface IAdLoadListener<T> {
        void onLoadSuccess(List<T> ads);

        void onLoadFail(int code, String message);
    }
}
