/*
 * Copies the three keys of an Alipay pay result map into fields and prints them as one line for
 * logs.
 */
package com.zenvalix.sdk.pay.alipay.util;

import java.util.Map;

/**
 * The map that PayTask.payV2 returns: resultStatus ("9000" on success), result and memo.
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // With a null map every field stays null, and toString then prints null inside each brace.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
