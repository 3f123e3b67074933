/*
 * Collects the entries of PermissionsChecker.PERMISSIONS that are still missing and asks for all
 * of them in one runtime request. If none are missing, it returns RESULT_OK at once. Otherwise
 * onRequestPermissionsResult sets RESULT_OK only when every result is granted, and RESULT_CANCELED
 * otherwise. Either way the activity then finishes.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.PermissionsChecker;

import java.util.ArrayList;

/**
 * 运行时申请 PermissionsChecker.PERMISSIONS 中尚未授予的权限：全部授予返回 RESULT_OK，否则 RESULT_CANCELED。
 */
public class RequirePermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_require_permission);
        ArrayList<String> lacks = new ArrayList<>();
        // Each permission is checked on its own, so only those not yet granted go into the
        // request.
        for (String permission : PermissionsChecker.PERMISSIONS) {
            if (PermissionsChecker.lacksPermissions(this, permission)) {
                lacks.add(permission);
            }
        }
        if (lacks.isEmpty()) {
            setResult(RESULT_OK);
            finish();
        } else if (savedInstanceState == null) {
            // 旋转等重建时请求仍在进行，不重复发起
            ActivityCompat.requestPermissions(this, lacks.toArray(new String[lacks.size()]),
                    PermissionsChecker.REQUIRE_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored, and the activity stays open.
        if (requestCode != PermissionsChecker.REQUIRE_PERMISSION_CODE) {
            return;
        }
        // 用户中断请求时 grantResults 为空，按未授予处理
        boolean allGranted = grantResults.length > 0;
        // Any one denial flips the flag; for example [GRANTED, DENIED] gives RESULT_CANCELED.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        setResult(allGranted ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
