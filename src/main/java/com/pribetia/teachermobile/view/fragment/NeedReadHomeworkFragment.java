/*
 * Shows a paged, pull-to-refresh list of homework waiting to be marked, requested from
 * NeedReadHomeworkListPresenter with list type NEED_READ. onCreateView binds the views, adds an
 * empty view, copies the filter settings from MainActivity, creates an empty adapter, wires the
 * listeners and then asks for the first page. pageNo is shared state. Pull-to-refresh, homework
 * filter events and an OK result from a child screen set it back to 1. Load-more raises it before
 * requesting, and an empty load-more result or a failed request lowers it again. The
 * INeedReadHomeworkView methods near the end put results into the adapter and switch the loading,
 * refresh and load-more widgets.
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

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkNeedReadAdapter;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.TeachFilterEventClass;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.NeedReadHomeworkListPresenter;
import com.pribetia.teachermobile.view.activity.HomeworkCancelPublishActivity;
import com.pribetia.teachermobile.view.activity.HomeworkChangeTimeActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPreviewActivity;
import com.pribetia.teachermobile.view.activity.HomeworkStaActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.ReadHomeworkActivity;
import com.pribetia.teachermobile.view.interface4view.INeedReadHomeworkView;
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

public class NeedReadHomeworkFragment extends BaseFragment implements INeedReadHomeworkView {

    @BindView(R.id.ptr_frame_homework_need_read)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    @BindView(R.id.lv_homework_needread)
    LoadMoreListView lvNeedRead;
    @BindView(R.id.lv_needred_loading)
    LVCircularJump mlvCircularJump;

    /**
     * Created in the constructor, before any view exists, and handed this fragment as its view.
     */
    private NeedReadHomeworkListPresenter needReadHomeworkListPresenter;
    private HomeworkNeedReadAdapter adapter;
    private View emptyView;
    private View rootView;
    private ImageView ivEmpty;
    /**
     * A 1-based page number sent with every request. For example, load-more moves it from 1 to 2;
     * if page 2 comes back empty, loadMore moves it back to 1 so the next load-more asks for page
     * 2 again.
     */
    private int pageNo = 1;


    /**
     * Shared by the item click and both long-press edit screens; onActivityResult does not check
     * it and reacts to the result code alone.
     */
    private static final int REQUEST_CODE = 1;
    /**
     * Passed to the presenter as the list type on every request.
     */
    public static final int NEED_READ = 1;

    /**
     * The filter sent with every request; it is first copied from MainActivity and later replaced
     * wholesale by filter events.
     */
    private TeachConfig config;
    /**
     * Bundle keys under which the selected HomeWorkEntity goes to each child screen; READ is used
     * by the item click, the others by the long-press menu.
     */
    public static final String PERSONAL_COUNT = "count"; // 统计
    public static final String CHANGE_TIME = "change_time"; // 修改时间
    public static final String CANCEL_PUBLISH = "cancel_publish";//取消发布
    public static final String READ = "read";// 未读批改


    /**
     * Starts with an empty list; it must run after ButterKnife.bind because lvNeedRead is only set
     * then.
     */
    @Override
    public void setupAdapter() {
        // 初始化适配器
        ArrayList<HomeWorkEntity> datas = new ArrayList<>();
        adapter = new HomeworkNeedReadAdapter(getActivity(), datas);
        lvNeedRead.setAdapter(adapter);
    }

    public NeedReadHomeworkFragment() {
        needReadHomeworkListPresenter = new NeedReadHomeworkListPresenter(this);
    }

    public static android.support.v4.app.Fragment newInstance() {
        NeedReadHomeworkFragment needReadFragment = new NeedReadHomeworkFragment();
        return needReadFragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_homework_needread, null);
        // The order matters: bind fills the view fields that initView and initEvent use, and
        // setConfig must come before setData because getData sends config.
        ButterKnife.bind(this, rootView);
        initView();
        setConfig();
        setupAdapter();
        initEvent();
        setData();
        return rootView;
    }

    /**
     * For any request code, an OK result reloads page 1 and tells MainActivity to refresh its
     * index number; any other result leaves the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {

            resetPageNo();
            getData(false);
            ((MainActivity) getActivity()).setIsRefreshIndexNum(true);
        }
    }

    /**
     * Copies five fields from MainActivity's TeachConfig into a new object held by this fragment;
     * the host must be a MainActivity or the cast throws ClassCastException.
     */
    private void setConfig() {
        pageNo = 1;
        config = new TeachConfig();
        config.setGradeCode(((MainActivity) getActivity()).getTeachConfig().getGradeCode());
        config.setPageSize(((MainActivity) getActivity()).getTeachConfig().getPageSize());
        config.setStudyYearTermCode(((MainActivity) getActivity()).getTeachConfig().getStudyYearTermCode());
        config.setSubjectCode(((MainActivity) getActivity()).getTeachConfig().getSubjectCode());
        config.setSectionCode(((MainActivity) getActivity()).getTeachConfig().getSectionCode());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber below is sticky, so an earlier posted TeachFilterEventClass is delivered
        // during this register call, before onCreateView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The config is always taken from the event, but only a HOMEWORK event reloads from page 1.
     * POSTING mode runs this on the posting thread.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(TeachFilterEventClass teachFilterEventClass) {
        this.config = teachFilterEventClass.getConfig();
        if (teachFilterEventClass.getType() == TeachFilterEventClass.HOMEWORK) {
            resetPageNo();
            getData(false);
        }
    }

    /**
     * The empty view is added to the list's parent layout and registered with the list, so it
     * shows only while the adapter has no items.
     */
    public void initView() {
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup) lvNeedRead.getParent()).addView(emptyView);
        lvNeedRead.setEmptyView(emptyView);
    }

    private void setData() {
        getData(false);
    }


    public void initEvent() {
        // 绑定事件
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this); // 辅助获取过期时间的，可忽略

        // A pull is allowed only when lvNeedRead cannot scroll further up; the reload is posted to
        // the layout's queue, so it runs after this callback returns.
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvNeedRead, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getData(false);
                    }
                });

            }
        });

        lvNeedRead.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; loadMore or requestFail lowers it again if nothing
                // new arrives.
                pageNo = pageNo + 1;
                getData(true);
            }
        });

        // 进入批改作业
        lvNeedRead.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ReadHomeworkActivity.class);
                Bundle mBundle = new Bundle();
                // The entity comes from the list's own adapter at the clicked position and is
                // passed whole as a Serializable.
                HomeWorkEntity entity = (HomeWorkEntity) lvNeedRead.getAdapter().getItem(position);
                mBundle.putSerializable(READ, entity);
                intent.putExtras(mBundle);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        // Tapping the empty image retries the request with the current pageNo, without resetting
        // it.
        ivEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(false);
            }
        });

        // 长摁事件
        lvNeedRead.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Final so that the dialog's callback can use it; the single bundle below is
                // likewise shared by every menu branch.
                final HomeWorkEntity entity = (HomeWorkEntity) lvNeedRead.getAdapter().getItem(position);

                final Bundle bundle = new Bundle();

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(R.array.dialog_homework_needRead, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen row is matched by its text, so these case labels must equal
                        // the strings in the array resource exactly, or no branch runs.
                        String[] listArray = getResources().getStringArray(R.array.dialog_homework_needRead);
                        switch (listArray[which]) {
                            case "统计":
                                // Statistics and preview are started without a result, so
                                // returning from them does not reload the list.
                                Intent intent = new Intent(getActivity(), HomeworkStaActivity.class);
                                bundle.putSerializable(PERSONAL_COUNT, entity);
                                intent.putExtras(bundle);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                break;
                            case "预览":
                                Intent intent1 = new Intent(getContext(), HomeworkPreviewActivity.class);
                                // Preview gets only the homework code and title, not the entity.
                                bundle.putString("res_code", entity.getHomeworkCode());
                                bundle.putString("res_name", entity.getTitle());
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                                break;
                            case "修改发布":
                                Intent intent2 = new Intent(getActivity(), HomeworkCancelPublishActivity.class);
                                bundle.putSerializable(CANCEL_PUBLISH, entity);
                                intent2.putExtras(bundle);
                                // Started for a result, so an OK return goes through
                                // onActivityResult and reloads page 1.
                                startActivityForResult(intent2, REQUEST_CODE);
                                break;
                            case "修改时间":
                                Intent intent3 = new Intent(getActivity(), HomeworkChangeTimeActivity.class);
                                bundle.putSerializable(CHANGE_TIME, entity);
                                intent3.putExtras(bundle);
                                startActivityForResult(intent3, REQUEST_CODE);
                                break;
                        }

                    }
                });
                builder.show();
                // Returning true consumes the long press, so onItemClick does not also fire.
                return true;
            }
        });

    }

    @Override
    public void stopLoadingView() {
        // ivEmpty is hidden while loading and shown afterwards; its parent empty view is still
        // only visible while the list is empty.
        ivEmpty.setVisibility(View.VISIBLE);
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    @Override
    public void startLoadingView() {
        ivEmpty.setVisibility(View.GONE);
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPtrRefreshComplete() {
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * Non-empty pages are appended; an empty page undoes the increment from onLoadMore and shows a
     * toast that there is no more data.
     */
    @Override
    public void loadMore(ArrayList<HomeWorkEntity> data) {
        if (data.size() > 0) {
            adapter.onLoadMore(data);
        } else {
            decPageNo();
            ToastUtil.shortToast(getContext(), "没有更多了");
        }
    }

    @Override
    public void loadMoreComplete() {
        // Ends the list's load-more state whether or not anything was appended.
        lvNeedRead.onLoadComplete();
    }


    @Override
    public void reloadList(ArrayList<HomeWorkEntity> data) {
        // Replaces the whole list, as used for page-1 loads.
        adapter.onDataChanged(data);
    }

    /**
     * Ends any load-more state and lowers pageNo only above 1, so a failed first page stays at 1.
     * For example, a failed page 2 goes back to 1.
     */
    @Override
    public void requestFail() {
        lvNeedRead.onLoadComplete();
        if (pageNo > 1) {
            decPageNo();
        }
        shortToast("网络加载失败");
    }

    public void decPageNo() {
        pageNo--;
    }

    public void resetPageNo() {
        pageNo = 1;

    }

    public void addPageNo() {
        pageNo++;
    }

    /**
     * isLoadMore tells the presenter whether to append or replace, and each call sends the current
     * config and pageNo.
     */
    private void getData(boolean isLoadMore) {
        needReadHomeworkListPresenter.getHomeworkList(isLoadMore, getActivity(), config, null, NEED_READ, pageNo);
    }


}
