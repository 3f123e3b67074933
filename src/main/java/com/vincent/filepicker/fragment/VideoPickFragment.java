/*
 * Shows videos in a three-column grid, with the adapter's camera flag taken from the arguments,
 * and tracks the videos the user selects. Videos load as soon as permission is granted, through
 * FileFilter.getVideos. scanData runs a scan by file extension instead, and disables the view that
 * triggered it until results arrive. After an activity result with request code 513, the video
 * path held by the adapter is broadcast to the media scanner and the list reloads. In both load
 * paths the results from every directory are flattened, and videos selected earlier are marked
 * again before refresh. The upload button sends the selected paths with type "video" to
 * UploadActivity.
 */
package com.vincent.filepicker.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vincent.filepicker.DividerGridItemDecoration;
import com.vincent.filepicker.Logger;
import com.vincent.filepicker.R;
import com.vincent.filepicker.UploadRequestUtils;
import com.vincent.filepicker.UploadResBean;
import com.vincent.filepicker.adapter.OnSelectStateListener;
import com.vincent.filepicker.adapter.VideoPickAdapter;
import com.vincent.filepicker.filter.FileFilter;
import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.vincent.filepicker.upload.UploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPickFragment extends BaseFragment {

    /**
     * Argument key for a boolean, false by default, that is passed to VideoPickAdapter.
     */
    public static final String IS_NEED_CAMERA = "IsNeedCamera";
    /**
     * Name of the subfolder under the external cache directory; whether it exists decides if the
     * progress bar is visible at first.
     */
    public static final String THUMBNAIL_PATH = "FilePick";
    private static final String TAG = VideoPickFragment.class.getSimpleName();
    /**
     * Selection cap used when the "MaxNumber" argument is absent.
     */
    public static final int DEFAULT_MAX_NUMBER = 9;

    private View rootView;

    private VideoPickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private Toolbar mTbImagePick;

    private TextView tvUpload;

    private int mMaxNumber;
    private boolean isNeedCamera;

    /**
     * Count that goes up and down with each select or deselect event.
     */
    private int mCurrentNumber = 0;
    /**
     * Selected videos in selection order; scanData and loadData use it to mark matching items
     * again after a refresh.
     */
    private ArrayList<VideoFile> mSelectedList = new ArrayList<>();

    private MaterialDialog progressDialog;
    /**
     * Successful upload responses so far, compared with mSelectedList.size(); reset whenever the
     * dialog is cancelled.
     */
    private int finishedCount=0;

    /**
     * Number of grid columns given to GridLayoutManager.
     */
    public static final int COLUMN_NUMBER = 3;

    /**
     * Loads at once, with no delay.
     */
    @Override
    void permissionGranted() {
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMaxNumber = getArguments().getInt("MaxNumber", DEFAULT_MAX_NUMBER);
        isNeedCamera = getArguments().getBoolean(IS_NEED_CAMERA, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Returns the cached view so that views and listeners are built only once per instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_video_pick, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        tvUpload=(TextView)rootView.findViewById(R.id.tv_upload);
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With nothing selected, a toast is shown and the picker stays open.
                if(mSelectedList.size()==0){
                    Toast.makeText(getActivity(),"你未选择任何文件！",Toast.LENGTH_SHORT).show();
                }else {
                    ArrayList<String> paths = new ArrayList<String>();
                    for (int i = 0; i < mSelectedList.size(); i++) {
                        VideoFile video = mSelectedList.get(i);
                        paths.add(video.getPath());
                    }
                    // Passes the type "video" with the paths, then finishes the picker activity.
                    startActivity(UploadActivity.newIntent(getActivity(),"video",paths));
                    getActivity().finish();
                }
            }
        });
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_video_pick);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMN_NUMBER);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));
        mAdapter = new VideoPickAdapter(getActivity(), isNeedCamera, mMaxNumber);
        mRecyclerView.setAdapter(mAdapter);
        //此处需要实现SelectStateListener接口
        mAdapter.setOnSelectStateListener(new OnSelectStateListener<VideoFile>() {
            @Override
            public void OnSelectStateChanged(boolean state, VideoFile file) {
                if (state) {
                    mSelectedList.add(file);
                    mCurrentNumber++;
                } else {
                    mSelectedList.remove(file);
                    mCurrentNumber--;
                }
            }
        });

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_video_pick);

        // If the thumbnail folder does not exist yet, the bar is shown until a load callback hides
        // it; otherwise it starts hidden.
        File folder = new File(getActivity().getExternalCacheDir().getAbsolutePath() + File.separator
                + VideoPickFragment.THUMBNAIL_PATH);
        if (!folder.exists()){
            mProgressBar.setVisibility(View.VISIBLE);
        }else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    private void showProgressDialog(){
        // Resets the counter and dismisses any open dialog before a new one is built.
        cancelProgressDialog();
        progressDialog = new MaterialDialog.Builder(getActivity())
                .canceledOnTouchOutside(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Cancelling the dialog cancels pending requests through the shared
                        // UploadRequestUtils instance.
                        UploadRequestUtils.getInstance(getActivity()).cancel();
                    }
                })
                .progress(true, 0)
                .content("文件上传中...").show();
    }

    private void cancelProgressDialog(){
        // Locks on the same ImagePickFragment class object the upload callback uses.
        synchronized (ImagePickFragment.class) {
            finishedCount=0;
        }
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }

    private void upload(File fileToUpload){
        UploadRequestUtils.getInstance(getActivity()).upload(fileToUpload, new Callback<UploadResBean>() {
            @Override
            public void onResponse(Call<UploadResBean> call, Response<UploadResBean> response) {
                // Only an HTTP success with a body reporting success is counted.
                if(response.isSuccessful() && response.body().isSuccess()) {
                    synchronized (ImagePickFragment.class){
                        finishedCount++;
                        // With two selected videos, the second counted success closes the dialog
                        // and finishes the activity.
                        if(finishedCount==mSelectedList.size()){
                            cancelProgressDialog();
                            Log.v("Upload", "success");
                            Toast.makeText(getActivity(),"上传成功",Toast.LENGTH_LONG).show();
                            getActivity().finish();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<UploadResBean> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
                // A single failure dismisses the dialog and resets the count.
                cancelProgressDialog();
                Toast.makeText(getActivity(),"上传失败",Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 513 is handled here; other codes are left to the super call.
        switch (requestCode) {
            case 513:
                if (resultCode == Activity.RESULT_OK) {
                    // 把文件插入到系统图库,扫描指定文件夹的文件
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // mAdapter.mVideoPath is read directly from the adapter; a scan broadcast for
                    // that file is sent before the list is reloaded.
                    File file = new File(mAdapter.mVideoPath);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    getActivity().sendBroadcast(intent);

                    loadData();
                }
                break;
        }
    }

    /**
     * The view passed in is disabled for the whole scan and enabled again inside the result
     * callback.
     */
    public void scanData(View view) {
        Logger.i(TAG, "正在扫描视频...");
        view.setEnabled(false);
        List<VideoFile> files = new ArrayList<>();
        // Refreshing with an empty list clears the grid while the scan runs.
        mAdapter.refresh(files);

        mProgressBar.setVisibility(View.VISIBLE);
        // Extensions that scanVideos uses to decide which files count as videos.
        String[] suffix = {
                ".avi",
                ".mov",
                ".mpg",
                ".mpeg",
                ".3gp",
                ".mp4",
                ".wmv",
                ".rm",
                ".rmvb",
                ".flv",
                ".mkv",
                ".f4v",
                ".asf",
                ".vob"
        };
        FileFilter.scanVideos(getActivity(), new FilterResultCallback<VideoFile>() {
            @Override
            public void onResult(List<Directory<VideoFile>> directories) {
                Logger.i(TAG, "扫描视频结束...");
                mProgressBar.setVisibility(View.GONE);
                view.setEnabled(true);
                List<VideoFile> files = new ArrayList<>();
                for (Directory<VideoFile> directory : directories) {
                    files.addAll(directory.getFiles());
                }

                // Selected videos that are found again by equality are marked selected before
                // refresh.
                for (VideoFile file : mSelectedList) {
                    int indexVideo;
                    indexVideo = files.indexOf(file);
                    if (indexVideo != -1) {
                        files.get(indexVideo).setSelected(true);
                    }
                }
                mAdapter.refresh(files);
            }
        }, suffix);
    }

    private void loadData() {
        // Unlike scanData, this call passes no suffix list; the progress bar is hidden when
        // results arrive.
        FileFilter.getVideos(getActivity(), new FilterResultCallback<VideoFile>() {
            @Override
            public void onResult(List<Directory<VideoFile>> directories) {
                mProgressBar.setVisibility(View.GONE);

                List<VideoFile> files = new ArrayList<>();
                for (Directory<VideoFile> directory : directories) {
                    files.addAll(directory.getFiles());
                }

                for (VideoFile file : mSelectedList) {
                    int indexVideo;
                    indexVideo = files.indexOf(file);
                    if (indexVideo != -1) {
                        files.get(indexVideo).setSelected(true);
                    }
                }
                mAdapter.refresh(files);
            }
        });
    }
}
