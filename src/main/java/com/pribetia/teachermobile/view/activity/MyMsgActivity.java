/*
 * Shows the teacher's messages in a paged list with pull-to-refresh, load-more, an edit mode for
 * deleting entries, and opening an entry after a server check. Requests go through
 * AllMsgPresenter, which reports back through the IAllMsgView callbacks. showList replaces the
 * data, loadMore appends a page, the loading and completion callbacks drive the spinner and the
 * refresh and load-more footers, and checkSuccess opens the tapped entry. pageNo is the shared
 * paging cursor, and entity carries the tapped message from the click to checkSuccess.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.AllMsgAdapter;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.AllMsgPresenter;
import com.pribetia.teachermobile.view.fragment.MyMsgTroubleFragment;
import com.pribetia.teachermobile.view.fragment.SystemMsgFragment;
import com.pribetia.teachermobile.view.interface4view.IAllMsgView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class MyMsgActivity extends BaseActivity implements IAllMsgView{
    @BindView(R.id.tv_myMSG_edit)
    TextView tvEdit;
    @BindView(R.id.rl_myMsg_back)
    RelativeLayout rlBack;
    @BindView(R.id.lv_circular_jump)
    LVCircularJump lvCircularJump;
    @BindView(R.id.ptr_msg_list)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.lv_myMSg_troubleshooting)
    LoadMoreListView lvTroubleshooting;
    @BindView(R.id.rl_myMsg_delete)
    RelativeLayout rlDelete;
    private ImageView ivEmpty;
    /**
     * Built in the field initializer, before onCreate, so it exists by the time getList first
     * runs.
     */
    private AllMsgPresenter presenter = new AllMsgPresenter(this);
    /**
     * Replaced by each showList call; it is the list the delete button removes entries from.
     */
    public ArrayList<AllMsgInfoEntity> list = new ArrayList<AllMsgInfoEntity>();
    public boolean isRlChecked;
    public AllMsgAdapter adapter;
    /**
     * Values of an entry's type that checkSuccess switches on; other types open nothing.
     */
    public static final int COURSE = 1;
    public static final int MSG = 2;
    public static final String DISCUSS = "discuss";
    private  View emptyView;
    private AllMsgInfoEntity entity;
    /**
     * Paging starts at 1 and refresh resets it to 1. Load-more asks for the page after it, and
     * loadMore advances it only when that page has items. For example, page 3 coming back empty
     * leaves pageNo at 2, so the next attempt asks for page 3 again.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    private Fragment[] fragments;
    MyMsgTroubleFragment msgTroubleFragment;
    SystemMsgFragment msgSystemMSG;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymessage);
        ButterKnife.bind(this);
        // Order matters: views are bound before initView uses them, and the adapter is set before
        // getList so the first showList has an adapter to fill.
        initView();
        setupAdapter();
        getList(false);
        initEvent();
    }

    private void initView() {
        // The empty view is added to the list's parent so that setEmptyView can show it while the
        // adapter has no items.
        emptyView = LayoutInflater.from(this).inflate(R.layout.commom_empty_view,null);
        ivEmpty = (ImageView)emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup)lvTroubleshooting.getParent()).addView(emptyView);
        lvTroubleshooting.setEmptyView(emptyView);
    }
    private void initEvent() {
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles edit mode. Leaving it hides the delete row, clears the checked positions
                // and hides the check boxes; entering it shows both and relabels the button.
                if (adapter.isShowAllCheckBox()) {
                    rlDelete.setVisibility(View.GONE);
                    adapter.stateMap.clear();
                    adapter.setIsShowAllCheckBox(false);
                    if ("取消".equals(tvEdit.getText().toString())) {
                        tvEdit.setText("编辑");
                    }
                } else {
                    rlDelete.setVisibility(View.VISIBLE);
                    adapter.setIsShowAllCheckBox(true);
                    tvEdit.setText("取消");
                }
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        lvTroubleshooting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entry is kept in a field because checkSuccess, called later by the
                // presenter, reads it to choose the screen; a second tap before that callback
                // replaces it.
                entity = (AllMsgInfoEntity) lvTroubleshooting.getAdapter().getItem(position);
                presenter.check(MyMsgActivity.this, entity.getClassLessonId());

            }
        });

        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer sb = new StringBuffer();
                for (AllMsgInfoEntity entity : list) {
                    sb.append(entity.isChoosed() + "--");
                }
                // Removes from the end so earlier indices stay valid. With checked positions 1 and
                // 3 in five items, index 3 goes first, then 1, leaving items 0, 2 and 4.
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (adapter.stateMap.containsKey(i)) {
                        list.remove(i);
                    }
                }
                adapter.stateMap.clear();
                adapter.notifyDataSetInvalidated();
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                // Pull-down starts only when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvTroubleshooting, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //refresh data here
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // Resets to the first page and reloads it as a non-load-more request.
                        pageNo = 1;
                        getList(false);
                    }
                });
            }
        });
        lvTroubleshooting.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.getMyMsgList(MyMsgActivity.this, true, pageNo + 1, pageSize);
            }
        });
    }

    private void setupAdapter() {
        adapter = new AllMsgAdapter(this, new ArrayList<AllMsgInfoEntity>());
        lvTroubleshooting.setAdapter(adapter);
    }

    @Override
    public void showList(ArrayList<AllMsgInfoEntity> myMsgList) {
        // Points the list field at the new data as well as handing it to the adapter, so deletions
        // work on this list.
        adapter.onDataChanged(list = myMsgList);
    }

    @Override
    public void loadMore(ArrayList<AllMsgInfoEntity> list) {
        // The parameter shadows the list field, so appended items are not added to that field
        // here.
        if(list.size()>0){
            pageNo++;
            adapter.onLoadMore(list);
        }else{
            ToastUtil.shortToast(this,"没有更多了");
        }
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(this, "连接失败，请检测网络连接");
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public void loadMoreComplete() {
        lvTroubleshooting.onLoadComplete();
    }

    @Override
    public void showLoadingBar() {
        // The empty-state image is hidden during loading and shown again in hideLoadingBar; the
        // empty view holding it appears only while the adapter is empty.
        ivEmpty.setVisibility(View.GONE);
        lvCircularJump.startAnim();
        lvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingBar() {
        ivEmpty.setVisibility(View.VISIBLE);
        lvCircularJump.stopAnim();
        lvCircularJump.setVisibility(View.GONE);
    }

    private void getList(boolean isLoadMore) {
        presenter.getMyMsgList(this,isLoadMore, pageNo, pageSize);
    }

    @Override
    public void onPtrRefreshComplete() {
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void checkSuccess() {
        // COURSE opens the answer screen with the entry under trouble_msg; MSG opens the
        // discussion screen with the entry under discuss_entity and the value 2 under DISCUSS.
        switch (entity.getType()){
            case COURSE:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(this, AnswerTroubleActivity.class);
                bundle.putSerializable("trouble_msg", entity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case MSG:
                intent = new Intent();
                bundle = new Bundle();
                intent.setClass(this , CourseDiscussActivity.class);
                bundle.putInt(DISCUSS , 2);
                bundle.putSerializable("discuss_entity", entity);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }

    }

}
