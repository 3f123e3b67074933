/*
 * Lets the user withdraw a published homework from single classes and publish it again with a
 * picked start and end time. The homework arrives as a Serializable extra in the launching intent,
 * and each of its classes becomes a row that HomeworkCancelAdapter builds into a LinearLayout. The
 * view-interface methods open confirmation dialogs or time pickers and pass the outcome to
 * HomeworkCancelPublishPresenter. Results come back through the success, failure, message and
 * loading methods of the same interface. The row position, homework id, class code and picked
 * times stay in fields between a request and its callback.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkCancelAdapter;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.HomeworkCancelPublishPresenter;
import com.pribetia.teachermobile.view.interface4view.IHomeworkCancelPublishView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 功能：取消发布
 */
public class HomeworkCancelPublishActivity extends BaseFragmentActivity implements IHomeworkCancelPublishView, OnDateSetListener {

    @BindView(R.id.ll_homework_doingClass)
    LinearLayout llClass;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;
    /**
     * Produces the "yyyy-MM-dd HH:mm:ss" strings kept in origStartTime and origEndTime and sent
     * when publishing, using the device's default time zone.
     */
    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    TimePickerDialog timePickerDialog;
    private HomeworkChangeTimeEntity homeworkChangeTimeEntity;
    private HomeworkCancelAdapter adapter;
    private HomeWorkEntity entity;
    /**
     * Created with this activity as its view when the instance is built, before onCreate runs.
     */
    private HomeworkCancelPublishPresenter homeworkCancelPublishPresenter = new HomeworkCancelPublishPresenter(this);
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<HomeworkChangeTimeEntity>();
    /**
     * Row that the current cancel, publish or time choice applies to; cancelSuccess and
     * publishSuccess read it to update that row.
     */
    private int position;
    private int settingTimeType;//开始时间1，结束时间2
    /**
     * Milliseconds of the last picked time, recorded by getDateToString.
     */
    private long timePeriod;
    /**
     * Milliseconds of the picked start time; the end-time picker uses it as its earliest
     * selectable time.
     */
    private long startMillseconds;
    private int homeworkId;
    private String publishedObjectCode;
    private int removePosition;
    /**
     * Passed unchanged with every publish request, together with allowAnswerAfterDeadline; nothing
     * in this class changes either value.
     */
    private String seeAnswersAnalysisTime = "0";

    private static final int GOTO_PUBLISH_REQUEST_CODE = 1;

