/*
 * Receives WX open SDK callbacks: the IWXAPI created in onCreate, with the app id from
 * ConfigUtils, dispatches each incoming intent to onReq or onResp. Only authorization responses
 * drive login, passing the returned code to LoginManager on success and reporting failure
 * otherwise. The activity finishes after every callback.
 */
package com.zenvalix.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zenvalix.sdk.entity.login.LoginWay;
import com.zenvalix.sdk.login.LoginManager;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = BaseWXEntryActivity.class.getSimpleName();

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConfigUtils.getLoginWechatAppId(), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery when this activity instance
        // receives a new intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    // 微信请求回调
    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "onReq: " + req);
        finish();
    }

    // 微信消息回调
    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp: " + resp);

        int errCode = resp.errCode;
        // Responses of any other type are ignored apart from finishing; a failed auth response
        // reports its code, e.g. errCode -2 gives "ErrorCode: -2".
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            final String code = ((SendAuth.Resp) resp).code;
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                LoginManager.processLogin(LoginWay.Wechat, code);
            } else {
                LoginManager.notifyLoginFail("ErrorCode: " + errCode);
            }
        }

        finish();
    }
}
