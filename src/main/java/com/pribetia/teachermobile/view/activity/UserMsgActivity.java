/*
 * Shows the signed-in teacher's profile and lets the user replace the avatar. onCreate binds the
 * views and installs click handlers, then fills avatar, name, school, period, grade, class and
 * subject from saved preferences. It also asks a presenter for fresh user info, which comes back
 * through showMyInfo or showError. Tapping the avatar row posts message 3 to the handler, which
 * opens a photo-source dialog. The chosen or captured picture returns through onActivityResult, is
 * rotated and widened into the crop view, and the upload button sends the square crop; goBack
 * reports RESULT_OK once an upload succeeded.
 */
package com.pribetia.teachermobile.view.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.GlideCircleTransform;
import com.pribetia.teachermobile.common.ImageUtils;
import com.pribetia.teachermobile.common.PickPhotoHelper;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.RotatePicUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.common.UploadPhotoUtils;
import com.pribetia.teachermobile.presenter.UserMsgPresenter;
import com.pribetia.teachermobile.view.interface4view.IUserMsgView;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.lang.ref.WeakReference;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UserMsgActivity extends BaseActivity implements IUserMsgView, UploadPhotoUtils.CallBack {

    @BindView(R.id.rl_usermessage_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_usermessage_head)
    ImageView ivHead;
    @BindView(R.id.tv_usermessage_name)
    TextView tvName;
    @BindView(R.id.tv_usermessage_school)
    TextView tvSchool;
    @BindView(R.id.tv_usermessage_period)
    TextView tvPeriod;
    @BindView(R.id.tv_usermessage_grade)
    TextView tvGrade;
    @BindView(R.id.tv_usermessage_subject)
    TextView tvSubject;
    @BindView(R.id.tv_usermessage_class)
    TextView tvClass;
    @BindView(R.id.rl_usermessage_changeHead)
    RelativeLayout rlChangeHead;
    @BindView(R.id.ll_picture)
    LinearLayout llPicture;
    @BindView(R.id.btn_picture)
    Button btnPicture;
    @BindView(R.id.btn_picture_cancel)
    Button btnPictureCancel;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.CropImageView)
    CropImageView cImageView;


    /**
     * Set each time the photo-source dialog is built; onActivityResult reads its path and file
     * name for camera results and onRequestPermissionsResult takes the capture uri from it, so
     * both rely on the dialog having been opened first.
     */
    PickPhotoHelper helper;


    /**
     * At most one progress dialog is tracked, because showProgressDialog dismisses the current one
     * before replacing it.
     */
    private ProgressDialog mProgressDialog;
    private LoginUserMsgApplication app;
    private UploadPhotoUtils uploadUtils = new UploadPhotoUtils();
    /**
     * Last cropped image handed to the upload.
     */
    private Bitmap headBitmap;
    /**
     * Absolute path of the gallery image from request code 1; startCompress reads it as well.
     */
    private String picPath;
    /**
     * Set by uploadSuccess; goBack turns it into RESULT_OK for the caller.
     */
    private boolean isChangeHead = false;
    private Handler mHandler = new ExerciseResultHandler(this);
    /**
     * Photo-source dialog, kept so activity results and permission results can dismiss it.
     */
    private Dialog dialog;

    /**
     * Handles the codes the activity posts to itself; only 3 acts, building the dialog whose pick
     * and take image views are wired by PickPhotoHelper.
     */
    private class ExerciseResultHandler extends Handler {
        private WeakReference<UserMsgActivity> activityRef;
        private int count = 0;

        private ExerciseResultHandler(UserMsgActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final android.os.Message msg) {
            super.handleMessage(msg);
            final UserMsgActivity activity = activityRef.get();
            // The weak reference lets the handler skip messages that arrive after the activity is
            // gone.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 3:
                    AlertDialog.Builder builder = new AlertDialog.Builder(UserMsgActivity.this, R.style.dialog);
                    dialog = builder.create();
                    dialog.show();
                    View view = LayoutInflater.from(UserMsgActivity.this).inflate(R.layout.layout_take_photo, null);
                    ImageView iv_pickPhoto = (ImageView) view.findViewById(R.id.iv_pick_photo);
                    ImageView iv_takePhoto = (ImageView) view.findViewById(R.id.iv_take_photo);

                    // The helper gets both image views and the dialog, and setListener installs
                    // their handlers.
                    helper = new PickPhotoHelper(UserMsgActivity.this, iv_pickPhoto, iv_takePhoto, dialog);
                    helper.setListener();

                    // The inflated layout replaces the window content only after show has been
                    // called.
                    dialog.getWindow().setContentView(view);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_usermessage);
        ButterKnife.bind(this);
        // initEvent and initUserMsg both need the views bound by ButterKnife just above.
        initEvent();
        initUserMsg();
        // Preferences fill the screen first; the presenter's result then calls showMyInfo to
        // refresh period, grade, class and subject, or calls showError.
        new UserMsgPresenter(this).getUserInfo(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result closes the photo-source dialog, and the crop view is locked to 1:1 before an
        // image goes into it.
        if (dialog != null) {
            dialog.dismiss();
        }
        setCropImageView();
        // Request code 0 is the camera capture started in onRequestPermissionsResult. The photo is
        // read from the file the helper named, scaled down, rotated by the angle RotatePicUtils
        // reads from the file, and widened to screen width by getBitmap.
        if (requestCode == 0 && resultCode == RESULT_OK && helper != null) {
            // Hides the profile content and shows the crop panel with its upload and cancel
            // buttons.
            llContent.setVisibility(View.GONE);
            llPicture.setVisibility(View.VISIBLE);
            File file = new File(helper.path + helper.fileName);
            helper.picPath = file.getAbsolutePath();
            Uri uri = Uri.fromFile(file);
            Bitmap bitmap = ImageUtils.getScaleBitmap(this, helper.picPath);
            int degress = RotatePicUtils.readPictureDegree(helper.picPath);
            bitmap = RotatePicUtils.rotateImageView(degress, getBitmap(bitmap));
            cImageView.setImageBitmap(bitmap);

        } else if (requestCode == 1 && resultCode == RESULT_OK) {

            // Request code 1 carries the picked image's uri in data; it is resolved to a file
            // path, stored in picPath, sampled down, rotated and widened the same way.
            llContent.setVisibility(View.GONE);
            llPicture.setVisibility(View.VISIBLE);

            Uri uri = data.getData();
            picPath = ImageUtils.getImageAbsolutePath(this, uri);
            //通过路径读取照片的角度
            int degress = RotatePicUtils.readPictureDegree(picPath);
            Bitmap bitmap = ImageUtils.samplingCompress(picPath);
            bitmap = RotatePicUtils.rotateImageView(degress, getBitmap(bitmap));
            cImageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Compresses the file with Luban at FIRST_GEAR. On success it shows the picture at picPath
     * again, rotated and widened, not the compressed file passed to onSuccess; errors are ignored.
     */
    private void startCompress(File file) {
        Luban.get(this)
                .load(file)                     //传人要压缩的图片
                .putGear(Luban.FIRST_GEAR)                     //设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file1) {
                        // 压缩成功后调用，按原图角度旋转后显示
                        int d = RotatePicUtils.readPictureDegree(picPath);
                        Bitmap bitmap = RotatePicUtils.rotateImageView(d, ImageUtils.convertToBitmap(picPath));
                        cImageView.setImageBitmap(getBitmap(bitmap));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩出现问题时调用
                    }
                }).launch();    //启动压缩
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PickPhotoHelper.MY_PERMISSIONS_REQUEST_CAMERA) {
            // Needs at least two results, both granted; otherwise nothing happens and no camera
            // starts.
            if (grantResults.length >= 2 && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                // 已获取权限
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent captureIntent = new Intent();
                captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
                // When the helper supplies a uri, the camera writes the full photo there; that is
                // the file request code 0 reads back.
                Uri uri = helper.getFileUri();
                if (uri != null) {
                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                // Code 0 routes this capture to the first branch of onActivityResult.
                startActivityForResult(captureIntent, 0);
            }
        }
    }

    public void initEvent() {

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        rlChangeHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //修改头像（弹框）
                mHandler.sendEmptyMessage(3);
            }
        });

        //上传头像的回调
        UploadPhotoUtils.setCallBack(this);

        //上传头像
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until uploadSuccess or uploadFail re-enables it, so
                // only one crop uploads at a time; the non-cancelable progress dialog blocks the
                // screen meanwhile.
                btnPicture.setClickable(false);
                showProgressDialog(null, "上传中...", true, false);
                // getCroppedImage returns the area selected in the crop view, which is square
                // because of setCropImageView.
                headBitmap = cImageView.getCroppedImage();
                uploadUtils.uploadPic(UserMsgActivity.this, headBitmap);
            }
        });

        //取消上传头像
        btnPictureCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the image and returns to the profile view without uploading.
                cImageView.setImageBitmap(null);
                llPicture.setVisibility(View.GONE);
                llContent.setVisibility(View.VISIBLE);
            }
        });
    }

    public void initUserMsg() {

        // Disk and memory caches are skipped so the avatar is fetched anew on every load, and the
        // circle transform crops it round; the default head shows while loading and on error.
        Glide.with(this).load(PreferencesUtils.getAvatarsImg(UserMsgActivity.this))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(UserMsgActivity.this)})
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .into(ivHead);

        tvName.setText(PreferencesUtils.getTeacherName(UserMsgActivity.this));
        tvSchool.setText(PreferencesUtils.getOrgName(UserMsgActivity.this));
        showMyInfo();
    }


    @Override
    public void showMyInfo() {

        tvPeriod.setText(PreferencesUtils.getSectionName(UserMsgActivity.this));
        tvGrade.setText(PreferencesUtils.getGradeName(UserMsgActivity.this));
        tvClass.setText(PreferencesUtils.getTeachingClassName(UserMsgActivity.this));
        tvSubject.setText(PreferencesUtils.getSubjectName(UserMsgActivity.this));

    }

    @Override
    public void showError() {
        Toast.makeText(this, "获取数据失败", Toast.LENGTH_SHORT).show();
    }




    /**
     * Builds a timestamped jpg path under bzt/temp on external storage, calling mkdir when the
     * folder is absent; returns null when storage isn't mounted.
     */
    private String getTempImageFilePath() {
        String fileName = "bzt_" + System.currentTimeMillis() + ".jpg";
        String filePath = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bzt/temp/";
            File file = new File(sdCard);
            if (!file.exists()) {
                file.mkdir();
            }
            filePath = sdCard + fileName;
        }
        return filePath;
    }


    /**
     * Rotates the image at path by 90 degrees off the UI thread, saves it over the same file and
     * shows it. A pos of "true" turns it -90 and any other value turns it +90; onPostExecute
     * closes the progress dialog.
     */
    private void rotateImage(String path, String pos) {
        showProgressDialog(null, "旋转图片中...", true, false);
        new AsyncTask<String, Integer, Bitmap>() {

            @Override
            protected void onPostExecute(Bitmap result) {
                dismissProgressDialog();
                cImageView.setImageBitmap(result);
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                String p = params[0];
                String pos = params[1];
                Bitmap bitmap = ImageUtils.convertToBitmap(p);
                Bitmap rotateImg;
                if ("true".equals(pos)) {
                    rotateImg = ImageUtils.getRotateBitmap(bitmap, -90.0F);
                    ImageUtils.saveBitmap(rotateImg, p);
                } else {
                    rotateImg = ImageUtils.getRotateBitmap(bitmap, 90.0F);
                    ImageUtils.saveBitmap(rotateImg, p);
                }
                return rotateImg;
            }
        }.execute(path, pos);
    }

    /**
     * Decodes srcPath and saves it at newPath in the background; exceptions are swallowed and
     * nothing is reported back.
     */
    private void copyImageFile(String srcPath, String newPath) {
        new AsyncTask<String, Integer, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    Bitmap bitmap = ImageUtils.convertToBitmap(params[0]);
                    ImageUtils.saveBitmap(bitmap, params[1]);
                } catch (Exception e) {

                }
                return null;
            }
        }.execute(srcPath, newPath);
    }

    @Override
    public void uploadSuccess(String basePicPath) {
        Log.e("", "uploadSuccess: " + basePicPath);
        dismissProgressDialog();
        ToastUtil.longToast(this, "上传成功!");
        cImageView.setImageBitmap(null);
        llContent.setVisibility(View.VISIBLE);
        llPicture.setVisibility(View.GONE);
        btnPicture.setClickable(true);
        isChangeHead = true;

        Glide.with(this).load(basePicPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(UserMsgActivity.this)})
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .into(ivHead);
    }

    @Override
    public void uploadFail() {
        // Re-enables upload and leaves the crop panel open so the user can retry or cancel.
        btnPicture.setClickable(true);
        ToastUtil.longToast(this, "上传失败!");
        dismissProgressDialog();
    }


    private void showProgressDialog(String title, String content, boolean indeterminate,
                                    boolean isCancelable) {
        dismissProgressDialog();
        mProgressDialog = ProgressDialog.show(this, title, content,
                indeterminate, isCancelable);
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Glide's disk cache is cleared on a background thread, as clearDiskCache requires, and its
     * memory cache on this thread; the profile is then reloaded.
     */
    private void clearGlideCache() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(UserMsgActivity.this).clearDiskCache();
            }
        }).start();
        Glide.get(this).clearMemory();
        initUserMsg();
    }

    public void goBack() {
        // RESULT_OK tells the caller the avatar changed; otherwise the activity finishes without
        // setting a result.
        if (isChangeHead) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through goBack so the changed-avatar result is set.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBack();
        }
        return false;
    }

    private void setCropImageView() {
        // Locks the crop frame to a square.
        cImageView.setFixedAspectRatio(true);
        cImageView.setAspectRatio(1, 1);
    }

    /**
     * Scales up a bitmap narrower than the screen until its width matches, with height scaled by
     * the same factor; wider bitmaps keep a scale of 1. Example: on a screen 1080 wide, a 540x720
     * bitmap gives a scale of 2.0 and a 1080x1440 result.
     */
    public Bitmap getBitmap(Bitmap bitmap) {
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        //若图片宽小于屏幕宽，宽放大到屏幕宽，同时高等比例放大
        float scaleWidth = 1;
        float scaleHeight = 1;
        if (bitmap.getWidth() < width) {
            scaleWidth = (float) width / bitmap.getWidth();
            scaleHeight = scaleWidth;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // Builds a new bitmap through the matrix; the filter flag smooths the upscaling.
        bitmap = android.graphics.Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


        return bitmap;
    }
}
