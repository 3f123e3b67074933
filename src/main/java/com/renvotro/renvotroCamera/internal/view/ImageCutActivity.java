/*
 * Crop screen that EditPicActivity starts for a result. It loads the file named by the "path"
 * extra into a crop view. OK saves the cropped bitmap as a new JPEG through BitmapUtil on a
 * background task, leaving the source file untouched, and returns the new absolute path under
 * CUT_PATH with RESULT_OK. Cancel returns RESULT_CANCELED with no data.
 */
package com.renvotro.renvotroCamera.internal.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renvotro.renvotroCamera.R;
import com.renvotro.renvotroCamera.internal.utils.BitmapUtil;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;

public class ImageCutActivity extends AppCompatActivity {

    /**
     * Extra key and request code shared with EditPicActivity, which matches on both in
     * onActivityResult.
     */
    public static final String CUT_PATH = "cut_path";
    public static final int REQUEST_CODE_CUT_IMAGE = 1001;

    CropImageView ivContent;
    ImageView ivCancel;
    ImageView ivOk;
    RelativeLayout rlProgress;
    String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_cut);
        initView();
        initEvent();
    }

    private void initEvent() {
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageCutActivity.this.setResult(RESULT_CANCELED);
                ImageCutActivity.this.finish();
            }
        });
        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap cropped = ivContent.getCroppedImage();
                // With no cropped image, the tap is ignored and the screen stays open.
                if (cropped == null) {
                    return;
                }
                new CutAsyncTask().execute(cropped);

            }
        });
    }

    private void initView() {
        path = getIntent().getStringExtra("path");
        ivContent = findViewById(R.id.iv_content);
        ivCancel = findViewById(R.id.iv_cancel);
        ivOk = findViewById(R.id.iv_ok);
        rlProgress = findViewById(R.id.rl_progress);
        rlProgress.setVisibility(View.GONE);
        ivContent.setImageUriAsync(Uri.fromFile(new File(path)));
        ivContent.setAutoZoomEnabled(false);
    }

    public static Intent newIntent(Context context, String path) {
        Intent mIntent = new Intent(context, ImageCutActivity.class);
        mIntent.putExtra("path",path);
        return mIntent;
    }
    class CutAsyncTask extends AsyncTask<Bitmap, Void, String> {

        @Override
        protected void onPreExecute() {
            rlProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Bitmap... params) {
            // The millisecond timestamp gives crops made at different moments separate files in
            // the temp folder.
            String resultPath = "temp_" + System.currentTimeMillis() +".jpg";
            File file = BitmapUtil.saveBitmap2file(params[0],resultPath);
            // 保存失败时返回 null
            if (file == null) {
                return null;
            }
            return file.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String s) {
            rlProgress.setVisibility(View.GONE);
            Intent intent = new Intent();
            intent.putExtra(CUT_PATH, s);
            ImageCutActivity.this.setResult(RESULT_OK,intent);
            ImageCutActivity.this.finish();
        }
    }
}
