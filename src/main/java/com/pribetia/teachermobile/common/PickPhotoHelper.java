/*
 * Lets an activity get a photo from the gallery or the camera through two buttons, which are wired
 * up only when setListener is called after construction. The pick button launches ACTION_PICK with
 * request code 1. The take button checks camera and storage permission, then either launches the
 * camera with request code 0 and an output file from getFileUri, or requests both permissions with
 * MY_PERMISSIONS_REQUEST_CAMERA. Results come back to the activity's own callbacks. After a
 * capture, the public picPath field holds the path the camera was asked to write to.
 */
package com.pribetia.teachermobile.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import java.io.File;

public class PickPhotoHelper {
    private Activity mActivity;
    private View mBtnPick;
    private View mBtnTake;
    /**
     * May be null; when it is showing, both buttons dismiss it before launching anything.
     */
    private Dialog dialog;

    /**
     * These three fields are rewritten by each getFileUri call and read by callers after the
     * camera returns.
     */
    public String fileName;
    public String path;
    public String picPath;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 10011;

    public PickPhotoHelper(Activity activity, View pick, View take, Dialog dialog) {
        this.mActivity = activity;
        this.mBtnPick = pick;
        this.mBtnTake = take;
        this.dialog = dialog;
    }

    public void setListener() {
        mBtnPick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                // Request code 1 lets the activity tell gallery results apart from camera results,
                // which use 0.
                mActivity.startActivityForResult(intent, 1);
            }
        });
        mBtnTake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Both permissions must be granted. Otherwise both are requested together and the
                // camera is not launched by this code; the answer arrives in the activity's
                // onRequestPermissionsResult with code 10011.
                if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Intent camera = new Intent();
                    camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.addCategory("android.intent.category.DEFAULT");
                    Uri uri = getFileUri();
                    // When external storage is not mounted, the URI is null and the camera starts
                    // without EXTRA_OUTPUT. In that case path and picPath keep whatever values
                    // they had before.
                    if (null != uri) {
                        camera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    }
                    mActivity.startActivityForResult(camera, 0);
                } else {
                    ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_CAMERA);
                    ActivityCompat.shouldShowRequestPermissionRationale(
                            mActivity, Manifest.permission.READ_CONTACTS);
                }
            }
        });
    }

    public Uri getFileUri() {
        //获取文件名
        fileName = "bzt" + "_" + System.currentTimeMillis() + ".jpg";
        Uri uri = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //获取指定路径
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bzt/temp"
                    + "/";
            File fileP = new File(path);
            // mkdirs creates the whole bzt/temp chain under external storage when it is missing.
            if (!fileP.exists()) {
                fileP.mkdirs();
            }
            picPath = path + fileName;
            File f = new File(picPath);
            // A file: URI to a file that does not exist yet; the camera app is the one that writes
            // it.
            uri = Uri.fromFile(f);
        }
        return uri;
    }
}
