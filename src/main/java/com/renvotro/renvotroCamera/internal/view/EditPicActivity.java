/*
 * Screen that previews one picture file and lets the user rotate or crop it before passing it on
 * for upload. The file path arrives as an intent extra, and files over 1 MiB are first compressed
 * and copied back over that same path. Rotation happens in memory on a background task and is
 * written to the file only when the user crops or confirms. Cropping goes through ImageCutActivity
 * and switches path to the cropped copy it returns. Confirm hands the current path to
 * UploadActivity and closes this screen.
 */
package com.renvotro.renvotroCamera.internal.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.renvotro.renvotroCamera.R;
import com.renvotro.renvotroCamera.internal.utils.FileUtils;
import com.renvotro.renvotroCamera.internal.utils.ImageUtils;
import com.vincent.filepicker.Logger;
import com.vincent.filepicker.upload.UploadActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditPicActivity extends AppCompatActivity {

    private TextView tvCancel;
    private TextView tvConfirmUpload;
    private ImageView ivContent;
    private ImageView ivCutPic;
    private ImageView ivRotatePic;
    /**
     * File that rotate, crop and upload all work on. It starts as the intent extra and is replaced
     * by each successful crop.
     */
    private String path;
    /**
     * Rotations since the image was last written to path; a nonzero value means newImg differs
     * from the file.
     */
    private int rotateCount = 0;
    /**
     * Latest rotated bitmap, set when a rotation task finishes and null until then.
     */
    private Bitmap newImg;
    private RelativeLayout rlProgress;
    private MaterialDialog progressDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pic);
        initView();
        initEvent();
    }

    private void initEvent() {
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditPicActivity.this.onBackPressed();
            }
        });
        ivCutPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop screen reads the file, so a rotation is written to it first; otherwise
                // confirm would save the uncropped rotated picture over the crop.
                if (rotateCount != 0 && newImg != null) {
                    ImageUtils.saveBitmap(newImg, path);
                    rotateCount = 0;
                }
                EditPicActivity.this.startActivityForResult(ImageCutActivity.newIntent(EditPicActivity.this, path), ImageCutActivity.REQUEST_CODE_CUT_IMAGE);
            }
        });
        ivRotatePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rotateImage(path, "false");
            }
        });
        tvConfirmUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A pending rotation is saved over path synchronously, before the upload screen
                // reads the file. The progress overlay is shown and hidden within this same
                // handler.
                if (rotateCount != 0) {
                    if (newImg != null) {
                        rlProgress.setVisibility(View.VISIBLE);
                        ImageUtils.saveBitmap(newImg, path);
                        rlProgress.setVisibility(View.GONE);
                    }
                }

                ArrayList<String> mMediaList = new ArrayList<>();
                mMediaList.add(path);
                startActivity(UploadActivity.newIntent(EditPicActivity.this, "image", mMediaList));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ImageCutActivity.REQUEST_CODE_CUT_IMAGE:
                // The RESULT_OK check comes first, so a cancelled crop with no data Intent is
                // never dereferenced. A null cut path, which the crop screen sends when saving
                // failed, keeps the old file.
                if (resultCode == RESULT_OK && data.getStringExtra(ImageCutActivity.CUT_PATH) != null) {
                    path = data.getStringExtra(ImageCutActivity.CUT_PATH);
                    Glide.with(EditPicActivity.this).load(new File(path)).into(ivContent);
                }
                Logger.e("after cut picture path = " + path);
                break;
        }
    }

    private void initView() {
        // The extra must be set (see newIntent), because new File throws on a null path.
        path = getIntent().getStringExtra("path");
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirmUpload = findViewById(R.id.tv_confirm_upload);
        ivContent = findViewById(R.id.iv_content);
        ivCutPic = findViewById(R.id.iv_cut_pic);
        ivRotatePic = findViewById(R.id.iv_rotate_pic);
        rlProgress = findViewById(R.id.rl_progress);
        rlProgress.setVisibility(View.GONE);
        Log.e("EditPic", path);

        File file = new File(path);
        int size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() on a freshly opened stream is taken as the file's size. Any failure
                // leaves size at 0, which skips compression.
                size = fis.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Above 1048576 bytes the picture is compressed, and the output is copied over the
        // original file so later steps keep using path. On error the dialog is closed and the file
        // is left unchanged.
        if (size > 1024 * 1024) {
            showProgressDialog();
            Luban.get(EditPicActivity.this).load(new File(path))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            FileUtils.copyFile(file.getAbsolutePath(), path);
                            Glide.with(EditPicActivity.this).load(new File(path)).into(ivContent);
                            cancelProgressDialog();

                        }

                        @Override
                        public void onError(Throwable e) {
                            cancelProgressDialog();
                            Logger.e("Luban compress error :" + e);
                        }
                    }).launch();
        } else {
            Glide.with(this).load(new File(path)).into(ivContent);
        }

    }

    /**
     * initView reads the "path" extra, so pass a non-null file path.
     */
    public static Intent newIntent(Context context, String path) {
        Intent mIntent = new Intent(context, EditPicActivity.class);
        mIntent.putExtra("path", path);
        return mIntent;
    }

    /**
     * 旋转图片
     */
    private void rotateImage(final String filePath, final String isLeft) {
        // The count is raised on the UI thread before the task starts, so the background step sees
        // the updated value.
        rotateCount++;
        Log.e("", "rotateImage: " + filePath);
        new AsyncTask<String, Integer, Bitmap>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // All three actions are disabled until onPostExecute, so no save, crop or second
                // rotation starts before newImg is updated.
                rlProgress.setVisibility(View.VISIBLE);
                tvConfirmUpload.setEnabled(false);
                ivCutPic.setEnabled(false);
                ivRotatePic.setEnabled(false);
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                String filePath = params[0];
                String isLeft = params[1];
                File file = new File(filePath);
                Log.e("file", "file size before luban " + file.getTotalSpace());
                Bitmap bitmap = ImageUtils.convertToBitmap(filePath);
                Bitmap rotated;
                // The "true" branch always turns the image by -90 degrees from the file, whatever
                // the count. Callers here pass "false".
                if ("true".equals(isLeft)) { //向左旋转
                    rotated = ImageUtils.getRotateBitmap(bitmap, -90);
                } else { //默认向右旋转 90度
                    // The angle comes from the count and is applied to the file on disk, not to
                    // the previous bitmap. For example, the third tap gives 3 % 4 * 90 = 270
                    // degrees from the saved image, and the fourth gives 0.
                    rotated = ImageUtils.getRotateBitmap(bitmap, rotateCount % 4 * 90);
                }
                return rotated;

            }


            @Override
            protected void onPostExecute(Bitmap bitmap) {
                newImg = bitmap;
                ivContent.setImageBitmap(bitmap);
                rlProgress.setVisibility(View.GONE);
                tvConfirmUpload.setEnabled(true);
                ivCutPic.setEnabled(true);
                ivRotatePic.setEnabled(true);
            }
        }.execute(filePath, isLeft);
    }

    /**
     * Any earlier dialog is dismissed first, so progressDialog holds at most one.
     */
    private void showProgressDialog() {
        cancelProgressDialog();
        progressDialog = new MaterialDialog.Builder(this)
                .canceledOnTouchOutside(false)
                .progress(true, 0)
                .content("正在处理中...").show();
    }

    /**
     * The reference is cleared only when the dialog was showing.
     */
    private void cancelProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
