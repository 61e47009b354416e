/*
 * Callback interface the host implements to receive init, login, logout, payment, ad and
 * account-binding outcomes, together with a Code enum of result values.
 */
package com.zenvalix.sdk;

import com.zenvalix.sdk.entity.ADResult;
import com.zenvalix.sdk.entity.LoginResult;
import com.zenvalix.sdk.entity.LogoutResult;
import com.zenvalix.sdk.entity.PayResult;
import com.zenvalix.sdk.entity.player.BindInfo;

public interface ISDKCallback {

    void onInit(boolean success, String message);

    void onLoginResult(LoginResult loginResult);

    void onLogoutResult(LogoutResult logoutResult);

    void onPayResult(PayResult result);

    void onADResult(ADResult result);

    void onBindAccount(BindInfo.BindItem bindItem);

    /**
     * Values repeat across groups: LOGIN_SUCCESS, LOGOUT, PAY_SUCCESS and AD_SHOW_SUCCESS are all
     * 0, and 1 means PAY_CANCEL but AD_SHOW_FAIL, so an intValue only makes sense within its
     * group.
     */
    enum Code {
        UNKNOWN(-1),
        LOGIN_SUCCESS(0),
        LOGIN_CANCEL(1),
        LOGIN_FAIL(2),
        LOGOUT(0),
        PAY_SUCCESS(0),
        PAY_CANCEL(1),
        PAY_FAIL(2),
        AD_SHOW_SUCCESS(0),
        AD_SHOW_FAIL(1),
        AD_SHOW_CANCEL(2);
        public final int intValue;

        Code(int intValue) {
            this.intValue = intValue;
        }

        /**
         * Returns the number, so "" + PAY_FAIL gives "2" rather than the constant name.
         */
        public @Override
        String toString() {
            return String.valueOf(intValue);
        }
    }

}
