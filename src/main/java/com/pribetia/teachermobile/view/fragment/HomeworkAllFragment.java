/*
 * Shows the teacher's homework list in its "all" form, with pull-to-refresh, paging on scroll, and
 * per-item actions chosen by the homework's type. Requests go through HomeworkAllPresenter via
 * getData, which sends the current filter config and page number. The results and outcomes come
 * back through the IHomeworkAllView callbacks in the lower half of the class. Those callbacks
 * replace or extend the adapter, end the refresh and load-more indicators, and correct pageNo.
 * pageNo and config are the shared state: refresh, filter events, deletes and returning screens
 * reset pageNo to 1, and load-more raises it. Dialogs and screens started here either only display
 * data or report back through onActivityResult.
 */
package com.pribetia.teachermobile.view.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.pribetia.teachermobile.adapter.HomeworkAllAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.TeachFilterEventClass;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.HomeworkAllPresenter;
import com.pribetia.teachermobile.view.activity.HomeworkCancelPublishActivity;
import com.pribetia.teachermobile.view.activity.HomeworkChangeTimeActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPreviewActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPublishActivity;
import com.pribetia.teachermobile.view.activity.HomeworkStaActivity;
import com.pribetia.teachermobile.view.activity.HomeworkStatisticsActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.ReadHomeworkActivity;
import com.pribetia.teachermobile.view.interface4view.IHomeworkAllView;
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

/**
 * 作业列表——全部
 */
public class HomeworkAllFragment extends BaseFragment implements IHomeworkAllView{
    /**
     * ButterKnife.bind in onCreateView assigns these three fields directly, so they stay null
     * until the view exists and must remain visible to the binder in the same package.
     */
    @BindView(R.id.ptr_frame_homework_all)
    PtrClassicFrameLayout ptrClassicFrameLayout;//下拉刷新框架
    @BindView(R.id.lv_homework_all)
    LoadMoreListView lvAll;//作业列表
    @BindView(R.id.lv_all_loading)
    LVCircularJump mlvCircularJump;// 加载动画

    /**
     * Starts empty in setupAdapter. reloadList replaces its rows and loadMore appends to them.
     */
    private HomeworkAllAdapter adapter;
    private ArrayList<HomeWorkEntity> list;// 作业列表
    /**
     * Page to request on the next getData call. Load-more raises it before the request, and an
     * empty or failed load-more lowers it again. For example, 2 becomes 3, an empty result returns
     * it to 2, and the next scroll asks for page 3 again.
     */
    private int pageNo = 1;// 当前页码
    public static final int ALL = 3;//作业类型：全部
    /**
     * CHECK, PUBLISH, CHANGE_TIME and CANCEL_PUBLISH are the Bundle keys under which a
     * HomeWorkEntity is handed to the started screens. Those screens must read the entity under
     * the same keys.
     */
    public static final String STATISTICS = "Statistics";
    public static final String CHECK = "check";
    public static final String PUBLISH = "publish";
    public static final String CHANGE_TIME = "change_time";
    public static final String CANCEL_PUBLISH = "cancel_publish";
    public static final String DELETE = "delete";

    /**
     * Every startActivityForResult here uses this one code. onActivityResult looks only at the
     * result code, so a RESULT_OK from any of these screens reloads the list.
     */
    private static final int REQUEST_CODE = 1;
    private View rootView;
    private HomeworkAllPresenter homeworkAllPresenter;
    private View emptyView;
    private ImageView ivEmpty;
    /**
     * Filter criteria sent with every list request. setConfig builds it from MainActivity, and
     * each filter event replaces it.
     */
    private TeachConfig config;

