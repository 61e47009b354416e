// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
// The activity in which a scene runs, declared in the manifest as the real SDK's are.
package com.alicom.fusion.auth;

import android.app.Activity;
import android.os.Bundle;

public class AlicomFusionSceneActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AlicomFusionBusiness.showScene(this);
    }
}
