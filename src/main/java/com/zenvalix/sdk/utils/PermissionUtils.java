/*
 * Asks the user, in one system request, for whichever of the given permissions the activity does
 * not hold yet.
 */
package com.zenvalix.sdk.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {
    public static void checkAndRequestPermissions(final Activity activity, final int requestCode, final String... permissions) {
        List<String> list = new ArrayList<>(permissions.length);
        for (int i = 0; i < permissions.length; i++) {
            int permissionCheck = PermissionChecker.checkSelfPermission(activity, permissions[i]);
            // Only the plain PERMISSION_DENIED result is collected. PermissionChecker's separate
            // app-op denial value is not re-requested.
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                list.add(permissions[i]);
            }
        }
        // When everything is already granted, no request is made, and the activity gets no
        // onRequestPermissionsResult call for this requestCode.
        if (!list.isEmpty()) {
            String[] deniedPermissions = new String[list.size()];
            list.toArray(deniedPermissions);
            activity.requestPermissions(deniedPermissions, requestCode);
        }
    }
}
