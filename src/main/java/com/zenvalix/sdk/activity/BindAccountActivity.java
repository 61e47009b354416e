/*
 * Lists which of three login platforms are linked to the current player and lets the user link a
 * missing one. Each bind button starts the matching third-party login through the SDK's login
 * manager. The code that login returns is posted, with the player's open id, to the bind-account
 * URL. On success the server's bind info replaces the player's and the SDK callback receives the
 * linked item. refreshUI then redraws every row from Player.player(), and for each platform it
 * shows either the bound name or the bind button, never both.
 */
package com.zenvalix.sdk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.Platform;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.entity.login.LoginWay;
import com.zenvalix.sdk.entity.player.BindInfo;
import com.zenvalix.sdk.net.HttpRequestUtil;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BindAccountActivity extends AppCompatActivity {

    private static final String TAG = BindAccountActivity.class.getSimpleName();

    /**
     * Each platform has a text for a bound account and a button to bind, and refreshUI toggles
     * them as an opposite pair.
     */
    private TextView textPhone;
    private TextView textWechat;
    private TextView textDouyin;
    private Button btnBindPhone;
    private Button btnBindWechat;
    private Button btnBindDouyin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_account);

        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
        findViewById(R.id.btn_bind_phone).setOnClickListener(v->bind(BindType.Phone));
        findViewById(R.id.btn_bind_wechat).setOnClickListener(v->bind(BindType.Wechat));
        findViewById(R.id.btn_bind_douyin).setOnClickListener(v->bind(BindType.Douyin));

        textPhone = findViewById(R.id.text_phone);
        textWechat = findViewById(R.id.text_wechat);
        textDouyin = findViewById(R.id.text_douyin);
        btnBindPhone = findViewById(R.id.btn_bind_phone);
        btnBindWechat = findViewById(R.id.btn_bind_wechat);
        btnBindDouyin = findViewById(R.id.btn_bind_douyin);

        refreshUI();
    }

    private void refreshUI(){
        Player player = Player.player();
        // A null item means the platform is not bound, and that null check drives every visibility
        // choice below.
        BindInfo.BindItem phoneItem = player.getBindInfo().getItem(Platform.Alicom);
        BindInfo.BindItem wechatItem = player.getBindInfo().getItem(Platform.Wechat);
        BindInfo.BindItem douyinItem = player.getBindInfo().getItem(Platform.Douyin);

        textPhone.setVisibility(phoneItem != null ? View.VISIBLE : View.GONE);
        btnBindPhone.setVisibility(phoneItem == null ? View.VISIBLE : View.GONE);
        if(phoneItem != null){
            // An 11-character name is masked, keeping the first three and last four characters, so
            // 12345678901 becomes 123****8901; names of any other length are shown unmasked.
            if(phoneItem.name.length() == 11) {
                textPhone.setText(phoneItem.name.substring(0, 3) + "****" + phoneItem.name.substring(7));
            }else{
                textPhone.setText(phoneItem.name);
            }
        }

        textWechat.setVisibility(wechatItem!=null ? View.VISIBLE : View.GONE);
        btnBindWechat.setVisibility(wechatItem == null ? View.VISIBLE : View.GONE);
        if(wechatItem != null){
            // The suffix marks the account as already bound.
            textWechat.setText(wechatItem.name + "(已绑定)");
        }

        textDouyin.setVisibility(douyinItem != null ? View.VISIBLE : View.GONE);
        btnBindDouyin.setVisibility(douyinItem != null ? View.GONE: View.VISIBLE);
        if(douyinItem != null){
            textDouyin.setText(douyinItem.name + "(已绑定)");
        }
    }

    private void bind(BindType type){
        Log.d(TAG, "bind: " + type);
        // Stays false if the login manager refuses to start the flow, which leads to the
        // invalid-login toast below.
        boolean start = false;
        switch (type){
            // Each login reports its result code later through the callback, which forwards it
            // with the LoginWay that matches the button.
            case Phone:{ start = SDKManager.getLoginManager().loginWithAlicom(result -> sendToServer(LoginWay.Alicom, result));}break;
            case Wechat:{ start = SDKManager.getLoginManager().loginWithWechat(result -> sendToServer(LoginWay.Wechat, result));}break;
            case Douyin:{ start = SDKManager.getLoginManager().loginWithDouyin(result -> sendToServer(LoginWay.Douyin, result));}break;
        }
        if(!start){
            Utils.showToast(R.string.tips_login_invalid);
        }
    }

    /**
     * account carries the player's open id, bind_way the numeric LoginWay value, and code the
     * result of the platform login.
     */
    private void sendToServer(LoginWay type, String code){
        Map<String, Object> params = new HashMap<>();
        params.put("account", Player.player().getOpenId());
        params.put("bind_way", type.intValue);
        params.put("code", code);
        HttpRequestUtil.postHttp(ConfigUtils.getBindAccountURL(), params, true, (res) -> {
            // A failed response shows the server message and returns without touching player state
            // or redrawing.
            if(res.isNotOK()){
                Utils.showToast("绑定失败: " + res.getMsg());
                return;
            }
            JSONObject jsonObject = res.getJsonData();
            try {
                // bind_info is stored before the platform lookup so getItem below reads the new
                // data; a missing key throws JSONException, which skips the callback.
                Player.player().setBindInfo(jsonObject.getString("bind_info"));
                Platform platform = Platform.Unknown;
                // Maps the login way back to the Platform key used by BindInfo; any other way
                // stays Unknown and fires no bind callback.
                switch (type){
                    case Alicom:{ platform = Platform.Alicom; }break;
                    case Wechat:{ platform = Platform.Wechat; }break;
                    case Douyin:{ platform = Platform.Douyin; }break;
                }
                if(platform != Platform.Unknown) {
                    GlobalInfoManager.getInstance().getSdkCallback().onBindAccount(Player.player().getBindInfo().getItem(platform));
                }
            } catch (JSONException e) { // 绑定数据解析失败
                Log.e(TAG, e.getMessage(), e);
                Utils.showToast("绑定成功，但服务器返回的数据解析失败");
            }
            // Runs after both the parsed and the parse-failure paths, so the screen reflects
            // whatever bind info the player now holds.
            refreshUI();
        });
    }

}
