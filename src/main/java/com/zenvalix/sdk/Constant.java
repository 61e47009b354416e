/*
 * Holds the shared metadata keys, text templates, layout reference size and storage keys used
 * across the SDK, with no behaviour of its own. Each template carries #...# placeholders that
 * callers replace using the matching *_MASK constant. A placeholder and its mask must change
 * together, or the raw placeholder stays in the output.
 */
package com.zenvalix.sdk;

import android.util.Size;

public class Constant {
    /**
     * Each META_ key's value is its own name without the META_ prefix, so META_SXY_LOGIN_CODE
     * holds "SXY_LOGIN_CODE"; keep that pattern when adding keys.
     */
    public static final String META_SXY_CHANNEL_MAIN = "SXY_CHANNEL_MAIN";
    public static final String META_SXY_CHANNEL_SUB = "SXY_CHANNEL_SUB";
    public static final String META_SXY_HTTP_OS = "SXY_HTTP_OS";
    public static final String META_SXY_BASE_CENTER_URL = "SXY_BASE_CENTER_URL";
    public static final String META_SXY_PAY_CENTER_URL = "SXY_PAY_CENTER_URL";
    public static final String META_SXY_LOGIN_CODE = "SXY_LOGIN_CODE";
    public static final String META_SXY_WECHAT_APP_ID = "SXY_WECHAT_APP_ID";
    public static final String META_SXY_DOUYIN_CLIENT_KEY = "SXY_DOUYIN_CLIENT_KEY";
    public static final String META_SXY_LOGIN_ENABLE = "SXY_LOGIN_ENABLE";
    public static final String META_SXY_OGAS_ENABLE = "SXY_OGAS_ENABLE";
    public static final String META_SXY_PAY_REFERER = "SXY_PAY_REFERER";
    public static final String META_SXY_SERVICE_QQ_QUN = "SXY_SERVICE_QQ_QUN";
    public static final String META_SXY_SERVICE_APP_KEY = "SXY_SERVICE_APP_KEY";
    public static final String META_SXY_PRIVACY_AGREEMENT_URL = "SXY_PRIVACY_AGREEMENT_URL";
    public static final String META_SXY_USER_AGREEMENT_URL = "SXY_USER_AGREEMENT_URL";
    public static final String META_SXY_AD_TO_BID_AID = "SXY_AD_TO_BID_AID";
    public static final String META_SXY_AD_TO_BID_PID = "SXY_AD_TO_BID_PID";

    /**
     * Form-encoded body: replacing the two masks with A and B gives "name=A&idcard=B", and the
     * template does no URL encoding of the values.
     */
    public static final String REAL_AUTH_TEMPLATE = "name=#NAME#&idcard=#ID_CARD#";
    public static final String REAL_AUTH_TEMPLATE_NAME_MASK = "#NAME#";
    public static final String REAL_AUTH_TEMPLATE_ID_CARD_MASK = "#ID_CARD#";

    /**
     * JSON text whose Model field holds the #TOKEN# placeholder; every other field is fixed.
     */
    public static final String GET_TOKEN_TEMPLATE = "{\n" +
            "  \"Message\": \"成功\",\n" +
            "  \"RequestId\": \"45C93C7D-9FCE-5943-89B5-6E7BE63B8482\",\n" +
            "  \"Model\": \"#TOKEN#\",\n" +
            "  \"Code\": \"OK\",\n" +
            "  \"Success\": true\n" +
            "}";
    public static final String GET_TOKEN_TEMPLATE_MASK = "#TOKEN#";

    /**
     * Same scheme with #PHONE_NUMBER# inside the Data object; the other fields are fixed.
     */
    public static final String VERIFY_TOKEN_TEMPLATE = "{\n" +
            "  \"RequestId\": \"A7EA4E07-AFBB-58C4-BEDA-6F87C5924B86\",\n" +
            "  \"Data\": {\n" +
            "    \"PhoneNumber\": \"#PHONE_NUMBER#\",\n" +
            "    \"VerifyResult\": \"PASS\",\n" +
            "    \"PhoneScore\": 0\n" +
            "  },\n" +
            "  \"Code\": \"OK\",\n" +
            "  \"Success\": true\n" +
            "}";
    public static final String VERIFY_TOKEN_TEMPLATE_MASK = "#PHONE_NUMBER#";

    /**
     * Reference size with width 1080 and height 1920, a portrait layout.
     */
    public static final Size designSize = new Size(1080, 1920);
    public static final String KEY_SHARED_PREFERENCES_INFO = "SXY-SDK_SHARED_PREFERENCES_INFO";
    public static final String KEY_SHARED_FIRST = "KEY_SHARED_FIRST";
    /**
     * Key under which GlobalInfoManager stores the user info string.
     */
    public static final String KEY_SHARED_USER = "user";

    public static final int HTTP_TIMEOUT = 6000;
    public static final int LOGIN_TIMEOUT_TIME = 10;
}
