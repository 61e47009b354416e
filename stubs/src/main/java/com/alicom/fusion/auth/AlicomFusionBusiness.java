// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
// It asks the callback for a token while the one it holds is empty, reports the token as accepted
// when it is not empty, and runs a scene as the SMS-code page (no SIM here for one-click auth) in
// AlicomFusionSceneActivity.
package com.alicom.fusion.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.smsauth.AlicomFusionVerifyCodeView;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;

public class AlicomFusionBusiness {
    private static final String NODE_VERIFY_CODE = "AlicomFusionNodeNameVerifyCodeAuth";
    /** The business whose scene is running. */
    private static AlicomFusionBusiness current;

    private AlicomFusionAuthCallBack callBack;
    private AlicomFusionAuthToken token;
    private AlicomFusionAuthUICallBack uiCallBack;
    private String currentTemplateId;
    private Activity sceneActivity;

    public void initWithToken(Context context, String appKey, AlicomFusionAuthToken token) {
        this.token = token;
    }

    public void setAlicomFusionAuthCallBack(AlicomFusionAuthCallBack callBack) {
        this.callBack = callBack;
        authenticateToken();
    }

    public void updateToken(AlicomFusionAuthToken token) {
        this.token = token;
        authenticateToken();
    }

    private static boolean isEmpty(AlicomFusionAuthToken token) {
        return token == null || token.getAuthToken() == null || token.getAuthToken().isEmpty();
    }

    private void authenticateToken() {
        new Thread(() -> {
            if (isEmpty(token)) {
                token = callBack.onSDKTokenUpdate();
            }
            if (isEmpty(token)) {
                callBack.onSDKTokenAuthFailure(token, new AlicomFusionEvent("600001", "token is empty", currentTemplateId));
            } else {
                callBack.onSDKTokenAuthSuccess();
            }
        }, "alicom-token").start();
    }

    public void startSceneWithTemplateId(Context context, String templateId, AlicomFusionAuthUICallBack uiCallBack) {
        current = this;
        this.currentTemplateId = templateId;
        this.uiCallBack = uiCallBack;
        context.startActivity(new Intent(context, AlicomFusionSceneActivity.class));
    }

    public String getCurrentTemplateId() {
        return currentTemplateId;
    }

    /** A passed node ends the scene; a failed one leaves the page open for another try. */
    public void continueSceneWithTemplateId(String templateId, boolean success) {
        if (success) {
            endScene();
        }
    }

    public void stopSceneWithTemplateId(String templateId) {
        endScene();
    }

    private void endScene() {
        if (sceneActivity != null) {
            sceneActivity.finish();
            sceneActivity = null;
        }
        if (current == this) {
            current = null;
        }
    }

    static void showScene(Activity activity) {
        AlicomFusionBusiness business = current;
        RelativeLayout root = new RelativeLayout(activity);
        activity.setContentView(root);
        if (business == null) {
            activity.finish();
            return;
        }
        business.sceneActivity = activity;
        business.uiCallBack.onSMSCodeVerifyUICustomView(business.currentTemplateId, NODE_VERIFY_CODE, false,
                new AlicomFusionVerifyCodeView(root, business));
    }

    public void verifyCode(String phone, boolean matches) {
        if (matches) {
            callBack.onVerifySuccess(phone, NODE_VERIFY_CODE, new AlicomFusionEvent("600000", "success", currentTemplateId));
        } else {
            callBack.onVerifyFailed(new AlicomFusionEvent("600011", "wrong code", currentTemplateId), "wrong code");
        }
    }

    public static void finishTemplate(AlicomFusionEvent event) {
        AlicomFusionBusiness business = current;
        if (business != null && business.callBack != null) {
            business.callBack.onTemplateFinish(event);
        }
    }
}
