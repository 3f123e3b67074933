/*
 * Opens the course publish screen for one lesson. onCreate binds the views, runs setupAdapter,
 * reads the lesson id, title and homework resource code from the intent extras, and runs initEvent
 * last. Reading the extras also hides the advanced setting title and body and shows the course
 * title. The class implements the picker's OnDateSetListener so that a TimePickerDialog can report
 * a chosen time back to it.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.PublishCourseClassListAdapter;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity - 课程发布
 */
public class CoursePublishActivity extends BaseActivity implements OnDateSetListener {


    @BindView(R.id.tv_homework_publish_title)
    TextView tvTitle;                                                                                        //课程名称
    @BindView(R.id.rl_publish_back)
    RelativeLayout rlBack;                                                                            //返回
    @BindView(R.id.rl_homework_publish_batch)
    RelativeLayout rlBatchSetTime;
    @BindView(R.id.ll_homework_publish_Class)
    LinearLayout llClass;                                                                              //班级列表
    @BindView(R.id.rl_homework_publish)
    RelativeLayout rlPublish;                                                                          //发布
    @BindView(R.id.rl_advanced_setting_title)
    RelativeLayout rlAdvancedSettingTitle;
    @BindView(R.id.ll_advanced_setting)
    LinearLayout llAdvancedSetting;
    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;                                                                      //发布进度条

    private HomeworkChangeTimeEntity homeworkChangeTimeEntity;
    private int lessonId;//课程lessonId
    private String homeworkResCode;
    private PublishCourseClassListAdapter adapter;
    /**
     * Public key with the value "course", readable by other classes.
     */
    public static final String PUBLISH_COURSE = "course";
    TimePickerDialog timePickerDialog;
    /**
     * Formats times with a 24-hour clock down to seconds, in the pattern yyyy-MM-dd HH:mm:ss.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int classSelectedCount;                                                                             //发布班级数
    public static final int PUBLISH_SELECTED = 20;
    public static final int PUBLISH_UN_SELECTED = 10;
    public final static int SET_START_TIME = 1;
    public final static int SET_END_TIME = 2;
    public final static int SET_TIME_BATCH_CODE = 1;
    private boolean isPublishable = false;
    /**
     * Starts empty and is not filled by the code here.
     */
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<>();
    private List<String> listPublishedObjectCode = new ArrayList<>();
    private List<String> listTime = new ArrayList<>();
    private long timePeriod;
    private boolean isSetStartTime = false;
    private boolean isSetEndTime = false;
    private String startTime = null;
    private String endTime = null;
    private String origStartTime = null;
    private String origEndTime = null;

    private int position = 0;
    private int settingTimeType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_publish);
        // Binding must come before the next steps, which read the bound views.
        ButterKnife.bind(this);
        setupAdapter();
        getIntentFromActivity();
        initEvent();

    }


    private void initEvent() {

    }


    private void setupAdapter() {
    }


    private void getIntentFromActivity() {
        // The advanced setting title and its body are hidden together, so neither shows without
        // the other.
        rlAdvancedSettingTitle.setVisibility(View.GONE);
        llAdvancedSetting.setVisibility(View.GONE);
        Intent dataIntent = getIntent();
        // Extras must be present. A missing lessonId reads as 0, and a missing title or
        // homeworkResCode reads as null.
        Bundle bundle = dataIntent.getExtras();
        lessonId = bundle.getInt("lessonId");
        // The title extra fills the course name header at the top of the screen.
        tvTitle.setText(bundle.getString("title"));
        homeworkResCode = bundle.getString("homeworkResCode");
    }

    /**
     * Callback for a time chosen in a TimePickerDialog whose listener is this activity; it leaves
     * all state unchanged.
     */
    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {

    }

}
