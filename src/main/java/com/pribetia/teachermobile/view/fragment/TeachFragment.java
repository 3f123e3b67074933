/*
 * Runs the teaching screen, which shows either a course panel or a homework panel, each a
 * ViewPager with its TabLayout, and keeps the list filter as a TeachConfig that it also hands to
 * MainActivity. onCreateView inflates and binds once, builds the config, picks the panel from the
 * application's jump flag, wires clicks, sets up both pagers and then calls the presenter's
 * goUnPublishCourse. The filter row opens TeachFilterActivity with the current config. Its JSON
 * result is merged into the config, passed back to MainActivity and posted on EventBus, tagged
 * with the panel that was visible when the filter opened.
 */
package com.pribetia.teachermobile.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.CourseFragmentPagerAdapter;
import com.pribetia.teachermobile.adapter.HomeworkFragmentPagerAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.TeachFilterEventClass;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.enums.StateBar;
import com.pribetia.teachermobile.presenter.TeachPresenter;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.TeachFilterActivity;
import com.pribetia.teachermobile.view.interface4view.ITeachView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 教学界面的逻辑类
 */
public class TeachFragment extends BaseFragment implements ITeachView, View.OnClickListener {
    /**
     * Passed when opening the filter screen; onActivityResult reads only the result code.
     */
    public static final int RESOURCE_FILTER_REQUEST_CODE = 2;
    @BindView(R.id.ll_teach_course)
    LinearLayout llTeachCourse;
    @BindView(R.id.btn_teach_course)
    Button btnCourse;
    @BindView(R.id.btn_teach_homework)
    Button btnHomework;
    @BindView(R.id.ll_teach_homework)
    LinearLayout llTeachHomework;
    @BindView(R.id.ll_teach_filter)
    LinearLayout llFilter;
    @BindView(R.id.tl_homework)
    TabLayout tlHomework;
    @BindView(R.id.vp_course)
    ViewPager vpCourse;
    @BindView(R.id.tl_course)
    TabLayout tlCourse;
    @BindView(R.id.vp_homework)
    ViewPager vpHomework;
    CourseFragmentPagerAdapter courseAdapter;
    HomeworkFragmentPagerAdapter homeworkAdapter;
    private LoginUserMsgApplication app = LoginUserMsgApplication.getInstance();
    /**
     * The presenter gets this fragment as its ITeachView when the fragment is constructed.
     */
    private TeachPresenter teachPresenter = new TeachPresenter(this);
    private View rootView;
    public int pageNo = 1;

    public static final String FILTER = "filter";
    public static final String VERSION = "version";
    public TeachConfig config;
    /**
     * Set in onClick just before the filter screen opens and read in setFilterConfig, so the
     * posted event names the panel that was showing.
     */
    private int type; //分别被设为1和2来区分是备授课列表还是课堂习题筐列表

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view means binding, config setup and pager setup run only on the
        // first call, and the pagers keep their adapters.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_teach, container, false);
        ButterKnife.bind(this, rootView);
        // Must come before jumpToWhere, because switchStateBar writes isHideTree into config.
        initConfig();
        jumpToWhere();
        initListener();
        initTab();
        teachPresenter.goUnPublishCourse();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Flag 0 shows the course panel and reloads unpublished courses, and flag 1 shows
            // homework. Any other value, such as the 3 set in goUnPublishCourse, leaves the panel
            // as it is.
            if (app.getJumpToHomeworkFlag() == 0) {
                switchStateBar(StateBar.GO_COURSE);
                teachPresenter.goUnPublishCourse();
            }
            if (app.getJumpToHomeworkFlag() == 1) {
                switchStateBar(StateBar.GO_HOMEWORK);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result is merged; the result intent is expected to carry the JSON string
        // under RESULT_KEY.
        if (resultCode == FragmentActivity.RESULT_OK) {
            Bundle extraData = data.getExtras();
            String filtersString = extraData.getString(TeachFilterActivity.RESULT_KEY);
            Gson gson = new Gson();
            // This local config shadows the field and is only a source of values for
            // setFilterConfig.
            TeachConfig config = gson.fromJson(filtersString, TeachConfig.class);
            setFilterConfig(config);
        }
    }


    /**
     * 初始化teachConfig并存入主页activity，作为初次加载列表时的筛选条件
     */
    private void initConfig() {
        config = new TeachConfig();
        // The study year code and the term code are joined as strings with no separator.
        config.setStudyYearTermCode(PreferencesUtils.getCurrentStudyYearCode(getActivity()) + PreferencesUtils.getCurrentTermCode(getActivity()));
        config.setGradeCode("");
        config.setTermCode(PreferencesUtils.getCurrentTermCode(getActivity()));
        config.setSectionCode(PreferencesUtils.getSectionCode(getActivity()));
        config.setSubjectCode("");
        // The first load asks for page 1 with 20 items per page.
        config.setPageSize(20);
        config.setPageNo(1);
        ((MainActivity) getActivity()).setTeachConfig(config);
    }

