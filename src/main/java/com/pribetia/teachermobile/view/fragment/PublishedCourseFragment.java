/*
 * Lists published courses page by page, with pull-to-refresh, load-more and a detail page for each
 * course. The filter is copied from MainActivity's TeachConfig into courseConfig, and getData
 * hands it to the presenter together with pageNo. The presenter answers through the
 * IPublishedCourseView methods: updateCourseList or reloadList replace the rows, and loadMore
 * appends them. pageNo is shared state. Refresh, filter events and a cancelled detail page reset
 * it to 1, load-more raises it before the request, and an empty or failed later page lowers it
 * back.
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
import com.pribetia.teachermobile.adapter.PublishedCourseListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.TeachFilterEventClass;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.PublishedCoursePresenter;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.PublishedCourseDetailActivity;
import com.pribetia.teachermobile.view.interface4view.IPublishedCourseView;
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

public class PublishedCourseFragment extends BaseFragment implements IPublishedCourseView{
private static final String PUBLISHED_COURSE = "PUBLISHED_COURSE";
    /**
     * Created together with the fragment, with this fragment as its view.
     */
    private PublishedCoursePresenter presenter = new PublishedCoursePresenter(this);
    private int pageNo = 1;
    @BindView(R.id.lv_course_published)
    LoadMoreListView lvCoursePublihed;
    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;
    @BindView(R.id.ptr_frame_course_published)
    PtrClassicFrameLayout ptrClassicFrameLayout;
    private View rootView;//视图
    private LoginUserMsgApplication app = LoginUserMsgApplication.getInstance();
    private PublishedCourseListAdapter adapter;
    private ImageView ivEmpty;
    /**
     * Added next to the list in setupAdapter and set as the list's empty view.
     */
    private View emptyView; // 无数据 显示的view
    private TeachConfig courseConfig;
    public static final String COURSE="course";
    private static final int REQUEST_CODE=1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_publisded, container, false);
        // Must run before setupAdapter, which uses the bound views.
        ButterKnife.bind(this, rootView);
        // setConfig casts the activity to MainActivity, so the fragment must be attached to one at
        // this point.
        setConfig();
        setupAdapter();
        getData(false);
        return rootView;
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered in onCreate, so a sticky TeachFilterEventClass posted earlier is delivered
        // right away. onCreateView later calls setConfig, which replaces courseConfig with
        // MainActivity's values.
        EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy(){
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    @Subscribe(priority = 0,sticky = true,threadMode = ThreadMode.POSTING)
    public void handleEvent(TeachFilterEventClass event){
        // The config is taken from every event, but only COURSE events reset to page 1 and reload.
        this.courseConfig = event.getConfig();
        if (event.getType() == TeachFilterEventClass.COURSE){
            pageNo =1;
            getData(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 reloads from page 1 and flags MainActivity to
        // refresh its index number.
        if (resultCode==Activity.RESULT_CANCELED){
            pageNo = 1;
            getData(false);
            ((MainActivity)getActivity()).setIsRefreshIndexNum(true);
        }
    }

    /**
     * Builds a new TeachConfig from MainActivity's values, so replacing courseConfig later leaves
     * MainActivity's object as it is. pageNo restarts at 1.
     */
    public void setConfig() {
        pageNo =1;
        courseConfig = new TeachConfig();
        courseConfig.setGradeCode(((MainActivity)getActivity()).getTeachConfig().getGradeCode());
        courseConfig.setPageSize(((MainActivity)getActivity()).getTeachConfig().getPageSize());
        courseConfig.setStudyYearTermCode(((MainActivity)getActivity()).getTeachConfig().getStudyYearTermCode());
        courseConfig.setSubjectCode(((MainActivity)getActivity()).getTeachConfig().getSubjectCode());
        courseConfig.setTbvCode(((MainActivity)getActivity()).getTeachConfig().getTbvCode());
        courseConfig.setChapterList(((MainActivity)getActivity()).getTeachConfig().getChapterList());
        courseConfig.setSectionCode(((MainActivity)getActivity()).getTeachConfig().getSectionCode());
    }

    private void setupAdapter(){
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvCoursePublihed, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload is posted to the frame, so it runs after onRefreshBegin returns.
                // onPtrRefreshComplete ends the refresh indicator.
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 1;
                        getData(false);
                    }
                });
            }
        });
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.commom_empty_view, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        ((ViewGroup) lvCoursePublihed.getParent()).addView(emptyView);
        lvCoursePublihed.setEmptyView(emptyView);
        lvCoursePublihed.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request. loadMore or requestFail lowers it again when the page
                // is empty or the request fails.
                pageNo++;
                getData(true);
            }
        });

        lvCoursePublihed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // The item is read through the adapter the list actually uses, so positions match
                // the shown rows.
                CourseEntity courseEntity=(CourseEntity)parent.getAdapter().getItem(position);
                toCourseDetailPage(courseEntity);
            }
        });
        adapter = new PublishedCourseListAdapter(getActivity(),new ArrayList<CourseEntity>());
        lvCoursePublihed.setAdapter(adapter);
    }
    public static PublishedCourseFragment newInstance(){
        PublishedCourseFragment fragment = new PublishedCourseFragment();
        return fragment;
    }
    @Override
    public void updateCourseList(ArrayList<CourseEntity> courseList) {
        // Replaces all rows and also ends any load-more state.
        adapter.onDataChanged(courseList);
        lvCoursePublihed.onLoadComplete();
    }

    @Override
    public void loadMoreComplete() {
        lvCoursePublihed.onLoadComplete();
    }

    @Override
    public void loadMore(ArrayList<CourseEntity> courseList) {
        // On an empty page pageNo steps back, for example from 3 to 2, so the next load-more asks
        // for page 3 again. A "no more" toast is shown.
        if(courseList.size() > 0){
            adapter.onLoadMore(courseList);
        }else{
            pageNo--;
            ToastUtil.shortToast(getContext(), "没有更多了");
        }
    }

    @Override
    public void reloadList(ArrayList<CourseEntity> courseList) {
        // Replaces the rows without calling onLoadComplete.
        adapter.onDataChanged(courseList);
    }

    @Override
    public void requestFail() {
        // Ends the load-more state so that another load can start. A failed load-more page is
        // asked for again next time.
        if (pageNo > 1) {
            // For example, a failed load of page 4 leaves pageNo at 3, while a failed page 1 keeps
            // it at 1.
            pageNo--;
        }
        lvCoursePublihed.onLoadComplete();
        shortToast("网络加载失败");
    }

    @Override
    public void toCourseDetailPage(CourseEntity courseEntity) {
        Intent intent = new Intent(getActivity(), PublishedCourseDetailActivity.class);
        intent.putExtra(COURSE, courseEntity);
        // onActivityResult checks only the result code, not REQUEST_CODE.
        startActivityForResult(intent,REQUEST_CODE);
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading are opposites: the empty image is hidden while the animation
        // runs and shown again when it stops.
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

    /**
     * pageNo and courseConfig are read at call time, so callers set pageNo before calling.
     */
    private void getData(boolean isLoadMore) {
        // The publish status is always 10 here; the page size comes from courseConfig.
        presenter.loadCoursePublishedData(getActivity(),courseConfig, 10, pageNo, isLoadMore);
    }

    @Override
    public void onPtrRefreshComplete() {
        // Ends the pull-to-refresh indicator started by onRefreshBegin.
        ptrClassicFrameLayout.refreshComplete();
    }
}
