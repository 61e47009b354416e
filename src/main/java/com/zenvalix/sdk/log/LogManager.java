/*
 * Posts a client log entry with "logType" and "data" fields to the configured log URL. It does so
 * only when the SDK's log-server flag is on and the URL is non-empty. The request runs on a new
 * thread, so the caller does not wait for it.
 */
package com.zenvalix.sdk.log;

import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.net.HttpRequestUtil;
import com.zenvalix.sdk.utils.ConfigUtils;
import com.zenvalix.sdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志远程上报（仅在日志服务器启用时）
 */
public class LogManager {
    private static final String TAG = "LogManager";
    /**
     * Read once when the class loads, so a later change to the configured URL is not seen.
     */
    private static final String LOG_URL = ConfigUtils.getLogURL();

    public static void clientLog(String logType, String clientInfo) {
        if (!SDKManager.isLogServerEnabled()) {
            return;
        }

        Log.d(TAG, "clientLog, logType: " + logType + "; data: " + clientInfo);
        if (LOG_URL.isEmpty()) {
            Log.d(TAG, "\t NO LOG SERVER URL CONFIGURED, IGNORE...");
            return;
        }

        Map<String, Object> postArgs = new HashMap<>();
        postArgs.put("logType", logType);
        postArgs.put("data", clientInfo);

        // The map is built before the thread starts and is not touched again by this method.
        new Thread(() -> HttpRequestUtil.postHttp(LOG_URL, postArgs, false)).start();
    }
}
