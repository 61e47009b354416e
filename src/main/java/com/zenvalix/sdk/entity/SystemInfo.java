/*
 * Gathers device and app details once at construction and tracks the offset between the local
 * clock and the server clock. syncServerTime reads a "servertime" value in seconds from a JSON
 * body and passes it to updateServerTime. After that, getServerTime returns local time corrected
 * by the offset, and toString serializes the instance fields with Gson.
 */
package com.zenvalix.sdk.entity;

import android.os.Build;

import com.google.gson.Gson;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.PackageUtil;
import com.zenvalix.sdk.utils.Utils;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemInfo {
    private static final String TAG = SystemInfo.class.getSimpleName();

    private final String system, platform, brand, appVersion, model, deviceId, sdkVersion;
    /**
     * Local seconds minus server seconds; it is zero until the first sync, so getServerTime then
     * equals local time.
     */
    private long timeOffset = 0;
    private String networkType = "unknown";

    public SystemInfo() {
        this.system = Build.VERSION.RELEASE;
        this.platform = "android";
        this.brand = Build.BRAND;
        this.model = Build.MODEL;
        this.appVersion = PackageUtil.getVersion();
        this.deviceId = Utils.getAndroidId();
        this.sdkVersion = PackageUtil.getSDKVersion();
    }

    public String getSystem() {
        return system;
    }

    public String getPlatform() {
        return platform;
    }

    public String getBrand() {
        return brand;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getModel() {
        return model;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void updateServerTime(long serverTime) {
        Date localTime = Calendar.getInstance().getTime();
        // Works in whole seconds: local 1000 s and server 990 s give an offset of 10.
        this.timeOffset = (localTime.getTime() / 1000) - serverTime;
        Log.d(TAG, String.format("sync server time, offset: %d", this.timeOffset));
    }

    public Date getServerTime() {
        // Converts the offset back to milliseconds: with an offset of 10 this subtracts 10000 ms
        // from local time.
        long timeMillis = Calendar.getInstance().getTimeInMillis() - (this.timeOffset * 1000);
        return new Date(timeMillis);
    }

    public long getTimeOffset() {
        return this.timeOffset;
    }

    public void syncServerTime(String json) {
        JSONObject jsonData = null;
        try {
            jsonData = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
        }

        // A body that fails to parse or lacks "servertime" leaves the offset unchanged, as does a
        // value getLong can't read.
        if (jsonData != null && jsonData.has("servertime")) {
            try {
                long serverTime = jsonData.getLong("servertime");
                this.updateServerTime(serverTime);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }


    public String getNetworkType() {
        return this.networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    @Override
    public String toString() {
        // Gson skips static fields, so TAG is not included.
        return new Gson().toJson(this);
    }

}
