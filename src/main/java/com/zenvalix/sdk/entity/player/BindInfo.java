/*
 * Parses a JSON object into per-platform bound nicknames and can write them back out as JSON. Each
 * key in the input is a numeric platform id and each value is an object with a "nickname" field.
 * The constructor maps each id to a Platform and stores a BindItem under that platform's int
 * value, and getItem looks entries up by the same value. toString writes a flat object of platform
 * to name. Null data leaves the map empty.
 */
package com.zenvalix.sdk.entity.player;

import com.zenvalix.sdk.entity.Platform;
import com.zenvalix.sdk.utils.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定信息
 */
public class BindInfo {
    private static final String TAG = "BindInfo";

    /**
     * Keyed by the resolved Platform's intValue rather than the raw JSON key, so every id other
     * than Alicom, Wechat or Douyin lands under Unknown's key and each such id overwrites the one
     * before it.
     */
    private final Map<Integer, BindItem> info = new HashMap<>();

    public BindInfo(String data) {
        if (data == null) {
            return;
        }

        Log.d(TAG, "create BindInfo, data: `" + data + "`");
        try {
            JSONObject json = new JSONObject(data);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A key that is not an integer throws NumberFormatException, which the
                // JSONException catch below does not handle, so it reaches the caller.
                int platformId = Integer.parseInt(key);
                String name = json.getJSONObject(key).getString("nickname");

                Platform platform = Platform.Unknown;
                if (platformId == Platform.Alicom.intValue) {
                    platform = Platform.Alicom;
                } else if (platformId == Platform.Wechat.intValue) {
                    platform = Platform.Wechat;
                } else if (platformId == Platform.Douyin.intValue) {
                    platform = Platform.Douyin;
                }

                info.put(platform.intValue, new BindItem(platform, name));
            }
        } catch (JSONException e) {
            // Parsing stops at the first malformed entry; entries already put stay in the map.
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Delegates with null, which gives an empty map.
     */
    public BindInfo() {
        this(null);
    }

    /**
     * Returns null when nothing is bound for that platform.
     */
    public BindItem getItem(Platform platform) {
        return info.get(platform.intValue);
    }

    @Override
    public String toString() {
        JSONObject result = new JSONObject();

        try {
            for (BindItem item: info.values()) {
                // The key is the Platform's string form, not its numeric id, and the value is the
                // bare name, so the output does not have the nested shape the constructor reads.
                result.put(String.valueOf(item.platform), item.name);
            }
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        return result.toString();
    }

    public static class BindItem {
        public final Platform platform;
        public final String name;

        BindItem(Platform platform, String name) {
            this.platform = platform;
            this.name = name;
        }

        @Override
        public String toString() {
            JSONObject result = new JSONObject();
            try {
                result.put("platform", this.platform);
                result.put("name", this.name);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
            }
            return result.toString();
        }
    }
}
