// Stand-in for the TapAd SDK, an ad service not rebuilt here.
package com.tapsdk.tapad;

public class ComplianceInfo {
    private final String adLogIconUrl, appName, appVersion, developerName, functionDescUrl, permissionUrl, privacyUrl;

    public ComplianceInfo(String adLogIconUrl, String appName, String appVersion, String developerName,
                          String functionDescUrl, String permissionUrl, String privacyUrl) {
        this.adLogIconUrl = adLogIconUrl;
        this.appName = appName;
        this.appVersion = appVersion;
        this.developerName = developerName;
        this.functionDescUrl = functionDescUrl;
        this.permissionUrl = permissionUrl;
        this.privacyUrl = privacyUrl;
    }

    public String getAdLogIconUrl() { return adLogIconUrl; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public String getDeveloperName() { return developerName; }
    public String getFunctionDescUrl() { return functionDescUrl; }
    public String getPermissionUrl() { return permissionUrl; }
    public String getPrivacyUrl() { return privacyUrl; }
}
