/*
 * Helpers for runtime permission checks and a camera probe. lacksPermissions tests each given
 * permission through ContextCompat and stops at the first one that is not granted.
 * checkIsCameraOpen tries to open and release the camera and treats any exception as meaning the
 * camera is unusable.
 */
package com.pribetia.teachermobile.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.support.v4.content.ContextCompat;

/**
 * 检查权限
 */

public class PermissionsChecker {
    /**
     * Ready-made permission sets that callers pass to lacksPermissions or to a permission request.
     */
    public final static String[] PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public final static String[] WRITE_EXTERNAL_STORAGE_PERMISSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code that QRScanUtils uses to start the permission activity and to recognise its
     * result.
     */
    public final static int REQUIRE_PERMISSION_CODE = 10;
    /**
     * Same value, 10011, as the constant of the same name in PickPhotoHelper.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 10011;

    /**
     * With no arguments the loop never runs and the result is false. With CAMERA granted and
     * RECORD_AUDIO denied, the call returns true at the second entry.
     */
    public static boolean lacksPermissions(Context context, String... permission) {
        boolean flag = false;
        for (String permis : permission) {
            if (lacksPermission(permis, context)) {
                flag = true;
                /*发现一个不满足直接return*/
                return flag;
            }
        }
        return flag;
    }

    private static boolean lacksPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkIsCameraOpen() {
        boolean isCanUseCamera = false;
        Camera mCamera;
        try {
            // Releasing right after opening keeps the probe from holding the camera. Camera.open
            // returns null when there is no back-facing camera, and the resulting exception on
            // release is caught here too, so the result is false.
            mCamera = Camera.open();
            mCamera.release();
            isCanUseCamera = true;
        } catch (Exception e) {
            isCanUseCamera = false;
        }

        return isCanUseCamera;
    }
}
