/*
 * Collects small helpers shared by the SDK: thread hopping, screen metrics, a reversible two-byte
 * XOR encoding over Base64, toasts and dialogs, web pages, the common request map, and
 * SharedPreferences access with Base64-wrapped values. Most of them read the context from
 * GlobalInfoManager. The toast and dialog helpers run through runOnUIThread, which casts that
 * context to an Activity, so it must be an Activity. Dialogs take their host from
 * ActivityManager's current activity. Values saved with saveSharedValue are Base64 of UTF-8 text
 * and must be read back through getSharedValue.
 */
package com.zenvalix.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Size;
import android.widget.Toast;

import androidx.appcompat.R;

import com.zenvalix.sdk.ActivityManager;
import com.zenvalix.sdk.Constant;
import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.SDKManager;
import com.zenvalix.sdk.entity.Player;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    private static final String TAG = "Utils";

    /**
     * Always posts, even from the main thread, so the runnable runs on a later loop pass and never
     * inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Runs inline when already on the UI thread and posts otherwise. The global context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public static void runOnUIThread(Runnable runnable) {
        Context context = GlobalInfoManager.getInstance().getContext();
        ((Activity) context).runOnUiThread(runnable);
    }

    public static Size getWinSizeInPx() {
        final DisplayMetrics dm = GlobalInfoManager.getInstance().getContext().getResources().getDisplayMetrics();
        return new Size(dm.widthPixels, dm.heightPixels);
    }

    /**
     * Pixel width divided by the design width: for example, 1080 px against a design width of 720
     * gives 1.5. The width follows the current orientation, so the factor changes on rotation.
     */
    public static float getWinScale() {
        return (float) getWinSizeInPx().getWidth() / Constant.designSize.getWidth();
    }

    /**
     * The integer cast truncates: 1080 px at density 2.75 gives 392.7, reported as 392 dp.
     */
    public static Size getWinSizeInDp() {
        final DisplayMetrics dm = GlobalInfoManager.getInstance().getContext().getResources().getDisplayMetrics();
        final float scale = dm.density;
        return new Size((int)(dm.widthPixels / scale), (int)(dm.heightPixels / scale));
    }

    /**
     * Scales by the design factor before converting, then adds 0.5 so the cast rounds to the
     * nearest whole value for positive input. Example: px 101, scale 1.5, density 3 gives 151.5 /
     * 3 = 50.5, plus 0.5 is 51.
     */
    public static int px2dp(float px) {
        DisplayMetrics dm = GlobalInfoManager.getInstance().getContext().getResources().getDisplayMetrics();
        float winScale = getWinScale();
        return (int)(winScale * px / dm.density + 0.5f);
    }

    /**
     * Input shorter than two UTF-8 bytes is logged and gives null. A null input still throws
     * NullPointerException from encode.
     */
    public static String encodeSafe(String originalString) {
        try {
            return encode(originalString);
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    /**
     * Example: "abc" is bytes 61 62 63. The key 61 62 is copied in front, and XOR with key[i % 2]
     * turns the data into 00 00 02, so the Base64 input is 61 62 00 00 02. The first two data
     * bytes always become zero, because each is XORed with itself.
     */
    public static String encode(String originalString) {
        byte[] originalBytes = originalString.getBytes(StandardCharsets.UTF_8);
        if (originalBytes.length < 2) {
            throw new IllegalArgumentException("Encode data is too short");
        }
        // The first two bytes serve as the XOR key and are stored in front of the data
        byte[] encodedBytes = new byte[originalBytes.length + 2];
        System.arraycopy(originalBytes, 0, encodedBytes, 0, 2);
        for (int i = 0; i < originalBytes.length; i++) {
            encodedBytes[i + 2] = (byte) (originalBytes[i] ^ encodedBytes[i % 2]);
        }
        String result = Base64.encodeToString(encodedBytes, Base64.DEFAULT);
        result = result.replaceAll("", "");
        return result;
    }

    /**
     * Catches only IllegalArgumentException, which covers bad Base64 and too-short data. Null or
     * empty input gives an empty string, not null.
     */
    public static String decodeSafe(String encodeString) {
        try {
            return decode(encodeString);
        }
        catch (IllegalArgumentException e) {
            Log.e(TAG, e.getMessage(), e);
            return null;
        }
    }

    public static String decode(String encodeString) {
        if (encodeString == null || encodeString.isEmpty()) {
            return "";
        }
        try {
            // Text that already parses as a JSON object is returned untouched, so callers can pass
            // either plain JSON or encoded text. Only a string that fails JSON parsing goes on to
            // Base64 and XOR.
            new JSONObject(encodeString);
            return encodeString;
        } catch (JSONException ignored) {
            byte[] encodedBytes;
            try {
                encodedBytes = Base64.decode(encodeString, Base64.DEFAULT);
            }
            catch (IllegalArgumentException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
                throw new IllegalArgumentException("Decoded data is not valid`" + encodeString + "");
            }
            // Exactly two decoded bytes give an empty result; anything shorter cannot hold the
            // key.
            if (encodedBytes.length < 2) {
                throw new IllegalArgumentException("Decoded data is too short to extract a key");
            }
            byte[] key = new byte[2];
            key[0] = encodedBytes[0];
            key[1] = encodedBytes[1];
            byte[] originalBytes = new byte[encodedBytes.length - 2];
            System.arraycopy(encodedBytes, 2, originalBytes, 0, originalBytes.length);
            // Undoes encode: XOR with the same key byte restores each original byte, so 00 00 02
            // with key 61 62 returns 61 62 63.
            for (int i = 0; i < originalBytes.length; i++) {
                originalBytes[i] = (byte) (originalBytes[i] ^ key[i % 2]);
            }
            // Uses the platform default charset, which is UTF-8 on Android, matching the UTF-8
            // used by encode.
            return new String(originalBytes);
        }

    }

    public static String getAndroidId() {
        // Since Android 8 this value is scoped to the app signing key and user, so other apps see
        // a different id.
        @SuppressLint("HardwareIds") String result = Settings.Secure.getString(GlobalInfoManager.getInstance().getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return result;
    }

    /**
     * Returns 0 for anything but an 18-character id, or when the date slice cannot be parsed.
     * Characters 6 to 13 are taken as the birth date. Age is measured against the server time from
     * SDKManager, not the device clock.
     */
    public static int getAgeFromIDCard(String idCard) {
        int age = 0;
        if (idCard != null && idCard.length() == 18) {
            String birthDate = idCard.substring(6, 14);
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
                Date date = sdf.parse(birthDate);
                if (date != null) {
                    Date now = SDKManager.getSystemInfo().getServerTime();
                    // Whole years by the calendar, so that leap days do not bring a birthday forward.
                    Calendar birth = Calendar.getInstance();
                    birth.setTime(date);
                    Calendar today = Calendar.getInstance();
                    today.setTime(now);
                    age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
                    // Month times 100 plus day orders two dates within a year, and Calendar.MONTH
                    // is zero-based on both sides, so the comparison holds. Example: born 15 March
                    // (2*100+15 = 215), today 14 March (214): 214 < 215, so the birthday has not
                    // come yet and one year is taken off.
                    if (today.get(Calendar.DAY_OF_MONTH) + 100 * today.get(Calendar.MONTH)
                            < birth.get(Calendar.DAY_OF_MONTH) + 100 * birth.get(Calendar.MONTH)) {
                        age--;
                    }
                }
            } catch (ParseException e) {
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
        return age;
    }

    /**
     * setPackage restricts the implicit intent to this app, so an activity here must declare the
     * action, or startActivity throws ActivityNotFoundException. The page title travels in the
     * "name" extra and the address in "url".
     */
    public static void openWebViewActivity(String title, String url) {
        Context context = GlobalInfoManager.getInstance().getContext();
        Intent intent = new Intent();
        intent.setAction("com.fusion.auth");
        String packageName = PackageUtil.getPackageName(context);
        intent.setPackage(packageName);
        intent.putExtra("name", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void showToast(final String content) {
        Log.d(TAG, "showToast: " + content);
        runOnUIThread(() -> Toast.makeText(GlobalInfoManager.getInstance().getContext(),
                content, Toast.LENGTH_SHORT).show());
    }

    /**
     * The string is resolved on the calling thread and captured by the lambda before posting.
     */
    public static void showToast(final int resId) {
        String content = getResString(resId);
        Log.d(TAG, "showToast, id: " + resId + "; msg: " + content);
        runOnUIThread(() -> Toast.makeText(GlobalInfoManager.getInstance().getContext(),
                content, Toast.LENGTH_SHORT).show());
    }

    /**
     * The host activity is looked up inside the UI runnable, so it is whichever activity is
     * current when the dialog is built. The dialog cannot be cancelled by back or outside taps, so
     * one of its two buttons must close it. Either callback may be null.
     */
    public static void showConfirm(final String message, final Runnable okCallback, final Runnable cancelCallback) {
        Log.d(TAG, "showConfirm: " + message);
        runOnUIThread(() -> {
            Activity activity = ActivityManager.getInstance().getCurrentActivity();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setMessage(message);
            builder.setPositiveButton("", (dialogInterface, i) -> {
                if (okCallback != null) {
                    okCallback.run();
                }
            });
            builder.setNegativeButton("", (dialogInterface, i) -> {
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
            });
            builder.setCancelable(false);
            builder.show();
        });
    }

    public static void showConfirm(final String message, final Runnable okCallback) {
        showConfirm(message, okCallback, null);
    }

    public static void showConfirm(final int resId, final Runnable okCallback, final Runnable cancelCallback) {
        showConfirm(getResString(resId), okCallback, cancelCallback);
    }

    /**
     * Unlike showConfirm, the host context is fixed before posting. The public overloads therefore
     * capture the current activity at call time.
     */
    private static void showPrompt(final Context mainContext, final String message, final Runnable okCallback) {
        Log.d(TAG, "showPrompt: " + message);
        runOnUIThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainContext, R.style.Theme_AppCompat_Light_Dialog_Alert);
            builder.setMessage(message);
            builder.setPositiveButton("", (dialogInterface, i) -> {
                if (okCallback != null) {
                    okCallback.run();
                }
            });
            builder.setCancelable(false);
            builder.show();
        });
    }

    public static void showPrompt(final String message, final Runnable okCallback) {
        Context mainContext = ActivityManager.getInstance().getCurrentActivity();
        showPrompt(mainContext, message, okCallback);
    }

    public static void showPrompt(final String message) {
        Context mainContext = ActivityManager.getInstance().getCurrentActivity();
        showPrompt(mainContext, message, null);
    }

    public static void showPrompt(final int resId, final Runnable okCallback) {
        showPrompt(getResString(resId), okCallback);
    }

    public static void showPrompt(final int resId) {
        showPrompt(resId, null);
    }
    public static void openAgree() {
        Utils.openWebViewActivity("", ConfigUtils.getUserAgreementURL());
    }

    public static void openPrivacy() {
        Utils.openWebViewActivity("", ConfigUtils.getPrivacyAgreementURL());
    }

    /**
     * Ends the whole process at once with status 0, so no further activity lifecycle callbacks
     * run.
     */
    public static void quit() {
        System.exit(0);
    }

    /**
     * Builds a new map on every call with the fields shared by SDK requests. The game id and
     * client version are each sent under two key spellings with equal values, userId is always 0,
     * and device details sit in a nested systemInfo map. The channel lookups go through
     * ConfigUtils with no default, so a failure to read package meta-data throws here.
     */
    public static Map<String, Object> defaultReqMap() {
        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("sdkVersion", SDKManager.getSystemInfo().getSdkVersion());
        reqMap.put("userId", 0);
        reqMap.put("openId", Player.player().getOpenId());
        reqMap.put("", ConfigUtils.getHTTPOs());
        reqMap.put("channelMain", ConfigUtils.getChannelMain());
        reqMap.put("channelSub", ConfigUtils.getChannelSub());
        reqMap.put("device_id", SDKManager.getSystemInfo().getDeviceId());
        reqMap.put("gameId", SDKManager.getInfo().getGameId());
        reqMap.put("game_id", SDKManager.getInfo().getGameId());
        reqMap.put("platformId", SDKManager.getInfo().getPlatform());
        reqMap.put("version", SDKManager.getInfo().getClientVersion());
        reqMap.put("verson", SDKManager.getInfo().getClientVersion());
        reqMap.put("", SDKManager.getInfo().getClientVersion());
        reqMap.put("token", Player.player().getToken());
        Map<String, Object> systemInfoMap = new HashMap<>();
        systemInfoMap.put("platform", "android");
        systemInfoMap.put("brand", SDKManager.getSystemInfo().getBrand());
        systemInfoMap.put("model", SDKManager.getSystemInfo().getModel());
        systemInfoMap.put("system", "Android " + Build.VERSION.RELEASE);
        reqMap.put("systemInfo", systemInfoMap);
        return reqMap;
    }

    public static String getSharedValue(String key) {
        return getSharedValue(key, "");
    }

    /**
     * The default is decoded the same way as a stored value. A null or empty default gives an
     * empty string. A non-empty default must itself be Base64, or it can come back altered or
     * throw IllegalArgumentException.
     */
    public static String getSharedValue(String key, String defaultValue) {
        if (defaultValue == null) {
            defaultValue = "";
        }
        SharedPreferences sp = GlobalInfoManager.getInstance().getContext()
                .getSharedPreferences(Constant.KEY_SHARED_PREFERENCES_INFO, Context.MODE_PRIVATE);
        String strValue = sp.getString(key, defaultValue);
        byte[] bytes = Base64.decode(strValue, Base64.DEFAULT);
        strValue = new String(bytes);
        return strValue;
    }

    /**
     * value must not be null. apply updates the in-memory preferences at once and writes to disk
     * in the background, so a read right after sees the new value.
     */
    public static void saveSharedValue(String key, String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        value = Base64.encodeToString(bytes, Base64.DEFAULT);
        SharedPreferences.Editor editor = GlobalInfoManager.getInstance().getContext()
                .getSharedPreferences(Constant.KEY_SHARED_PREFERENCES_INFO, Context.MODE_PRIVATE)
                .edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void removeSharedValue(String key) {
        SharedPreferences.Editor editor = GlobalInfoManager.getInstance().getContext()
                .getSharedPreferences(Constant.KEY_SHARED_PREFERENCES_INFO, Context.MODE_PRIVATE)
                .edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * StringBuilder.reverse keeps surrogate pairs in order, so characters outside the Basic
     * Multilingual Plane survive. text must not be null.
     */
    public static String reverseString(final String text) {
        return new StringBuilder(text).reverse().toString();
    }

    /**
     * Catches every Throwable, Errors included, logs it with the label and does not rethrow, so
     * the caller cannot tell whether the runnable finished.
     */
    public static void runNoException(final Runnable runnable, final String message) {
        try {
            Log.d(TAG, "start: " + message);
            runnable.run();
        }
        catch (Throwable e) {
            Log.e(TAG, "error: " + message + ", message: " + e.getMessage(), e);
        }
    }

    /**
     * A missing key or a non-numeric value gives 0 after logging. getInt coerces numeric strings
     * and truncates fractions. Unlike safeGetJsonString there is no null check, so obj must not be
     * null.
     */
    public static int safeGetJsonInt(final JSONObject obj, final String key) {
        int result = 0;
        try {
            result = obj.getInt(key);
        }
        catch (JSONException e) {
            android.util.Log.e(TAG, e.getMessage(), e);
        }
        return result;
    }

    /**
     * A null object or an absent key gives an empty string. getString returns non-string values in
     * their string form.
     */
    public static String safeGetJsonString(final JSONObject obj, final String key) {
        String result = "";
        if (obj != null && obj.has(key)) {
            try {
                result = obj.getString(key);
            }
            catch (JSONException e) {
                android.util.Log.e(TAG, e.getMessage(), e);
            }
        }
        return result;
    }

    public static String getResString(final int resId) {
        return GlobalInfoManager.getInstance().getContext().getString(resId);
    }

    /**
     * True only for an exact, case-sensitive "true" stored through saveSharedValue. A missing key
     * yields an empty string and so false.
     */
    public static boolean getFirstAgreed() {
        return "true".equals(getSharedValue(Constant.KEY_SHARED_FIRST, ""));
    }

}
