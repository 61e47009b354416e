/*
 * Handles the Alicom fusion auth SDK's callbacks and reports results to an ILoginCallback on the
 * UI thread. When the SDK asks for a token, a worker thread fetches one into GlobalInfoManager
 * while the SDK's thread waits on a latch. Token-auth failures trigger up to three refreshes,
 * unless the token expired and the device clock is more than 12 minutes off, which marks Alicom
 * init as failed with a localized tip. A verified phone number is put into the verify-token
 * template and parsed into a result. updateBusiness then continues or stops the scene.
 * verifyCodeRetries is shared by both update methods and is reset when a template finishes.
 */
package com.zenvalix.sdk.login;

import com.alicom.fusion.auth.AlicomFusionAuthCallBack;
import com.alicom.fusion.auth.AlicomFusionBusiness;
import com.alicom.fusion.auth.HalfWayVerifyResult;
import com.alicom.fusion.auth.error.AlicomFusionEvent;
import com.alicom.fusion.auth.token.AlicomFusionAuthToken;
import com.zenvalix.sdk.Constant;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.R;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.exception.GetAuthTokenException;
import com.zenvalix.sdk.net.VerifyTokenResult;
import com.zenvalix.sdk.utils.Log;
import com.zenvalix.sdk.utils.ResultUtils;
import com.zenvalix.sdk.utils.TokenActionFactory;
import com.zenvalix.sdk.utils.Utils;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * 阿里SDK各种回调处理
 */
public class AuthCallBack implements AlicomFusionAuthCallBack {
    private static final String TAG = "AuthCallBack";
    private static final String CODE_TOKEN_EXPIRED = "300006";
    /**
     * 12 × 60 = 720 seconds. The offset is treated as seconds, as the divide by 60 for the minutes
     * in the tip shows.
     */
    private static final long CLOCK_SKEW_LIMIT_SECONDS = 12 * 60; // 设备与服务器时间偏差的上限
    private final ILoginCallback callback;
    private final AlicomFusionBusiness alicomFusionBusiness;
    /** 当前场景templateID */
    private final String currentTemplatedId = "100001";
    /**
     * Counts silent retries at the SMS-code node; at most three are allowed before a failure is
     * reported.
     */
    private int verifyCodeRetries = 0;
    /**
     * Counts onSDKTokenAuthFailure calls over this instance's life; it is not reset here.
     */
    private int retryToken = 0;

    public AuthCallBack(AlicomFusionBusiness alicomFusionBusiness, ILoginCallback callback) {
        this.alicomFusionBusiness = alicomFusionBusiness;
        this.callback = callback;
    }

