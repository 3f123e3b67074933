/*
 * Shows the paged list of gift-exchange records with pull-to-refresh and load-more, acting as the
 * view for MyPointExchangeRecordPresenter. Every request goes through getData with the current
 * pageNo and a page size of 10. A pull resets pageNo to 1 and sends the load-more flag false;
 * reaching the end of the list increments pageNo and sends it true. The presenter answers through
 * the interface callbacks: reloadList replaces the adapter contents, loadMore appends, and the
 * failure and completion callbacks restore pageNo and end the refresh or load-more indicators.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.ExchangeGiftAdapter;
import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.MyPointExchangeRecordPresenter;
import com.pribetia.teachermobile.view.interface4view.IMyPointExchangeRecordView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

/**
 * 礼品兑换记录
 *
 */
public class MyPointExchangeRecordActivity extends BaseActivity implements IMyPointExchangeRecordView {
    @BindView(R.id.lv_exchangeRecord)
    LoadMoreListView lvExchangeRecord;
    @BindView(R.id.ptr_point_exchange_record)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.rl_myPoint_exchange_back)
    RelativeLayout rlBack;
    @BindView(R.id.lv_all_loading)
    LVCircularJump mlvCircularJump;
    private ExchangeGiftAdapter adapter;
    private MyPointExchangeRecordPresenter presenter = new MyPointExchangeRecordPresenter(this);
    private View emptyView;
    private ArrayList<PointRecordEntity> list = new ArrayList<>();
    /**
     * 1-based number of the last page requested; load-more advances it before asking, and the
     * empty-page and failure callbacks step it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private ImageView ivEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mypoint_exchangerecord);
        // Views must be bound before initEvent and initView, which attach listeners to them and
        // use them directly.
        ButterKnife.bind(this);
        initEvent();
        initView();
        setupAdapter();
    }

    private void setupAdapter(){
        adapter = new ExchangeGiftAdapter(this,new ArrayList<PointRecordEntity>());
        lvExchangeRecord.setAdapter(adapter);
    }

    private void initView(){
        // Inflated with no parent, so the empty layout is not in the view tree until it is added
        // to the list's parent.
        emptyView = LayoutInflater.from(this).inflate(R.layout.commom_empty_view,null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup)lvExchangeRecord.getParent()).addView(emptyView);
        // The list shows this view only while its adapter is empty; it was first added to the
        // list's parent so that it is part of the layout and can appear.
        lvExchangeRecord.setEmptyView(emptyView);
        // The first page is requested as a fresh load, not an append.
        getData(false);
    }

    public void initEvent(){
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the record list rather than the content view passed in, so a pull starts
                // a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvExchangeRecord, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always restarts at page 1, discarding how far load-more had
                        // paged.
                        pageNo = 1;
                        getData(false);
                    }
                });
            }
        });
        lvExchangeRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; if page 3 comes back empty or
                // fails, the callbacks set it back to 2 so the next scroll asks for page 3 again.
                pageNo++;
                getData(true);
            }
        });
    }

    @Override
    public void startLoadingView() {
        // The empty-view image is hidden while the spinner runs so the two never show together;
        // stopLoadingView reverses this, and the image appears only while the list is empty.
        ivEmpty.setVisibility(View.GONE);
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingView() {
        ivEmpty.setVisibility(View.VISIBLE);
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    @Override
    public void reloadList(ArrayList<PointRecordEntity> list) {
        adapter.onDataChanged(list);
    }

    @Override
    public void loadMore(ArrayList<PointRecordEntity> list) {
        if (list.size() > 0){
            adapter.onLoadMore(list);
        }else{
            // An empty page means the end was reached, so the counter is undone rather than left
            // pointing past the last page.
            pageNo--;
            ToastUtil.shortToast(this,"没有更多了");
        }
    }

    @Override
    public void onLoadMoreComplete() {
        lvExchangeRecord.onLoadComplete();
    }

    @Override
    public void onRefreshFail() {
        lvExchangeRecord.onLoadComplete();
        // The guard keeps pageNo at 1 or above; a failed refresh at page 1 leaves it unchanged.
        if (pageNo > 1) {
            pageNo--;
        }
        ToastUtil.shortToast(this,"网络加载失败");
    }

    @Override
    public void onPtrRefreshComplete() {
        ptrClassicFrameLayout.refreshComplete();
    }

    private void getData(boolean isLoadMord){
        // isLoadMord is false for the first load and for refreshes and true for load-more, telling
        // the presenter which kind of request this is.
        presenter.getExchangeRecord(this,pageNo,pageSize,isLoadMord);
    }
}
