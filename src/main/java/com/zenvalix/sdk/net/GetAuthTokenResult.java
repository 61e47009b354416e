/*
 * Holds the result of a token request in fields read from JSON. fromJson passes the JSON object
 * and this instance to JSONUtils.fromJson to populate it. toJson returns null, so the class is
 * only read from JSON and never written back.
 */
package com.zenvalix.sdk.net;

import com.alicom.tools.serialization.JSONUtils;
import com.alicom.tools.serialization.JSONer;

import org.json.JSONObject;

/**
 * The field names match the keys of Constant.GET_TOKEN_TEMPLATE, which
 * HttpRequestUtil.getAuthToken fills. Model carries the token, and the template's Message key has
 * no field.
 */
public class GetAuthTokenResult implements JSONer {
    private String RequestId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String value) {
        this.RequestId = value;
    }

    private String Model;

    public String getModel() {
        return Model;
    }

    public void setModel(String value) {
        this.Model = value;
    }

    private String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    /**
     * This is a primitive, so it reads false until fromJson sets it.
     */
    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean value) {
        this.Success = value;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        JSONUtils.fromJson(jsonObject, this, null);
    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