    /**
     * SDK请求更新token时回调
     */
    @Override
    public AlicomFusionAuthToken onSDKTokenUpdate() {
        Log.d(TAG, "onSDKTokenUpdate");

        AlicomFusionAuthToken authToken = new AlicomFusionAuthToken();
        // The latch makes this SDK callback block until the worker has run requestToken. The latch
        // is counted down even when the fetch fails, in which case the token already stored is
        // returned.
        CountDownLatch latch = new CountDownLatch(1);

        // 走单独的线程获取token
        Thread thread = new Thread(() -> {
            requestToken();
            latch.countDown();
        });
        thread.start();

        try {
            // No timeout, so this call lasts as long as the token fetch does.
            latch.await();
            authToken.setAuthToken(GlobalInfoManager.getInstance().getToken());
            return authToken;
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked into the SDK's calling thread.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onSDKTokenAuthSuccess() {
        Log.d(TAG, "onSDKTokenAuthSuccess");
        // Moves the notification onto the UI thread, as every callback call in this class does.
        Utils.runOnUIThread(callback::tokenAuthSuccess);
    }

    private void requestToken() {
        try {
            // On success this replaces the shared token. On failure the stored token is left
            // unchanged and GetTokenFail is reported.
            GlobalInfoManager.getInstance().setToken(TokenActionFactory.getToken());
        } catch (GetAuthTokenException e) {
            Utils.runOnUIThread(() -> callback.fail(ILoginCallback.FailType.GetTokenFail, e.getLocalizedMessage()));
        }
    }

    /** 设备时间与服务器时间的误差是否超出上限 */
    private boolean isDeviceClockSkewed() {
        // For example, an offset of -900 gives 900 > 720, so the clock counts as skewed; 600 does
        // not.
        return Math.abs(SDKManager.getSystemInfo().getTimeOffset()) > CLOCK_SKEW_LIMIT_SECONDS;
    }

    /**
     * SDK token 认证失败回调；最多重新获取3次token
     */
    @Override
    public void onSDKTokenAuthFailure(AlicomFusionAuthToken authToken, AlicomFusionEvent event) {
        Log.d(TAG, "onSDKTokenAuthFailure: " + event);
        // This path returns without incrementing retryToken or fetching a new token.
        if (CODE_TOKEN_EXPIRED.equals(event.errorCode) && isDeviceClockSkewed()) {
            long offset = SDKManager.getSystemInfo().getTimeOffset();

            // A positive offset selects "快", otherwise "慢". Minutes are whole: 780 gives 13 and
            // -750 gives 12.
            String text = String.format(Locale.CHINA,
                    Utils.getResString(R.string.tips_server_time_error),
                    offset > 0 ? "快": "慢", Math.abs(offset) / 60);

            Log.e(TAG, "Alicom init fail: " + text + "（offset=" + offset + "s）");
            SDKManager.getLoginManager().setAlicomState(LoginManager.AlicomState.InitFail, text);
            return;
        }
        // Incrementing before the check means failures one to three each start a refresh, and the
        // fourth gives up.
        retryToken++;
        if (retryToken > 3) {
            Log.e(TAG, "onSDKTokenAuthFailure 3 times, Alicom init fail");
            SDKManager.getLoginManager().setAlicomState(LoginManager.AlicomState.InitFail);
            return;
        }
        Thread thread = new Thread(() -> {
            requestToken(); // 重新获取token

            // 新token和旧token一致则服务器token无效
            if (authToken.getAuthToken().equals(GlobalInfoManager.getInstance().getToken())) {
                // An unchanged token means the refresh gave back the one just rejected; the thread
                // sleeps three seconds, then hands it to the SDK anyway.
                Log.e(TAG, "The server token is invalid");
                try {
                    Thread.sleep(3000); // 线程睡眠3秒
                } catch (InterruptedException e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
            }
            AlicomFusionAuthToken loginAuthToken = new AlicomFusionAuthToken();
            loginAuthToken.setAuthToken(GlobalInfoManager.getInstance().getToken());
            // Whatever token is stored now is passed to the SDK, whether it is new or the same
            // one.
            alicomFusionBusiness.updateToken(loginAuthToken);
        });
        thread.start();
    }

    @Override
    public void onVerifySuccess(String phoneNumber, String nodeName, AlicomFusionEvent event) {
        Log.d(TAG, "onVerifySuccess: " + event + "\n\nTOKEN获取成功");
        try {
            // The mask is replaced together with its surrounding quotes by JSONObject.quote, so a
            // phone number holding quotes or backslashes still yields a valid JSON string.
            String json = Constant.VERIFY_TOKEN_TEMPLATE.replace(
                    "\"" + Constant.VERIFY_TOKEN_TEMPLATE_MASK + "\"", JSONObject.quote(phoneNumber));

            VerifyTokenResult result = ResultUtils.getVerifyTokenResult(json);
            updateBusiness(result, nodeName);
        } catch (Exception e) {
            // Any parse failure is only logged; updateBusiness is not called and the scene is
            // neither continued nor stopped here.
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    @Override
    public void onHalfWayVerifySuccess(String phoneNumber, String nodeName, AlicomFusionEvent event, HalfWayVerifyResult halfWayVerifyResult) {
        Log.d(TAG, "onHalfWayVerifySuccess: " + event);
    }

    @Override
    public void onVerifyFailed(AlicomFusionEvent event, String errorMessage) {
        Log.d(TAG, "onVerifyFailed: " + event);
        // Uses the event's own template ID, unlike updateBusiness, which uses the fixed
        // currentTemplatedId.
        alicomFusionBusiness.continueSceneWithTemplateId(event.templatedId, false);
    }

    @Override
    public void onTemplateFinish(AlicomFusionEvent event) {
        Log.d(TAG, "onTemplateFinish: " + event);
        // 用户取消登录的逻辑
        if ("400005".equals(event.errorCode)
                || "510004".equals(event.errorCode)
                || "610001".equals(event.errorCode)) {
            // Only these three error codes count as a user cancel. After the notification the code
            // still runs checkOGAS, the retry reset and the scene stop.
            LoginManager.notifyLoginCancel();
        }

        SDKManager.checkOGAS();
        // Resets the counter so the next scene starts with three fresh SMS-code retries.
        verifyCodeRetries = 0;
        alicomFusionBusiness.stopSceneWithTemplateId(event.templatedId);
    }

    @Override
    public void onAuthEvent(AlicomFusionEvent event) {
        Log.d(TAG, "onAuthEvent: " + event);
    }

    @Override
    public String onGetPhoneNumberForVerification(String chooseNumber, AlicomFusionEvent event) {
        Log.d(TAG, "onGetPhoneNumberForVerification: " + event);
        // The stored user info is returned as the number the SDK should verify.
        return GlobalInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void onVerifyInterrupt(AlicomFusionEvent event) {
        Log.d(TAG, "onVerifyInterrupt: " + event);
        // 400008：未勾选协议时提示
        if ("400008".equals(event.errorCode)) {
            Object isChecked = event.getExtendData().get("isChecked");
            // A missing flag, or true, shows no toast; only an explicit false does.
            if (isChecked != null && !((boolean) isChecked)) {
                Utils.showToast(event.errorMsg);
            }
        }
    }

    private void updateBusiness(VerifyTokenResult result, final String nodeName) {
        // Runs on the UI thread. A successful result with PASS continues the scene with true,
        // stores the phone number, reports success and stops the scene. Any other outcome at the
        // SMS-code node returns silently while verifyCodeRetries is 0, 1 or 2 and increments it.
        // The fourth such outcome resets the counter to 0 and continues the scene with false.
        Utils.runOnUIThread(() -> {
            if (result != null && result.isSuccess()) {
                if ("PASS".equals(result.getData().getVerifyResult())) {
                    if ("100003".equals(currentTemplatedId) && !result.getData().getPhoneNumber().equals(GlobalInfoManager.getInstance().getUserInfo())) {
                        Utils.showToast("请注意使用已登录账号");
                        return;
                    }

                    // 认证成功通知sdk
                    alicomFusionBusiness.continueSceneWithTemplateId(currentTemplatedId, true);
                    // The phone number is stored before callback.success reads it back, so the
                    // callback gets the verified number.
                    GlobalInfoManager.getInstance().setUserInfo(result.getData().getPhoneNumber());

                    callback.success(GlobalInfoManager.getInstance().getUserInfo());
                    alicomFusionBusiness.stopSceneWithTemplateId(currentTemplatedId);
                } else {
                    // 如果认证状态为不是PASS认证失败处理
                    if (nodeName.equals("AlicomFusionNodeNameVerifyCodeAuth") && verifyCodeRetries < 3) {
                        // With retries at 0, 1 and 2, three failures are absorbed; at 3 the code
                        // below reports failure and resets the counter.
                        verifyCodeRetries++;
                        return;
                    }
                    verifyCodeRetries = 0;

                    // 认证失败通知sdk
                    alicomFusionBusiness.continueSceneWithTemplateId(currentTemplatedId, false);
                }
            } else {
                if (nodeName.equals("AlicomFusionNodeNameVerifyCodeAuth") && verifyCodeRetries < 3) {
                    verifyCodeRetries++;
                    return;
                }
                verifyCodeRetries = 0;

                // 认证失败通知sdk
                alicomFusionBusiness.continueSceneWithTemplateId(currentTemplatedId, false);
            }
        });
    }

    /**
     * Same decision flow as updateBusiness, but it reports through halfWayVerifyResult instead of
     * continuing the scene, and it never stops the scene.
     */
    private void updateBusinessHalfWay(VerifyTokenResult result, final HalfWayVerifyResult halfWayVerifyResult, final String nodeName) {
        Utils.runOnUIThread(() -> {
            if (result != null && result.isSuccess()) {
                if ("PASS".equals(result.getData().getVerifyResult())) {
                    if ("100002".equals(currentTemplatedId) && !result.getData().getPhoneNumber().equals(GlobalInfoManager.getInstance().getUserInfo())) {
                        Utils.showToast("请注意使用已登录账号");
                        return;
                    }

                    // 认证成功通知sdk
                    halfWayVerifyResult.verifyResult(true);
                    GlobalInfoManager.getInstance().setUserInfo(result.getData().getPhoneNumber());
                    callback.success(GlobalInfoManager.getInstance().getUserInfo());
                } else {
                    // 如果认证状态为不是PASS认证失败处理
                    if (nodeName.equals("AlicomFusionNodeNameVerifyCodeAuth") && verifyCodeRetries < 3) {
                        verifyCodeRetries++;
                        return;
                    }

                    // 认证失败通知sdk
                    halfWayVerifyResult.verifyResult(false);
                    verifyCodeRetries = 0;
                }
            } else {
                if (nodeName.equals("AlicomFusionNodeNameVerifyCodeAuth") && verifyCodeRetries < 3) {
                    verifyCodeRetries++;
                    return;
                }

                // 认证失败通知sdk
                halfWayVerifyResult.verifyResult(false);
                verifyCodeRetries = 0;
            }
        });
    }
}
