/*
 * Checks and requests the app's runtime permissions: requestPermissions asks only when
 * hasPermissions finds one missing, and the system answers with CONTACTS_REQUEST_CODE.
 */
package com.app.fanytelbusiness.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions home asks for. Contacts come first: home reads the first result as the
 * contacts answer.
 */
public class PermissionUtils {
    public static final int CONTACTS_REQUEST_CODE = 1;
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE};

    /**
     * Returns false at the first permission not granted and true only when all are; an empty array
     * yields true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for PERMISSIONS unless all are granted; the answer comes with CONTACTS_REQUEST_CODE. */
    public static void requestPermissions(Activity activity) {
        if (!hasPermissions(activity, PERMISSIONS)) {
            // The whole PERMISSIONS array is requested, including any that are already granted.
            ActivityCompat.requestPermissions(activity, PERMISSIONS, CONTACTS_REQUEST_CODE);
        }
    }
}
