// Stand-in for the Alicom fusion-auth (phone sign-in) SDK, a sign-in service not rebuilt here.
// The SMS-code page: its root view, "sending" a fresh 4-digit code (readable only through
// sentCode, a test's own call) and checking the code the user typed.
package com.alicom.fusion.auth.smsauth;

import android.widget.RelativeLayout;

import com.alicom.fusion.auth.AlicomFusionBusiness;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AlicomFusionVerifyCodeView {
    private static final Map<String, String> SENT_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final RelativeLayout rootRl;
    private final AlicomFusionBusiness business;

    public AlicomFusionVerifyCodeView(RelativeLayout rootRl, AlicomFusionBusiness business) {
        this.rootRl = rootRl;
        this.business = business;
    }

    public void releaseView() {
        rootRl.removeAllViews();
    }

    public RelativeLayout getRootRl() {
        return rootRl;
    }

    public void verifyCodeBtnClick(String phone) {
        SENT_CODES.put(phone, String.format("%04d", RANDOM.nextInt(10000)));
    }

    public void submitVerifyCodeBtnClick(String phone, String code) {
        business.verifyCode(phone, code != null && code.equals(SENT_CODES.get(phone)));
    }

    public static String sentCode(String phone) {
        return SENT_CODES.get(phone);
    }
}
