/*
 * Lets the user change a published homework's end time for each class. The homework comes as a
 * Serializable extra in the launching intent, and each class that already has an end time becomes
 * a row that HomeworkChangeClassListAdapter builds into a LinearLayout. showChangeTimeDialog opens
 * a time picker bounded below by the class's start time or now. onDateSet then sends the picked
 * time with the row's publish id to HomeworkChangeTimePresenter, and changeTimeSuccess writes that
 * time into the row. The chosen row and time are held in position and endTime between those calls.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkChangeClassListAdapter;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.HomeworkChangeTimePresenter;
import com.pribetia.teachermobile.view.interface4view.IHomeworkChangeTimeView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功能：修改截至时间
 */
public class HomeworkChangeTimeActivity extends BaseFragmentActivity implements OnDateSetListener, IHomeworkChangeTimeView {
    @BindView(R.id.rl_changeTime_back)
    RelativeLayout rlBack;
    @BindView(R.id.ll_homework_doingClass)
    LinearLayout llClass;
    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;

    /**
     * Last picked end time in sf's format; changeTimeSuccess shows it in the row at position.
     */
    public String endTime = null;
    public static final String TIMEPICKER_TAG = "timepicker";
    public static final String DATEPICKER_TAG = "datepicker";
    TimePickerDialog timePickerDialog;
    private HomeworkChangeClassListAdapter adapter;
    private HomeWorkEntity entity;
    private HomeworkChangeTimeEntity homeworkChangeTimeEntity;
    private HomeworkChangeTimePresenter homeworkChangeTimePresenter = new HomeworkChangeTimePresenter(this);
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<HomeworkChangeTimeEntity>();
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private int position;
    /**
     * Parsed start time of the row being edited, in milliseconds.
     */
    private long startTime;

    public static final int SURE = 1;
    public static final int CHANGE_FAIL = 2;
    public static final int CHANGED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_changetime);
        ButterKnife.bind(this);
        // Views must be bound before the adapter receives llClass, and the adapter must exist
        // before getIntentFromActivity fills it.
        setupAdapter();
        getIntentFromActivity();
        initEvent();
    }

    public void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    public void getIntentFromActivity() {
        Intent dataIntent = getIntent();
        entity = (HomeWorkEntity) dataIntent.getExtras().getSerializable("change_time");
        for (int i = 0; i < entity.getClassInfos().size(); i++) {
            homeworkChangeTimeEntity = new HomeworkChangeTimeEntity();
            // Classes without an end time are left out, so adapter positions need not match
            // indexes in getClassInfos().
            if (entity.getClassInfos().get(i).getEndTime() != null) {
                homeworkChangeTimeEntity.setStartTime(entity.getClassInfos().get(i).getStartTime());
                homeworkChangeTimeEntity.setTime(entity.getClassInfos().get(i).getEndTime());
                homeworkChangeTimeEntity.setClassName(entity.getClassInfos().get(i).getClassName());
                homeworkChangeTimeEntity.setPublishId(entity.getClassInfos().get(i).getPublishId());
                list.add(homeworkChangeTimeEntity);
            }

        }
        adapter.onDataChanged(list);
        // Rows are added only to an empty container, so a second call adds no duplicates.
        if (llClass.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                llClass.addView(adapter.getView(i, null, null));
            }
        }
    }

    public void setupAdapter() {
        adapter = new HomeworkChangeClassListAdapter(this, new ArrayList<HomeworkChangeTimeEntity>(), this);
        adapter.setLinearLayoutList(llClass);
    }

    @Override
    public void changeTimeSuccess() {
        // Relies on endTime from the last onDateSet and position from the last
        // showChangeTimeDialog.
        adapter.updateView(endTime, position);
        ToastUtil.shortToast(this, "修改成功！");
    }

    @Override
    public void changeTimeFail() {
        ToastUtil.shortToast(this, "修改截至时间失败");
    }

    @Override
    public void showChangeTimeDialog(int position, String startTime) {
        this.position = position;
        Date date = new Date();
        SimpleDateFormat sp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            this.startTime = sp.parse(startTime).getTime();
            // The lower bound is the later of the start time and now: a start already in the past
            // lets the picker begin at the current moment instead.
            if (this.startTime < System.currentTimeMillis()) {
                setTimePicker(System.currentTimeMillis());
            } else {
                setTimePicker(this.startTime);
            }
        } catch (ParseException e) {
            // An unparsable start time only prints the stack trace and opens no picker.
            e.printStackTrace();
        }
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

    public void back() {
        // Always reports RESULT_OK, whether or not a time was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // The back key is consumed so it takes the same path as the back button.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            back();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String time = getDateToString(millseconds);
        endTime = time;
        // Looks up the row stored by showChangeTimeDialog to get its publish id; the row's text
        // changes only in changeTimeSuccess.
        HomeworkChangeTimeEntity homeworkChangeTimeEntity = (HomeworkChangeTimeEntity) adapter.getItem(position);
        homeworkChangeTimePresenter.changeEndTime(this, homeworkChangeTimeEntity.getPublishId(), time);
    }

    /**
     * Opens on the current moment with the given lower bound; the picked time arrives in
     * onDateSet.
     */
    public void setTimePicker(long timePickerStartTime) {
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
                .setMinMillseconds(timePickerStartTime)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    /**
     * Formats with sf's pattern in the device's default time zone.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }
}
