/*
 * Fragment that lists local images in a three-column grid, tracks which ones the user selects and
 * passes the chosen paths to UploadActivity. Images are loaded once the storage permission
 * callback fires, and again on demand through scanData; both paths re-mark any image already in
 * mSelectedList before refreshing the adapter. mSelectedList and mCurrentNumber change together in
 * the adapter's select listener and are replaced wholesale when the image browser returns under
 * request 258. The upload and progress-dialog helpers share finishedCount, guarded by the class
 * lock, to tell when every selected file has finished.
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
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.vincent.filepicker.DividerGridItemDecoration;
import com.vincent.filepicker.Logger;
import com.vincent.filepicker.R;
import com.vincent.filepicker.UploadRequestUtils;
import com.vincent.filepicker.UploadResBean;
import com.vincent.filepicker.activity.ImageBrowserActivity;
import com.vincent.filepicker.adapter.ImagePickAdapter;
import com.vincent.filepicker.adapter.OnSelectStateListener;
import com.vincent.filepicker.filter.FileFilter;
import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.upload.UploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImagePickFragment extends BaseFragment {
    private static final String TAG = ImagePickFragment.class.getSimpleName();

    /**
     * Selection cap used when the "MaxNumber" argument is absent.
     */
    public static final int DEFAULT_MAX_NUMBER = 9;
    public static final String IS_NEED_CAMERA = "IsNeedCamera";
    public static final int COLUMN_NUMBER = 3;

    private Toolbar mTbImagePick;
    private ProgressBar mProgressBar;
    private RecyclerView mRecyclerView;
    private ImagePickAdapter mAdapter;
    private CheckBox cbOriginalImage;
    private TextView tvUpload;
    private TextView tvSelectedNum;
    private View rootView;

    private int mMaxNumber;
    private boolean isNeedCamera;
    /**
     * Mirrors the size of mSelectedList and is shown as "(current/max)".
     */
    private int mCurrentNumber = 0;
    // 存放已选中的ImageFile对象
    public ArrayList<ImageFile> mSelectedList = new ArrayList<>();

    private MaterialDialog progressDialog;
    /**
     * Counts successful single-file uploads; reset to 0 whenever the progress dialog is cancelled.
     */
    private int finishedCount = 0;

    /**
     * 检查完sd卡读写权限之后的回调
     */
    @Override
    void permissionGranted() {
        loadData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null, so the fragment has to be created with an arguments
        // bundle.
        mMaxNumber = getArguments().getInt("MaxNumber", DEFAULT_MAX_NUMBER);
        isNeedCamera = getArguments().getBoolean(IS_NEED_CAMERA, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the already inflated view, so initView and its listeners are set up only once per
        // fragment instance.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_image_pick, container, false);
        initView();
        return rootView;
    }

    private void initView() {
        mProgressBar = rootView.findViewById(R.id.pb_video_pick);
        cbOriginalImage = rootView.findViewById(R.id.cb_original_image);
        tvUpload = rootView.findViewById(R.id.tv_upload);
        tvSelectedNum = rootView.findViewById(R.id.tv_selected_num);

        // With nothing selected and the default cap this reads "(0/9)".
        tvSelectedNum.setText("(" + mCurrentNumber + "/" + mMaxNumber + ")");

        mRecyclerView = rootView.findViewById(R.id.rv_image_pick);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), COLUMN_NUMBER);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity()));

        // The adapter receives the camera flag and the selection cap.
        mAdapter = new ImagePickAdapter(getActivity(), isNeedCamera, mMaxNumber);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnSelectStateListener(new OnSelectStateListener<ImageFile>() {
            @Override
            public void OnSelectStateChanged(boolean state, ImageFile data) {
                // true adds and false removes; List.remove matches by equals, so an equal
                // ImageFile is removed even if it is another instance.
                if (state) {
                    mSelectedList.add(data);
                    mCurrentNumber++;
                } else {
                    mSelectedList.remove(data);
                    mCurrentNumber--;
                }

                tvSelectedNum.setText("(" + mCurrentNumber + "/" + mMaxNumber + ")");
            }
        });

        // 点击进入浏览已选择图片界面
        mAdapter.setOnItemClickListener(new ImagePickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The browser receives the cap, the tapped position and the current selection.
                Intent intent = new Intent(getActivity(), ImageBrowserActivity.class);
                intent.putExtra("MaxNumber", mMaxNumber);
                intent.putExtra("ImageBrowserInitIndex", position);
                intent.putParcelableArrayListExtra("ImageBrowserSelectedList", mSelectedList); // 传递已选列表

                // 258：图片浏览页面请求码
                getActivity().startActivityForResult(intent, 258);
            }
        });

        // 事件监听器
        tvUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection shows a toast and starts nothing.
                if (mSelectedList.size() == 0) {
                    Toast.makeText(getActivity(), "你未选择任何文件！", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Both branches build the same path list in selection order and send it with
                    // type "image"; the checkbox state does not change the intent.
                    if (cbOriginalImage.isChecked()) {
                        //原图上传

                        ArrayList<String> list = new ArrayList<>();
                        //添加文件到list
                        for (int i = 0; i < mSelectedList.size(); i++) {
                            ImageFile imageFile = mSelectedList.get(i);
                            list.add(imageFile.getPath());
                        }
                        startActivity(UploadActivity.newIntent(getActivity(), "image", list));
                        // Finishing the host removes the picker from the back stack once
                        // UploadActivity starts.
                        getActivity().finish();

                    } else {
                        ArrayList<String> list = new ArrayList<>();
                        //添加文件到list
                        for (int i = 0; i < mSelectedList.size(); i++) {
                            ImageFile imageFile = mSelectedList.get(i);
                            list.add(imageFile.getPath());
                        }
                        startActivity(UploadActivity.newIntent(getActivity(), "image", list));
                        getActivity().finish();
                    }

                }
            }
        });


    }

    /**
     * 上传单个文件
     */
    private void upload(File f) {
        // getInstance may rebuild the client if the stored upload address changed. A response that
        // is not successful, or whose body reports failure, is neither counted nor reported.
        UploadRequestUtils.getInstance(getActivity()).upload(f, new Callback<UploadResBean>() {
            @Override
            public void onResponse(Call<UploadResBean> call, Response<UploadResBean> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Same lock as cancelProgressDialog, so the increment and the reset cannot
                    // interleave.
                    synchronized (ImagePickFragment.class) {
                        finishedCount++;
                        // For example, with 3 files selected the third success raises the count to
                        // 3, which equals the size, so the dialog closes and the activity
                        // finishes.
                        if (finishedCount == mSelectedList.size()) {
                            cancelProgressDialog();
                            Log.v("Upload", "success");
                            Toast.makeText(getActivity(), "上传成功", Toast.LENGTH_LONG).show();
                            getActivity().finish();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<UploadResBean> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
                // Dismissing resets finishedCount to 0, so successes counted before the failure no
                // longer count.
                cancelProgressDialog();
                Toast.makeText(getActivity(), "上传失败", Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showProgressDialog() {
        // Closes any earlier dialog and resets the counter before a new batch begins.
        cancelProgressDialog();

        progressDialog = new MaterialDialog.Builder(getActivity())
                .canceledOnTouchOutside(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog cancels only the most recent Call held by
                        // UploadRequestUtils.
                        UploadRequestUtils.getInstance(getActivity()).cancel();
                    }
                })
                .progress(true, 0)
                .content("文件上传中...")
                .show();
    }

    private void cancelProgressDialog() {
        synchronized (ImagePickFragment.class) {
            finishedCount = 0;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 扫描图片
     */
    public void scanData(final View view) {
        Logger.i(TAG, "正在扫描图片...");
        // The trigger view stays disabled until onResult, which stops a second scan from starting
        // while one is running.
        view.setEnabled(false);

        // 清空显示数据
        mAdapter.refresh(new ArrayList<ImageFile>());
        mProgressBar.setVisibility(View.VISIBLE);

        // 筛选后缀名
        String[] suffix = {".png", ".gif", ".jpeg", ".jpg"};
        // The suffix array is passed to FileFilter.scanImages, which does the matching.
        FileFilter.scanImages(getActivity(), new FilterResultCallback<ImageFile>() {
            @Override
            public void onResult(List<Directory<ImageFile>> directories) {
                Logger.i(TAG, "扫描图片结束...");
                view.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);

                List<ImageFile> imageFileList = new ArrayList<ImageFile>();
                for (Directory<ImageFile> directory : directories) {
                    imageFileList.addAll(directory.getFiles());
                }
                // indexOf matches by equals, so files selected before the rescan show as checked
                // in the freshly loaded list.
                for (ImageFile file : mSelectedList) {
                    int index = imageFileList.indexOf(file);
                    if (index != -1) {
                        imageFileList.get(index).setSelected(true);
                    }
                }

                mAdapter.refresh(imageFileList);
            }
        }, suffix);
    }

    /**
     * 初始化加载本地图片
     */
    private void loadData() {
        // Runs after the permission callback and again after a photo is taken.
        FileFilter.getImages(getActivity(), new FilterResultCallback<ImageFile>() {
            @Override
            public void onResult(List<Directory<ImageFile>> directories) {
                List<ImageFile> imageFileList = new ArrayList<>();
                for (Directory<ImageFile> directory : directories) {
                    imageFileList.addAll(directory.getFiles());
                }
                for (ImageFile file : mSelectedList) {
                    int index = imageFileList.indexOf(file);
                    if (index != -1) {  // 已选图片是否在列表中
                        imageFileList.get(index).setSelected(true);
                    }
                }

                mAdapter.refresh(imageFileList);
            }
        });
    }

    /**
     * 刷新已选图片列表
     */
    private void refreshSelectedList(List<ImageFile> imageFileList) {
        // Appends selected files not already in the list; mCurrentNumber and the counter text are
        // left unchanged.
        for (ImageFile file : imageFileList) {
            if (file.isSelected() && !mSelectedList.contains(file)) {
                mSelectedList.add(file);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 257 is the camera; the adapter's mImagePath holds the new photo's path. The
            // media scanner broadcast asks the system to index it before the list is reloaded.
            case 257: // 拍照
                if (resultCode == Activity.RESULT_OK) {
                    // 通知系统更新相册获取最新照片
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    File file = new File(mAdapter.mImagePath);
                    Uri contentUri = Uri.fromFile(file);
                    scanIntent.setData(contentUri);
                    getActivity().sendBroadcast(scanIntent);
                    loadData();
                }
                break;
            case 258: // 图片浏览
                if (resultCode == Activity.RESULT_OK) {
                    // 接收图片浏览页面返回的选中列表
                    ArrayList<ImageFile> resultList = data.getParcelableArrayListExtra("ResultBrowserImage");
                    mCurrentNumber = resultList.size();
                    // The adapter gets the new count so its own selection count matches the
                    // fragment.
                    mAdapter.setCurrentNumber(mCurrentNumber);
                    tvSelectedNum.setText("(" + mCurrentNumber + "/" + mMaxNumber + ")");

                    mSelectedList.clear();
                    mSelectedList.addAll(resultList);

                    // Resyncs every loaded item's flag with the returned selection;
                    // notifyDataSetChanged then redraws all cells.
                    for (ImageFile imageFile : mAdapter.getDataSet()) {
                        if (mSelectedList.contains(imageFile)) {
                            imageFile.setSelected(true);
                        } else {
                            imageFile.setSelected(false);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
