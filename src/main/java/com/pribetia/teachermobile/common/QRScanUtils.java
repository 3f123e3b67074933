/*
 * Starts a QR scan from either an activity or a fragment, with one overload for each. On API 23
 * and above it first opens RequirePermissionActivity with REQUIRE_PERMISSION_CODE. The caller must
 * then forward onActivityResult to the matching handleCameraPermissonResult, which launches
 * CaptureActivity on RESULT_OK or shows an error dialog on RESULT_CANCELED. Below API 23
 * permissions are granted at install time, so the camera is probed directly and either
 * CaptureActivity or the same dialog follows. Scan results come back with request code 0.
 */
package com.pribetia.teachermobile.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.view.activity.RequirePermissionActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

public class QRScanUtils {

    public static void startScan(Activity activity) {
        // API 23 is where runtime permission requests begin.
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(activity, RequirePermissionActivity.class);
            activity.startActivityForResult(intent, PermissionsChecker.REQUIRE_PERMISSION_CODE);
        } else {
            // The probe fails for any exception, and the dialog then names two possible causes:
            // camera permission turned off, or a broken built-in camera.
            if(PermissionsChecker.checkIsCameraOpen()) {
                Intent ecodeIntent = new Intent(activity, CaptureActivity.class);
                activity.startActivityForResult(ecodeIntent, 0);
            } else {
                new MaterialDialog.Builder(activity)
                        .title("提示")
                        .content("打开相机失败，可能是以下原因引起:\n1:相机权限被关闭，请打开相关权限 \n2:内置相机损坏，无法打开")
                        .positiveText("知道了")
                        .show();
            }
        }
    }

    public static void startScan(Fragment fragment) {
        if (Build.VERSION.SDK_INT >= 23) {
            Intent intent = new Intent(fragment.getActivity(), RequirePermissionActivity.class);
            // Starting the activity from the fragment sends the result to the fragment's
            // onActivityResult, which is where the Fragment overload of
            // handleCameraPermissonResult expects to be called.
            fragment.startActivityForResult(intent, PermissionsChecker.REQUIRE_PERMISSION_CODE);
        } else {
            if(PermissionsChecker.checkIsCameraOpen()) {
                Intent ecodeIntent = new Intent(fragment.getActivity(), CaptureActivity.class);
                fragment.startActivityForResult(ecodeIntent, 0);
            } else {
                new MaterialDialog.Builder(fragment.getActivity())
                        .title("提示")
                        .content("打开相机失败，可能是以下原因引起:\n1:相机权限被关闭，请打开相关权限 \n2:内置相机损坏，无法打开")
                        .positiveText("知道了")
                        .show();
            }
        }
    }

    public static void handleCameraPermissonResult(Activity activity, int requestCode, int resultCode, Intent backIntent) {
        // Other request codes, and result codes other than OK and CANCELED, fall through with no
        // effect, so a caller can pass every activity result through here.
        if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_OK) {
            Intent eCode = new Intent(activity, CaptureActivity.class);
            activity.startActivityForResult(eCode, 0);
        } else if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_CANCELED) {
            new MaterialDialog.Builder(activity)
                    .title("提示")
                    .content("打开相机失败，可能是以下原因引起:\n1:相机权限被关闭，请打开相关权限 \n2:内置相机损坏，无法打开")
                    .positiveText("知道了")
                    .show();
        }
    }

    /**
     * Uses fragment.getActivity() for the intent and the dialog, so the fragment must still be
     * attached when its result is handled.
     */
    public static void handleCameraPermissonResult(Fragment fragment, int requestCode, int resultCode, Intent backIntent) {
        if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_OK) {
            Intent ecodeIntent = new Intent(fragment.getActivity(), CaptureActivity.class);
            fragment.startActivityForResult(ecodeIntent, 0);
        } else if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_CANCELED) {
            new MaterialDialog.Builder(fragment.getActivity())
                    .title("提示")
                    .content("打开相机失败，可能是以下原因引起:\n1:相机权限被关闭，请打开相关权限 \n2:内置相机损坏，无法打开")
                    .positiveText("知道了")
                    .show();
        }
    }
}
