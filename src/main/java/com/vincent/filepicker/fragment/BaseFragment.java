/*
 * Gates each picker fragment on storage permissions. onActivityCreated either calls
 * permissionGranted at once or requests both permissions. onRequestPermissionsResult calls it only
 * when every permission in the reply was granted.
 */
package com.vincent.filepicker.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * 文件选择页的基类：有读写存储的权限后调用 permissionGranted() 加载文件，没有则先申请。
 */
public abstract class BaseFragment extends Fragment {

    private static final int REQUEST_CODE_STORAGE = 101;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 检查完sd卡读写权限之后的回调
     */
    abstract void permissionGranted();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One missing permission is enough to request both together, so a single prompt covers
        // reading and writing.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS, REQUEST_CODE_STORAGE);
                return;
            }
        }
        permissionGranted();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are left untouched.
        if (requestCode != REQUEST_CODE_STORAGE) {
            return;
        }
        // 用户中断请求时 grantResults 为空，按未授予处理
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // Every result must be granted: one denial among the two makes granted false.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionGranted();
        } else {
            // Nothing is loaded after a denial; the page stays empty until onActivityCreated runs
            // again.
            Toast.makeText(getActivity(), "没有读写存储的权限，无法选择文件", Toast.LENGTH_SHORT).show();
        }
    }
}
