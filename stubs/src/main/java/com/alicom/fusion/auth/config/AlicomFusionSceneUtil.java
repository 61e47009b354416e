// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
package com.alicom.fusion.auth.config;

public class AlicomFusionSceneUtil {
    private static final AlicomFusionSceneUtil instance = new AlicomFusionSceneUtil();
    private boolean intercept;

    public static AlicomFusionSceneUtil getInstance() {
        return instance;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
