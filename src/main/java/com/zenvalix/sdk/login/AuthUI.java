/*
 * Customizes the Alicom SDK's login screens. The number-auth dialog is sized from a 976×1260 px
 * reference converted to dp and centered in the window, with its agreement links, images and
 * offsets set. The SMS-code screen's default children are hidden and an app layout is inflated on
 * top, and its buttons are wired back to the SDK view. The up-SMS screen is not customized.
 */
package com.zenvalix.sdk.login;

import android.content.Context;
import android.graphics.Color;
import android.util.Size;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alicom.fusion.auth.AlicomFusionAuthUICallBack;
import com.alicom.fusion.auth.numberauth.FusionNumberAuthModel;
import com.alicom.fusion.auth.smsauth.AlicomFusionVerifyCodeView;
import com.alicom.fusion.auth.upsms.AlicomFusionUpSMSView;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

/**
 * 配置阿里SDK的UI和文本
 */
public class AuthUI implements AlicomFusionAuthUICallBack {
    private static final String TAG = "AuthUI";

    /**
     * {@link AlicomFusionAuthUICallBack#onPhoneNumberVerifyUICustomView(String, String, FusionNumberAuthModel)}
     */
    @Override
    public void onPhoneNumberVerifyUICustomView(String templatedId, String nodeName, FusionNumberAuthModel model) {
        // 移除阿里基类的xml配置
        model.removeAuthRegisterXmlConfig();

        // The XML config is removed first, so only the builder settings below shape the page.
        model.setUiClickListener((code, clickContext, jsonString) ->
                Log.d(TAG, "setUiClickListener: code = " + code + "; jsonString = " + jsonString));

        // Window size is already in dp and the reference is converted to dp, so the centering
        // offsets use one unit. For example, a 325×420 dp dialog in an 800×400 dp window gives an
        // X offset of 400 - 162 = 238 with integer division.
        Size referenceSize = new Size(976, 1260);
        Size winSize = Utils.getWinSizeInDp();
        Size size = new Size(Utils.px2dp(referenceSize.getWidth()), Utils.px2dp(referenceSize.getHeight()));

        String userAgreementURL = ConfigUtils.getUserAgreementURL();
        String privacyAgreementURL = ConfigUtils.getPrivacyAgreementURL();
        // The user agreement takes slot one and the privacy agreement slot two. With no
        // user-agreement URL, the privacy agreement moves to slot one. With neither URL, no link
        // is set.
        if (userAgreementURL != null && !userAgreementURL.isEmpty()) {
            model.getBuilder().setAppPrivacyOne("用户协议", userAgreementURL);
            if (privacyAgreementURL != null && !privacyAgreementURL.isEmpty()) {
                model.getBuilder().setAppPrivacyTwo("隐私协议", privacyAgreementURL);
            }
        } else {
            if (privacyAgreementURL != null && !privacyAgreementURL.isEmpty()) {
                model.getBuilder().setAppPrivacyOne("隐私协议", privacyAgreementURL);
            }
        }

        // The number field sits at 24% of the dialog height, truncated: a height of 420 gives 100.
        model.getBuilder()
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setPageBackgroundPath("di_top")
                .setDialogWidth(size.getWidth())
                .setDialogHeight(size.getHeight())
                .setDialogOffsetX(winSize.getWidth() / 2 - size.getWidth() / 2)
                .setDialogOffsetY(winSize.getHeight() / 2 - size.getHeight() / 2)
                .setNavHidden(false)
                .setNavText("")
                .setNavReturnHidden(false)
                .setNavReturnScaleType(ImageView.ScaleType.FIT_XY)
                .setNavReturnImgPath("btn_x")
                .setNavReturnImgWidth(Utils.px2dp(110.0F))
                .setNavReturnImgHeight(Utils.px2dp(110.0F))
                .setNumFieldOffsetY((int) (size.getHeight() * 0.24))
                .setLogBtnBackgroundPath("btn_1")
                .setLogBtnWidth(Utils.px2dp(700.0F))
                .setLogBtnHeight(Utils.px2dp(132.0F))
                .setLogBtnOffsetY(180)
                .setSwitchAccHidden(false)
                .setSwitchOffsetY(280)
                .setPrivacyAlertIsNeedShow(false);
    }

    /**
     * {@link AlicomFusionAuthUICallBack#onSMSCodeVerifyUICustomView(String, String, boolean, AlicomFusionVerifyCodeView)}
     */
    @Override
    public void onSMSCodeVerifyUICustomView(String templatedId, String nodeName, boolean flag, AlicomFusionVerifyCodeView alicomFusionVerifyCodeView) {
        // 释放系统默认UI，重新绘制
        alicomFusionVerifyCodeView.releaseView();

        // A transparent background with the original children set INVISIBLE leaves the inflated
        // layout as the only visible content. The loop counts only the children present before
        // inflation.
        RelativeLayout rl = alicomFusionVerifyCodeView.getRootRl();
        rl.setBackgroundColor(Color.argb(0, 0, 0, 0));
        for (int i = 0; i < rl.getChildCount(); i++) {
            rl.getChildAt(i).setVisibility(View.INVISIBLE);
        }

        // Wrapping the context applies the sxysdk_activity_dialog style to the inflated views.
        Context context = new ContextThemeWrapper(GlobalInfoManager.getInstance().getContext(), R.style.sxysdk_activity_dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Because attachToRoot is true, inflate returns the SDK's root RelativeLayout, and that is
        // what bind receives. The two handlers forward the phone number and code to the SDK's
        // send-code and submit actions.
        SMSCodeVerifyUI.bind(layoutInflater.inflate(R.layout.sms_login, alicomFusionVerifyCodeView.getRootRl(), true), new SMSCodeVerifyUI.Operate() {
            @Override
            public void getCode(String phone) {
                alicomFusionVerifyCodeView.verifyCodeBtnClick(phone);
            }

            @Override
            public void verify(String phone, String code) {
                alicomFusionVerifyCodeView.submitVerifyCodeBtnClick(phone, code);
            }
        });
    }

    /**
     * {@link AlicomFusionAuthUICallBack#onSMSSendVerifyUICustomView(String, String, AlicomFusionUpSMSView, String, String)}
     */
    @Override
    public void onSMSSendVerifyUICustomView(String templatedId, String nodeName, AlicomFusionUpSMSView upSMSView, String number, String content) {
    }
}
