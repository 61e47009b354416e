/*
 * Describes a login outcome: the base code and message plus the login way, token and a register
 * flag, serialized by extending the base JSON.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.ISDKCallback;
import com.zenvalix.sdk.entity.login.LoginWay;
import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResult extends BaseResult {
    private static final String TAG = LoginResult.class.getSimpleName();

    final public boolean isRegister;
    final public LoginWay loginWay;
    final public String token;

    /**
     * Non-success path: the login way is Unknown, the token null and isRegister false, whatever
     * code is given.
     */
    public LoginResult(ISDKCallback.Code code, String msg) {
        super(code, msg);
        this.loginWay = LoginWay.Unknown;
        this.token = null;
        this.isRegister = false;
    }

    /**
     * Success path always uses LOGIN_SUCCESS with a fixed success message.
     */
    public LoginResult(LoginWay loginWay, String token, boolean isRegister) {
        super(ISDKCallback.Code.LOGIN_SUCCESS, "登录成功");
        this.loginWay = loginWay;
        this.token = token;
        this.isRegister = isRegister;
    }

    @Override
    public String toString() {
        try {
            JSONObject object = new JSONObject(super.toString());
            object.put("loginWay", this.loginWay.stringValue);
            // A null token leaves the key out, since JSONObject.put with a null value removes the
            // mapping.
            object.put("token", this.token);
            object.put("isRegister", this.isRegister);
            return object.toString();
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return super.toString();
    }
}
