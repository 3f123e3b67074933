/*
 * Lists the offline videos already downloaded and lets the user select and delete them in an edit
 * mode. The list is read from OfflineVideoDownloadUtils when the view is built and again on each
 * OfflineEventBusClass event. Edit mode is switched by AudioPageEditEventBus events: it shows the
 * edit bar and the adapter's checkboxes. The adapter gets this fragment as its
 * IOfflineVideoHaveDownloadView, and the interface methods relabel the select-all and delete
 * buttons and open a video in an external player.
 */
package com.pribetia.teachermobile.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.OfflineVideoHaveDownloadListAdapter;
import com.pribetia.teachermobile.bean.AudioPageEditEventBus;
import com.pribetia.teachermobile.bean.OfflineEventBusClass;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.view.activity.OfflineVideoActivity;
import com.pribetia.teachermobile.view.interface4view.IOfflineVideoHaveDownloadView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已下载的视频,管理列表
 */
public class OfflineVideoHaveDownloadFragment extends BaseFragment implements IOfflineVideoHaveDownloadView {
    @BindView(R.id.rv_offline_video)
    RecyclerView rvVideoList;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_selectAll)
    Button btnSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    private OfflineVideoHaveDownloadListAdapter adapter;
    private View rootView;

    /**
     * 需要传递参数的话，写一个Args获Type的String类型为参数
     *
     * @return 对象
     */
    public static OfflineVideoHaveDownloadFragment newInstance(String Type) {
        OfflineVideoHaveDownloadFragment fragment = new OfflineVideoHaveDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", Type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment's container adds the returned view
        // itself.
        rootView = inflater.inflate(R.layout.fragment_offline_video_have_download, container, false);
        ButterKnife.bind(this, rootView);
        initView();
        initEvent();
        return rootView;
    }

    private void initView() {
        // The adapter starts empty and is filled at once by getVideoList.
        adapter = new OfflineVideoHaveDownloadListAdapter(getActivity(), new ArrayList<>(), this);
        rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVideoList.setAdapter(adapter);
        getVideoList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both subscribers are sticky, so earlier events arrive during this call, before initView;
        // their adapter null checks skip them then.
        EventBus.getDefault().register(this);
    }

    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(OfflineEventBusClass offlineEventBusClass) {
        if (adapter != null) {
            getVideoList();
        }
    }

    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(AudioPageEditEventBus bus) {
        // Page 0 is this list. Edit events for other pages, or before initView has run, are ignored.
        if (bus.getPage() == OfflineVideoActivity.HAVE_DOWNLOAD_POSITION && adapter != null) {
            if (bus.isEditState()) {
                edit(true);
            } else {
                edit(false);
            }

        }
    }

    /**
     * 编辑状态
     *
     * @param editState
     */
    private void edit(boolean editState) {
        // Leaving edit mode also resets the select-all label and the delete count, so the next
        // edit starts from a clean state.
        if (editState) {
            rlEdit.setVisibility(View.VISIBLE);
            adapter.showCheckBox(true);
        } else {
            rlEdit.setVisibility(View.GONE);
            adapter.showCheckBox(false);
            isSelectAll(false);// 变为全选状态
            updateSelectedDeleteNum(0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initEvent() {
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter's map size is used as the number of selected videos; with none
                // selected, a toast is shown and nothing is deleted.
                if (adapter.getMap().size() == 0) {
                    ToastUtil.shortToast(getActivity(), "请至少选中一个视频");
                } else {
                    // 删除选中的视频
                    adapter.delete();
                    // 返回成正常状态
                    edit(false);
                    ((OfflineVideoActivity) getActivity()).edit();
                }
            }
        });
    }

    /**
     * Decides by the button's current text. For example, while it reads "全选" with 5 items, all are
     * selected, the delete button reads "删除(5)" and the label flips to "取消全选".
     */
    private void isSelectAll() {
        if (btnSelectAll.getText().toString().equals("全选")) {
            adapter.selectAllOrNot(true);
            updateSelectedDeleteNum(adapter.getItemCount());
            btnSelectAll.setText("取消全选");
        } else {
            adapter.selectAllOrNot(false);
            updateSelectedDeleteNum(0);
            btnSelectAll.setText("全选");
        }
    }

    @Override
    public void isSelectAll(boolean isSelectAll) {
        if (isSelectAll) {
            btnSelectAll.setText("取消全选");
        } else {
            btnSelectAll.setText("全选");
        }
    }


    @Override
    public void watchVideo(Uri uri) {
        Intent intent;
        intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setDataAndType(uri, "video/*");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(getActivity(), "没有可以播放该视频的应用");
        }
    }

    /**
     * 获取已下载视频列表
     */
    private void getVideoList() {
        // Replaces the adapter's whole list with the current downloaded set.
        adapter.setList(OfflineVideoDownloadUtils.getHaveDownloadOfflineVideoList());
    }


    @Override
    public void updateSelectedDeleteNum(int selectedNum) {
        // Zero shows the plain label; any other count is appended, so 3 gives "删除(3)".
        if (selectedNum == 0) {
            btnDelete.setText("删除");
        } else {
            btnDelete.setText("删除(" + selectedNum + ")");
        }
    }
}
