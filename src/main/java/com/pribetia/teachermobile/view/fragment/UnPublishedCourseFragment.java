/*
 * Shows the teacher's unpublished courses as a paged list backed by UnPublishedCoursePresenter,
 * which calls back through the IUnPublishedCourseView methods below. onCreate registers for filter
 * events, and onCreateView then binds views, copies the host MainActivity's TeachConfig, builds
 * the list and loads page 1. pageNo is state shared by pull-to-refresh, which resets it to 1, and
 * load-more, which advances it; loadMore and requestFail step it back when a page brings nothing.
 * Returning from the detail screen with RESULT_CANCELED reloads the list and flags MainActivity.
 */
package com.pribetia.teachermobile.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.UnPublishedCourseListAdapter;
import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.TeachFilterEventClass;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.UnPublishedCoursePresenter;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.UnPublishedCourseDetailActivity;
import com.pribetia.teachermobile.view.interface4view.IUnPublishedCourseView;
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

public class UnPublishedCourseFragment extends BaseFragment implements IUnPublishedCourseView {

    private View rootView;

    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;
    @BindView(R.id.lv_course_unpublished)
    LoadMoreListView lvCourseUnPublished;
    @BindView(R.id.ptr_frame_course_unpublished)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    private UnPublishedCoursePresenter presenter = new UnPublishedCoursePresenter(this);
    private UnPublishedCourseListAdapter listAdapter;
    private View emptyView;
    private ImageView ivEmpty;
    /**
     * Filter sent with every load; it is rebuilt from the activity in setConfig and replaced by
     * each filter event.
     */
    private TeachConfig courseConfig;
    /**
     * Page currently requested; 1 is the first page.
     */
    private int pageNo = 1;
    /**
     * Request code for the detail screen; onActivityResult does not compare it, so any cancelled
     * result triggers a reload.
     */
    private final static int REQUEST_CODE = 1;
    /**
     * Intent extra key under which the clicked CourseEntity is passed to the detail activity.
     */
    public final static String COURSE = "course";

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_unpublished, container, false);
        ButterKnife.bind(this, rootView);
        // setConfig must run before getData, and it replaces any config a sticky event delivered
        // when onCreate registered.
        setConfig();
        setupAdapter();
        initEvent();
        getData(false);
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An activity that finishes without calling setResult, for example on Back, reports
        // RESULT_CANCELED, so this path runs on a plain return as well.
        if (resultCode == Activity.RESULT_CANCELED) {
            getData(false);
            ((MainActivity) getActivity()).setIsRefreshIndexNum(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the views exist; because the subscriber is sticky, the last
        // posted filter event is delivered right here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the posting thread. Every event's config is kept, but only COURSE events reload;
     * other types take effect on the next load.
     */
    @Subscribe(priority = 0, sticky = true, threadMode = ThreadMode.POSTING)
    public void handleEvent(TeachFilterEventClass event) {
        courseConfig = event.getConfig();
        if (event.getType() == TeachFilterEventClass.COURSE) {
            pageNo = 1;
            getData(false);
        }
    }

    /**
     * Copies seven filter fields from the activity's TeachConfig into a fresh object, so this
     * fragment holds its own config instance; fields not copied keep TeachConfig's defaults.
     */
    public void setConfig() {
        pageNo = 1;
        courseConfig = new TeachConfig();
        courseConfig.setGradeCode(((MainActivity) getActivity()).getTeachConfig().getGradeCode());
        courseConfig.setPageSize(((MainActivity) getActivity()).getTeachConfig().getPageSize());
        courseConfig.setStudyYearTermCode(((MainActivity) getActivity()).getTeachConfig().getStudyYearTermCode());
        courseConfig.setSubjectCode(((MainActivity) getActivity()).getTeachConfig().getSubjectCode());
        courseConfig.setTbvCode(((MainActivity) getActivity()).getTeachConfig().getTbvCode());
        courseConfig.setChapterList(((MainActivity) getActivity()).getTeachConfig().getChapterList());
        courseConfig.setSectionCode(((MainActivity) getActivity()).getTeachConfig().getSectionCode());
    }

    private void initEvent() {
        lvCourseUnPublished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter the ListView reports, so position is resolved
                // against that adapter rather than against listAdapter directly.
                CourseEntity courseEntity = (CourseEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(), UnPublishedCourseDetailActivity.class);
                intent.putExtra(COURSE, courseEntity);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
    }

    private void setupAdapter() {
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the course list itself, not the frame's content
                // view, can be pulled down, i.e. when it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvCourseUnPublished, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Queues the page-1 reload on the view's message queue, so it runs after
                // onRefreshBegin returns rather than inside the header callback.
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getData(false);
                    }
                });
            }
        });
        // The empty view is inflated without a parent and added to the list's parent, because
        // ListView can only toggle the visibility of an empty view that is in the hierarchy.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.commom_empty_view, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup) lvCourseUnPublished.getParent()).addView(emptyView);
        lvCourseUnPublished.setEmptyView(emptyView);
        lvCourseUnPublished.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the page before loading; for example, going from 1 to 2 and then
                // getting an empty page makes loadMore return it to 1.
                pageNo++;
                getData(true);
            }
        });
        listAdapter = new UnPublishedCourseListAdapter(getActivity(), new ArrayList<CourseEntity>());
        lvCourseUnPublished.setAdapter(listAdapter);
    }

    public static UnPublishedCourseFragment newInstance() {
        UnPublishedCourseFragment fragment = new UnPublishedCourseFragment();
        return fragment;
    }

    @Override
    public void updateCourseList(ArrayList<CourseEntity> data) {
        listAdapter.onDataChanged(data);
        lvCourseUnPublished.onLoadComplete();
    }

    @Override
    public void loadMoreComplete() {
        lvCourseUnPublished.onLoadComplete();
    }

    @Override
    public void loadMore(ArrayList<CourseEntity> courseList) {
        // Appends non-empty pages; an empty page undoes the increment from onLoadMore and shows a
        // "no more" toast.
        if (courseList.size() > 0) {
            listAdapter.onLoadMore(courseList);
        } else {
            pageNo--;
            ToastUtil.shortToast(getContext(), "没有更多了");
        }
    }

    @Override
    public void reloadList(ArrayList<CourseEntity> courseList) {
        listAdapter.onDataChanged(courseList);
    }

    @Override
    public void requestFail() {
        lvCourseUnPublished.onLoadComplete();
        // Rolls back a failed load-more, e.g. from 3 to 2; page 1 is never lowered.
        if (pageNo > 1) {
            pageNo--;
        }
        shortToast("网络加载失败");
    }

    @Override
    public void showLoading() {
        // The empty-view image is hidden while the spinner runs, and shown again in hideLoading,
        // so the two never appear together.
        ivEmpty.setVisibility(View.GONE);
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        ivEmpty.setVisibility(View.VISIBLE);
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    private void getData(boolean isLoadMore) {
        // The request carries the current filter and page number, and isLoadMore tells the
        // presenter whether this is an append.
        presenter.loadCourseData(getActivity(), courseConfig, 0, pageNo, isLoadMore);
    }

    @Override
    public void onPtrRefreshComplete() {
        // Retracts the pull-to-refresh header once the presenter reports that the load is
        // finished.
        ptrClassicFrameLayout.refreshComplete();
    }
}
