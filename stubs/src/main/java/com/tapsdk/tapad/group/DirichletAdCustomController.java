// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group;

public abstract class DirichletAdCustomController {
    public boolean alist() {
        return true;
    }

    public boolean isCanUseAndroidId() {
        return true;
    }

    public boolean isCanUseLocation() {
        return true;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }
}
