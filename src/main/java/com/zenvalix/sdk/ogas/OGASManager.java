/*
 * Runs a real-name ID check on the current player and reports the result through a Boolean
 * callback. checkUser stores the callback and then takes one of three paths. It reports at once if
 * the check is switched off or an ID card is already bound. It stops with only a log line if
 * setAuthing has marked a check as in progress, or if login is enabled and the token or openId is
 * missing. Otherwise it opens RealNameAuthActivity. The static notifySuccess saves the entered
 * name and ID card, then fires the stored callback of the manager held by SDKManager.
 */
package com.zenvalix.sdk.ogas;

import android.content.Context;
import android.content.Intent;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.activity.RealNameAuthActivity;
import com.zenvalix.sdk.entity.Player;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;

import java.util.function.Consumer;

public class OGASManager {
    private static final String TAG = OGASManager.class.getSimpleName();
    private boolean isAuthing = false;
    private Consumer<Boolean> callback;

    public boolean isAuthing() {
        return isAuthing;
    }

    public void setAuthing(boolean authing) {
        isAuthing = authing;
    }

    public void checkUser(Consumer<Boolean> callback) {
        // Stored before any check, so even the early-return paths replace the previous caller's
        // callback, and those paths never invoke it.
        this.callback = callback;
        Log.d(TAG, "checkUser");
        if (!ConfigUtils.isEnableOGAS()) {
            Log.d(TAG, "check user age disabled");
            notifySuccess();
            return;
        }
        // checkUser never sets this flag itself; only setAuthing changes it.
        if (isAuthing()) {
            Log.d(TAG, "is authing");
            return;
        }
        Player player = Player.player();
        if (ConfigUtils.isEnableLogin()) {
            if (player.getToken() == null || player.getToken().isEmpty()) {
                Log.d(TAG, "Invalid user token");
                return;
            }
            if (player.getOpenId() == null || player.getOpenId().isEmpty()) {
                Log.d(TAG, "Invalid openId");
                return;
            }
        }
        if (player.isBindIDCard()) {
            Log.d(TAG, "has a valid idCard");
            notifySuccess();
            return;
        }

        Context context = GlobalInfoManager.getInstance().getContext();
        Intent intent = new Intent(context, RealNameAuthActivity.class);
        context.startActivity(intent);
    }

    private void notifySuccess() {
        if (callback != null) {
            // Reports the player's current bound flag rather than a fixed true.
            callback.accept(Player.player().isBindIDCard());
        }
    }

    /**
     * The fields are saved first, so the callback's isBindIDCard read sees the new ID card. If the
     * manager returned by SDKManager.getOgasManager() holds no callback, nothing is reported.
     */
    public static void notifySuccess(String name, String idCard) {
        Player.player().setName(name).setIdCard(idCard).save();
        SDKManager.getOgasManager().notifySuccess();
    }
}
