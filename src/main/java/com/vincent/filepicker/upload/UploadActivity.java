/*
 * Shows thumbnails for the file paths passed in the launching Intent and uploads all of them in
 * one multipart request, drawing a progress ring per file as its bytes are reported. newIntent
 * writes the "pathList" and "type" extras that onCreate reads back. initView binds views, shows
 * either one large view or up to four small ones, wraps each file in a FileRequestBody carrying
 * its own progress callback, and submits the parts through UploadRequestUtils. The single batch
 * response or failure then clears every ring and reveals the finish bar and a type-specific finish
 * panel, while WsEvent messages arrive over the default EventBus.
 */
package com.vincent.filepicker.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.R;
import com.vincent.filepicker.UploadRequestUtils;
import com.vincent.filepicker.UploadResBean;
import com.vincent.filepicker.upload.loading.FileRequestBody;
import com.vincent.filepicker.upload.loading.RetrofitCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadActivity extends AppCompatActivity {

    public static final String VIDEO = "video";
    public static final String FILE = "file";
    public static final String IMAGE = "image";

    private LinearLayout llFinishPreview;

    private LinearLayout llMulti;

    private ProgressImageView ivMulti1, ivMulti2, ivMulti3, ivMulti4;

    private ProgressImageView ivOnlyOne;

    /**
     * Index i shows pathList entry i; paths past the fourth get no view but are still uploaded.
     */
    private ArrayList<ProgressImageView> imageViewList = new ArrayList<>();

    private ArrayList<String> pathList;

    private TextView tvCancel;
    private String type;

    ImageView ivUploadFinish;
    TextView tvUploadFinish;

    RelativeLayout rlUploadFinish;

    /**
     * Set by the cancel button so that onFailure, if it runs afterwards, shows the cancelled toast
     * instead of the failure one; both upload callbacks reset it to false.
     */
    private boolean isUploadCancel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);
        // Registered here and unregistered in onDestroy, so the subscription lives exactly as long
        // as the Activity.
        EventBus.getDefault().register(this);

        // getExtras() is dereferenced directly, so starting this Activity without extras throws
        // here, and initView needs pathList to be non-null.
        pathList = getIntent().getExtras().getStringArrayList("pathList");
        type = getIntent().getExtras().getString("type");
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Posted after super.onBackPressed(); this class's own onMessageEvent also receives it but
        // has no case for that message, so only other subscribers act on it.
        EventBus.getDefault().post(new WsEvent("close_image_window"));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WsEvent event) {
        Log.e("UploadActivity", "eventbus:event " + event.getMsg() + " = " + event.getData() + " come!");
        // Only "get_msg" does anything: data "closeImageWindow" is re-posted as the
        // "close_image_window" event, and "disconnectLink" or any other data is ignored; getData()
        // must be non-null for that case.
        switch (event.getMsg()) {
            case "connect_open":
                break;

            case "connect_close":
                break;

            case "get_msg":
                if (!event.getData().equals("disconnectLink")) {
                    if (event.getData().equals("closeImageWindow")) {
                        EventBus.getDefault().post(new WsEvent("close_image_window"));
                    }
                }
                break;
        }
    }

    /**
     * For video or file the panel follows show and gets matching text and icon; for image it is
     * hidden whatever show says, and any other type only sets visibility, keeping the previous
     * text and icon.
     */
    public void showUploadFinishLayout(boolean show, String type) {
        rlUploadFinish.setVisibility(show ? View.VISIBLE : View.GONE);

        switch (type) {
            case VIDEO:
                tvUploadFinish.setText("视频播放中...");
                ivUploadFinish.setImageResource(R.drawable.icon_video_upload_finish);
                break;

            case FILE:
                tvUploadFinish.setText("文件已上传...");
                ivUploadFinish.setImageResource(R.drawable.icon_file_upload_finish);
                break;

            case IMAGE:
                rlUploadFinish.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        ivOnlyOne = (ProgressImageView) findViewById(R.id.iv_only_one);
        llMulti = (LinearLayout) findViewById(R.id.ll_multi);
        ivMulti1 = (ProgressImageView) findViewById(R.id.iv_multi_1);
        ivMulti2 = (ProgressImageView) findViewById(R.id.iv_multi_2);
        ivMulti3 = (ProgressImageView) findViewById(R.id.iv_multi_3);
        ivMulti4 = (ProgressImageView) findViewById(R.id.iv_multi_4);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        llFinishPreview = (LinearLayout) findViewById(R.id.ll_finish_preview);

        rlUploadFinish = (RelativeLayout) findViewById(R.id.rl_upload_finish);
        ivUploadFinish = (ImageView) findViewById(R.id.iv_upload_finish);
        tvUploadFinish = (TextView) findViewById(R.id.tv_upload_finish);
        rlUploadFinish.setVisibility(View.GONE);

        llFinishPreview.setVisibility(View.GONE);
        // Clicking the finish bar behaves like Back, so it also posts the close event.
        llFinishPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消上传 UploadRequestUtils.cancel
                isUploadCancel = true;
                UploadRequestUtils.getInstance(UploadActivity.this).cancel();
                finish();
            }
        });
        imageViewList.add(ivMulti1);
        imageViewList.add(ivMulti2);
        imageViewList.add(ivMulti3);
        imageViewList.add(ivMulti4);

        ivOnlyOne.setVisibility(View.GONE);
        llMulti.setVisibility(View.GONE);

        // Exactly one path uses the large view; zero or several use the multi row, so an empty
        // list shows an empty row and sends an empty part list.
        if (pathList.size() == 1) {
            ivOnlyOne.setVisibility(View.VISIBLE);
            Log.e("path", pathList.get(0));
            ivOnlyOne.setImagePath(pathList.get(0));

        } else {
            llMulti.setVisibility(View.VISIBLE);
            // Bounded by both sizes: with six paths only the first four get thumbnails.
            for (int i = 0; i < pathList.size() && i < imageViewList.size(); i++) {
                imageViewList.get(i).setImagePath(pathList.get(i));
            }
        }

        isUploadCancel = false;
        //begin upload file
        List<MultipartBody.Part> parts = new ArrayList<>(pathList.size());
        for (int i = 0; i < pathList.size(); i++) {
            // A final copy of i lets each anonymous callback know which view it updates.
            final int finalI = i;
            RetrofitCallback<String> callback = new RetrofitCallback<String>() {

                @Override
                public void onSuccess(Call<String> call, Response<String> response) {
                    // Views may only be touched on the main thread; runOnUiThread posts the work
                    // there, or runs it at once when already on it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("RetrofitCallback", finalI + "onSuccess");
                        }
                    });
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.e("RetrofitCallback", finalI + "onfail");
                        }
                    });
                }

                @Override
                public void onLoading(final long total, final long progress) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 在这里更新UI
                            if (pathList.size() == 1) {
                                // Equal counts hide the ring, which also covers total 0 without
                                // dividing. Otherwise progress 512 of total 2048 gives 512.0 /
                                // 2048 * 100 = 25; the double cast avoids integer division, which
                                // would give 0 until completion.
                                if (total == progress) {
                                    ivOnlyOne.setSuccess();
                                } else {
                                    int p = (int) ((((double) progress) / total) * 100);
                                    ivOnlyOne.setProgress(p);
                                }
                            } else if (finalI < imageViewList.size()) {
                                if (total == progress) {
                                    imageViewList.get(finalI).setSuccess();
                                } else {
                                    int p = (int) ((((double) progress) / total) * 100);
                                    imageViewList.get(finalI).setProgress(p);
                                }
                            }

                        }
                    });
                }
            };
            Log.e("UploadActivity", "UploadActivity: begin upload picture, path = " + pathList.get(i));
            final File file = new File(pathList.get(i));

            //构造上传请求，用RequestBody封装文件
            RequestBody resquestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            FileRequestBody<String> fileRequestBody = new FileRequestBody<String>(resquestBody, callback);
            MultipartBody.Part part = MultipartBody.Part.createFormData("fileUpload", file.getName(), fileRequestBody);
            parts.add(part);
        }

        // All parts go out in one call, so success or failure is reported once for the whole
        // batch; the per-file onSuccess and onFailure above only log.
        UploadRequestUtils.getInstance(this).uploadFiles(parts, new Callback<UploadResBean>() {
            @Override
            public void onResponse(Call<UploadResBean> call, Response<UploadResBean> response) {
                // Retrofit calls onResponse for any HTTP response, including error status codes,
                // so this path runs whenever the server answers.
                isUploadCancel = false;
                Toast.makeText(UploadActivity.this, "上传成功", Toast.LENGTH_LONG).show();
                showFinishPreview();
                if (pathList.size() == 1) {
                    ivOnlyOne.setSuccess();
                } else {
                    // Covers all four small views, including ones with no image; setSuccess only
                    // hides their ring.
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setSuccess();
                    }
                }
                showUploadFinishLayout(true, type);
            }

            @Override
            public void onFailure(Call<UploadResBean> call, Throwable t) {
                Log.e("UploadActivity", "上传失败 " + t.toString());
                if (isUploadCancel) {
                    Toast.makeText(UploadActivity.this, "上传已取消", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UploadActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                }
                isUploadCancel = false;
                showFinishPreview();

                if (pathList.size() == 1) {
                    ivOnlyOne.setFail();
                } else {
                    for (int i = 0; i < imageViewList.size(); i++) {
                        imageViewList.get(i).setFail();
                    }
                }
                // The finish panel is shown after failure or cancel too, chosen by the type from
                // the Intent.
                showUploadFinishLayout(true, type);
            }
        });

    }

    /**
     * Hiding cancel keeps it from being pressed after the request has ended; the shown bar's click
     * acts as Back.
     */
    private void showFinishPreview() {
        tvCancel.setVisibility(View.GONE);
        llFinishPreview.setVisibility(View.VISIBLE);

    }

    /**
     * The type should be VIDEO, FILE or IMAGE so showUploadFinishLayout can pick the panel's text
     * and icon.
     */
    public static Intent newIntent(Context context, String type, ArrayList<String> pathList) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pathList", pathList);
        bundle.putString("type", type);
        Intent intent = new Intent(context, UploadActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

}
