/*
 * Lets a teacher choose classes for a lesson, optionally give each a start, end and interaction
 * time, and send the choice to PublishCoursePresenter. On create it reads lessonId, title and
 * homeworkResCode from the intent and requests classes; setClassList fills four lists indexed by
 * row. The adapter asks for pickers through showTimeSettingDialog, which records row and kind in
 * position and settingTimeType for onDateSet, and a batch screen can set every row at once through
 * onActivityResult. Publishing checks the selection and builds a semicolon-separated payload,
 * going through publishHomework first when a homework code is present.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.PublishCourseClassListAdapter;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.bean.retrofit.CourseClassListInfoEntity;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.SerializableMap;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.PublishCoursePresenter;
import com.pribetia.teachermobile.view.interface4view.IPublishCourseView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 发布课程Activity
 */
public class PublishCourseActivity extends BaseFragmentActivity implements IPublishCourseView, OnDateSetListener {

    TimePickerDialog timePickerDialog;
    /**
     * Formats picked times and also parses stored start times back in rowEndMinimum, so the same
     * pattern must serve both directions.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @BindView(R.id.tv_homework_publish_title)
    TextView tvTitle;
    @BindView(R.id.rl_publish_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_homework_publish_batch)
    RelativeLayout rlBatchSetTime;
    @BindView(R.id.ll_homework_publish_Class)
    LinearLayout llClass;
    @BindView(R.id.rl_homework_publish)
    RelativeLayout rlPublish;
    @BindView(R.id.rl_advanced_setting_title)
    RelativeLayout rlAdvancedSettingTitle;
    @BindView(R.id.ll_advanced_setting)
    LinearLayout llAdvancedSetting;
    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;
    public static final String PUBLISH_COURSE = "course";
    /**
     * Request code matched in onActivityResult for the batch time screen.
     */
    public static final int SET_TIME_BATCH_CODE = 0x01;
    /**
     * Per-row selection codes held in adapter.classSelectedMap; the selected code 0x14 is 20, and
     * that number is written into the homework payload as text.
     */
    public static final int PUBLISH_SELECTED = 0x14;
    public static final int PUBLISH_UN_SELECTED = 0x0A;
    private PublishCourseClassListAdapter adapter;
    private String homeworkResCode;
    private HomeworkChangeTimeEntity homeworkChangeTimeEntity;
    private int lessonId;
    private boolean isPublishable = false;
    private int classSelectedCount;
    /**
     * Created with this view at construction, before any views are bound.
     */
    private PublishCoursePresenter presenter = new PublishCoursePresenter(this);
    /**
     * list, listPublishedObjectCode, listTime and origInteractionTimeList are filled together in
     * setClassList and indexed by the same row position, so they must stay the same length.
     */
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<>();
    private List<String> listPublishedObjectCode = new ArrayList<>();
    private List<String> origInteractionTimeList;
    /**
     * Each entry is "start,end" in the sf format with either side possibly empty, or just the
     * empty string before any time is set.
     */
    private List<String> listTime = new ArrayList<>();
    private boolean isSetStartTime = false;
    private boolean isSetEndTime = false;
    private String startTime = null;
    private String endTime = null;
    private String origStartTime = "";
    private String origEndTime = "";
    private String interactionTime = null;
    private String origInteractionTime = "";
    /**
     * Fallback minimum for the end-time picker when a row's own start cannot be read. It starts at
     * construction time and is raised by a picked or batch start time.
     */
    private long timePeriod=System.currentTimeMillis();
    /**
     * Minimum offered by the interaction-time picker; getDateToString moves it to a picked end
     * time, while picking a start resets it to the current time.
     */
    private long interactionTimePeriod=System.currentTimeMillis();
    /**
     * position and settingTimeType are set by showTimeSettingDialog and read by onDateSet, because
     * the picker callback carries only the dialog and the millis.
     */
    private int position = 0;
    private int settingTimeType = 0;
    public static final int SET_START_TIME = 0x1;
    public static final int SET_END_TIME = 0x2;

