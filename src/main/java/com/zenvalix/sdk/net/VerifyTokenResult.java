/*
 * Maps a token verification response from JSON into its fields, including a nested Data object.
 * fromJson does the generic field fill first and then parses Data separately. toJson returns null,
 * so only reading is supported.
 */
package com.zenvalix.sdk.net;

import com.alicom.tools.serialization.JSONType;
import com.alicom.tools.serialization.JSONUtils;
import com.alicom.tools.serialization.JSONer;

import org.json.JSONObject;

public class VerifyTokenResult implements JSONer {
    private String RequestId;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String value) {
        this.RequestId = value;
    }

    private String Code;

    public String getCode() {
        return Code;
    }

    public void setCode(String value) {
        this.Code = value;
    }

    private boolean Success;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean value) {
        this.Success = value;
    }

    private VerifyTokenModel Data;

    public VerifyTokenModel getData() {
        return Data;
    }

    public void setData(VerifyTokenModel data) {
        this.Data = data;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        JSONUtils.fromJson(jsonObject, this, null);
        if (jsonObject != null && jsonObject.optJSONObject("Data") != null) {
            // The anonymous JSONType subclass carries the VerifyTokenModel type to JSONUtils. When
            // Data is missing or not an object, this step is skipped and Data keeps whatever the
            // first pass left.
            this.setData(JSONUtils.fromJson(jsonObject.optJSONObject("Data"), new JSONType<VerifyTokenModel>() {}, null));
        }
    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
