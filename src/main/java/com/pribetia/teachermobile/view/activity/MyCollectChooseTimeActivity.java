/*
 * Lets the user pick a date range for the collection list and returns it to MyCollectActivity.
 * initView reads the current range from the intent's JSON, highlights the matching preset tab and
 * seeds the picker bounds. The three preset tabs fill start, end and timeDescribe directly, while
 * the start and end rows open a TimePickerDialog whose choice arrives in onDateSet. All these
 * handlers share startTime, endTime, timeDescribe and the two currentSelected millisecond fields,
 * and settingTimeType tells onDateSet which end of the range the open dialog edits. Confirming
 * packs the range into an escaped JSON string under RESULT_KEY and finishes with RESULT_OK.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.ToastUtil;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 @类名 MyCollectChooseTimeActivity
 @描述 我的收藏(时间选择)
 */
public class MyCollectChooseTimeActivity extends BaseFragmentActivity implements OnDateSetListener {
    /**
     * Read by MyCollectActivity.onActivityResult to fetch the range string.
     */
    public static String RESULT_KEY = "my_collect_time";//返回给上层页面的值的key

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;//返回按钮
    @BindView(R.id.tv_ok)
    TextView tvSure;//确认

    @BindView(R.id.tv_three_day)
    TextView tvThreeDay;//三天内
    @BindView(R.id.tv_this_week)
    TextView tvThisWeek;//本周
    @BindView(R.id.tv_all)
    TextView tvAll;//全部

    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;//开始时间选择层
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;//结束时间选择层
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//结束时间

    private TimePickerDialog timePickerDialog;//时间选择框
    public static final String SET_END_TIME = "end_time";
    public static final String SET_START_TIME = "start_time";
    /**
     * Set to SET_START_TIME or SET_END_TIME whenever a picker opens; onDateSet compares against
     * SET_END_TIME and treats anything else as the start.
     */
    private String settingTimeType;//设置时间类型

    /**
     * Every date here is handled as text in this four-digit-year, two-digit-month, two-digit-day
     * form, both on screen and in the result.
     */
    private SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");

    private String startTime;//选中开始时间
    private String endTime;//选中结束时间
    /**
     * Empty once a date has been picked by hand; otherwise one of the three preset labels that
     * initView matches.
     */
    private String timeDescribe;//时间段描述：三天内 本周 全部