    /**
     * Order matters: views must be bound before getIntentFromActivity touches them, and the
     * adapter must exist before the class list request can deliver rows to setClassList.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_course);
        ButterKnife.bind(this);
        setupAdapter();
        getIntentFromActivity();
        initEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every row receives the same batch values; a cancelled screen or another request code
        // leaves all rows untouched.
        if (requestCode == SET_TIME_BATCH_CODE && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            SerializableMap map = (SerializableMap) bundle.get(SettingTimeBatchActivity.RESULT_KEY);
            long time = bundle.getLong("start_time_period");
            for (int i = 0; i < listTime.size(); i++) {
                adapter.updateView(map.getMap().get("showStartTime"), map.getMap().get("showEndTime"), true, i);
                adapter.updateInteractionTime(map.getMap().get("showInteractionTime"), i);
                // start and end are optional here: one not picked is sent empty
                listTime.set(i, (map.getMap().get("origStartTime") + "," + map.getMap().get("origEndTime")).replace("null", ""));
                // The batch interaction time replaces any per-row one, so isPublishable sees a
                // value for every row.
                origInteractionTimeList.set(i, map.getMap().get("origInteractionTime"));
            }
            origStartTime = map.getMap().get("origStartTime");
            origEndTime = map.getMap().get("origEndTime");
            origInteractionTime = map.getMap().get("origInteractionTime");
            timePeriod= time;

        }
    }

    private void setupAdapter() {
        // Starts with an empty list; rows arrive later through onDataChanged in setClassList.
        adapter = new PublishCourseClassListAdapter(new ArrayList<>(), this, this);
    }

    private void getIntentFromActivity() {
        rlAdvancedSettingTitle.setVisibility(View.GONE);
        llAdvancedSetting.setVisibility(View.GONE);
        // Created here, before getClassList, because setClassList appends to it.
        origInteractionTimeList = new ArrayList<String>();
        Intent dataIntent = getIntent();
        Bundle bundle = dataIntent.getExtras();
        // Bundle.getInt yields 0 when lessonId is absent; a missing homeworkResCode stays null,
        // which later selects the plain publish path.
        lessonId = bundle.getInt("lessonId");
        tvTitle.setText(bundle.getString("title"));
        homeworkResCode = bundle.getString("homeworkResCode");
        getClassList();
    }

    private void initEvent() {
        rlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a homework code the lesson is published directly with an empty homework
                // id; otherwise the homework is published first and publishHomeworkSuccess passes
                // its id on to publish.
                if (homeworkResCode == null)
                {
                    publish("");
                }
                else
                {
                    publishHomework();
                }
            }
        });
        rlBatchSetTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(PublishCourseActivity.this, SettingTimeBatchActivity.class);
                // The extra tells the batch screen it serves course publishing; its result comes
                // back through onActivityResult with SET_TIME_BATCH_CODE.
                intent.putExtra(PUBLISH_COURSE, true);
                startActivityForResult(intent, SET_TIME_BATCH_CODE);
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void publishSuccess() {
        ToastUtil.shortToast(this, "发布成功");
        goBack();
    }

    /**
     * Reports RESULT_OK to the caller before closing; used after a successful publish and when the
     * lesson has no class.
     */
    public void goBack()
    {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void publishFail() {
        ToastFail();
    }

    @Override
    public void publishFail(String Msg) {
        ToastUtil.shortToast(this, Msg);
    }

    @Override
    public void showLoadingBar() {
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingBar() {
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    @Override
    public void setClassList(ArrayList<CourseClassListInfoEntity> classList) {

        // With no class there is nothing to publish, so confirming the dialog leaves the screen
        // through goBack.
        if (classList.size() == 0) {
            new MaterialDialog
                    .Builder(this)
                    .title("提示")
                    .content("这节课在当前选择的学期、学段、学科、年级下没有对应的班级，无法发布")
                    .positiveText("确认")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            goBack();
                        }
                    }).show();
        } else {
            // Each class adds one entry to each of the four row lists; listTime and
            // origInteractionTimeList start empty, meaning no time is set yet.
            for (int i = 0; i < classList.size(); i++) {
                homeworkChangeTimeEntity = new HomeworkChangeTimeEntity();
                homeworkChangeTimeEntity.setClassName(classList.get(i).getTeachingClassName());
                homeworkChangeTimeEntity.setPublishedObjectCode(classList.get(i).getTeachingClassCode());
                list.add(homeworkChangeTimeEntity);
                listPublishedObjectCode.add(classList.get(i).getTeachingClassCode());
                listTime.add("");
                origInteractionTimeList.add("");
            }
            adapter.onDataChanged(list);
            adapter.setLinearLayoutList(llClass);
            // Row views are inflated into llClass once, while it is still empty, by calling
            // adapter.getView with no convertView or parent.
            if (llClass.getChildCount() == 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    llClass.addView(adapter.getView(i, null, null));
                }
            }
        }

    }


    @Override
    public void getClassList() {
        presenter.getClassList(this, lessonId);
    }

    @Override
    public void onFail() {
        ToastFail();
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public void publishHomeworkSuccess(String homeworkId) {
        publish(homeworkId);
    }

    /**
     * Two passes over the rows: the first counts selections and rejects an empty selection, the
     * second stops at the first selected row whose interaction time is empty. Example: rows 0 and
     * 2 selected with row 2 lacking an interaction time returns false after one toast. Start and
     * end times are not required.
     */
    private boolean isPublishable() {
        boolean result = false;

        // classSelectedCount is a field reused as a counter here and by both publish methods, so
        // each resets it before counting.
        classSelectedCount = 0;
        for (int i = 0; i < listPublishedObjectCode.size(); i++) {
            if (adapter.classSelectedMap.get(i) == PUBLISH_SELECTED) {
                classSelectedCount++;
            }
        }
        if (classSelectedCount == 0) {
            result = false;
            ToastUtil.shortToast(this, "请至少勾选一个班级！");
        } else {
            result = true;
            classSelectedCount = 0;
            for (int i = 0; i < listPublishedObjectCode.size(); i++) {
                if (adapter.classSelectedMap.get(i) == PUBLISH_SELECTED) {
                    classSelectedCount++;
                    if (origInteractionTimeList.get(i).equals("")) {
                        ToastUtil.shortToast(this, "请设置互动课堂时间");
                        result = false;
                        return result;
                    }
                }
            }
        }
        return result;
    }

    //发布作业的发布接口
    private void publishHomework() {
        // Builds one entry per selected row as code,20,start,end,interaction and joins entries
        // with ';'. Example: row A with no times and interaction I1 plus row B with times S,E and
        // interaction I2 give "A,20,,,I1;B,20,S,E,I2".
        if (isPublishable()) {
            classSelectedCount = 0;
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < listPublishedObjectCode.size(); i++) {
                if (adapter.classSelectedMap.get(i) == PUBLISH_SELECTED) {
                    classSelectedCount++;
                    // The separator goes before every entry after the first, so the payload has no
                    // leading or trailing ';'.
                    if (classSelectedCount > 1) {
                        sb.append(";");
                    }
                    // An entry still holding the empty string from setClassList gets ",,," so its
                    // start and end fields stay present but empty.
                    if (listTime.get(i) == "") {
                        sb.append(listPublishedObjectCode.get(i) + "," + PUBLISH_SELECTED + ",,," + origInteractionTimeList.get(i));
                    } else {
                        sb.append(listPublishedObjectCode.get(i) + "," + PUBLISH_SELECTED + "," + listTime.get(i) + "," + origInteractionTimeList.get(i));
                    }
                }
            }
            // The presenter receives the homework resource code with the payload; the lesson
            // publish follows through publishHomeworkSuccess.
            presenter.publishHomework(this, homeworkResCode, sb.toString());
        }
    }

    //普通课程发布接口
    private void publish(String homeworkId) {

        // Same selection check and row walk as publishHomework, but entries carry no selection
        // code: code,start,end,interaction. Example: the rows above give "A,,,I1;B,S,E,I2", sent
        // with lessonId and the homework id, which is empty on the plain path.
        if (isPublishable())
        {
            classSelectedCount = 0;
            StringBuffer sb = new StringBuffer();

            for (int i = 0; i < listPublishedObjectCode.size(); i++) {
                if (adapter.classSelectedMap.get(i) == PUBLISH_SELECTED) {
                    classSelectedCount++;
                    if (classSelectedCount > 1) {
                        sb.append(";");
                    }
                    if (listTime.get(i) == "") {
                        sb.append(listPublishedObjectCode.get(i) + ",,," + origInteractionTimeList.get(i));
                    } else {
                        sb.append(listPublishedObjectCode.get(i) + "," + listTime.get(i) + "," + origInteractionTimeList.get(i));
                    }
                }
            }
            presenter.publish(this, lessonId, sb.toString(), homeworkId);
        }
    }

    private void ToastFail() {
        ToastUtil.shortToast(this, "请求失败");
    }

    public void setTimePicker() {
        // The start picker never offers a time earlier than the moment it is opened.
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    public void setEndTimePicker() {
        // The minimum comes from this row's stored start, so an end cannot be chosen before that
        // start; rowEndMinimum supplies the fallbacks.
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(rowEndMinimum(position))
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    public void setInteractionTimePicker() {
        // The minimum is interactionTimePeriod, which equals the end after an end pick and the
        // current time after a start pick.
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setHourText("时")
                .setMinuteText("分")
                .setCyclic(false)
                .setMinMillseconds(interactionTimePeriod)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    @Override
    public void showTimeSettingDialog(int type, int position) {
        switch (type) {
            case SET_START_TIME:
                // Choosing a new start discards the shared end, so onDateSet stores this row with
                // an empty end and the end must be picked again.
                origEndTime = null;
                endTime = null;
                this.position = position;
                settingTimeType = type;
                setTimePicker();
                break;
            case SET_END_TIME:
                this.position = position;
                settingTimeType = type;
                setEndTimePicker();
                break;
            case PublishCourseClassListAdapter.SET_INTERACTION_CLASS_TIME:
                settingTimeType = type;
                this.position = position;
                setInteractionTimePicker();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // getDateToString runs first because it also moves timePeriod and interactionTimePeriod
        // for the current settingTimeType.
        String time = getDateToString(millseconds);
        String timeInChinese = HandleTimeUtils.getTimeInChinese(time);
        switch (settingTimeType) {
            case SET_START_TIME:
                origStartTime = time;
                startTime = timeInChinese;
                adapter.updateStartTime(startTime, position);
                // Example: start S with the end cleared to null yields "S,null", stored as "S,".
                listTime.set(position, (origStartTime + "," + origEndTime).replace("null", ""));
                startTime = null;
                // A new start voids the row's interaction time; the empty entry makes
                // isPublishable refuse until it is set again.
                adapter.updateInteractionTime("请设置时间", position);
                interactionTime = "";
                origInteractionTimeList.set(position, interactionTime);
                // Overrides the value getDateToString just set, so the interaction picker's
                // minimum falls back to the current time.
                interactionTimePeriod=System.currentTimeMillis();
                break;
            case SET_END_TIME:
                origEndTime = time;
                endTime = timeInChinese;
                adapter.updateEndTime(endTime, position);
                // Uses the start already stored for this row rather than origStartTime, which may
                // belong to another row. Example: stored "S," and end E give "S,E".
                listTime.set(position, rowStartTime(position) + "," + origEndTime);
                endTime = null;
                // Changing the end also clears the interaction time, as a start change does.
                adapter.updateInteractionTime("请设置时间", position);
                interactionTime = "";
                origInteractionTimeList.set(position, interactionTime);
                break;
            case PublishCourseClassListAdapter.SET_INTERACTION_CLASS_TIME:
                // An interaction pick updates only its own row and leaves start, end and both
                // picker minimums as they are.
                origInteractionTimeList.set(position, time);
                interactionTime = timeInChinese;
                adapter.updateInteractionTime(interactionTime, position);
                break;
            default:
                break;
        }
    }
    /**
     * Formats millis with sf and, as a side effect, records a picked start in both timePeriod and
     * interactionTimePeriod, or a picked end in interactionTimePeriod; other types only format.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        if (settingTimeType == SET_START_TIME)
        {
            timePeriod = d.getTime();
            interactionTimePeriod = d.getTime();
        }
        if (settingTimeType == SET_END_TIME)
        {
            interactionTimePeriod = d.getTime();
        }
        return sf.format(d);
    }

    /**
     * Returns the text before the first comma of the row's entry, or the whole entry when it has
     * none. Examples: "S,E" and "S," both give S, and "" gives "".
     */
    private String rowStartTime(int position) {
        String t = listTime.get(position);
        int comma = t.indexOf(',');
        return comma < 0 ? t : t.substring(0, comma);
    }

    /**
     * An unset start allows any time from now on; a start that sf cannot parse falls back to
     * timePeriod.
     */
    private long rowEndMinimum(int position) {
        String start = rowStartTime(position);
        if (start.isEmpty()) {
            return System.currentTimeMillis();
        }
        try {
            return sf.parse(start).getTime();
        } catch (ParseException e) {
            return timePeriod;
        }
    }
}
