/*
 * Binds click handlers to an inflated SMS login view for the Alicom custom template, checking
 * phone, code and agreement before passing input to the caller's Operate. The last bound instance
 * is kept in a static field so finishIfNeed can close its Activity after a login started from this
 * screen succeeds. Back clears that field and reports a cancel. A background countdown blocks new
 * code requests for 60 seconds.
 */
package com.zenvalix.sdk.login;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alicom.fusion.auth.config.AlicomFusionSceneUtil;
import com.alicom.fusion.auth.error.AlicomFusionEventUtil;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.utils.Utils;

public class SMSCodeVerifyUI {
    public interface Operate {
        void getCode(String phone);
        void verify(String phone, String code);
    }

    /**
     * The most recently constructed instance; it is null after back or finish, which makes
     * finishIfNeed a no-op.
     */
    private static SMSCodeVerifyUI instance;

    private final View view;
    private final EditText editPhone;
    private final EditText editCode;
    private final Button btnGetCode;
    private final CheckBox checkPrivacy;
    private final Operate operate;

    /**
     * Seconds left before another code may be requested; written by the countdown thread and read
     * on the UI thread.
     */
    private int getCodeCD = 0;

    /**
     * Registers itself as the static instance before anything else, replacing any earlier one.
     */
    SMSCodeVerifyUI(View view, Operate operate) {
        instance = this;
        this.view = view;
        this.operate = operate;
        editPhone = view.findViewById(R.id.edit_phone);
        editCode = view.findViewById(R.id.edit_code);
        btnGetCode = view.findViewById(R.id.btn_get_code);
        checkPrivacy = view.findViewById(R.id.check_privacy);
    }

    public static void bind(View view, Operate operate) {
        new SMSCodeVerifyUI(view, operate).init();
    }

    private void init() {
        view.findViewById(R.id.btn_back).setOnClickListener(view -> onBtnBack());
        view.findViewById(R.id.btn_service).setOnClickListener(view -> onBtnService());
        view.findViewById(R.id.btn_get_code).setOnClickListener(view -> onBtnGetCode());
        view.findViewById(R.id.btn_enter_game).setOnClickListener(view -> onBtnEnterGame());
        view.findViewById(R.id.btn_douyin).setOnClickListener(view -> onBtnDouyin());
        view.findViewById(R.id.btn_wechat).setOnClickListener(view -> onBtnWechat());

        view.findViewById(R.id.text_privacy1).setOnClickListener(view -> Utils.openAgree());
        view.findViewById(R.id.text_privacy2).setOnClickListener(view -> Utils.openPrivacy());
    }

    private void onBtnBack() {
        // Marks the scene intercepted and emits the template finish event before reporting the
        // cancel, so the Alicom template closes with the back reason.
        AlicomFusionSceneUtil.getInstance().setIntercept(true);
        AlicomFusionEventUtil.createTemplateFinishEvent("-510004", "点击返回按钮",
                SDKManager.getLoginManager().getAlicomFusionBusiness().getCurrentTemplateId(), "");
        SDKManager.checkOGAS();
        instance = null;
        LoginManager.notifyLoginCancel();
    }

    private void onBtnService() {
        SDKManager.openService();
    }
    private void onBtnGetCode() {
        editPhone.clearFocus();
        editCode.clearFocus();

        // Checked before the phone, so a repeat tap during the countdown only shows the wait time.
        if (getCodeCD > 0) {
            Utils.showToast("请" + getCodeCD + "秒后再试");
            return;
        }

        String phone = editPhone.getText().toString();
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            Utils.showToast("请输入11位有效电话号码");
            editPhone.requestFocus();
            return;
        }
        // The countdown starts before the request, so even a failed send locks the button for 60
        // seconds.
        startCountdown();
        this.operate.getCode(phone);
        editCode.requestFocus();
    }

    private void onBtnEnterGame() {
        editPhone.clearFocus();
        editCode.clearFocus();

        String phone = editPhone.getText().toString();
        String code = editCode.getText().toString();
        if (phone.length() != 11) {
            Utils.showToast("请输入11位有效电话号码");
            editPhone.requestFocus();
            return;
        }
        if (code.length() != 4) {
            Utils.showToast("请输入4位有效验证码");
            editCode.requestFocus();
            return;
        }
        // Agreement is checked last, after both lengths; requesting a code does not require it.
        if (!checkPrivacy.isChecked()) {
            Utils.showToast("请先同意用户协议");
            return;
        }
        this.operate.verify(phone, code);
    }

    private void onBtnDouyin() {
        if (!checkPrivacy.isChecked()) {
            Utils.showToast("请先同意用户协议");
            return;
        }
        // These no-argument calls clear any stored Consumer, so the result goes through the server
        // login.
        if (SDKManager.getLoginManager().loginWithDouyin()) {
            finishIfNeed();
        } else {
            Utils.showToast(R.string.tips_login_invalid);
        }
    }

    private void onBtnWechat() {
        if (!checkPrivacy.isChecked()) {
            Utils.showToast("请先同意用户协议");
            return;
        }
        if (SDKManager.getLoginManager().loginWithWechat()) {
            finishIfNeed();
        } else {
            Utils.showToast(R.string.tips_login_invalid);
        }
    }

    private void startCountdown() {
        getCodeCD = 60;
        new Thread(() -> {
            // Post-decrement: starting from 60, the first pass sees 60 > 0 and leaves 59, so the
            // label counts down from about 59. The loop ends with the field at -1, which unlocks
            // onBtnGetCode.
            while (getCodeCD-- > 0) {
                Utils.runOnUIThread(() ->
                    btnGetCode.setText("请等待(" + getCodeCD + ")")
                );
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            Utils.runOnUIThread(() -> btnGetCode.setText("获取验证码"));
        }).start();
    }

    /**
     * Precondition: the bound view's context must be an Activity, since it is cast and finished.
     */
    public static void finishIfNeed() {
        if (instance == null) {
            return;
        }
        AlicomFusionSceneUtil.getInstance().setIntercept(true);
        AlicomFusionEventUtil.createTemplateFinishEvent("-5100041", "自定义登录成功",
                SDKManager.getLoginManager().getAlicomFusionBusiness().getCurrentTemplateId(), "");
        ((Activity)instance.view.getContext()).finish();
        instance = null;
    }
}
