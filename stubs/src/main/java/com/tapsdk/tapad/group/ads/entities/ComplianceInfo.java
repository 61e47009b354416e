// Stand-in for the ad-mediation SDK (the "Dirichlet" types) that loads the TapTap adapter; an ad service not rebuilt here.
package com.tapsdk.tapad.group.ads.entities;

public interface ComplianceInfo {
    String getAdLogIconUrl();

    String getAppName();

    String getAppVersion();

    String getDeveloperName();

    String getFunctionDescUrl();

    String getPermissionUrl();

    String getPrivacyUrl();
}
