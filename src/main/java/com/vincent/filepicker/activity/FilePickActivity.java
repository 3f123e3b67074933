/*
 * Hosts one picker fragment, chosen from the type extra, and passes screen-level input to it.
 * onCreate builds one argument bundle (the selection limit, the camera-tile flag and, for
 * documents, the suffix list), creates the matching fragment and puts it into fl_content. The scan
 * button and activity results are then forwarded to that same fragment, which is kept in a field.
 */
package com.vincent.filepicker.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.vincent.filepicker.R;
import com.vincent.filepicker.fragment.ImagePickFragment;
import com.vincent.filepicker.fragment.NormalFilePickFragment;
import com.vincent.filepicker.fragment.VideoPickFragment;
import com.vincent.filepicker.upload.UploadActivity;

/**
 * 选择要上传到课堂电脑的图片、视频或文件（type 为 UploadActivity 的 IMAGE、VIDEO、FILE）：显示对应的选择页，
 * "扫描"在存储中重新查找图片或视频。
 */
public class FilePickActivity extends AppCompatActivity {

    /**
     * UploadActivity 只有 4 个预览位置，一次最多上传 4 个
     */
    private static final int MAX_NUMBER = 4;
    /**
     * Passed under NormalFilePickFragment.SUFFIX as the document filter.
     */
    private static final String[] FILE_SUFFIX = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};

    private Fragment fragment;

    /**
     * Type should be UploadActivity's IMAGE or VIDEO constant; any other value, including a
     * missing extra, falls through to the document picker.
     */
    public static Intent newIntent(Context context, String type) {
        return new Intent(context, FilePickActivity.class).putExtra("type", type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pick);
        String type = getIntent().getStringExtra("type");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        final TextView tvScan = (TextView) findViewById(R.id.tv_scan);

        Bundle args = new Bundle();
        args.putInt("MaxNumber", MAX_NUMBER);
        args.putBoolean(ImagePickFragment.IS_NEED_CAMERA, true);
        if (UploadActivity.IMAGE.equals(type)) {
            tvTitle.setText("选择图片");
            fragment = new ImagePickFragment();
        } else if (UploadActivity.VIDEO.equals(type)) {
            tvTitle.setText("选择视频");
            fragment = new VideoPickFragment();
        } else {
            tvTitle.setText("选择文件");
            // Scanning applies only to images and videos, so the button is hidden here. This also
            // keeps the click handler's cast to VideoPickFragment from being reached for
            // documents.
            tvScan.setVisibility(View.GONE);
            args.putStringArray(NormalFilePickFragment.SUFFIX, FILE_SUFFIX);
            fragment = new NormalFilePickFragment();
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();

        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only image or video fragments get here; each receives the scan button along with
                // the request to rescan storage.
                if (fragment instanceof ImagePickFragment) {
                    ((ImagePickFragment) fragment).scanData(tvScan);
                } else {
                    ((VideoPickFragment) fragment).scanData(tvScan);
                }
            }
        });
    }

    /**
     * 选择页用 getActivity() 启动拍照、录像和图片浏览，结果回到这里，转给选择页
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on for every request code, including the camera codes 257 and 513 used by the
        // adapters.
        fragment.onActivityResult(requestCode, resultCode, data);
    }
}
