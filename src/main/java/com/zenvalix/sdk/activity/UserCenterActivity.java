/*
 * Account menu screen that routes each button to an SDK action: back closes, binding opens
 * BindAccountActivity, the agreement, privacy and service buttons open the matching pages through
 * Utils and SDKManager, and switching account logs out and closes. The version label shows "V"
 * followed by the package version.
 */
package com.zenvalix.sdk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.utils.PackageUtil;
import com.zenvalix.sdk.utils.Utils;

public class UserCenterActivity extends AppCompatActivity {

    private static final String TAG = UserCenterActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_center);

        findViewById(R.id.btn_back).setOnClickListener(v -> onBtnBack());
        findViewById(R.id.btn_bind_account).setOnClickListener(v -> onBtnBindAccount());
        findViewById(R.id.btn_real_name).setOnClickListener(v -> onBtnRealName());
        findViewById(R.id.btn_switch_account).setOnClickListener(v -> onBtnSwitchAccount());
        findViewById(R.id.btn_agree).setOnClickListener(v -> onBtnAgree());
        findViewById(R.id.btn_privacy).setOnClickListener(v -> onBtnPrivacy());
        findViewById(R.id.btn_service).setOnClickListener(v -> onBtnService());

        ((TextView)findViewById(R.id.text_version)).setText("V" + PackageUtil.getVersion());
    }

    private void onBtnBack() {
        finish();
    }

    private void onBtnBindAccount() {
        startActivity(new Intent(this, BindAccountActivity.class));
    }

    /**
     * This button only shows a toast saying authentication is done and cannot be changed; it does
     * not open RealNameAuthActivity.
     */
    private void onBtnRealName() {
        Utils.showToast("您已完成实名认证，无法修改");
    }

    /**
     * Logout runs before finish, so the session is cleared before this screen closes.
     */
    private void onBtnSwitchAccount() {
        SDKManager.logout();
        finish();
    }

    private void onBtnAgree() {
        Utils.openAgree();
    }

    private void onBtnPrivacy() {
        Utils.openPrivacy();
    }

    private void onBtnService() {
        SDKManager.openService();
    }
}
