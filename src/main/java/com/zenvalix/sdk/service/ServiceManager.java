/*
 * Wraps the Unicorn customer-service SDK. The constructor starts Unicorn only when a service app
 * key is configured, and openService and setOpenId also check that key before calling Unicorn.
 * Without a key, openService falls back to a QQ group prompt or a "not enabled" toast. With a key,
 * it opens the service screen, tagged with the app name, game id and openId. setOpenId sends the
 * player's openId plus an app and channel label to Unicorn as user info. The constructor calls
 * setOpenId for a player already logged in locally.
 */
package com.zenvalix.sdk.service;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.PackageUtil;
import com.zenvalix.sdk.utils.Utils;

import java.util.Locale;

public class ServiceManager {

    public ServiceManager() {
        if (!ConfigUtils.getServiceAppKey().isEmpty()) {
            // The image loader supplied here loads nothing: the sync call returns null and the
            // async call never calls its listener.
            Unicorn.init(GlobalInfoManager.getInstance().getContext(),
                    ConfigUtils.getServiceAppKey(), options(), new UnicornImageLoader() {
                        @Override
                        public Bitmap loadImageSync(String uri, int width, int height) {
                            return null;
                        }

                        @Override
                        public void loadImage(String uri, int width, int height, ImageLoaderListener imageLoaderListener) {

                        }
                    });
            // Identifies a player who is already logged in at construction time, so the service
            // session is tied to that openId without waiting for a new login.
            if (Player.player().isLocalLogin()) {
                setOpenId(Player.player().getOpenId());
            }
        }
    }

    private YSFOptions options() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        return options;
    }

    public void openService() {
        if (ConfigUtils.getServiceAppKey().isEmpty()) {
            String qqQun = GlobalInfoManager.getInstance().getServiceQQQun();
            if (qqQun != null && !qqQun.isEmpty()) {
                String prompt = "请加入QQ群" + qqQun + "联系客服处理！\n\n点击确定复制群号码";
                // The group number is copied to the clipboard only when the prompt is confirmed.
                Utils.showPrompt(prompt, () -> {
                    ClipboardManager clipboard = (ClipboardManager) GlobalInfoManager.getInstance().getContext()
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("label", qqQun);
                    clipboard.setPrimaryClip(clipData);
                });
            } else {
                Utils.showToast(R.string.tips_service_not_enabled);
            }
            return;
        }

        String serverName = PackageUtil.getAppName();
        ConsultSource source = new ConsultSource(PackageUtil.getAppName(), serverName, null);
        // %d needs an integer game id, otherwise String.format throws. For example, app "Demo",
        // game id 42 and openId "abc" give "Demo(42)-abc".
        source.prompt = String.format(Locale.getDefault(), "%s(%d)-%s", serverName,
                SDKManager.getInfo().getGameId(), Player.player().getOpenId());

        Unicorn.openServiceActivity(GlobalInfoManager.getInstance().getContext(), serverName, source);
    }

    public void setOpenId(String openId) {
        if (ConfigUtils.getServiceAppKey().isEmpty()) {
            return;
        }
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = openId;
        StringBuilder stringBuilder = new StringBuilder();
        // With app "Demo", channels "main" and "sub" and openId "abc", the label is
        // "Demo(main/sub)-abc".
        stringBuilder.append(String.format(Locale.getDefault(), "%s(%s/%s)-%s", PackageUtil.getAppName(),
                                           ConfigUtils.getChannelMain(), ConfigUtils.getChannelSub(), openId));
        // Unicorn receives a one-entry JSON array whose key is real_name and whose value is the
        // label built above.
        userInfo.data = "[{\"key\": \"real_name\",\"value\": \"" + stringBuilder + "\"}]";
        Unicorn.setUserInfo(userInfo);
    }
}
