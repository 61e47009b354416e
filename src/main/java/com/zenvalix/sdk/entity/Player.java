/*
 * Keeps the current player's token, open ID, ID-card number, name and bind info as one lazily
 * loaded process-wide instance. player() restores it from shared storage, save() writes it back as
 * encoded Gson JSON, and clear() deletes the stored copy and drops the instance, so the next
 * player() call reloads or recreates it. Whether login is enabled decides both whether a token is
 * generated and whether stored data must show a local login to be accepted.
 */
package com.zenvalix.sdk.entity;

import com.google.gson.Gson;
import com.zenvalix.sdk.entity.player.BindInfo;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.Utils;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Player {
    private static final String CONST_DATA_FILE = "player";
    private static final String TAG = Player.class.getSimpleName();

    private String token;
    private String openId;
    private String idCard;
    private String name;
    private BindInfo bindInfo;
    /**
     * The cached instance returned by player(); it is null until the first load and again after
     * clear().
     */
    private static Player gPlayer;

    /**
     * Reads only token, openId, name and idCard, so bindInfo keeps the fresh one from the
     * constructor. A parse error is logged and the partly filled player is still returned.
     */
    public static Player fromJSON(String json) {
        Player player = new Player();
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.has("token")) {
                    player.setToken(jsonObject.getString("token"));
                }
                if (jsonObject.has("openId")) {
                    player.setOpenId(jsonObject.getString("openId"));
                }
                if (jsonObject.has("name")) {
                    player.setName(jsonObject.getString("name"));
                }
                if (jsonObject.has("idCard")) {
                    player.setIdCard(jsonObject.getString("idCard"));
                }
            } catch (JSONException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }

        }
        return player;
    }

    public Player() {
        this.bindInfo = new BindInfo();
        // Gives a random UUID token when login is enabled, otherwise an empty token.
        token = ConfigUtils.isEnableLogin() ? UUID.randomUUID().toString() : "";
    }

    /**
     * Counts as logged in locally only with a non-empty openId.
     */
    public boolean isLocalLogin() {
        return this.openId != null && !this.openId.isEmpty();
    }

    public String getToken() {
        return token;
    }

    public Player setToken(String token) {
        this.token = token;
        return this;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public BindInfo getBindInfo() {
        return bindInfo;
    }

    public void setBindInfo(String json) {
        this.bindInfo = new BindInfo(json);
    }

    public String getName() {
        return name;
    }

    public Player setName(String name) {
        this.name = name;
        return this;
    }

    public String getIdCard() {
        return idCard;
    }

    public Player setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }

    public boolean isBindIDCard() {
        // Checks only that the length is exactly 18: a 17-character value returns false, and the
        // characters themselves are not validated.
        return idCard != null && idCard.length() == 18;
    }

    public static Player player() {
        if (gPlayer == null) {
            boolean isValidData = false;
            // Loops until a player is chosen. Empty storage gives a new player. Otherwise stored
            // data is accepted as is when login is disabled, and only with a local login when it
            // is enabled. Rejected data is removed and storage is read again.
            while (!isValidData) {
                String json = Utils.decodeSafe(Utils.getSharedValue(CONST_DATA_FILE));
                if (null == json || json.isEmpty()) {
                    gPlayer = new Player();
                    isValidData = true;
                } else {
                    Player player = fromJSON(json);
                    //判断sdk是否支持登录功能
                    if (!ConfigUtils.isEnableLogin()) {
                        //sdk不支持登录功能的情况下，永远载入player
                        Log.d(TAG, "loaded player from Shared");
                        gPlayer = player;
                        isValidData = true;
                    } else {
                        //sdk支持登录功能的情况下，true载入player，false清除当前数据
                        if (player.isLocalLogin()) {
                            Log.d(TAG, "loaded player from Shared");
                            gPlayer = player;
                            isValidData = true;
                        } else {
                            Utils.removeSharedValue(CONST_DATA_FILE);
                        }
                    }
                }
            }
        }
        return gPlayer;
    }

    public void save() {
        String token = getToken();
        if (!ConfigUtils.isEnableLogin()) {
            // With login disabled the token is blanked only while serializing and is restored
            // afterward, so the stored copy has an empty token while the in-memory one keeps it.
            setToken("");
        }
        String json = Utils.encodeSafe(toString());
        setToken(token);
        Utils.saveSharedValue(CONST_DATA_FILE, json);
    }

    public static void clear() {
        // Does nothing when no instance is loaded, leaving any stored data in place.
        if (gPlayer == null) {
            return;
        }
        Utils.removeSharedValue(CONST_DATA_FILE);
        gPlayer = null;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
