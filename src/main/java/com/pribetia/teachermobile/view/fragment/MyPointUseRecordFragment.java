/*
 * Shows a paged list of PointRecordEntity items from GetRecordPresenter's getUsePointRecord, with
 * pull-down refresh and scroll-to-end paging. onCreateView binds the views, installs an empty
 * adapter, issues the first request, then wires the listeners. All requests share pageNo through
 * getData. The IMyPointUseRecordView callbacks fill the adapter, stop the list and frame
 * animations, and roll pageNo back when a further page is empty or fails.
 */
package com.pribetia.teachermobile.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.MyPointGetRecordAdapter;
import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.GetRecordPresenter;
import com.pribetia.teachermobile.view.interface4view.IMyPointUseRecordView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MyPointUseRecordFragment extends BaseFragment implements IMyPointUseRecordView {
    @BindView(R.id.lv_myPoint_useRecord)
    LoadMoreListView lvUseRecord;
    @BindView(R.id.lv_all_loading)
    LVCircularJump mlvCircularJump;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    /**
     * The 1-based page to request next. Refresh resets it to 1, and load-more raises it before
     * asking.
     */
    private int pageNo=1;
    /**
     * Every request asks for ten records per page.
     */
    private int pageSize=10;
    private MyPointGetRecordAdapter adapter;
    private View rootView;
    /**
     * The presenter is created at construction with this fragment as its view.
     */
    private GetRecordPresenter presenter=new GetRecordPresenter(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView= inflater.inflate(R.layout.fragment_mypoint_userecord, container, false);
        // setupAdapter and initEvent use the injected views, so binding must come before them.
        ButterKnife.bind(this, rootView);
        // The adapter is installed before initView issues the first request.
        setupAdapter();
        initView();
        initEvent();
        return rootView;
    }
    public static MyPointUseRecordFragment newInstance(){
        MyPointUseRecordFragment fragment=new MyPointUseRecordFragment();
        return fragment;
    }
    public void setupAdapter(){
        adapter=new MyPointGetRecordAdapter(getActivity(),new ArrayList<PointRecordEntity>());
        lvUseRecord.setAdapter(adapter);
    }
    private void initView(){
        // The first request asks for page 1 as a non-load-more load.
        getData(false);
    }
    private void initEvent(){

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only when lvUseRecord is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvUseRecord, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh is deferred to a posted Runnable. pageNo returns to 1, so the list
                // restarts from its first page.
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo=1;
                        getData(false);
                    }
                });
            }
        });
        lvUseRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
               // Step forward first so the request targets the next page. For example, after page
               // 2 this asks for page 3.
               pageNo++;
                getData(true);
            }
        });

    }

    @Override
    public void startLoadingView() {
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingView() {
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    @Override
    public void reloadList(ArrayList<PointRecordEntity> res) {
        // A full result set is handed to onDataChanged, in contrast to the onLoadMore path used
        // for extra pages.
        adapter.onDataChanged(res);
    }

    @Override
    public void loadMore(ArrayList<PointRecordEntity> res) {
        // No records means the end was reached. Undoing the earlier increment, for example from 3
        // back to 2, lets a later scroll-to-end retry page 3.
        if(res.size()>0){
            adapter.onLoadMore(res);
        }else{
            pageNo--;
            ToastUtil.shortToast(getActivity(), "\u6ca1\u6709\u66f4\u591a\u4e86");
        }
    }
    @Override
    public void onLoadMoreComplete() {
        // Lets lvUseRecord accept another load-more.
        lvUseRecord.onLoadComplete();
    }

    @Override
    public void onRefreshFail() {
        // The list's load-more state is released even when the failure followed a pull refresh.
        lvUseRecord.onLoadComplete();
        // Only a load-more can have raised pageNo above 1. A failed page-1 load leaves it at 1 so
        // it never drops to 0.
        if(pageNo>1){
            pageNo--;
        }
        ToastUtil.shortToast(getActivity(),"\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25");
    }

    @Override
    public void onPtrRefreshComplete() {
        // Returns the pull-down frame from its refreshing state.
        ptrClassicFrameLayout.refreshComplete();
    }

    private void getData(boolean isLoadMore){
        // Sends the current pageNo and pageSize. isLoadMore separates scroll-to-end requests from
        // the first load and refreshes.
        presenter.getUsePointRecord(getActivity(),pageNo,pageSize,isLoadMore);
    }
}
