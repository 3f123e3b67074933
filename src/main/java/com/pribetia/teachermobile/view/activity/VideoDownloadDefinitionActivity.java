/*
 * Shows one video's details, lets the user pick a definition from a popup, and queues offline
 * downloads of that video or of related resources. onCreate binds the views; initView then reads
 * the "video_entity" and "relevant_res" extras, builds the related list with each entry flagged by
 * whether the offline store has a record for its resCode, fills the header, builds the popup and
 * shows storage sizes. Both download paths read currentVideoDefinition to choose the high or low
 * path, and currentVideoDownloadState sets the title colour. Coming back from the offline screen
 * re-queries the store for the current video and the list.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.VideoChooseDefinitionAdapter;
import com.pribetia.teachermobile.adapter.VideoDownloadRelevantResAdapter;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.bean.RelevantResEntity;
import com.pribetia.teachermobile.bean.VideoInfoEntity;
import com.pribetia.teachermobile.common.MemorySpaceUtils;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.VideoDownloadDefinitionPresenter;
import com.pribetia.teachermobile.view.interface4view.IVideoDownloadDefinitionView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDownloadDefinitionActivity extends BaseActivity implements IVideoDownloadDefinitionView {
    /**
     * Label shown for the choice and also the switch key that selects getHighPath when a download
     * URL is built.
     */
    public final static String HIGH_DEFINITION_STR = "高清";
    public static final String LOW_DEFINITION_STR = "标清";
    /**
     * Values for currentVideoDownloadState; DOWNLOADED turns the title blue and blocks a second
     * download of the current video.
     */
    public static final int DOWNLOADED = 1;
    public static final int UN_DOWNLOAD = 0;
    /**
     * Request code for OfflineVideoActivity; onActivityResult matches on it.
     */
    public static final int OFFLINE_VIDEO = 10;
    @BindView(R.id.ll_definition)
    LinearLayout llDefinition;
    @BindView(R.id.tv_video_definition)
    TextView tvDefinition;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_watch_count)
    TextView tvWatchCount;
    @BindView(R.id.tv_refer_count)
    TextView tvReferCount;
    @BindView(R.id.tv_update_time)
    TextView tvUpdateTime;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_current_video)
    LinearLayout llCurrentVideo;
    @BindView(R.id.ll_offline)
    LinearLayout llOffline;
    @BindView(R.id.rv_relate_res)
    RecyclerView rvRelevantRes;
    @BindView(R.id.tv_total_memory)
    TextView tvTotalMemory;
    @BindView(R.id.tv_surplus_memory)
    TextView tvSurplusMemory;

    /**
     * Adapter for the popup rows; its chosen position is updated when a row is clicked.
     */
    private VideoChooseDefinitionAdapter definitionAdapter;

    /**
     * Set to HIGH_DEFINITION_STR in initView and changed only by a popup row click, which stores
     * the row's label.
     */
    private String currentVideoDefinition;
    private VideoInfoEntity currentVideoEntity;
    /**
     * Recomputed from the offline store in checkCompressWithDao and set to DOWNLOADED as soon as a
     * download is queued.
     */
    private int currentVideoDownloadState = UN_DOWNLOAD;


    /**
     * Related resources in the order of the intent's JSON array; reFreshRelevant updates their
     * downloadable flags and hands the list back to the adapter.
     */
    private List<RelevantResEntity> list;
    private VideoDownloadRelevantResAdapter adapter;

    private VideoDownloadDefinitionPresenter presenter;
    private View popView;
    private ListView lvDefinition;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_download_choose_definition);
        // Must come after setContentView so the ids exist, and before initView, which uses the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        // The extras are expected to hold a VideoInfoEntity under "video_entity"; the header, the
        // state check and the current-video download all read it.
        currentVideoEntity = (VideoInfoEntity) getIntent().getExtras().getSerializable("video_entity");
        String relevantJson = getIntent().getStringExtra("relevant_res");
        list = new ArrayList<>();
        try {
            // Malformed JSON throws JSONException, caught below, so list keeps only the entries
            // parsed before the failure.
            JSONArray jsonarray = new JSONArray(relevantJson);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                Gson gson = new Gson();
                RelevantResEntity entity = gson.fromJson(jsonobject.toString(), RelevantResEntity.class);
                // Any stored record for the resCode makes the entry not downloadable; only the
                // list size is checked, not the record's state.
                List<OfflineVideoDaoEntity> daoList = OfflineVideoDownloadUtils.queryDaoByResCode(entity.getResCode());
                if (daoList.size() != 0) {
                    //已经下载
                    entity.setDownloadAble(false);
                } else {
                    entity.setDownloadAble(true);
                }
                list.add(entity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is built over list; reFreshRelevant later passes the updated list back
        // through setList.
        adapter = new VideoDownloadRelevantResAdapter(this, list, this);
        rvRelevantRes.setLayoutManager(new LinearLayoutManager(this));
        rvRelevantRes.setAdapter(adapter);

        // Prepending "" turns the value into a String, so if a getter returns an int, setText does
        // not read it as a string resource id.
        tvReferCount.setText("" + currentVideoEntity.getReferCount());
        tvTitle.setText(currentVideoEntity.getResName());
        tvWatchCount.setText("" + currentVideoEntity.getBrowseCount());
        tvUpdateTime.setText("" + currentVideoEntity.getMakeTime());
        // The same default drawable appears while the cover loads and when loading fails.
        Glide.with(this).load(currentVideoEntity.getImgPath()).
                placeholder(R.drawable.img_video_cover_default)
                .error(R.drawable.img_video_cover_default)
                .into(ivCover);

        // The default matches the first popup row, so a download with no choice made uses the high
        // path.
        currentVideoDefinition = VideoDownloadDefinitionActivity.HIGH_DEFINITION_STR;

        ArrayList<String> definitions = new ArrayList<>();
        definitions.add(VideoDownloadDefinitionActivity.HIGH_DEFINITION_STR);
        definitions.add(VideoDownloadDefinitionActivity.LOW_DEFINITION_STR);
        definitionAdapter = new VideoChooseDefinitionAdapter(this, definitions);
        // The popup reuses the feedback popup layout and its list id, with the definition adapter
        // in place of that list's own data.
        popView = LayoutInflater.from(this).inflate(R.layout.feedback_popupwindow, null);
        lvDefinition = (ListView) popView.findViewById(R.id.lv_feedback_module);
        lvDefinition.setAdapter(definitionAdapter);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        lvDefinition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's text is shown and stored; for example, clicking row 1 stores
                // LOW_DEFINITION_STR, so later downloads build the URL from getLowPath.
                tvDefinition.setText(parent.getAdapter().getItem(position).toString());
                currentVideoDefinition = parent.getAdapter().getItem(position).toString();
                // Records the choice in the adapter and redraws the rows before the popup closes.
                definitionAdapter.setChosenPosition(position);
                definitionAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        presenter = new VideoDownloadDefinitionPresenter(this);
        // Both calls need the bound views, and checkCompressWithDao also needs currentVideoEntity
        // read above.
        getMemoryState();
        checkCompressWithDao();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted; the store may have changed on the offline screen, so the
        // title state and the list flags are both recomputed.
        if (requestCode == OFFLINE_VIDEO) {
            checkCompressWithDao();
            reFreshRelevant();
        }
    }

    //获取内存信息
    private void getMemoryState() {
        // Any exception from the size queries is caught, and the text views keep whatever they
        // showed before.
        try {
            tvTotalMemory.setText(OfflineVideoDownloadUtils.convertFileSize(MemorySpaceUtils.getSDTotalSize()));
            tvSurplusMemory.setText(OfflineVideoDownloadUtils.convertFileSize(MemorySpaceUtils.getSdAvaliableSize()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //根据dao文件，获取当前正在播放的视频是否已经下载
    private void checkCompressWithDao() {
        // Same presence rule as the related list: one or more records for the resCode means
        // downloaded.
        List<OfflineVideoDaoEntity> daoList =
                OfflineVideoDownloadUtils.queryDaoByResCode(currentVideoEntity.getResCode());
        if (daoList.size() != 0) {
            currentVideoDownloadState = DOWNLOADED;
        } else {
            currentVideoDownloadState = UN_DOWNLOAD;
        }
        setCurrentVideoDownState();
    }


    private void showPopupWindow(View view) {
        // The popup opens below the clicked row; the dismiss listener set after it does nothing.
        popupWindow.showAsDropDown(view);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    private void initEvent() {
        llDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopupWindow(v);
            }
        });
        llCurrentVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a video not yet in the store is queued; otherwise the already-cached toast
                // is shown.
                if (currentVideoDownloadState == UN_DOWNLOAD) {
                    OfflineVideoDaoEntity offlineVideoEntity = new OfflineVideoDaoEntity();
                    offlineVideoEntity.setResCode(currentVideoEntity.getResCode());
                    offlineVideoEntity.setResName(currentVideoEntity.getResName());
                    // One file per resCode under external storage, package name, then BZTDownLoad;
                    // for example, resCode R1 in package p maps to <storage>/p/BZTDownLoad/R1.mp4.
                    offlineVideoEntity.setFileDir(Environment.getExternalStorageDirectory() + "/" +
                            VideoDownloadDefinitionActivity.this.getPackageName() + "/" +
                            "BZTDownLoad" + "/" + currentVideoEntity.getResCode() + ".mp4");
                    // The URL is the stored server base, then /videoDownload/, then the path for
                    // the chosen definition.
                    String baseurl = PreferencesUtils.getServerUrlBase(VideoDownloadDefinitionActivity.this, "") + "/videoDownload/";
                    switch (currentVideoDefinition) {
                        case VideoDownloadDefinitionActivity.HIGH_DEFINITION_STR:
                            offlineVideoEntity.setUrl(baseurl + currentVideoEntity.getHighPath());
                            break;
                        case VideoDownloadDefinitionActivity.LOW_DEFINITION_STR:
                            offlineVideoEntity.setUrl(baseurl + currentVideoEntity.getLowPath());
                            //低清
                            break;
                    }

                    offlineVideoEntity.setCoverImg(currentVideoEntity.getImgPath());
                    // The record starts in the waiting state when it is handed to startDownload.
                    offlineVideoEntity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE);
                    OfflineVideoDownloadUtils.startDownload(offlineVideoEntity);
                    ToastUtil.shortToast(VideoDownloadDefinitionActivity.this, "开始下载");
                    // Marked DOWNLOADED right after queuing, so a second tap shows the toast
                    // instead of queuing the same video again.
                    currentVideoDownloadState = DOWNLOADED;
                    setCurrentVideoDownState();
                } else {
                    showToast();
                }
            }
        });

        llOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(VideoDownloadDefinitionActivity.this, OfflineVideoActivity.class);
                // The result comes back through onActivityResult, which refreshes the download
                // state.
                startActivityForResult(intent, OFFLINE_VIDEO);
            }
        });

    }

    /**
     * A blue title means the current video is stored or queued; black means it is not.
     */
    private void setCurrentVideoDownState() {
        if (currentVideoDownloadState == DOWNLOADED) {
            tvTitle.setTextColor(getResources().getColor(R.color.col_blue));
        } else {
            tvTitle.setTextColor(getResources().getColor(R.color.col_text_black));
        }
    }

    @Override
    public void onGetVideoSize(String size) {
        // The size is only logged; nothing on screen changes.
        Log.e("", "onGetVideoSize: " + size);
    }

    @Override
    public void downloadRelevantVideo(RelevantResEntity videoEntity) {


        OfflineVideoDaoEntity offlineVideoEntity = new OfflineVideoDaoEntity();
        offlineVideoEntity.setResCode(videoEntity.getResCode());
        offlineVideoEntity.setResName(videoEntity.getResName());
        offlineVideoEntity.setFileDir(Environment.getExternalStorageDirectory() + "/" +
                this.getPackageName() + "/" +
                "BZTDownLoad" + "/" + videoEntity.getResCode() + ".mp4");
        String baseurl = PreferencesUtils.getServerUrlBase(VideoDownloadDefinitionActivity.this, "") + "/videoDownload/";
        switch (currentVideoDefinition) {
            case VideoDownloadDefinitionActivity.HIGH_DEFINITION_STR:
                offlineVideoEntity.setUrl(baseurl + videoEntity.getHighPath());
                break;
            case VideoDownloadDefinitionActivity.LOW_DEFINITION_STR:
                offlineVideoEntity.setUrl(baseurl + videoEntity.getLowPath());
                //低清
                break;
        }

        offlineVideoEntity.setCoverImg(videoEntity.getImgSrc());
        offlineVideoEntity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE);
        OfflineVideoDownloadUtils.startDownload(offlineVideoEntity);
        ToastUtil.shortToast(this, "开始下载");
        reFreshRelevant();
    }

    private void reFreshRelevant() {
        // Re-queries the store for every entry with the same rule initView uses, so downloads
        // started or removed elsewhere are reflected.
        for (int i = 0; i < list.size(); i++) {

            RelevantResEntity entity = list.get(i);
            List<OfflineVideoDaoEntity> daoList = OfflineVideoDownloadUtils.queryDaoByResCode(entity.getResCode());
            if (daoList.size() != 0) {
                //已经下载
                entity.setDownloadAble(false);
            } else {
                entity.setDownloadAble(true);
            }
            list.set(i, entity);

        }
        // Hands the updated list to the adapter so the rows show the new flags.
        adapter.setList(list);
    }

    @Override
    public void showToast() {
        // Called when the current video is already stored, and also available to other callers
        // through the view interface.
        ToastUtil.shortToast(this, "该视频已经缓存");
    }
}