    private long timePeriod=System.currentTimeMillis();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_choose_time);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        /*返回操作*/
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollectChooseTimeActivity.this.finish();
            }
        });
        /*确认，返回上层页面进行时间更改*/
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty end blocks confirming. endTime becomes null when onDateSet moves the
                // start past the end, and empty when the incoming JSON lacked it. An empty
                // startTime is allowed and sent as is.
                if (endTime == null || endTime.equals("")) {
                    ToastUtil.shortToast(MyCollectChooseTimeActivity.this, "结束时间不能为空");
                } else {
                    //返回总数据
                    Intent data = new Intent();
                    Bundle result = new Bundle();
                    // Quotes are written as backslash-quote so MyCollectActivity can wrap the
                    // whole value in double quotes inside its javascript: call. The page then
                    // receives ordinary JSON with startTime, endTime and timeDescribe keys.
                    String resultJson = "{\\\"startTime\\\":\\\"" + startTime + "\\\",\\\"endTime\\\":\\\"" + endTime + "\\\",\\\"timeDescribe\\\":\\\"" + timeDescribe + "\\\"}";
                    result.putString(RESULT_KEY, resultJson);
                    data.putExtras(result);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        /*时间选项卡点击样式更改，选中时间段调整*/
        tvThreeDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTxtCol();
                tvThreeDay.setTextColor(getResources().getColor(R.color.col_blue));
                tvThreeDay.setBackgroundResource(R.drawable.shape_my_collect_time_tab);
                // Calendar.add rolls over month and year boundaries, so three days back from the
                // first of a month lands in the previous month. The preset tabs change only the
                // text and strings; currentSelectedStartTime and currentSelectedEndTime keep the
                // earlier picker bounds.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, -3);
                tvStartTime.setText(sf.format(calendar.getTime()));
                tvEndTime.setText(getDateToString(System.currentTimeMillis()));
                startTime = sf.format(calendar.getTime());
                endTime = getDateToString(System.currentTimeMillis());
                timeDescribe = "三天内";
            }
        });
        tvThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTxtCol();
                tvThisWeek.setTextColor(getResources().getColor(R.color.col_blue));
                tvThisWeek.setBackgroundResource(R.drawable.shape_my_collect_time_tab);
                Calendar calendar = Calendar.getInstance();
                // This preset counts seven days back from now, not from the start of the calendar
                // week.
                calendar.add(Calendar.DAY_OF_MONTH, -7);
                tvStartTime.setText(sf.format(calendar.getTime()));
                tvEndTime.setText(getDateToString(System.currentTimeMillis()));
                startTime = sf.format(calendar.getTime());
                endTime = getDateToString(System.currentTimeMillis());
                timeDescribe = "本周";
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearTxtCol();
                tvAll.setTextColor(getResources().getColor(R.color.col_blue));
                tvAll.setBackgroundResource(R.drawable.shape_my_collect_time_tab);
                // The all preset has no start: the row shows dashes and startTime is sent empty.
                tvStartTime.setText("-------------------");
                tvEndTime.setText(getDateToString(System.currentTimeMillis()));
                startTime = "";
                endTime = getDateToString(System.currentTimeMillis());
                timeDescribe = "全部";
            }
        });
        /*选择开始、结束时间*/
        llStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartTimePicker();
            }
        });
        llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndTimePicker();
            }
        });
    }

    //所有字体恢复黑色
    private void clearTxtCol() {
        // Resets every preset tab to the unselected look. The tab handlers call this before
        // highlighting their own tab, and onDateSet calls it so no tab stays highlighted.
        tvThreeDay.setTextColor(getResources().getColor(R.color.col_black));
        tvThisWeek.setTextColor(getResources().getColor(R.color.col_black));
        tvAll.setTextColor(getResources().getColor(R.color.col_black));

        tvThreeDay.setBackgroundResource(R.drawable.shape_null);
        tvThisWeek.setBackgroundResource(R.drawable.shape_null);
        tvAll.setBackgroundResource(R.drawable.shape_null);
    }

    private void initView() {
        /*初始化页面的时间状态*/
        String s = getIntent().getStringExtra(MyCollectActivity.TIME_STR);
        Log.d("作业收藏网页传来的时间", "initView: " + s);
        try {
            // Expects keys startTime, endTime and timeDescribe. On a JSONException the fields keep
            // their previous values, and any still unset become empty.
            JSONObject jsonObject = new JSONObject(s);
            this.startTime = jsonObject.get("startTime").toString();
            this.endTime = jsonObject.get("endTime").toString();
            this.timeDescribe = jsonObject.get("timeDescribe").toString();
        } catch (JSONException e) {
            e.printStackTrace();
            if (startTime == null) {
                startTime = "";
            }
            if (endTime == null) {
                endTime = "";
            }
            if (timeDescribe == null) {
                timeDescribe = "";
            }
        }
        // timeDescribe is non-null here because both paths above leave a value. An unknown or
        // empty label shows the two dates with no tab highlighted.
        switch (timeDescribe) {
            case "三天内":
                tvThreeDay.setTextColor(getResources().getColor(R.color.col_blue));
                tvThreeDay.setBackgroundResource(R.drawable.shape_my_collect_time_tab);
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);
                break;
            case "本周":
                tvThisWeek.setTextColor(getResources().getColor(R.color.col_blue));
                tvThisWeek.setBackgroundResource(R.drawable.shape_my_collect_time_tab);
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);
                break;
            case "全部":
                tvAll.setTextColor(getResources().getColor(R.color.col_blue));
                tvAll.setBackgroundResource(R.drawable.shape_my_collect_time_tab);
                tvStartTime.setText("-------------------");
                tvEndTime.setText(endTime);
                break;
            default:
                tvStartTime.setText(startTime);
                tvEndTime.setText(endTime);
                break;
        }
        try {
            // When startTime is empty, as for the all preset, the first parse throws, the end line
            // is skipped and both fields stay 0. The pickers then open at the epoch, and the end
            // picker's minimum is the epoch.
            currentSelectedStartTime=sf.parse(startTime).getTime();
            currentSelectedEndTime=sf.parse(endTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker positions in milliseconds; the start value is the end picker's minimum, and onDateSet
     * compares the two.
     */
    private long currentSelectedStartTime;//当前选中的开始时间
    private long currentSelectedEndTime;//当前选中的结束时间


    public void setStartTimePicker() {
        // The start picker cannot go past now. No minimum is set, so the start may be moved after
        // the current end, a case onDateSet handles.
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(currentSelectedStartTime)
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month_day");
        // onDateSet reads this, so it must be set before the user confirms the dialog.
        settingTimeType = SET_START_TIME;
    }

    public void setEndTimePicker() {
        // The end picker runs from the chosen start up to now, so an end before the start cannot
        // be picked here.
        timePickerDialog = new TimePickerDialog.Builder()
                .setType(Type.YEAR_MONTH_DAY)
                .setCallBack(this)
                .setCancelStringId("取消")
                .setSureStringId("确认")
                .setTitleStringId("选择时间")
                .setYearText("年")
                .setMonthText("月")
                .setDayText("日")
                .setCyclic(false)
                .setMaxMillseconds(System.currentTimeMillis())
                .setMinMillseconds(currentSelectedStartTime)
                .setCurrentMillseconds(currentSelectedEndTime)
                .setThemeColor(getResources().getColor(R.color.col_blue_translucent))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(getResources().getColor(R.color.col_blue))
                .setWheelItemTextSize(12)
                .build();
        timePickerDialog.show(getSupportFragmentManager(), "year_month_day");
        settingTimeType = SET_END_TIME;
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        String time = getDateToString(millseconds);
        clearTxtCol();
        // Any hand-picked date clears the preset highlight and label, so such a range is returned
        // with an empty timeDescribe.
        timeDescribe = "";
        if (settingTimeType.equals(SET_END_TIME)) {     //结束时间
            endTime = time;
            tvEndTime.setText(time);
            currentSelectedEndTime = millseconds;
        } else {  // 开始时间
            startTime = time;
            tvStartTime.setText(time);
            currentSelectedStartTime = millseconds;
            //开始时间晚于结束时间时清空结束时间
            if (currentSelectedEndTime < currentSelectedStartTime) {
                tvEndTime.setText("-------------------");
                endTime = null;
            }
        }
    }

    /**
     * Formats a millisecond timestamp with sf in the device's default time zone; both the presets
     * and onDateSet use it.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        return sf.format(d);
    }

}