    private int allowAnswerAfterDeadline = 1;
    /**
     * Whether a start or end time has been picked since the last reset; onDateSet marks a row
     * complete only when both are true.
     */
    private boolean isSetStartTime = false;
    private boolean isSetEndTime = false;
    /**
     * Readable forms of the picked times from HandleTimeUtils, shown in the row; onDateSet clears
     * both once a pair is complete.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Picked times in sf's format; publish needs both to be non-null, cancel() clears both, and
     * opening the start picker clears the end one.
     */
    private String origStartTime = null;
    private String origEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_publish);
        ButterKnife.bind(this);
        // Views must be bound before setupAdapter hands llClass to the adapter, and the adapter
        // must exist before getIntentFromActivity fills it.
        setupAdapter();
        getIntentFromActivity();
        initEvent();
    }

    public void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    public void setupAdapter() {
        adapter = new HomeworkCancelAdapter(this, new ArrayList<HomeworkChangeTimeEntity>(), this);
        adapter.setLinearLayoutList(llClass);
    }

    public void getIntentFromActivity() {
        Intent dataIntent = getIntent();
        // Expects the homework as a Serializable extra under "cancel_publish"; its id and classes
        // drive every later request.
        entity = (HomeWorkEntity) dataIntent.getExtras().getSerializable("cancel_publish");
        homeworkId = entity.getHomeworkId();
        for (int i = 0; i < entity.getClassInfos().size(); i++) {
            homeworkChangeTimeEntity = new HomeworkChangeTimeEntity();
            // A class status of 10 becomes row type 0, and every other status becomes type 1.
            if (entity.getClassInfos().get(i).getStatus() == 10) {
                homeworkChangeTimeEntity.setType(0);
            } else {
                homeworkChangeTimeEntity.setType(1);
            }
            homeworkChangeTimeEntity.setTime(entity.getClassInfos().get(i).getClassTime());
            homeworkChangeTimeEntity.setClassName(entity.getClassInfos().get(i).getClassName());
            homeworkChangeTimeEntity.setStuNum(entity.getClassInfos().get(i).getStuNum());
            homeworkChangeTimeEntity.setHomeworkId(entity.getHomeworkId());
            homeworkChangeTimeEntity.setPublishedObjectCode(entity.getClassInfos().get(i).getPublishedObjectCode());
            list.add(homeworkChangeTimeEntity);
        }
        adapter.onDataChanged(list);
        // Rows are added only to an empty container, so a repeat call adds no duplicates; each row
        // view is built fresh with no recycled view or parent.
        if (llClass.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                llClass.addView(adapter.getView(i, null, null));
            }
        }
        adapter.setLinearLayoutList(llClass);
    }

    public void goBack() {
        // Always reports RESULT_OK, whether or not anything was cancelled or published.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool;
        // The back key is consumed here so it takes the same RESULT_OK path as the on-screen back
        // button.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            goBack();
            bool = true;
        } else {
            bool = super.onKeyDown(keyCode, event);
        }
        return bool;
    }

    @Override
    public void cancelPublish(final int hid, final String pocCode, final int position) {
        // Nothing is sent until the user confirms; the negative button only dismisses and leaves
        // all state untouched.
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("是否取消发布？")
                .positiveColorRes(R.color.col_blue)
                .positiveText("确认")
                .negativeText("取消")
                .negativeColorRes(R.color.col_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        isSureCancelPublish(hid, pocCode, position);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .widgetColorRes(R.color.col_item_touch)
                .show();
    }

    private void isSureCancelPublish(int hid, String pocCode, int position) {
        homeworkCancelPublishPresenter.cancel(this, hid, pocCode);
        // Keeps the row, homework and class code so cancelSuccess can update that row and
        // continueCancel can resend for the same class.
        this.position = position;
        this.homeworkId = hid;
        this.publishedObjectCode = pocCode;
    }

    @Override
    public void showLoadingView() {
        mlvCircularJump.setVisibility(View.VISIBLE);
        mlvCircularJump.startAnim();
    }

    @Override
    public void hideLoadingView() {
        mlvCircularJump.setVisibility(View.GONE);
        mlvCircularJump.stopAnim();
    }

    @Override
    public void showMsgDialog(final String msg) {
        // Shows the given message followed by a question about forcing the cancel; confirming
        // calls continueCancel with the stored ids.
        new MaterialDialog.Builder(this)
                .title("提示")
                .content(msg + "是否强制取消发布？")
                .positiveColorRes(R.color.col_blue)
                .positiveText("确认")
                .negativeText("取消")
                .negativeColorRes(R.color.col_blue)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        continueCancel();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .widgetColorRes(R.color.col_item_touch)
                .show();
    }

    @Override
    public void cancelSuccess() {
        ToastUtil.shortToast(this, "取消发布成功");
        // Uses the row stored when the cancel was confirmed.
        adapter.cancelSuccess(position);
    }

    @Override
    public void cancelFail() {
        ToastUtil.shortToast(this, "请求失败");
    }

    @Override
    public void continueCancel() {
        // Reuses the homework id and class code saved by isSureCancelPublish, so it depends on a
        // cancel having been confirmed first.
        homeworkCancelPublishPresenter.continueCancel(this, homeworkId, publishedObjectCode);
    }

    @Override
    public void showTimeSettingDialog(int type, int pos) {
        // An end time can be picked only after a start time; type 2 with no start shows a hint and
        // opens no picker.
        if (type == 2 && (origStartTime == null || origStartTime == "")) {
            ToastUtil.shortToast(this, "请先设置开始时间");
        } else {
            if (type == 2 && origStartTime != null) {
                position = pos;
                settingTimeType = type;
                setEndTimePicker();
            } else {
                // Any other type opens the start picker and first forgets an earlier end time, so
                // the end must be picked again after each new start.
                origEndTime = null;
                isSetEndTime = false;
                endTime = null;
                position = pos;
                settingTimeType = type;
                setTimePicker();
            }
        }
    }

    @Override
    public void publish(String pocCode) {// 发布
        if (origEndTime != null && origStartTime != null) {
            // Joins the class code, the value 20 and both times with commas: code C with start S
            // and end E sends "C,20,S,E".
            homeworkCancelPublishPresenter.publish(this
                    , homeworkId
                    , pocCode + ",20," + origStartTime + "," + origEndTime
                    , seeAnswersAnalysisTime
                    , allowAnswerAfterDeadline
            );
        } else {
            ToastUtil.shortToast(this, "请正确设置时间");
        }
    }

    @Override
    public void publishSuccess() {
        ToastUtil.shortToast(this, "发布成功");
        // Updates the row whose time was last picked, since publish itself stores no position.
        adapter.publishSuccess(position);
    }

    @Override
    public void publishFail() {
        ToastUtil.shortToast(this, "发布失败");
    }

    @Override
    public void cancel() {
        // Clears every picked time and flag, so the next publish is refused until both times are
        // picked again.
        origEndTime = null;
        origStartTime = null;
        startTime = null;
        endTime = null;
        isSetEndTime = false;
        isSetStartTime = false;
    }

    @Override
    public void showToast(String toastMsg) {
        ToastUtil.shortToast(this, toastMsg);
    }

    @Override
    public void gotoPublish() {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        // Hands the whole homework to the publish screen under "publish".
        data.putSerializable("publish", entity);
        intent.putExtras(data);
        intent.setClass(this, HomeworkPublishActivity.class);
        startActivityForResult(intent, GOTO_PUBLISH_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the publish screen ends with RESULT_OK this screen closes as well, passing
        // RESULT_OK on to its own caller.
        if (requestCode == GOTO_PUBLISH_REQUEST_CODE && resultCode == RESULT_OK) {
            goBack();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // time is the stored form sent to the server, and time2 is the readable form shown in the
        // row.
        String time = getDateToString(millseconds);
        String time2 = HandleTimeUtils.getTimeInChinese(time);
        if (settingTimeType == 1) //开始时间
        {
            isSetStartTime = true;
            origStartTime = time;
            // Kept as the earliest time the end picker allows.
            startMillseconds = millseconds;
            startTime = time2;
            if (isSetStartTime && isSetEndTime) {
                adapter.updateView(startTime, endTime, true, position);
                startTime = null;
                endTime = null;
            } else {
                adapter.updateView(startTime, endTime, false, position);
            }
        }
        if (settingTimeType == 2) //结束时间
        {
            isSetEndTime = true;
            origEndTime = time;
            endTime = time2;
            // Example: picking a start and then an end calls updateView with (start, null, false)
            // and then (start, end, true); the orig strings remain for publish.
            if (isSetStartTime && isSetEndTime) {
                adapter.updateView(startTime, endTime, true, position);
                startTime = null;
                endTime = null;
            } else {
                adapter.updateView(startTime, endTime, false, position);
            }
        }
    }

    /**
     * Start picker: its earliest selectable time and its initial position are both the current
     * moment, and the pick arrives in onDateSet.
     */
    public void setTimePicker() {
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

    //结束时间要大于开始时间
    public void setEndTimePicker() {
        // Built like setTimePicker, but its lower bound is startMillseconds while it still opens
        // on the current moment.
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
                .setMinMillseconds(startMillseconds)
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "month_day_hour_minute");
    }

    /**
     * Formats the millis with sf and records them in timePeriod as a side effect.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        timePeriod = d.getTime();
        return sf.format(d);
    }
}
