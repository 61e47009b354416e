/*
 * Reports facts about the host app package: a hex fingerprint of its signing certificate, its
 * package name, version name and display label, and the SDK version bundled as a raw resource.
 * Most lookups go through getPackageInfo. The context-less variants take the context from
 * GlobalInfoManager, which must already hold one. The signature fingerprint is computed once and
 * kept in a static cache for the life of the process.
 */
package com.zenvalix.sdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zenvalix.sdk.GlobalInfoManager;
import com.zenvalix.sdk.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;

public class PackageUtil {
    private static final String TAG = "PackageUtil";
    /**
     * Cache for getSign. It stays null until a digest succeeds, so a failed digest is retried on
     * the next call.
     */
    private static String APP_SIGNATURE = null;
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String getSign(Context context) {
        try {
            if (APP_SIGNATURE == null) {
                // Only the first signature in the array is hashed, so for an app with several
                // signers the result depends on their order.
                android.content.pm.Signature[] signature = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
                APP_SIGNATURE = hexdigest(signature[0].toByteArray());
            }
            return APP_SIGNATURE;
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return "";
        }
    }

    /**
     * Hashes the bytes and writes the first 16 digest bytes as 32 lowercase hex characters, high
     * nibble first. Example: digest byte 0xA3 (-93 as a Java byte) becomes "a3". The & 0xf after
     * >>> 4 is needed because the byte is sign-extended to an int before the shift. Any exception,
     * including a digest shorter than 16 bytes, returns null.
     */
    public static String hexdigest(byte[] bytes) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(bytes);
            bytes = messageDigest.digest();
            char[] charArray = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte b = bytes[i];
                charArray[k++] = HEX_DIGITS[b >>> 4 & 0xf];
                charArray[k++] = HEX_DIGITS[b & 0xf];
            }
            return new String(charArray);
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * Flags 0 is enough because callers read only packageName, versionName and applicationInfo. A
     * missing own package is rethrown unchecked.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            return manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    public static String getPackageName(Context context) {
        return getPackageInfo(context).packageName;
    }

    public static String getPackageName() {
        Context context = GlobalInfoManager.getInstance().getContext();
        return getPackageName(context);
    }

    public static String getVersion() {
        Context context = GlobalInfoManager.getInstance().getContext();
        return getPackageInfo(context).versionName;
    }

    public static String getAppName() {
        Context context = GlobalInfoManager.getInstance().getContext();
        // Reads the label through its resource id, so the text follows the device's current
        // locale.
        int iResId = getPackageInfo(context).applicationInfo.labelRes;
        return GlobalInfoManager.getInstance().getContext().getResources().getString(iResId);
    }

    public static String getSDKVersion() {
        // Returns only the first line of the raw resource, or null if the resource is empty. Only
        // IOException is caught; it yields the fallback "0.0.0".
        try (final InputStream inputStream = GlobalInfoManager.getInstance().getContext().getResources().openRawResource(R.raw.sxysdk_version)) {
            final BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
            String version = bufferReader.readLine();
            bufferReader.close();
            inputStream.close();
            return version;
        } catch (IOException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return "0.0.0";
    }
}
