/*
 * Lists recommended resources in a pull-to-refresh RecyclerView and opens a detail screen for the
 * one tapped. Loading goes through RecommendResPresenter, which reports back through the
 * IRecommendResView methods here: showing and hiding the loading bar, delivering results, failing,
 * and ending the refresh. A load is started on creation, by the change button, and by pulling the
 * list down.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.RecommendResAdapter;
import com.pribetia.teachermobile.bean.RecommendResInfoEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.RecommendResPresenter;
import com.pribetia.teachermobile.view.interface4view.IRecommendResView;
import com.pribetia.teachermobile.widget.LVCircularJump;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 推荐资源界面
 */
public class RecommendResActivity extends BaseActivity implements IRecommendResView {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.ptr_recommend_res)
    PtrClassicFrameLayout ptrFrameLayout;
    @BindView(R.id.lv_recommend_res)
    RecyclerView lvRecommendRes;
    @BindView(R.id.rl_change)
    RelativeLayout rlChange;
    @BindView(R.id.lv_loading)
    LVCircularJump loadingBar;
    @BindView(R.id.iv_emptyView)
    ImageView ivEmptyView;

    private RecommendResPresenter recommendResPresenter;
    private RecommendResAdapter recommendResAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_res);
        ButterKnife.bind(this);

        // initView must come before loadRes, because it creates the presenter that loadRes calls.
        initView();
        initEvent();
        loadRes();
    }

    /************************************** 公共函数 *******************************************/
    /**
     * 初始化点击事件
     */
    public void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rlChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change button asks the presenter for the list again, with the same request
                // as a pull-to-refresh.
                loadRes();
            }
        });
    }

    /**
     * 初始化视图
     */
    public void initView() {
        recommendResPresenter = new RecommendResPresenter(this);
        lvRecommendRes.setLayoutManager(new LinearLayoutManager(this));

        //设置上次更新时间标志关联的对象
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check runs against the RecyclerView rather than the content view passed in,
                // so a pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvRecommendRes, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The load is posted rather than called directly, so it starts on a later pass of
                // the main loop, after the refresh callback returns.
                ptrFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        loadRes();
                    }
                });
            }
        });

        //设置Adapter
        recommendResAdapter = new RecommendResAdapter(this, new ArrayList<RecommendResInfoEntity>(), this);
        lvRecommendRes.setAdapter(recommendResAdapter);
    }

    /**
     * 获取数据
     */
    public void loadRes () {
        recommendResPresenter.getRecommendResList(this);
    }

    /************************************ IRecommendResView接口函数 *****************************************/
    /**
     * 刷新完成
     */
    @Override
    public void onRefreshComplete() {
        // Ends the pull-down header's refreshing state.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 加载成功
     * @param resultInfos 加载资源量更新UI
     */
    @Override
    public void loadSuccess(ArrayList<RecommendResInfoEntity> resultInfos) {
        // The empty image follows the size of each result, and the adapter still gets an empty
        // list, so old rows are replaced.
        if (resultInfos.size() == 0) {
            ivEmptyView.setVisibility(View.VISIBLE);
        } else {
            ivEmptyView.setVisibility(View.GONE);
        }

        recommendResAdapter.onDataChanged(resultInfos);
    }

    /**
     * 加载失败，提示并结束刷新
     */
    @Override
    public void loadFail() {
        ToastUtil.shortToast(this, getResources().getString(R.string.str_res_load_fail));
        // A failed load ends the refresh but leaves the current rows and the empty image as they
        // were.
        ptrFrameLayout.refreshComplete();
    }

    /**
     * 展示加载Loading
     */
    @Override
    public void showLoadingBar() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏加载Loading
     */
    @Override
    public void hideLoadingBar() {
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * 跳转资源详情页
     * @param entity 资源信息
     */
    @Override
    public void gotoResDetail(RecommendResInfoEntity entity) {
        Intent startIntent = new Intent(this, VideoDetailActivity.class);
        Bundle videoInfo = new Bundle();
        // The detail screen gets the resource code, the fixed type value 10 under resTypeL1, and
        // whether_relevant set to true.
        videoInfo.putInt("resTypeL1", 10);
        videoInfo.putString("res_code", entity.getResCode());
        videoInfo.putBoolean("whether_relevant", true);
        startIntent.putExtras(videoInfo);
        startActivity(startIntent);
    }
}
