/*
 * Sends requests to the SDK server over HttpURLConnection and turns each reply into a NetResp.
 * Request and response bodies pass through Utils.encode and Utils.decode. Every reply that reaches
 * the end of getHttp or postHttp is also handed to syncServerTime before it is wrapped. postHttp
 * reports network and HTTP failures as JSON with code and msg instead of throwing. getHttp
 * rethrows them unchecked, and getAuthToken builds on postHttp to fetch a login token.
 */
package com.zenvalix.sdk.net;

import com.zenvalix.sdk.Constant;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.NetResp;
import com.zenvalix.sdk.exception.GetAuthTokenException;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.ResultUtils;
import com.zenvalix.sdk.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestUtil {
    private static final String TAG = HttpRequestUtil.class.getSimpleName();

    /**
     * Posts the game id and platform to the configured token URL, puts the returned token string
     * into the fixed template and parses that into a GetAuthTokenResult. Any exception inside,
     * including the one thrown for a not-OK response, surfaces as GetAuthTokenException.
     */
    public static GetAuthTokenResult getAuthToken() throws GetAuthTokenException {
        try {
            Map<String, Object> reqMap = new HashMap<>();
            reqMap.put("game_id", SDKManager.getInfo().getGameId());
            reqMap.put("platform", "Android");
            reqMap.put("platform_device", "Android");
            String tokenURL = ConfigUtils.getTokenURL();
            // Uses the two-argument overload, so encoding is on and the body goes through
            // Utils.encode.
            NetResp netResp = HttpRequestUtil.postHttp(tokenURL, reqMap);
            Log.d(TAG, "getAuthToken result is " + netResp);
            if (netResp != null && netResp.isNotOK()) {
                throw new GetAuthTokenException("get token error, code: " + netResp.getCode() + "; msg: " + netResp.getMsg());
            } else {
                String resultData = netResp.getJsonData().getString("token");
                // Wrap the token in a fixed result template
                // The token is inserted without JSON escaping, so it must not contain quotes or
                // backslashes.
                String json = Constant.GET_TOKEN_TEMPLATE.replace(Constant.GET_TOKEN_TEMPLATE_MASK, resultData);
                return ResultUtils.getAuthTokenResult(json);
            }
        } catch (Exception e) {
            throw new GetAuthTokenException(e.getLocalizedMessage(), e);
        }
    }


    public static NetResp getHttp(String httpUrl) {
        BufferedReader reader = null;
        String result = null;
        StringBuilder sbf = new StringBuilder();
        HttpURLConnection connection = null;
        try {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(Constant.HTTP_TIMEOUT);
            connection.setReadTimeout(Constant.HTTP_TIMEOUT);
            // Only a 200 reply is read, so any other status leaves the buffer empty and
            // Utils.decode receives an empty string.
            int status = connection.getResponseCode();
            if (status == 200) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String strRead;
                while ((strRead = reader.readLine()) != null) {
                    sbf.append(strRead);
                }
            }
        } catch (Exception e) {
            // Unlike postHttp, connection failures reach the caller as RuntimeException, after the
            // finally block has closed the reader and disconnected.
            throw new RuntimeException(e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        result = Utils.decode(sbf.toString());
        Log.d(TAG, "[HTTP]get, url: " + httpUrl + "\n\tresp: " + result);
        SDKManager.getSystemInfo().syncServerTime(result);
        return new NetResp(result);
    }

    public static NetResp postHttp(String httpUrl, Map<String, Object> map) {
        return postHttp(httpUrl, map, true);
    }

    public static NetResp postHttp(String httpUrl, Map<String, Object> map, boolean isEncode) {
        String result = null;
        StringBuilder sbf = new StringBuilder();
        // Default fields come first and the caller's map is added over them, so on a duplicate key
        // the caller's value is sent.
        Map<String, Object> params = Utils.defaultReqMap();
        params.putAll(map);
        JSONObject paramsJsonObj = new JSONObject(params);
        String orgParam = paramsJsonObj.toString();
        String body = null;
        if (isEncode) {
            body = Utils.encode(orgParam);
        } else {
            body = orgParam;
        }

        HttpURLConnection connection = null;
        OutputStream os = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        InputStream is = null;

        try {
            URL url = new URL(httpUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(Constant.HTTP_TIMEOUT);
            connection.setReadTimeout(Constant.HTTP_TIMEOUT);
            connection.setRequestProperty("Accept", "text/text,text/javascript");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            connection.connect();
            os = connection.getOutputStream();
            byte[] entity = body.getBytes(StandardCharsets.UTF_8);
            os.write(entity);
            int status = connection.getResponseCode();
            // A non-200 reply is read from the error stream. If that stream is null, building the
            // reader throws and the catch below produces code -2.
            if(status == 200){
                is = connection.getInputStream();
            } else {
                is = connection.getErrorStream();
            }
            isr = new InputStreamReader(is, StandardCharsets.UTF_8);
            br = new BufferedReader(isr);
            String strRead;
            while ((strRead = br.readLine()) != null) {
                sbf.append(strRead);
            }
            result = new String(sbf);
            // The server's error body is read and then replaced. For example, a 404 with message
            // Not Found becomes {"code":404,"msg":"Not Found"}.
            if (status != 200) {
                JSONObject errorData = new JSONObject();
                errorData.put("code", status);
                errorData.put("msg", connection.getResponseMessage());
                result = errorData.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            JSONObject errorData = new JSONObject();
            try {
                errorData.put("code", -2);
                errorData.put("msg", e.getMessage());
            } catch (JSONException e2) {
                Log.e(TAG, e2.getMessage(), e);
            }
            result = errorData.toString();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (isr != null) {
                    isr.close();
                }
                if (br != null) {
                    br.close();
                }
                if (os != null) {
                    os.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Throwable ex){
                Log.e(TAG, ex.getLocalizedMessage(), ex);
            }
        }

        // Both error paths set a JSON string, so an empty result only comes from a 200 reply with
        // no body.
        if (result.isEmpty()) {
            String msg = "empty response";
            Log.e(TAG, msg);
            return NetResp.error(msg);
        }
        // Locally built error JSON also goes through Utils.decode and syncServerTime, the same as
        // a server reply.
        result = Utils.decode(result);
        Log.d(TAG, "[HTTP]post, url: " + httpUrl + "; params: " + orgParam + (isEncode ? ("\n\tencodeParams: " + body) : "") + "\n\tresp: " + result);
        SDKManager.getSystemInfo().syncServerTime(result);
        return new NetResp(result);
    }

    /**
     * Runs the blocking post on a new thread for each call and delivers its NetResp to the
     * consumer on the main thread. The method returns before the request completes.
     */
    public static void postHttp(String url, Map<String, Object> map, boolean isEncode, Consumer<NetResp> consumer) {
        new Thread(() -> {
            NetResp netResp = postHttp(url, map, isEncode);
            // 回调到主线程
            Utils.runOnMainThread(() -> {
                consumer.accept(netResp);
            });
        }).start();
    }
}
