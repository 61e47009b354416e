/*
 * A bean for a token-verification payload: phone number, verify result and phone score, each with
 * a getter and setter, filled from JSON by JSONUtils.fromJson.
 */
package com.zenvalix.sdk.net;

import com.alicom.tools.serialization.JSONUtils;
import com.alicom.tools.serialization.JSONer;

import org.json.JSONObject;

/**
 * The Data object of VerifyTokenResult. Field names match the keys of
 * Constant.VERIFY_TOKEN_TEMPLATE, which AuthCallBack.onVerifySuccess fills.
 */
public class VerifyTokenModel implements JSONer {
    private String PhoneNumber;

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String value) {
        this.PhoneNumber = value;
    }

    private String VerifyResult;

    public String getVerifyResult() {
        return VerifyResult;
    }

    public void setVerifyResult(String value) {
        this.VerifyResult = value;
    }

    /**
     * Unlike the two string fields, the score is stored as a long.
     */
    private long PhoneScore;

    public long getPhoneScore() {
        return PhoneScore;
    }

    public void setPhoneScore(long value) {
        this.PhoneScore = value;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // All key-to-field mapping is left to JSONUtils.fromJson, with this object as the target
        // and null as its third argument.
        JSONUtils.fromJson(jsonObject, this, null);
    }

    @Override
    public JSONObject toJson() {
        return null;
    }
}
