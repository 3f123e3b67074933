/*
 * Shows a list of resources related to one resource and opens the matching detail screen when an
 * item is tapped. The resource code and document type come from the launching intent's extras, and
 * the type decides which presenter request loadData makes. The presenter is built with this
 * activity as its IRelevantResourceView, and the overrides at the end of the class are those view
 * methods: they fill the adapter, show or hide the empty image and close the pull-to-refresh
 * header. A pull on the refresh container runs loadData again with the same code and type.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.ResourceListAdapter;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.RelevantResourcePresenter;
import com.pribetia.teachermobile.view.interface4view.IRelevantResourceView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关资源推荐页面
 */

public class RelevantResourceRecommendActivity extends BaseActivity implements IRelevantResourceView  {

    /** 资源code*/
    private String mResCode;
    /** 文档类型*/
    private int mDocType;
    /** 返回按钮*/
    private RelativeLayout mRlBackBtn;
    /**内部控件*/
    private ListView mListView;
    /**
     * Pull-to-refresh container around the list; starting a refresh re-runs loadData.
     */
    private PtrFrameLayout ptrFrameLayout;
    private ResourceListAdapter mResListAdapter;
    /**
     * Made visible only when the list most recently given to reloadResourceList is empty.
     */
    private ImageView ivEmptyView;

    /** mPresenter层*/
    private RelevantResourcePresenter mPresenter;

    /**从intent获取值的 key*/
    public static final String EXTRAS_KEY_RES_CODE = "res_code";
    /**
     * Read into mDocType; only the values TYPE_DOC or TYPE_TEST make loadData send a request.
     */
    public static final String EXTRAS_KEY_RES_DOC_TYPE = "doc_type";
    /**
     * Holds the same text as the literal "whether_relevant" key the item click handler puts into
     * detail-screen bundles.
     */
    public static final String EXTRAS_KEY_WHETHER_RELEVANT = "whether_relevant";

    /**
     * Compared with mDocType in loadData to choose between the document and the test-paper
     * request.
     */
    public static final int TYPE_DOC = 0;
    public static final int TYPE_TEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.relevant_res_recommend);
        // Must run before loadData, which reads mResCode and mDocType.
        getResCodeFromIntent();
        mPresenter = new RelevantResourcePresenter(this);
        // initView must come before initEvent, because the listeners are set on the views it
        // finds.
        initView();
        initEvent();
        loadData();
    }

    /** 初始化事件*/
    private void initEvent() {
        mRlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Assumes every adapter item is a ResourceEntity; the entity's view type picks the
                // branch below.
                ResourceEntity currentEntity = (ResourceEntity) parent.getAdapter().getItem(position);
                switch (currentEntity.getViewType()) {
                    case ResourceListAdapter.TYPE_VIDEO: //视频
                        Intent videoIntent = new Intent(RelevantResourceRecommendActivity.this, VideoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("resTypeL1", 10);
                        // The bundle keys match this class's own extras keys, so the detail
                        // screens get the tapped item's resource code.
                        bundle.putString("res_code", currentEntity.getResCode());
                        bundle.putBoolean("whether_relevant", true);
                        videoIntent.putExtras(bundle);
                        startActivity(videoIntent);
                        break;
                    case ResourceListAdapter.TYPE_DOC: //文档
                        Bundle resBundle = new Bundle();
                        resBundle.putString("res_code", currentEntity.getResCode());
                        resBundle.putString("res_name", currentEntity.getTitle());
                        resBundle.putBoolean("whether_relevant", true);
                        Intent intent;
                        // Document items go to a screen chosen by their doc type: PPT opens
                        // PPTDetailActivity, test opens TestDetailActivity, and any other value
                        // opens DocDetailActivity.
                        if (currentEntity.getDocType() == ResourceListAdapter.DOC_TYPE_PPT) {
                            intent = new Intent(RelevantResourceRecommendActivity.this, PPTDetailActivity.class);
                        } else if (currentEntity.getDocType() == ResourceListAdapter.DOC_TYPE_TEST) {
                            intent = new Intent(RelevantResourceRecommendActivity.this, TestDetailActivity.class);
                        } else {
                            intent = new Intent(RelevantResourceRecommendActivity.this, DocDetailActivity.class);
                        }
                        intent.putExtras(resBundle);
                        startActivity(intent);
                        break;
                    // Items whose view type is neither video nor document do nothing when tapped.
                    default:
                        break;
                }

            }
        });
    }

    private void getResCodeFromIntent() {
        Intent intent = getIntent();
        // The launching intent must carry extras, because the bundle is used without a null check.
        Bundle bundle = intent.getExtras();
        mResCode = bundle.getString(EXTRAS_KEY_RES_CODE, "");
        // Missing values fall back to "" and -1; -1 matches neither TYPE_DOC nor TYPE_TEST, so
        // loadData then sends no request.
        mDocType = bundle.getInt(EXTRAS_KEY_RES_DOC_TYPE, -1);

    }

    /** findViewById**/
    private void initView() {
        mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_res_recommend_back);
        ptrFrameLayout = (PtrFrameLayout) findViewById(R.id.ptr_frame_res_relevant);
        ivEmptyView = (ImageView) findViewById(R.id.iv_empty_view);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content,
                                             final View header) {
                // A pull may start only when the library's default check finds the content cannot
                // scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Posting runs loadData in a later UI-thread message rather than inside the
                // refresh callback.
                ptrFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                });
            }
        });

        mListView = (ListView) findViewById(R.id.lv_relevant_res);
        // The adapter starts with an empty list; reloadResourceList later replaces its data
        // through onDataChanged.
        mResListAdapter = new ResourceListAdapter(this, new ArrayList<ResourceEntity>());
        mListView.setAdapter(mResListAdapter);
    }

    /** 开始获取数据*/
    public void loadData() {
        // Example: an intent with doc_type 1 leads to loadRelevantTestData(mResCode, null, "6"),
        // while doc_type 0 leads to the document request with the same arguments.
        switch (mDocType) {
            case TYPE_DOC: //文档
                mPresenter.loadRelevantDocData(mResCode, null, "6");
                break;
            case TYPE_TEST: //试卷
                mPresenter.loadRelevantTestData(mResCode, null, "6");
                break;
            default: break;
        }
    }

    /** 根据list刷新RelevantResourceRecommendActivity页面
     */
    @Override
    public void reloadResourceList(List<ResourceEntity> resList) {
        // Expects a non-null list; an empty list shows the empty image, and the adapter still
        // receives it so old items are cleared.
        if (resList.size() ==0) {
            ivEmptyView.setVisibility(View.VISIBLE);
        } else {
            ivEmptyView.setVisibility(View.GONE);
        }
        mResListAdapter.onDataChanged(resList);
    }
    /** 下拉刷新结束*/
    @Override
    public void onRefreshComplete() {
        ptrFrameLayout.refreshComplete();
    }
    /** 下拉刷新失败*/
    @Override
    public void onRefreshFail() {
        // The header is closed before the toast so a failed load does not leave the refresh
        // spinner running.
        ptrFrameLayout.refreshComplete();
        ToastUtil.shortToast(this, getResources().getString(R.string.str_res_load_fail));
    }
}
