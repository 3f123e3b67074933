/*
 * Lets the user pick a start, end and, for course publishing, interaction date-time, then returns
 * them to the caller as a result. A tap on a row records the row's type in settingTimeType and
 * opens a picker dialog. That dialog calls back onDateSet, which formats the chosen millis, shows
 * them and stores both forms in timeBatchMap. getDateToString also moves timePeriod or
 * interactionTimePeriod, which are the lower bounds for the later pickers. The confirm button
 * checks what has been set, then setCompleted wraps the map and the start millis in the result
 * intent and finishes.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.SerializableMap;
import com.pribetia.teachermobile.common.ToastUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SettingTimeBatchActivity extends BaseFragmentActivity implements OnDateSetListener{

    TimePickerDialog timePickerDialog;
    /**
     * Machine form of every picked time. These strings are stored under the orig keys and later
     * passed to HandleTimeUtils.compareTime. The pattern uses the device's default time zone.
     */
    SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static final int SET_START_TIME = 1;
    public static final int SET_END_TIME = 2;
    public static final int SET_INTERACTION_TIME = 3;
    /**
     * 0 matches no case, so onDateSet ignores a pick made before showTimeSettingDialog has set a
     * real type.
     */
    private int settingTimeType = 0;
    private String startTime = null;
    private String endTime = null;
    private String interactionTime = null;
    /**
     * Lower bound for the end picker. It starts at creation time and is replaced by the chosen
     * start millis, and it is returned as START_TIME_PERIOD.
     */
    private long timePeriod = System.currentTimeMillis();
    /**
     * Holds up to eight entries: orig and show keys for start, end and interaction. Clearing a
     * time either removes its keys or sets them to an empty string.
     */
    public Map<String,String> timeBatchMap = new HashMap<>();
    final SerializableMap serializableMap = new SerializableMap();
    public static String RESULT_KEY = "res_filter";
    public static final String START_TIME_PERIOD = "start_time_period";
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_sure)
    RelativeLayout rlSure;
    @BindView(R.id.ll_startTime_batch)
    LinearLayout llStartTime;
    @BindView(R.id.ll_endTime_batch)
    LinearLayout llEndTime;
    @BindView(R.id.ll_interactionTime_batch)
    LinearLayout llInteractionTime;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_interactionTime)
    TextView tvInteractionTime;
    /**
     * Lower bound for the interaction picker. It follows the last start or end pick, see
     * getDateToString.
     */
    private long interactionTimePeriod = System.currentTimeMillis();
    /**
     * Set from the boolean extra "course". It switches the confirm check from start/end to
     * interaction time and lets the end picker open with no start time.
     */
    private boolean isPublishCourse = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_time_batch);
        ButterKnife.bind(this);
        // Runs after bind because it changes the visibility of a bound view.
        getIntentFromActivity();
        initEvent();
    }
    private void getIntentFromActivity() {
        isPublishCourse = getIntent().getBooleanExtra("course",false);
        if(isPublishCourse){
            llInteractionTime.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // getDateToString runs before the switch and has already moved a period field. In the
        // start case, the reset of interactionTimePeriod below overrides that move.
        String time = getDateToString(millseconds);
        String time2 = HandleTimeUtils.getTimeInChinese(time);
            switch (settingTimeType) {
                case SET_START_TIME:
                    tvStartTime.setText(time2);
                    this.startTime = time;
                    timeBatchMap.put("origStartTime", startTime);
                    timeBatchMap.put("showStartTime",time2);
                    // A new start invalidates any interaction time, so the interaction value, its
                    // map entries and its label are cleared, and its lower bound goes back to now.
                    this.interactionTime = "";
                    this.interactionTimePeriod = System.currentTimeMillis();
                    tvInteractionTime.setText("设置时间");
                    timeBatchMap.put("origInteractionTime","");
                    timeBatchMap.put("showInteractionTime","");
                    break;
                case SET_END_TIME:
                    tvEndTime.setText(time2);
                    this.endTime = time;
                    timeBatchMap.put("origEndTime", endTime);
                    timeBatchMap.put("showEndTime",time2);
                    // A new end also clears the interaction time, but interactionTimePeriod keeps
                    // the end millis set in getDateToString. So the next interaction pick cannot
                    // come before the chosen end.
                    this.interactionTime = "";
                    timeBatchMap.put("origInteractionTime","");
                    timeBatchMap.put("showInteractionTime","");
                    tvInteractionTime.setText("设置时间");
                    break;
                case SET_INTERACTION_TIME:
                    tvInteractionTime.setText(time2);
                    this.interactionTime = time;
                    timeBatchMap.put("origInteractionTime", interactionTime);
                    timeBatchMap.put("showInteractionTime",time2);
                    break;
            }
    }

    public void initEvent(){
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        rlSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isPublishCourse){
                    // Null means never picked; the empty literal is what onDateSet stores after a
                    // start or end change.
                    if(interactionTime != "" && interactionTime != null){
                        setCompleted();
                    }else{
                        ToastUtil.shortToast(SettingTimeBatchActivity.this,"请设置互动课堂时间");
                    }
                }else {
                    // Both times must be picked and must pass HandleTimeUtils.compareTime.
                    // Otherwise a different toast says which check failed.
                    if (startTime != null && endTime != null) {
                        if (HandleTimeUtils.compareTime(startTime, endTime)) {
                            setCompleted();
                        } else {
                            ToastUtil.shortToast(SettingTimeBatchActivity.this, "请设置正确时间");
                        }
                    } else {
                        ToastUtil.shortToast(SettingTimeBatchActivity.this, "请设置完整起止时间！");
                    }
                }
            }
        });
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the start picker always drops the end time, so the user must choose the
                // end again against the new start bound.
                tvEndTime.setText("请设置结束时间");
                endTime = null;
                timeBatchMap.remove("origEndTime");
                timeBatchMap.remove("showEndTime");
                showTimeSettingDialog(SET_START_TIME);
            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside course publishing, the end picker is refused until a start exists,
                // because its minimum comes from the start.
                if(startTime == null && !isPublishCourse){
                    ToastUtil.shortToast(SettingTimeBatchActivity.this,"请先设置开始时间");
                }else{
                    showTimeSettingDialog(SET_END_TIME);
                }
            }
        });
        llInteractionTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSettingDialog(SET_INTERACTION_TIME);
            }
        });

    }
    /**
     * Only the two values written here go back to the caller. Back-button exits finish without
     * setResult.
     */
    private void setCompleted() {
        serializableMap.setMap(timeBatchMap);
        Intent data=new Intent();
        Bundle result=new Bundle();
        result.putSerializable(RESULT_KEY, serializableMap);
        result.putLong(START_TIME_PERIOD,timePeriod);
        data.putExtras(result);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The type must be stored before the dialog shows, because onDateSet and getDateToString read
     * it when the user confirms.
     */
    public void showTimeSettingDialog(int type) {
        this.settingTimeType = type;
        switch (type) {
            case SET_START_TIME:
                setTimePicker();
                break;
            case SET_END_TIME:
                setEndTimePicker();
                break;
            case SET_INTERACTION_TIME:
                setInteractionTimePicker();
                break;
        }
    }
    public void back(){
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, which returns true, and ends the screen with no result. Other keys go
        // to the default handling.
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else
            result = super.onKeyDown(keyCode, event);

        return result;
    }


    public void setTimePicker(){
        // Start picker: it cannot go earlier than the moment it opens.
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

    public void setEndTimePicker(){
        // Same dialog as the start picker, but the minimum is the chosen start. If none was
        // picked, it is the activity's creation time.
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
                .setMinMillseconds(timePeriod)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    public void setInteractionTimePicker(){
        // Same dialog again, with the minimum taken from interactionTimePeriod.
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


    /**
     * Besides formatting, this moves a lower bound as a side effect. For example, after confirming
     * a start at t, the end picker's minimum becomes t; after confirming an end at e, the
     * interaction picker's minimum becomes e.
     */
    public String getDateToString(long time) {
        Date d=new Date(time);
        if(settingTimeType == SET_START_TIME){
            this.timePeriod = d.getTime();
        }else{
            this.interactionTimePeriod = d.getTime();
        }
        return sf.format(d);
    }

}