    public HomeworkAllFragment() {
        // Created in the constructor, so the presenter exists before onCreate and before any
        // sticky event is delivered.
        homeworkAllPresenter = new HomeworkAllPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homework_all, null);
        // Binding has to come first, because every following step touches lvAll,
        // ptrClassicFrameLayout or mlvCircularJump.
        ButterKnife.bind(this, rootView);
        // Order matters. setConfig runs before setData because the first request sends config, and
        // it also replaces any config that a sticky filter event delivered during onCreate.
        // initView must precede initEvent, because initView creates ivEmpty and initEvent attaches
        // a click listener to it.
        setConfig();
        initView();
        setupAdapter();
        initEvent();
        setData();
        return rootView;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Only RESULT_OK matters: the list reloads from page 1 and the host activity is told to
        // refresh its index counts. Any other result, including cancel, leaves the list as it is.
        // The cast needs the host to be MainActivity.
        switch (resultCode){
            case Activity.RESULT_OK:
                resetPageNo();
                getData(false);
                ((MainActivity)getActivity()).setIsRefreshIndexNum(true);
                break;
            default:
                break;
        }
    }

    public static Fragment newInstance() {
        // No arguments Bundle is set, so all state comes from the host activity and from events
        // once the fragment is attached.
        HomeworkAllFragment fragment = new HomeworkAllFragment();
        return fragment;
    }

    /**
     * Copies grade, page size, study-year term, subject and section from the activity's
     * TeachConfig into a new object, and also restarts paging at page 1. A later filter event then
     * swaps in its own object without changing the activity's config. Throws ClassCastException if
     * the host is not MainActivity.
     */
    private void setConfig(){
        pageNo = 1;
        config = new TeachConfig();
        config.setGradeCode(((MainActivity)getActivity()).getTeachConfig().getGradeCode());
        config.setPageSize(((MainActivity) getActivity()).getTeachConfig().getPageSize());//每页几条
        config.setStudyYearTermCode(((MainActivity)getActivity()).getTeachConfig().getStudyYearTermCode());
        config.setSubjectCode(((MainActivity)getActivity()).getTeachConfig().getSubjectCode());
        config.setSectionCode(((MainActivity)getActivity()).getTeachConfig().getSectionCode());
    }
    /**
     * 注册事件
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is sticky, so EventBus hands over the most recent TeachFilterEventClass
        // already posted at the moment of this registration, before any view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the subscription spans the fragment's whole
        // life and not only its view's.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 接收筛选事件
     * @param teachFilterEventClass
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(TeachFilterEventClass teachFilterEventClass) {
        // config is taken from every filter event, but only an event of type HOMEWORK triggers a
        // reload from page 1. An event of another type changes the criteria used by the next
        // refresh or page load without reloading now.
        config = teachFilterEventClass.getConfig();
        if(teachFilterEventClass.getType()==TeachFilterEventClass.HOMEWORK) {
            resetPageNo();
            getData(false);
        }
    }

    /**
     * 初始化界面
     */
    public void initView(){
        // Inflated without a parent because it is added by hand below.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup)lvAll.getParent()).addView(emptyView);
        lvAll.setEmptyView(emptyView);
    }

    /**
     * 初始化适配器
     */
    public void setupAdapter(){
        // The adapter starts with no rows, so the empty view shows until the first reloadList.
        adapter = new HomeworkAllAdapter(getActivity(), new ArrayList<HomeWorkEntity>());
        lvAll.setAdapter(adapter);
    }

    /**
     * 获取数据
     */
    public void setData() {
        getData(false);
    }
    /**
     * 布局加载控件事件
     */
    public void initEvent() {
        // 下拉刷新
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses lvAll rather than the content argument, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvAll, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Posting puts the request on the UI message queue, so it runs after the refresh
                // callback returns rather than inside it.
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always asks for page 1 as a replacement, not an append. The
                        // header stays in its refreshing state until onPtrRefreshComplete calls
                        // refreshComplete.
                        pageNo = 1;
                        getData(false);
                    }
                });
            }
        });

        // 分页加载
        lvAll.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // pageNo is raised before the request. loadMore undoes this on an empty page, and
                // onRefreshFail undoes it on failure.
                pageNo++;
                getData(true);
            }
        });
        lvAll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the parent's adapter, so the position is resolved
                // against the adapter the list itself uses.
                HomeWorkEntity entity = (HomeWorkEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle data = new Bundle();
                // Routing on a tap: NEED_READ opens the reading screen for a result, UN_PUBLISH
                // asks the presenter to check the homework before publishing, and CHECK opens one
                // of two statistics screens. Any other type does nothing on a tap.
                switch (entity.getType()){
                    case HomeWorkEntity.NEED_READ:
                        data.putSerializable("read", entity);
                        intent.putExtras(data);
                        intent.setClass(getActivity(), ReadHomeworkActivity.class);
                        startActivityForResult(intent,REQUEST_CODE);
                        break;
                    case HomeWorkEntity.UN_PUBLISH:
                        // A homework with zero questions cannot be published, so only a notice is
                        // shown and no request is sent.
                        if (entity.getQuestionCount() == 0) {
                            new MaterialDialog.Builder(getActivity())
                                    .title("提示")
                                    .content("作业数目为空，无法发布" )
                                    .positiveColorRes(R.color.col_blue)
                                    .positiveText("确认")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .widgetColorRes(R.color.col_item_touch)
                                    .show();
                        } else {
                            // checkSuccess fetches the entity again by this position, so it relies
                            // on the list holding the same rows when the answer arrives.
                            homeworkAllPresenter.checkHomeworkState(getActivity(), entity.getHomeworkId(), position);
                        }
                        break;
                    case HomeWorkEntity.CHECK:
                        // A flag value of 0 opens HomeworkStaActivity with the entity under
                        // "count". Any other value opens HomeworkStatisticsActivity with the
                        // entity under CHECK. Neither screen is started for a result.
                        if (entity.getFlagZhuG() == 0) {
                            intent.setClass(getActivity(), HomeworkStaActivity.class);
                            data.putSerializable("count", entity);
                            intent.putExtras(data);
                            startActivity(intent);
                        }else{
                            data.putSerializable(HomeworkAllFragment.CHECK, entity);
                            intent.putExtras(data);
                            intent.setClass(getContext(), HomeworkStatisticsActivity.class);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        lvAll.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
                // Declared final so the dialog listeners can capture them. This one bundle is
                // shared by the NEED_READ menu and by the second CHECK menu.
                final HomeWorkEntity entity = (HomeWorkEntity) parent.getAdapter().getItem(position);
                final Bundle bundle = new Bundle();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                // Each type gets its own menu array. For types with no case here, no dialog is
                // shown.
                switch (entity.getType()) {
                    case HomeWorkEntity.NEED_READ:
                        builder.setItems(R.array.dialog_homework_needRead, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen index is turned back into its label and matched
                                // against literal texts. The string array resources must contain
                                // exactly these texts, and a label with no matching case does
                                // nothing.
                                String[] dc = getResources().getStringArray(R.array.dialog_homework_needRead);
                                switch (dc[which]) {
                                    case "统计":
                                        Intent countIntent = new Intent(getActivity(),HomeworkStaActivity.class);
                                        // The shared bundle is reused, so each pick from this
                                        // dialog adds its key to the same bundle and carries any
                                        // keys added by earlier picks.
                                        bundle.putSerializable("count", entity);
                                        countIntent.putExtras(bundle);
                                        countIntent.putExtras(bundle);
                                        startActivity(countIntent);
                                        break;
                                    case "修改时间":
                                        Intent intent = new Intent(getActivity(), HomeworkChangeTimeActivity.class);
                                        bundle.putSerializable(HomeworkAllFragment.CHANGE_TIME, entity);
                                        intent.putExtras(bundle);
                                        startActivityForResult(intent,REQUEST_CODE);
                                        break;
                                    case "修改发布":
                                        Intent intent1 = new Intent(getActivity(), HomeworkCancelPublishActivity.class);
                                        // The entity is read again by position from lvAll's
                                        // adapter, not taken from the captured one.
                                        HomeWorkEntity entity1 = (HomeWorkEntity) lvAll.getAdapter().getItem(position);
                                        bundle.putSerializable(HomeworkAllFragment.CANCEL_PUBLISH, entity1);
                                        intent1.putExtras(bundle);
                                        startActivityForResult(intent1,REQUEST_CODE);
                                        break;
                                    case "预览":
                                        Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                        bundle.putString("res_code",entity.getHomeworkCode());
                                        bundle.putString("res_name",entity.getTitle());
                                        startIntent.putExtras(bundle);
                                        startActivity(startIntent);
                                        break;
                                }
                            }
                        });
                        builder.show();
                        break;
                    case HomeWorkEntity.UN_PUBLISH:
                        // Either condition gives a menu with preview only. For example, a
                        // shareLevel of 20, or a shareCheckStatus of 10, gives preview only. A
                        // shareLevel of 5 with a status of 0 gives the menu that also offers
                        // delete.
                        if (entity.getShareLevel() > 10||entity.getShareCheckStatus() == 10){
                            builder.setItems(R.array.dialog_homework_preview, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] dc = getResources().getStringArray(R.array.dialog_homework_preview);
                                    switch (dc[which]) {
                                        case "预览":
                                            Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                            final Bundle bundle = new Bundle();
                                            bundle.putString("res_code",entity.getHomeworkCode());
                                            bundle.putString("res_name",entity.getTitle());
                                            startIntent.putExtras(bundle);
                                            startActivity(startIntent);
                                            break;
                                    }
                                }
                            });
                            builder.show();
                        }else{
                            builder.setItems(R.array.dialog_homework_publish, new DialogInterface.OnClickListener() {
                                // A field of the anonymous listener, read when the listener is
                                // built, so each tap on this dialog uses the row as it was at
                                // long-press time.
                                HomeWorkEntity entity = (HomeWorkEntity) parent.getAdapter().getItem(position);

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] dc = getResources().getStringArray(R.array.dialog_homework_publish);
                                    switch (dc[which]) {
                                        case "预览":
                                            Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                            final Bundle bundle = new Bundle();
                                            bundle.putString("res_code",entity.getHomeworkCode());
                                            bundle.putString("res_name",entity.getTitle());
                                            startIntent.putExtras(bundle);
                                            startActivity(startIntent);
                                            break;
                                        case "删除":
                                            if (entity.getShareLevel() > 10) {
                                                ToastUtil.shortToast(getActivity(), "无法删除该共享级别的作业");
                                            } else {
                                                // The outcome comes back through deleteSuccess or
                                                // deleteFail.
                                                homeworkAllPresenter.deleteHomework(getActivity(), entity.getHomeworkId());
                                            }
                                            break;
                                    }
                                }
                            });
                            builder.show();
                        }
                        break;
                    case HomeWorkEntity.CHECK:
                        // A flag value of 0 uses the dialog_homework_all menu, which offers
                        // preview, change time and change publish. Any other value reuses the
                        // NEED_READ menu, which also offers statistics.
                        if (entity.getFlagZhuG() == 0) {
                            builder.setItems(R.array.dialog_homework_all, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] dc = getResources().getStringArray(R.array.dialog_homework_all);
                                    switch (dc[which]) {
                                        case "预览":
                                            Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                            final Bundle bundle = new Bundle();
                                            bundle.putString("res_code",entity.getHomeworkCode());
                                            bundle.putString("res_name",entity.getTitle());
                                            startIntent.putExtras(bundle);
                                            startActivity(startIntent);
                                            break;
                                        case "修改时间":
                                            Intent intent = new Intent(getActivity(), HomeworkChangeTimeActivity.class);
                                            Bundle data = new Bundle();
                                            // This local shadows the captured entity and is read
                                            // again by position.
                                            HomeWorkEntity entity = (HomeWorkEntity) lvAll.getAdapter().getItem(position);
                                            data.putSerializable(HomeworkAllFragment.CHANGE_TIME, entity);
                                            intent.putExtras(data);
                                            startActivityForResult(intent,REQUEST_CODE);
                                            break;
                                        case "修改发布":
                                            Intent intent1 = new Intent(getActivity(), HomeworkCancelPublishActivity.class);
                                            Bundle data1 = new Bundle();
                                            HomeWorkEntity entity1 = (HomeWorkEntity) lvAll.getAdapter().getItem(position);
                                            data1.putSerializable(HomeworkAllFragment.CANCEL_PUBLISH, entity1);
                                            intent1.putExtras(data1);
                                            startActivityForResult(intent1,REQUEST_CODE);
                                            break;

                                    }
                                }
                            });
                        }else{
                            builder.setItems(R.array.dialog_homework_needRead, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String[] dc = getResources().getStringArray(R.array.dialog_homework_needRead);
                                    switch (dc[which]) {
                                        case "统计":
                                            Intent countIntent = new Intent(getActivity(),HomeworkStaActivity.class);
                                            bundle.putSerializable("count", entity);
                                            countIntent.putExtras(bundle);
                                            countIntent.putExtras(bundle);
                                            startActivity(countIntent);
                                            break;
                                        case "修改时间":
                                            Intent intent = new Intent(getActivity(), HomeworkChangeTimeActivity.class);
                                            Bundle data = new Bundle();
                                            HomeWorkEntity timeEntity = (HomeWorkEntity) lvAll.getAdapter().getItem(position);
                                            data.putSerializable(HomeworkAllFragment.CHANGE_TIME, timeEntity);
                                            intent.putExtras(data);
                                            startActivityForResult(intent,REQUEST_CODE);
                                            break;
                                        case "修改发布":
                                            Intent intent1 = new Intent(getActivity(), HomeworkCancelPublishActivity.class);
                                            Bundle data1 = new Bundle();
                                            HomeWorkEntity entity1 = (HomeWorkEntity) lvAll.getAdapter().getItem(position);
                                            data1.putSerializable(HomeworkAllFragment.CANCEL_PUBLISH, entity1);
                                            intent1.putExtras(data1);
                                            startActivityForResult(intent1,REQUEST_CODE);
                                            break;
                                        case "预览":
                                            Intent startIntent = new Intent(getContext(), HomeworkPreviewActivity.class);
                                            Bundle preView = new Bundle();
                                            preView.putString("res_code",entity.getHomeworkCode());
                                            preView.putString("res_name",entity.getTitle());
                                            startIntent.putExtras(preView);
                                            startActivity(startIntent);
                                            break;
                                    }
                                }
                            });
                        }
                        // This single show serves both CHECK menus built just above.
                        builder.show();
                        break;
                    default:
                        break;
                }
                // Returning true marks the long press as handled, so the item's click listener
                // does not also fire.
                return true;
            }
        });
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty image retries with the current pageNo and config, without
                // resetting the page.
                getData(false);
            }
        });
    }

    /**
     * 开始加载
     */
    @Override
    public void startLoadingView() {
        // The empty image is hidden while loading so it does not sit under the animation.
        // stopLoadingView shows it again, but it is seen only while the list has no rows.
        ivEmpty.setVisibility(View.GONE);
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    /**
     * 停止加载
     */
    @Override
    public void stopLoadingView() {
        ivEmpty.setVisibility(View.VISIBLE);
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    /**
     * 重新加载列表
     * @param list
     */
    @Override
    public void reloadList(ArrayList<HomeWorkEntity> list) {
        // Replaces all rows. This is the result path for refreshes, filter changes and reloads.
        adapter.onDataChanged(list);
    }

    /**
     *  加载更多
     * @param list
     */
    @Override
    public void loadMore(ArrayList<HomeWorkEntity> list) {
        // An empty page means the end was reached. pageNo goes back by one, so the next scroll
        // asks for the same page again, not a page beyond it.
        if (list.size() > 0) {
            adapter.onLoadMore(list);
        } else {
            decPageNo();
            ToastUtil.shortToast(getContext(),"没有更多了");
        }
    }

    @Override
    public void onLoadMoreComplete() {
        // Ends the list's load-more state so that the next scroll to the bottom can start another
        // page request.
        lvAll.onLoadComplete();
    }

    /**
     * 刷新失败
     */
    @Override
    public void onRefreshFail() {
        lvAll.onLoadComplete();
        // A failed load-more lowers pageNo so the same page is requested again; refresh is always page 1.
        if (pageNo > 1) {
            decPageNo();
        }
        shortToast("网络加载失败");
    }

    /**
     * 删除成功
     */
    @Override
    public void deleteSuccess() {
        ToastUtil.shortToast(getActivity(),"删除成功");
        // After a delete, paging restarts at page 1. That page number is also stored in the
        // application object as the unpublished list's page, then the list reloads.
        resetPageNo();
        LoginUserMsgApplication.getInstance().setUnPublishPageNo(pageNo);
        getData(false);
    }

    /**
     * 删除失败
     */
    @Override
    public void deleteFail() {
        ToastUtil.shortToast(getActivity(),"删除失败");
    }

    /**
     * 检查成功
     * @param position
     */
    @Override
    public void checkSuccess(int position) {
        // The row is looked up by the position passed to checkHomeworkState. The publish screen is
        // started for a result, so a successful publish reloads the list through onActivityResult.
        HomeWorkEntity entity = (HomeWorkEntity) lvAll.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), HomeworkPublishActivity.class);
        Bundle data = new Bundle();
        data.putSerializable(HomeworkAllFragment.PUBLISH, entity);
        intent.putExtras(data);
        startActivityForResult(intent,REQUEST_CODE);
    }

    /**
     * 检查失败
     * @param msg 提示消息
     */
    @Override
    public void checkFail(String msg) {
        // The presenter's message is shown as it is, and the dialog only closes without further
        // action.
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .content(msg)
                .positiveColorRes(R.color.col_blue)
                .positiveText("确认")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .widgetColorRes(R.color.col_item_touch)
                .show();
    }

    /**
     * 检查连接失败
     */
    @Override
    public void checkConnectFail() {
        ToastUtil.shortToast(getActivity(),"发布失败");
    }

    /**
     * 下拉刷新完成
     */
    @Override
    public void onPtrRefreshComplete() {
        // Ends the pull-to-refresh header state that onRefreshBegin started.
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * 页码减一
     */
    public void decPageNo() {
        // No lower bound is applied here. onRefreshFail calls it only when pageNo is above 1,
        // while loadMore relies on onLoadMore having raised it first.
        pageNo = pageNo - 1;
    }
    /**
     * 恢复第一页
     */
    public void resetPageNo() {
        pageNo = 1;
    }
    /**
     * 页码加一
     */
    public void addPageNo() {
        pageNo = pageNo + 1;
    }
    /**
     * 获取作业列表数据
     * @param isLoadMore
     */
    private void getData(boolean isLoadMore){
        // Sends the current config and pageNo. isLoadMore is false for refreshes and reloads and
        // true only for page loads triggered by scrolling.
        homeworkAllPresenter.getAllList(isLoadMore,getActivity(),config,null,10,pageNo);
    }

}
