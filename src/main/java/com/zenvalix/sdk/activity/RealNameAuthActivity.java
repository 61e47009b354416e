/*
 * Collects a player's name and 18-character ID number, checks them against the configured ID-check
 * URL on a background thread, then reports the ID to the game server before notifying success and
 * closing. The OGAS manager's authing flag is set in onCreate and cleared in onDestroy, so it
 * stays true while this screen exists. Back presses are ignored, so the screen ends only on
 * success or through the close button, which ends the whole process.
 */
package com.zenvalix.sdk.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalix.sdk.Constant;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.NetResp;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.net.HttpRequestUtil;
import com.zenvalix.sdk.ogas.OGASManager;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNameAuthActivity extends AppCompatActivity {

    private static final String TAG = RealNameAuthActivity.class.getSimpleName();

    private EditText editName, editIdCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is built and paired with the reset in onDestroy, so the flag
        // covers the screen's whole lifetime.
        SDKManager.getOgasManager().setAuthing(true);  // 标记正在进行实名认证

        setContentView(R.layout.activity_real_name_auth);

        editName = findViewById(R.id.edit_name);
        editIdCard = findViewById(R.id.edit_code);

        findViewById(R.id.btn_close).setOnClickListener(v -> onBtnClose());
        findViewById(R.id.btn_service).setOnClickListener(v -> onBtnService());
        findViewById(R.id.btn_enter_game).setOnClickListener(v -> onBtnEnterGame());
    }


    @Override
    protected void onDestroy() {
        SDKManager.getOgasManager().setAuthing(false);
        super.onDestroy();
    }

    /**
     * Not calling super is what keeps the default back handling from finishing the activity.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Finishing and then exiting terminates the app process, so declining authentication quits the
     * game rather than returning to it.
     */
    private void onBtnClose() {
        Log.d(TAG, "cancel real name auth");
        finish();
        System.exit(0);
    }

    private void onBtnService() {
        SDKManager.openService();
    }

    private void onBtnEnterGame() {
        // Focus is cleared first so that only the field failing the checks below gets focus back.
        editName.clearFocus();
        editIdCard.clearFocus();

        final String name = editName.getText().toString().trim();
        final String idCard = editIdCard.getText().toString().trim();

        if (name.isEmpty()) {
            Utils.showToast("请输入真实姓名");
            editName.requestFocus();
            return;
        }
        // Only the length is checked here: any 18 characters pass, including inner spaces, since
        // trim removes only the ends; whether the number is real is left to the remote check.
        if (idCard.length() != 18) {
            Utils.showToast("请输入18位身份证号码");
            editIdCard.requestFocus();
            return;
        }

        // Network calls run on this worker thread; finish is posted back with runOnUiThread, while
        // the toast and prompt helpers are called directly from here.
        new Thread(() -> {
            try {
                // Both values are URL-encoded as UTF-8 before replacing the template masks, so a
                // space in the name becomes "+" and CJK characters become percent escapes.
                String query = Constant.REAL_AUTH_TEMPLATE
                        .replace(Constant.REAL_AUTH_TEMPLATE_NAME_MASK, URLEncoder.encode(name, "utf-8"))
                        .replace(Constant.REAL_AUTH_TEMPLATE_ID_CARD_MASK, URLEncoder.encode(idCard, "utf-8"));

                NetResp resp = HttpRequestUtil.getHttp(ConfigUtils.getIdCardCheckURL() + "?" + query);
                if (resp.isOK()) {
                    // The server report runs only after the ID check succeeds; a null result means
                    // the server accepted it.
                    String err = sendToServer(idCard);
                    if (err != null) {
                        Utils.showPrompt(err);
                    } else {
                        OGASManager.notifySuccess(name, idCard);
                        runOnUiThread(this::finish);
                    }
                } else {
                    Utils.showToast("验证失败，请输入正确的姓名及身份证号码");
                }
            } catch (Exception e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
                Utils.showToast("验证失败: " + e.getMessage());
            }
        }).start();
    }

    /**
     * Posts the ID to one of two endpoints chosen by login type; local logins also send the openId
     * as "account". Returns null on success, otherwise the server's message, or the
     * tips_reject_auth string when that message is null or empty.
     */
    private String sendToServer(String idCard) {
        String url;
        Map<String, Object> params = new HashMap<>();
        params.put("idcard", idCard);
        if (Player.player().isLocalLogin()) {  // 本地登录时
            params.put("account", Player.player().getOpenId());
            url = ConfigUtils.getSetIdCardURL();
        } else {                               // 网络登录时
            url = ConfigUtils.getVerifyIdCardURL();
        }

        NetResp resp = HttpRequestUtil.postHttp(url, params);

        if (resp.isNotOK()) {
            return resp.getMsg() != null && !resp.getMsg().isEmpty()
                    ? resp.getMsg()
                    : GlobalInfoManager.getInstance().getContext().getString(R.string.tips_reject_auth);
        }
        return null;
    }
}
