/*
 * Shows a paged, pull-to-refresh list of unpublished homework, from which the teacher can publish,
 * preview or delete items. The constructor creates the presenter. onCreateView binds the views,
 * copies the filter config from MainActivity, wires the listeners and requests page 1. Every fetch
 * goes through getData, which hands the current config and pageNo to the presenter; the presenter
 * reports back through the IUnPublishHomeworkView callbacks below. pageNo is the shared state:
 * load-more raises it before fetching, and empty or failed pages lower it again. Pull-to-refresh,
 * deletion, filter events and a successful publish result set it back to 1.
 */
package com.pribetia.teachermobile.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkUnPublishAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.TeachFilterEventClass;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.UnPublishHomeworkListPresenter;
import com.pribetia.teachermobile.view.activity.HomeworkPreviewActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPublishActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.interface4view.IUnPublishHomeworkView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UnPublishHomeworkFragment extends BaseFragment implements IUnPublishHomeworkView {
    /**
     * Event type that handleEvent reacts to and that onActivityResult posts after a publish.
     */
    public static final int UNPUBLISH =2;
    @BindView(R.id.ptr_frame_homework_unPublish)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.lv_homework_unPublish)
    LoadMoreListView lvUnPublish;
    @BindView(R.id.lv_unPublishHomework_loading)
    LVCircularJump lvLoadingJump;
    /**
     * Starts empty in setupAdapter; reloadList replaces its items, and loadMore appends to them.
     */
    private HomeworkUnPublishAdapter adapter;
    /**
     * One-based page that the next getData requests. For example, at page 3 a load-more asks for
     * page 4, and an empty answer brings it back to 3.
     */
    private int pageNo = 1;
    /**
     * Built in the constructor, so the presenter exists before any lifecycle or view callback can
     * use it.
     */
    private UnPublishHomeworkListPresenter unPublishHomeworkListPresenter;
    /**
     * Shown by the ListView while the adapter has no rows; ivEmpty inside it works as a retry
     * button.
     */
    private View emptyView;
    private ImageView ivEmpty;
    private View rootView;
    /**
     * Filter sent with every fetch. setConfig replaces it, and so does each TeachFilterEventClass.
     */
    private TeachConfig config;
    /**
     * onActivityResult checks only the result code, not this value.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Extra key under which the chosen HomeWorkEntity is passed to HomeworkPublishActivity.
     */
    public static final String PUBLISH = "publish";
    public UnPublishHomeworkFragment(){
        unPublishHomeworkListPresenter=new UnPublishHomeworkListPresenter(this);
    }
    public static Fragment newInstance(){
        UnPublishHomeworkFragment fragment=new UnPublishHomeworkFragment();
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_homework_unpublish,null);
        // Binding has to come first, because every later step uses the bound fields. initView must
        // also run before initEvent, which sets a listener on ivEmpty.
        ButterKnife.bind(this, rootView);
        setConfig();
        initView();
        setupAdapter();
        initEvent();
        // setData runs last because getData reads the config that setConfig has just built.
        setData();
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity that returns RESULT_OK triggers this: the list reloads from page 1,
        // MainActivity is told to refresh its index counts, and a filter event of type UNPUBLISH
        // is posted.
        if (resultCode == Activity.RESULT_OK) {
            resetPageNo();
            getData(false);
            //通知更新首页功能请求
            ((MainActivity) getActivity()).setIsRefreshIndexNum(true);
            EventBus.getDefault().post(new TeachFilterEventClass(config,UNPUBLISH));
        }
    }
    private void setConfig(){
        // A new TeachConfig is built from five of the host's values: grade, page size, study-year
        // term, subject and section. The cast means the host activity must be MainActivity, or a
        // ClassCastException follows.
        pageNo=1;//初始化加载第一页，避免退其他fragment回来后一直停留在之前的pageNo
        config = new TeachConfig();
        config.setGradeCode(((MainActivity)getActivity()).getTeachConfig().getGradeCode());
        config.setPageSize(((MainActivity)getActivity()).getTeachConfig().getPageSize());
        config.setStudyYearTermCode((((MainActivity)getActivity()).getTeachConfig().getStudyYearTermCode()));
        config.setSubjectCode(((MainActivity)getActivity()).getTeachConfig().getSubjectCode());
        config.setSectionCode(((MainActivity) getActivity()).getTeachConfig().getSectionCode());
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription is sticky, so a TeachFilterEventClass posted earlier with postSticky is
        // delivered here at registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it the bus would keep
        // delivering events to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //优先级0，在postting进行
    @Subscribe(priority = 0,sticky = true,threadMode = ThreadMode.POSTING)
    public void handleEvent(TeachFilterEventClass teachFilterEventClass){
        // The config is replaced for every event, whatever its type. Only events of type UNPUBLISH
        // also reset to page 1 and fetch.
        config=teachFilterEventClass.getConfig();
        if (teachFilterEventClass.getType()==UNPUBLISH) {
            resetPageNo();
            getData(false);
        }
    }
    public void setData() {
        //初始化加载第一页
        getData(false);
    }
    public void initView(){
        // ListView.setEmptyView only switches the visibility of a view already in the layout. That
        // is why emptyView is added to the list's parent first.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup)lvUnPublish.getParent()).addView(emptyView);
        lvUnPublish.setEmptyView(emptyView);
    }
    public void initEvent() {
        //下拉刷新
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list itself cannot scroll further up, meaning
                // it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvUnPublish, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reset and fetch are posted to the frame's message queue instead of running
                // inside the refresh callback.
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getData(false);
                    }
                });
            }
        });
        //监听ListView加载更多
        lvUnPublish.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo is raised before the fetch. An empty page in loadMore, or onRefreshFail,
                // undoes the increment.
                pageNo++;
                getData(true);
            }
        });
        //ListView点击Item事件
        lvUnPublish.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final HomeWorkEntity entity = (HomeWorkEntity) lvUnPublish.getAdapter().getItem(position);
                //作业数目为0时，提示无法发布；否则需验证当前学年学期code和作业本身的学年学期code是否相同
                if(entity.getQuestionCount()== 0){
                    new MaterialDialog.Builder(getActivity())
                            .title("提示")
                            .content("作业数目为空，无法发布")
                            .positiveColorRes(R.color.col_blue)
                            .positiveText("确认")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .widgetColorRes(R.color.col_item_touch)
                            .show();
                } else {
                    // The homework's term code must equal the current study year code followed by
                    // the term code; for example, year code "A" and term code "B" must match "AB".
                    if (entity.getYearTermCode().equals(PreferencesUtils.getCurrentStudyYearCode(getActivity()) + PreferencesUtils.getCurrentTermCode(getActivity()))) {
                        // The position is passed along so that checkSuccess can look the entity up
                        // again in the adapter.
                        unPublishHomeworkListPresenter.checkHomeworkState(getActivity(), entity.getHomeworkId(), position);
                    } else {
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("当前学期与作业学期不符合，不能发布！")
                                .positiveColorRes(R.color.col_blue)
                                .positiveText("确认")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .widgetColorRes(R.color.col_item_touch)
                                .show();
                    }
                }
            }
        });
        //空白视图监听事件
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(false);
            }
        });
        //长按ListView事件
        lvUnPublish.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                final HomeWorkEntity entity = (HomeWorkEntity) parent.getAdapter().getItem(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // For example, shareLevel 5 with shareCheckStatus 10 gets the preview-only menu,
                // and shareLevel 11 does too, whatever its status.
                if (entity.getShareLevel() <= 10 && entity.getShareCheckStatus() != 10) {
                    //如果分享状态 <=10  并且 分享审核状态不为 10 （审核通过） 显示 删除，预览
                    builder.setItems(R.array.dialog_homework_publish, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tapped item is matched by its text in the string array, so the
                            // case labels must equal the resource strings exactly; any other text
                            // falls to default and does nothing.
                            String[] dc = getResources().getStringArray(R.array.dialog_homework_publish);
                            switch (dc[which]) {
                                case "删除":
                                    new MaterialDialog.Builder(getActivity())
                                            .title("提示")
                                            .content("是否确认删除？")
                                            .positiveColorRes(R.color.col_blue)
                                            .positiveText("确认")
                                            .negativeText("取消")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    //删除该作业
                                                    unPublishHomeworkListPresenter.deleteHomework(getActivity(), entity.getHomeworkId());
                                                }
                                            })
                                            .widgetColorRes(R.color.col_item_touch)
                                            .show();
                                    break;
                                case "预览":
                                    Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                    Bundle extraInfo = new Bundle();
                                    // The preview screen receives the homework code and title
                                    // under the keys res_code and res_name.
                                    extraInfo.putString("res_code", entity.getHomeworkCode());
                                    extraInfo.putString("res_name", entity.getTitle());
                                    startIntent.putExtras(extraInfo);
                                    startActivity(startIntent);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.show();
                } else {
                    builder.setItems(R.array.dialog_homework_preview, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String[] dc = getResources().getStringArray(R.array.dialog_homework_preview);
                            switch (dc[which]) {
                                case "预览":
                                    Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                    Bundle extraInfo = new Bundle();
                                    extraInfo.putString("res_code", entity.getHomeworkCode());
                                    extraInfo.putString("res_name", entity.getTitle());
                                    startIntent.putExtras(extraInfo);
                                    startActivity(startIntent);
                                    break;
                                default:
                                    break;
                            }

                        }
                    });
                    builder.show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire.
                return true;
            }
        });
    }
    private void setupAdapter(){
        // The list starts empty; the first reloadList fills it.
        adapter=new HomeworkUnPublishAdapter(getActivity(),new ArrayList<HomeWorkEntity>());
        lvUnPublish.setAdapter(adapter);
    }
    @Override
    public void loadMoreComplete() {
        //加载更多结束
        lvUnPublish.onLoadComplete();
    }

    @Override
    public void loadMore(ArrayList<HomeWorkEntity> list) {
        // An empty page means the list is past its end. For example, load-more moved pageNo from 2
        // to 3 and page 3 came back empty, so it returns to 2, and the next load-more asks for
        // page 3 again.
        if(list.size()>0) {
            adapter.onLoadMore(list);
        } else {
            decPageNo();
            ToastUtil.shortToast(getContext(), "没有更多了");
        }
    }

    @Override
    public void stopLoadingView() {
        // ivEmpty shows again after loading, but only appears on screen if the list is empty and
        // emptyView is displayed.
        ivEmpty.setVisibility(View.VISIBLE);
        lvLoadingJump.stopAnim();
        lvLoadingJump.setVisibility(View.GONE);
    }

    @Override
    public void onPtrRefreshComplete() {
        ptrClassicFrameLayout.refreshComplete();
    }


    @Override
    public void reloadList(ArrayList<HomeWorkEntity> list) {
        adapter.onDataChanged(list);
    }

    @Override
    public void startLoadingView() {
        // The retry image is hidden during loading, so it cannot start a second fetch while the
        // first is running.
        ivEmpty.setVisibility(View.GONE);
        lvLoadingJump.startAnim();
        lvLoadingJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefreshFail() {
        // The load-more footer is ended here as well, so a failed page does not leave the list
        // stuck in its loading state.
        lvUnPublish.onLoadComplete();
        // The guard keeps pageNo from dropping below 1. For example, a failed load of page 2 goes
        // back to 1, while a failed refresh of page 1 stays at 1.
        if (pageNo > 1) {
            decPageNo();
        }
        shortToast("网络加载失败");
    }


    /**
     * 删除作业
     */
    @Override
    public void deleteSuccess() {
        ToastUtil.shortToast(getActivity(), "删除成功");
        //直接刷新当前页显示
        resetPageNo();
        // Because of the reset just above, the application stores page 1 here.
        LoginUserMsgApplication.getInstance().setUnPublishPageNo(pageNo);
        getData(false);
    }

    @Override
    public void deleteFail() {
        ToastUtil.shortToast(getActivity(), "删除失败");
    }

    /**
     * 发布作业
     */
    @Override
    public void checkSuccess(int position) {
        HomeWorkEntity entity = (HomeWorkEntity) lvUnPublish.getAdapter().getItem(position);
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // The whole entity goes to the publish screen as a Serializable extra under PUBLISH.
        data.putSerializable(PUBLISH, entity);
        intent.putExtras(data);
        intent.setClass(getActivity(), HomeworkPublishActivity.class);
        // REQUEST_CODE is the request code; the result comes back in onActivityResult.
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void checkFail(String msg) {
        // The message comes from the caller, so the dialog shows whatever reason the check
        // produced.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content(msg)
                .positiveColorRes(R.color.col_blue)
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .widgetColorRes(R.color.col_item_touch)
                .show();
    }

    @Override
    public void checkConnectFail() {
        ToastUtil.shortToast(getActivity(), "发布失败");
    }

    public void decPageNo() {
        // No lower bound is applied here; onRefreshFail checks pageNo before calling.
        this.pageNo--;
    }

    public void resetPageNo() {
        this.pageNo = 1;
    }

    public void addPageNo(){
        this.pageNo++;
    }

    /**
     * 获取手机端未发布列表
     * @param isLoadMore
     */
    private void getData(boolean isLoadMore){
        // Each fetch reads config and pageNo at the moment of the call, so callers set both before
        // calling.
        unPublishHomeworkListPresenter.getUnPublishHomeworkList(isLoadMore,getActivity(),config, null,2, pageNo);
    }
}
