/*
 * Shows the consent screen. The two text views call Utils.openAgree and Utils.openPrivacy, one
 * button quits, and the agree button records consent and closes the screen.
 */
package com.zenvalix.sdk.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalix.sdk.Constant;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.utils.Utils;

public class AgreeActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
        findViewById(R.id.text_privacy1).setOnClickListener(v -> Utils.openAgree());
        findViewById(R.id.text_privacy2).setOnClickListener(v -> Utils.openPrivacy());
        findViewById(R.id.btn_quit).setOnClickListener(v -> Utils.quit());
        findViewById(R.id.btn_agree).setOnClickListener(v -> agree());
    }

    /**
     * Saves the first-run flag as the string "true", then calls
     * SDKManager.initBeforeAgreementAgree, and only then finishes, so the call runs while this
     * screen is still alive.
     */
    private void agree(){
        Utils.saveSharedValue(Constant.KEY_SHARED_FIRST, "true");
        SDKManager.initBeforeAgreementAgree();
        finish();
    }

    // The back key is ignored until the user agrees or quits
    @Override
    public void onBackPressed() {
    }
}
