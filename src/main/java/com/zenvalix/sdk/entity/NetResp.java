/*
 * Parses a server response body into a code, a message and a data string, accepting lowercase or
 * capitalized keys and "message" for the message. The data string is also parsed into a JSONObject
 * when it holds one. isOK compares the code to CodeOk, and error builds a failed response without
 * parsing anything.
 */
package com.zenvalix.sdk.entity;

import com.zenvalix.sdk.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResp {
    private static final String TAG = NetResp.class.getSimpleName();
    public static final int CodeOk = 0;
    /**
     * Starts at -1, so a missing code or a body that fails to parse reads as not OK.
     */
    private int code = -1;
    private String msg;
    private String data;
    private JSONObject jsonData;

    private NetResp() {
    }

    public NetResp(String jsonBuff) {
        try {
            JSONObject json = new JSONObject(jsonBuff);
            // Lowercase keys win: a body with both "code":0 and "Code":1 yields 0.
            if (json.has("code")) {
                this.code = json.getInt("code");
            } else if (json.has("Code")) {
                this.code = json.getInt("Code");
            }

            if (json.has("msg")) {
                this.msg = json.getString("msg");
            } else if (json.has("Msg")) {
                this.msg = json.getString("Msg");
            } else if (json.has("message")) {
                this.msg = json.getString("message");
            }

            if (json.has("data")) {
                this.setData(json.getString("data"));

            } else if (json.has("Data")) {
                this.setData(json.getString("Data"));
            } else {
                // With no data key the whole body becomes the data, so a flat response still
                // exposes its fields through getJsonData.
                this.setData(jsonBuff);
            }

        } catch (JSONException e) {
            Log.e(TAG, e.getMessage(), e);
            // On a malformed body the exception message becomes msg and the code stays -1.
            this.msg = e.getMessage();
        }
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    protected void setMsg(String message) {
        this.msg = message;
    }

    public String getData() {
        return data;
    }

    public boolean isOK() {
        return getCode() == CodeOk;
    }

    public boolean isNotOK() {
        return !isOK();
    }

    /**
     * jsonData stays null when data is null or is not a JSON object.
     */
    private void setData(String data) {
        this.data = data;
        if (data != null) {
            try {
                this.jsonData = new JSONObject(data);
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage(), e);
                this.jsonData = null;
            }
        }
    }

    public JSONObject getJsonData() {
        return this.jsonData;
    }

    /**
     * The code stays -1, so the result always reports isNotOK.
     */
    public static NetResp error(String message) {
        NetResp resp = new NetResp();
        resp.setMsg(message);
        return resp;
    }
}
