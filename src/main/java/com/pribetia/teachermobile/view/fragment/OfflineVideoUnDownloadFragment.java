/*
 * Shows the videos still being cached, with a button to start or pause all of them and an edit
 * mode for selecting and deleting entries. On view creation it marks every listed video that has
 * no running task as paused in the database and loads the list from OfflineVideoDownloadUtils into
 * the adapter. It then starts a one-second timer whose task posts a message to the handler, which
 * reloads the list. An OfflineEventBusClass event triggers the same reload. Both reloads are
 * skipped while check boxes are shown, so selections are kept. An AudioPageEditEventBus event for
 * this page turns edit mode on or off, and the adapter reports selection counts back through the
 * view interface methods.
 */
package com.pribetia.teachermobile.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.OfflineVideoUnDownloadListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.AudioPageEditEventBus;
import com.pribetia.teachermobile.bean.OfflineEventBusClass;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.view.activity.OfflineVideoActivity;
import com.pribetia.teachermobile.view.interface4view.IOfflineVideoUnDownloadView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现正在缓存的视频的Fragnment
 */

public class OfflineVideoUnDownloadFragment extends BaseFragment implements IOfflineVideoUnDownloadView {
    public static final String START_ALL = "全部开始";
    public static final String STOP_ALL = "全部暂停";
    /**
     * The bound views stay null until ButterKnife.bind runs in onCreateView.
     */
    @BindView(R.id.rv_offline_video)
    RecyclerView rvVideoList;
    @BindView(R.id.ll_start_or_stop_all)
    LinearLayout llStartOrStopAll;
    @BindView(R.id.iv_start_or_stop)
    ImageView ivStartOrStopAll;
    @BindView(R.id.tv_start_or_stop)
    TextView tvStartOrStopAll;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_selectAll)
    Button btnSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    private View rootView;
    /**
     * True while edit mode is on. It blocks the start/pause-all button and both list reloads.
     */
    private boolean isCheckBoxShow = false;
    private OfflineVideoUnDownloadListAdapter adapter;
    /**
     * Cancelled and set to null in onDestroy.
     */
    Timer timer = new Timer();
    /**
     * Guards against scheduling task twice, since Timer rejects a TimerTask that is already
     * scheduled.
     */
    private boolean isTimerScheduled = false;
    /**
     * Runs on the timer's background thread, so it only sends message 1 to handler instead of
     * touching the adapter.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_offline_video_un_download, container, false);
        // Must run before initView and initEvent, which use the bound views.
        ButterKnife.bind(this, rootView);
        initView();
        initEvent();
        return rootView;
    }

    private void initEvent() {
        llStartOrStopAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label text is the toggle state. While it reads the start-all label, a tap
                // starts every download and switches to the pause-all label, and the reverse. Taps
                // are ignored in edit mode.
                if (!isCheckBoxShow) {
                    if (tvStartOrStopAll.getText().toString().equals("全部开始")) {
                        tvStartOrStopAll.setText("全部暂停");
                        startAll(OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList());
                    } else {
                        tvStartOrStopAll.setText("全部开始");
                        stopAll(OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList());
                    }
                }
            }
        });
        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelectAll();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // adapter.getMap holds the selected entries. When it is empty, a toast asks the
                // user to pick at least one video and nothing is deleted.
                if ((adapter.getMap().size()) == 0) {
                    ToastUtil.shortToast(getActivity(), "请至少选中一个视频");
                } else {
                    adapter.delete();
                    // Leaves edit mode here, then tells OfflineVideoActivity to leave its edit
                    // state as well.
                    edit(false);
                    ((OfflineVideoActivity)getActivity()).edit();
                }
            }
        });
    }

    private void initView() {
        // Starts with an empty list, which getVideoList fills.
        adapter = new OfflineVideoUnDownloadListAdapter(getActivity(), new ArrayList<OfflineVideoDaoEntity>(), this);
        rvVideoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvVideoList.setAdapter(adapter);
        // Runs before getVideoList, so the list read from the database already carries the paused
        // state.
        initUnDownloadList();
        getVideoList();
        if (!isTimerScheduled) {
            // First run after one second, then once every second.
            timer.schedule(task, 1000, 1000);
            isTimerScheduled = true;
        }
    }

    /**
     * 将未缓存列表中没有下载任务的视频标记为暂停(downType为5)
     */
    private void initUnDownloadList() {
        List<OfflineVideoDaoEntity> list = OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList();
        for (int i = 0; i < list.size(); i++) {
            // Null entries are skipped. A video whose resCode has no entry in the application's
            // map is the case described in the method comment.
            if (list.get(i) != null && LoginUserMsgApplication.getOfflineVideoMap(list.get(i).getResCode()) == null) {
                OfflineVideoDaoEntity daoEntity = list.get(i);
                daoEntity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE);
                OfflineVideoDownloadUtils.updateDb(daoEntity);
            }
        }
    }

    private void getVideoList() {
        adapter.setList(OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList());
    }

    /**
     * The type is stored in the fragment's arguments under the key "type".
     */
    public static OfflineVideoUnDownloadFragment newInstance(String type) {
        OfflineVideoUnDownloadFragment fragment = new OfflineVideoUnDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate, before the view exists. Sticky events delivered at registration
        // can therefore arrive while adapter is still null, and both handlers check for that.
        EventBus.getDefault().register(this);
    }

    /**
     * Because the event is sticky, the last event posted before registration is delivered on
     * register. With POSTING, it runs on the thread that posted it.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(OfflineEventBusClass offlineEventBusClass) {
        if (adapter != null && !isCheckBoxShow) {
            adapter.setList(OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList());
        }
    }
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(AudioPageEditEventBus eventBus){
        // Only events for the UN_DOWNLOAD_POSITION page change edit mode. isEditState chooses on
        // or off.
        if (eventBus.getPage() == OfflineVideoActivity.UN_DOWNLOAD_POSITION && adapter != null) {
            if (eventBus.isEditState()) {
                edit(true);
            } else {
                edit(false);
            }
        }
    }
    /**
     * Turning edit mode off also resets the select-all label and the delete count, so the next
     * edit session starts with plain labels.
     */
    private void edit(boolean status) {
        if (status) {
            rlEdit.setVisibility(View.VISIBLE);
            adapter.showCheckBox(true);
            isCheckBoxShow = true;
        } else {
            rlEdit.setVisibility(View.GONE);
            adapter.showCheckBox(false);
            isCheckBoxShow = false;
            isSelectAll(false);
            updateSelectedDeleteNum(0);
        }
    }


    /**
     * 本地全选
     */
    private void isSelectAll() {
        // The label is the state. For example, with 4 items a tap selects all, the delete button
        // reads "删除(4)", and the label switches to cancel-all. The next tap clears the selection
        // and the count.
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
    public void isSelectAll(boolean status) {
        if (status) {
            btnSelectAll.setText("取消全选");
        } else {
            btnSelectAll.setText("全选");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the task from posting further messages to handler after the fragment is destroyed.
        timer.cancel();
        timer = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each entry that is neither waiting nor downloading is set to waiting and saved.
     * downloadingCount counts only entries that were already downloading. For example, three
     * paused entries become waiting and startDownload is called; if one entry was already
     * downloading, the others still become waiting but startDownload is not called.
     */
    private void startAll(List<OfflineVideoDaoEntity> list) {
        int downloadingCount = 0;
        ivStartOrStopAll.setImageResource(R.drawable.quanbuzanting);

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDownType() != OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE && list.get(i).getDownType() != OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE) {
                OfflineVideoDaoEntity daoEntity = list.get(i);
                daoEntity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE);
                OfflineVideoDownloadUtils.updateDb(daoEntity);
            }
            if (list.get(i).getDownType() == OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE) {
                downloadingCount++;
            }
        }
        if (downloadingCount == 0) {
            OfflineVideoDownloadUtils.startDownload();

        }
    }


    /**
     * Each entry not already paused is set to DOWNLOAD_CANCEL_TYPE and saved. A downloading entry
     * is first stopped through stopDownload.
     */
    private void stopAll(List<OfflineVideoDaoEntity> list) {
        ivStartOrStopAll.setImageResource(R.drawable.quanbukaishi);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getDownType() != OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE) {
                OfflineVideoDaoEntity daoEntity = list.get(i);
                if (daoEntity.getDownType() == OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE) {
                    OfflineVideoDownloadUtils.stopDownload(daoEntity);
                }
                daoEntity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE);
                OfflineVideoDownloadUtils.updateDb(daoEntity);
            }
        }
    }


    @Override
    public void updateSelectedDeleteNum(int selectedNum) {
        // Zero shows the plain delete label. Any other count is added in parentheses, for example
        // 3 gives "删除(3)".
        if (selectedNum == 0) {
            btnDelete.setText("删除");
        } else {
            btnDelete.setText("删除" + "(" + selectedNum + ")");
        }
    }

    /**
     * Handler() uses the Looper of the thread that constructs the fragment, so handleMessage runs
     * on that thread and not on the timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Same guard as the event handler: no reload during edit mode, so check-box
                // selections are not lost.
                if (adapter != null && !isCheckBoxShow) {
                    adapter.setList(OfflineVideoDownloadUtils.getUnDownloadOfflineVideoList());
                }
            }
            super.handleMessage(msg);
        }
    };


}
