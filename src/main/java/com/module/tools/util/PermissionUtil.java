package com.module.tools.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks.
 */
public class PermissionUtil {

    /** Request code of the request made by haveAllPermissions. */
    public static final int REQUEST_CODE = 1;

    /** True when every permission is granted. */
    public static boolean CheckPermissions(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every permission is granted; otherwise asks for them (request code 1, answered in
     * the activity's onRequestPermissionsResult) and returns false.
     */
    public static boolean haveAllPermissions(Activity activity, String[] permissions) {
        if (CheckPermissions(activity, permissions)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        return false;
    }
}
