/*
 * Lists files whose suffixes come from the fragment arguments in a vertical list and tracks which
 * ones the user ticks. Loading starts one second after permission is granted, through
 * FileFilter.getFiles. Results from every directory are merged into one list, and files the user
 * had already selected are marked again before the adapter is refreshed. The adapter's select
 * listener keeps mSelectedList up to date, and the upload button sends those paths to
 * UploadActivity. The progress dialog and Retrofit callback count successful responses under a
 * class lock and close when the count reaches the selection size.
 */
package com.vincent.filepicker.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.vincent.filepicker.DividerListItemDecoration;
import com.vincent.filepicker.R;
import com.vincent.filepicker.UploadRequestUtils;
import com.vincent.filepicker.UploadResBean;
import com.vincent.filepicker.adapter.NormalFilePickAdapter;
import com.vincent.filepicker.adapter.OnSelectStateListener;
import com.vincent.filepicker.filter.FileFilter;
import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.vincent.filepicker.upload.UploadActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NormalFilePickFragment extends BaseFragment {

    /**
     * Argument key for the string array of suffixes passed to FileFilter.getFiles.
     */
    public static final String SUFFIX = "Suffix";
    /**
     * Selection cap used when the "MaxNumber" argument is absent; it is forwarded to the adapter.
     */
    public static final int DEFAULT_MAX_NUMBER = 9;

    /**
     * Cached inflated view; onCreateView returns it on later calls, so views and listeners are
     * built only once per fragment instance.
     */
    private View rootView;

    private NormalFilePickAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private ProgressBar mProgressBar;
    private Toolbar mTbImagePick;
    private TextView tvUpload;
    private int mMaxNumber;

    private String[] mSuffix;

    /**
     * Count that goes up and down with each select or deselect event, alongside mSelectedList.
     */
    private int mCurrentNumber = 0;
    /**
     * Files the user has ticked, in selection order; loadData uses it to mark those files again
     * after a reload.
     */
    private ArrayList<NormalFile> mSelectedList = new ArrayList<>();

    private MaterialDialog progressDialog;
    /**
     * Successful upload responses so far, compared with the selection size; it is reset to zero
     * whenever the dialog is cancelled.
     */
    private int finishedCount=0;

    /**
     * Posts loadData to the looper of the calling thread one second later instead of running it at
     * once.
     */
    @Override
    void permissionGranted() {
        // 延迟1秒后加载文件
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 1000);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set before onCreate runs, because getArguments() is read here without
        // a null check.
        mMaxNumber = getArguments().getInt("MaxNumber", DEFAULT_MAX_NUMBER);
        // This may be null if the caller gave no suffix array; it is passed to FileFilter
        // unchanged.
        mSuffix = getArguments().getStringArray(SUFFIX);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is created again, such as when the fragment returns from the back stack,
        // the same view is reused and not inflated again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_normal_file_pick, container, false);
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
                        NormalFile file = mSelectedList.get(i);
                        paths.add(file.getPath());
                    }
                    // Sends the upload type "file" with the collected paths, then finishes the
                    // picker activity so that Back does not return to it.
                    startActivity(UploadActivity.newIntent(getActivity(),"file",paths));
                    getActivity().finish();
                }
            }
        });
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_file_pick);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerListItemDecoration(getActivity(), 1, R.drawable.divider_rv_file));
        mAdapter = new NormalFilePickAdapter(getActivity(), mMaxNumber);
        mRecyclerView.setAdapter(mAdapter);
        //此处需要实现SelectStateListener接口
        mAdapter.setOnSelectStateListener(new OnSelectStateListener<NormalFile>() {
            @Override
            public void OnSelectStateChanged(boolean state, NormalFile file) {
                if (state) {
                    mSelectedList.add(file);
                    mCurrentNumber++;
                } else {
                    mSelectedList.remove(file);
                    mCurrentNumber--;
                }
            }
        });

        mProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_file_pick);
    }

    private void showProgressDialog(){
        // Resets the counter and dismisses any open dialog first, so only one dialog is showing.
        cancelProgressDialog();
        progressDialog = new MaterialDialog.Builder(getActivity())
                .canceledOnTouchOutside(false)
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        // Outside touches are disabled, so a cancel comes from the back key; it
                        // cancels pending requests through the shared UploadRequestUtils instance.
                        UploadRequestUtils.getInstance(getActivity()).cancel();
                    }
                })
                .progress(true, 0)
                .content("文件上传中...").show();
    }

    private void cancelProgressDialog(){
        // Locks on the ImagePickFragment class object, the same lock the upload callback holds
        // while it increments and compares.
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
                // Only responses with an HTTP success code and a body reporting success are
                // counted; other responses get no toast and no count.
                if(response.isSuccessful() && response.body().isSuccess()) {
                    synchronized (ImagePickFragment.class){
                        finishedCount++;
                        // With three files selected, the third successful response makes
                        // finishedCount 3, which dismisses the dialog, shows a toast and finishes
                        // the activity.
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
                // A single failure dismisses the dialog and sets the count back to zero.
                cancelProgressDialog();
                Toast.makeText(getActivity(),"上传失败",Toast.LENGTH_LONG).show();
            }
        });
    }

    private void loadData() {
        FileFilter.getFiles(getActivity(), new FilterResultCallback<NormalFile>() {
            @Override
            public void onResult(List<Directory<NormalFile>> directories) {
                mProgressBar.setVisibility(View.GONE);

                // Flattens all directories into one list, because the adapter shows a single flat
                // list.
                List<NormalFile> files = new ArrayList<>();
                for (Directory<NormalFile> directory : directories) {
                    files.addAll(directory.getFiles());
                }

                // indexOf uses NormalFile equality, so previously chosen files that appear again
                // are marked selected; chosen files that are missing from the new results stay in
                // mSelectedList.
                for (NormalFile file : mSelectedList) {
                    int index;
                    index = files.indexOf(file);
                    if (index != -1) {
                        files.get(index).setSelected(true);
                    }
                }
                mAdapter.refresh(files);
            }
        }, mSuffix);
    }
}