    private void setFilterConfig(TeachConfig config) {
        this.config.setSubjectCode(config.getSubjectCode());
        this.config.setGradeCode(config.getGradeCode());
        // The result's term code is stored as the study-year-term code. The field's own term code,
        // page size, page number and isHideTree keep their values.
        this.config.setStudyYearTermCode(config.getTermCode());
        this.config.setSectionCode(config.getSectionCode());
        this.config.setTbvCode(config.getTbvCode());
        this.config.setChapterList(config.getChapterList());
        ((MainActivity) getActivity()).setTeachConfig(this.config);
        // The event carries this same config object together with the panel type chosen in
        // onClick.
        EventBus.getDefault().post(new TeachFilterEventClass(this.config, type));
    }

    public void jumpToWhere() {
        if (app.getJumpToHomeworkFlag() == 0) {
            switchStateBar(StateBar.GO_COURSE);
        }
        if (app.getJumpToHomeworkFlag() == 1) {
            switchStateBar(StateBar.GO_HOMEWORK);
        }
    }

    /**
     * 初始化监听函数
     */
    private void initListener() {
        // All three clicks go to onClick, which tells them apart by view id.
        btnCourse.setOnClickListener(this);
        btnHomework.setOnClickListener(this);
        llFilter.setOnClickListener(this);
    }

    /**
     * 初始化选项卡
     */
    private void initTab() {
        // Both pagers take this fragment's child fragment manager rather than the activity's
        // manager.
        courseAdapter = new CourseFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        vpCourse.setAdapter(courseAdapter);
        tlCourse.setupWithViewPager(vpCourse);

        homeworkAdapter = new HomeworkFragmentPagerAdapter(getChildFragmentManager(), getActivity());
        vpHomework.setAdapter(homeworkAdapter);
        tlHomework.setupWithViewPager(vpHomework);
    }

    @Override
    public void switchStateBar(StateBar go_where) {
        // Besides restyling the two buttons and swapping panel visibility, each case sets
        // isHideTree: true for courses and false for homework.
        switch (go_where) {
            case GO_COURSE:
                btnCourse.setBackgroundResource(R.drawable.shape_teach_state_select);
                btnHomework.setBackgroundResource(R.drawable.shape_homework_state);
                btnCourse.setTextColor(getResources().getColor(R.color.col_blue));
                btnHomework.setTextColor(getResources().getColor(R.color.col_white));
                llTeachHomework.setVisibility(View.GONE);
                llTeachCourse.setVisibility(View.VISIBLE);
                config.setIsHideTree(true);
                break;
            case GO_HOMEWORK:
                btnHomework.setBackgroundResource(R.drawable.shape_homework_state_select);
                btnCourse.setBackgroundResource(R.drawable.shape_teach_state);
                btnCourse.setTextColor(getResources().getColor(R.color.col_white));
                btnHomework.setTextColor(getResources().getColor(R.color.col_blue));
                llTeachCourse.setVisibility(View.GONE);
                llTeachHomework.setVisibility(View.VISIBLE);
                config.setIsHideTree(false);
                break;
        }
    }

    @Override
    public void backCoursePage() {
        // This pops the activity's back stack, not this fragment's child stack.
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.popBackStack();
    }

    @Override
    public void goUnPublishCourse() {
        config.setIsHideTree(true);
        // Moves the course pager to its second page, index 1.
        vpCourse.setCurrentItem(1);
        // Setting 3 matches neither case in jumpToWhere or onHiddenChanged, so later calls leave
        // the panel alone until the flag is set to 0 or 1 again.
        app.setJumpToHomeworkFlag(3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_teach_course:
                switchStateBar(StateBar.GO_COURSE);
                break;
            case R.id.btn_teach_homework:
                switchStateBar(StateBar.GO_HOMEWORK);
                break;
            case R.id.ll_teach_filter:
                Intent intent = new Intent(getActivity(), TeachFilterActivity.class);
                Bundle bundle = new Bundle();
                // The filter screen receives the whole current config, which is serialized into
                // the bundle.
                bundle.putSerializable(FILTER, config);
                // The course panel's visibility decides both the VERSION flag sent to the filter
                // screen and the type used when its result comes back.
                if (llTeachCourse.getVisibility() == View.VISIBLE) {
                    bundle.putBoolean(VERSION, true);
                    type = TeachFilterEventClass.COURSE;
                } else {
                    bundle.putBoolean(VERSION, false);
                    type = TeachFilterEventClass.HOMEWORK;
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, RESOURCE_FILTER_REQUEST_CODE);
                break;
        }
    }

    public TeachConfig getConfig() {
        return config;
    }
}
