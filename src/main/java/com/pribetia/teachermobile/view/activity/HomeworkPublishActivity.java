/*
 * Lets a teacher publish one homework item to classes. onCreate binds the views, builds the
 * class-row adapter, reads the homework from the launching intent and asks
 * HomeworkPublishPresenter for its classes. setClassList then fills four index-aligned lists (row
 * entities, class codes, per-class time strings and disorder-class entries), which the row
 * adapter, the time pickers and the batch-time screen update in place. Start and end times come
 * from TimePickerDialog through showTimeSettingDialog and onDateSet, which share the position,
 * settingTimeType and timePeriod fields, so a start must be picked before an end. The publish
 * button checks the times, joins every class into one semicolon-separated string and passes it
 * with the answer-viewing options to the presenter, whose success callback closes the screen with
 * RESULT_OK.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkPublishClassListAdapter;
import com.pribetia.teachermobile.bean.DisorderClassEntity;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.bean.HomeworkClassListEntity;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.SerializableMap;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.HomeworkPublishPresenter;
import com.pribetia.teachermobile.view.interface4view.IHomeworkPublishView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as the presenter's view and as the date picker's callback, so every picked time arrives in
 * onDateSet.
 */
public class HomeworkPublishActivity extends BaseFragmentActivity implements IHomeworkPublishView,OnDateSetListener {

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
    @BindView(R.id.lv_loading)
    LVCircularJump mlvCircularJump;
    @BindView(R.id.sb_UnableAnswer)
    SwitchButton sbUnableAnswer;
    @BindView(R.id.rl_time_setting_choose)
    RelativeLayout rlTimeSettingChoose;
    @BindView(R.id.rl_time_setting_custom)
    RelativeLayout rlTimeSettingCustom;
    @BindView(R.id.tv_homework_pb_time_choose)
    TextView tvHomeworkTimeChoose;
    @BindView(R.id.tv_homework_custom_time)
    TextView tvHomeworkCustomTime;
    @BindView(R.id.iv_homework_pb_time_choose)
    ImageView ivHomeworkTimeChoose;
    @BindView(R.id.iv_homework_pb_time_custom)
    ImageView ivHomeworkCustomTime;
    @BindView(R.id.rl_homework_publish_disorder)
    RelativeLayout rlDisorder;

    private HomeworkPublishClassListAdapter adapter;
    private HomeWorkEntity entity;
    TimePickerDialog timePickerDialog;
    /**
     * Format for every picked time that is stored or sent: origStartTime, origEndTime,
     * customViewTime and the listTime entries all use it through getDateToString.
     */
    SimpleDateFormat sf = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss");
    private HomeworkPublishPresenter homeworkPublishPresenter = new HomeworkPublishPresenter(this);
    /**
     * Row entities handed to the adapter; grows by one per class in setClassList.
     */
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<>();
    private HomeworkChangeTimeEntity homeworkChangeTimeEntity;
    /**
     * listPublishedObjectCode, disorderClassList and listTime stay the same length and order as
     * the class list, because the publish click reads all three by the same index.
     */
    private List<String> listPublishedObjectCode = new ArrayList<>();
    private ArrayList<DisorderClassEntity> disorderClassList =new ArrayList<>();
    /**
     * Per class: "0" until a time pair is set, then "start,end" in sf's format.
     */
    private List<String> listTime = new ArrayList<>();
    private int homeworkId = 0;
    /**
     * Row index of the time being picked, captured in showTimeSettingDialog and used when
     * onDateSet applies the result.
     */
    private int position = 0;
    /**
     * Kind of pick in progress (SET_START_TIME, SET_END_TIME or SET_CUSTOM_VIEW_TIME); read by
     * onDateSet and getDateToString.
     */
    private int settingTimeType = 0;
    private String seeAnswersAnalysisTime = "0";
    private int allowAnswerAfterDeadline = 0;
    private boolean isSetStartTime = false;
    private boolean isSetEndTime = false;
    /**
     * Display text of the row being edited; cleared once a complete pair has been written to the
     * row.
     */
    private String startTime = null;
    private String endTime = null;
    /**
     * Last formatted start and end; the publish click refuses to go on while either is null.
     */
    private String origStartTime = null;
    private String origEndTime = null;
    private int classSelectedCount;
    /**
     * Epoch milliseconds of the last picked start or of the batch start, used as the earliest
     * selectable end time.
     */
    private long timePeriod;
    private boolean useCustomTime;
    /**
     * Formatted custom view time; stays empty until picked, and publishing in custom mode requires
     * it.
     */
    private String customViewTime ="";
    private String chooseViewTime = "立即";
    /**
     * Preset number sent as seeAnswersAnalysisTime; replaced together with chooseViewTime by the
     * picker screen's result.
     */
    private int chooseViewTimeNum = 0;

    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    public static final int SET_TIME_BATCH_CODE = 1;
    public static final int PICK_VIEW_TIME_CODE = 2;
    public static final int SELECT_DISORDER_CLASS_CODE = 3;

    public static final int SET_START_TIME = 1;
    public static final int SET_END_TIME = 2;
    public static final int SET_CUSTOM_VIEW_TIME = 3;
    /**
     * Values held per row in adapter.classSelectedMap; only PUBLISH_SELECTED counts toward the
     * at-least-one-class check.
     */
    public static final int PUBLISH_SELECTED = 20;
    public static final int PUBLISH_UN_SELECTED = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_publish);
        // Views must be bound first because getIntentFromActivity writes tvTitle.
        ButterKnife.bind(this);
        // The adapter must exist before the class list is requested, since setClassList fills it.
        setupAdapter();
        getIntentFromActivity();
        initEvent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == SET_TIME_BATCH_CODE && resultCode == RESULT_OK){
            Bundle bundle = data.getExtras();
            SerializableMap serializableMap = (SerializableMap) bundle.get(SettingTimeBatchActivity.RESULT_KEY);
            long startTimeBatchPeriod =bundle.getLong("start_time_period");
            // Every row gets the same display pair, is marked complete, and has its listTime entry
            // replaced by the batch start and end.
            for(int i = 0;i < listTime.size();i++) {
                adapter.updateView(serializableMap.getMap().get("showStartTime"), serializableMap.getMap().get("showEndTime"), true, i);
                listTime.set(i, serializableMap.getMap().get("origStartTime") + "," + serializableMap.getMap().get("origEndTime"));
            }
            // Storing the batch pair also satisfies the publish click's null check on
            // origStartTime and origEndTime.
            origStartTime = serializableMap.getMap().get("origStartTime");
            origEndTime = serializableMap.getMap().get("origEndTime");

            // Later single-row end pickers then cannot go earlier than the batch start.
            timePeriod = startTimeBatchPeriod;

        }else if(requestCode == PICK_VIEW_TIME_CODE && resultCode == RESULT_OK){
            chooseViewTime = data.getStringExtra("time_title");
            // Falls back to 0 if the extra is absent.
            chooseViewTimeNum = data.getIntExtra("time_num",0);
            tvHomeworkTimeChoose.setText(chooseViewTime);
        }
        else if(requestCode == SELECT_DISORDER_CLASS_CODE && resultCode == RESULT_OK){
            ArrayList<DisorderClassEntity> selectDisorderList = (ArrayList<DisorderClassEntity>) data.getSerializableExtra("");

            // A null or empty result keeps the previous selection.
            if(selectDisorderList != null && ! selectDisorderList.isEmpty()){
                disorderClassList.clear();
                disorderClassList.addAll(selectDisorderList);
                L.d(disorderClassList.toString());
            }

            
        }
    }

    public void initEvent(){
        rlPublish.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Only the most recently stored start and end pair is checked here, not each row.
                if(null == origEndTime || null == origStartTime){
                    ToastUtil.shortToast(HomeworkPublishActivity.this,"请设置正确时间");
                }
                else if(useCustomTime && customViewTime.equals("")){
                    ToastUtil.shortToast(HomeworkPublishActivity.this,"请设置作业自定义查看时间");
                }else {
                    StringBuffer sb = new StringBuffer();
                    // Reset on every click so repeated attempts do not add up.
                    classSelectedCount = 0;
                    for (int i = 0; i < listPublishedObjectCode.size(); i++) {
                        if (adapter.classSelectedMap.get(i) == PUBLISH_SELECTED) {
                            classSelectedCount ++;
                        }
                        // Entry layout is code, selection value, time: a selected, timed class
                        // "A1" gives "A1,20,S,E" with S and E its stored start and end, and an
                        // unselected, untimed "B2" gives "B2,10,0".
                        sb.append(listPublishedObjectCode.get(i) + "," + adapter.classSelectedMap.get(i) + "," + listTime.get(i));
                        // A chosen disorder class gets a fourth field ",1"; other classes get
                        // none.
                        if (disorderClassList.get(i).isSelect()) {
                            sb.append("," + 1);
                        }
                        // Semicolons go between entries only, so the two classes above become
                        // "A1,20,S,E,1;B2,10,0" when A1 is also a chosen disorder class.
                        if (i < listTime.size() - 1) {
                            sb.append(";");
                        }
                    }

                    // The string is built first, and publishing goes ahead only if at least one
                    // row holds PUBLISH_SELECTED.
                    if (classSelectedCount == 0) {
                        ToastUtil.shortToast(HomeworkPublishActivity.this,"请至少勾选一个班级！");
                    } else {
                        seeAnswersAnalysisTime = String.valueOf(chooseViewTimeNum);
                        // A checked switch sends 0 and an unchecked one sends 1.
                        allowAnswerAfterDeadline = sbUnableAnswer.isChecked() ? 0 : 1;
                        // The mode argument is 2 with customViewTime in custom mode, and 1 with an
                        // empty string otherwise.
                        homeworkPublishPresenter.publish(HomeworkPublishActivity.this,homeworkId,sb.toString(),seeAnswersAnalysisTime,allowAnswerAfterDeadline,useCustomTime ? 2 : 1,useCustomTime ? customViewTime : "");
                    }
                }
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = getIntent();
                Bundle b = new Bundle();
                // Returns the launching intent with RESULT_CANCELED, unlike goBack, which reports
                // RESULT_OK.
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });

        rlBatchSetTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HomeworkPublishActivity.this,SettingTimeBatchActivity.class);
                startActivityForResult(intent,SET_TIME_BATCH_CODE);
            }
        });

        rlTimeSettingChoose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Preset mode: the icons show which mode is active and only the preset text stays
                // enabled.
                useCustomTime =false;
                ivHomeworkTimeChoose.setVisibility(View.VISIBLE);
                ivHomeworkCustomTime.setVisibility(View.INVISIBLE);
                tvHomeworkTimeChoose.setEnabled(true);
                tvHomeworkCustomTime.setEnabled(false);
            }
        });

        rlTimeSettingCustom.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                useCustomTime =true;
                ivHomeworkTimeChoose.setVisibility(View.INVISIBLE);
                ivHomeworkCustomTime.setVisibility(View.VISIBLE);
                tvHomeworkTimeChoose.setEnabled(false);
                tvHomeworkCustomTime.setEnabled(true);

            }
        });

        tvHomeworkTimeChoose.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The preset picker opens only outside custom mode, starting from the current
                // title and number.
                if(!useCustomTime) {
                    Intent intent = new Intent();
                    intent.setClass(HomeworkPublishActivity.this, HomeworkPickViewTimeActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("time_num", chooseViewTimeNum);
                    b.putString("time_title", chooseViewTime);
                    intent.putExtras(b);
                    startActivityForResult(intent, PICK_VIEW_TIME_CODE);
                }
            }
        });

        tvHomeworkCustomTime.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if(useCustomTime) {
                    // The custom view time uses the same picker as start times, so it cannot be
                    // earlier than now.
                    settingTimeType = SET_CUSTOM_VIEW_TIME;
                    setTimePicker();
                }
            }
        });

        rlDisorder.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(HomeworkPublishActivity.this,HomeworkDisorderSelectActivity.class);
                // The current selection goes to the picker screen; its result replaces
                // disorderClassList in onActivityResult.
                intent.putExtra("",disorderClassList);
                startActivityForResult(intent,SELECT_DISORDER_CLASS_CODE);
            }
        });
    }

    public void setupAdapter(){
        // Starts with no rows; setClassList supplies them later through onDataChanged.
        adapter = new HomeworkPublishClassListAdapter(new ArrayList<HomeworkChangeTimeEntity>(),this,this);
    }

    @Override
    public void publishSuccess() {
        ToastUtil.shortToast(this,"发布成功！");
        // Closes with RESULT_OK through goBack.
        goBack();
    }

    @Override
    public void publishFail() {
        ToastUtil.shortToast(this,"发布失败");
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this,msg);
    }

    @Override
    public void showLoadingBar() {
        // Animation starts before the view is shown; hiding uses GONE so the loader takes no
        // space.
        mlvCircularJump.startAnim();
        mlvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingBar() {
        mlvCircularJump.stopAnim();
        mlvCircularJump.setVisibility(View.GONE);
    }

    @Override
    public void setClassList(final ArrayList<HomeworkClassListEntity> classList) {
        // With no classes nothing can be published, so confirming the dialog closes the screen
        // with RESULT_OK.
        if(classList.size() == 0){
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("这节课在当前选择的学期、学段、学科、年级下没有对应的班级，无法发布")
                    .positiveText("确认")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            goBack();
                        }
                    })
                    .show();
        }else {
            // Each class appends to all four lists, keeping them index-aligned, with "0" meaning
            // no time set yet.
            for (int i = 0; i < classList.size(); i++) {
                homeworkChangeTimeEntity = new HomeworkChangeTimeEntity();
                homeworkChangeTimeEntity.setClassName(classList.get(i).getClassName());
                homeworkChangeTimeEntity.setPublishedObjectCode(classList.get(i).getClassCode());
                list.add(homeworkChangeTimeEntity);

                // Disorder entries start unchosen.
                disorderClassList.add(new DisorderClassEntity(classList.get(i).getClassName(),classList.get(i).getClassCode(),false));
                listPublishedObjectCode.add(classList.get(i).getClassCode());
                listTime.add("0");
            }
            adapter.onDataChanged(list);
            adapter.setLinearLayoutList(llClass);
            // Rows are inflated into llClass only while it is empty, so an already-filled layout
            // keeps its views.
            if (llClass.getChildCount() == 0) {
                for (int i = 0; i < adapter.getCount(); i++) {
                    llClass.addView(adapter.getView(i, null, null));
                }
            }
        }
    }

    @Override
    public void setClassListFail() {
        ToastUtil.shortToast(this,"获取班级列表失败");
    }


    @Override
    public void getClassList() {
        homeworkPublishPresenter.getClassList(this,homeworkId);
    }

    public void getIntentFromActivity(){
        Intent dataIntent = getIntent();
        // Needs a "publish" extra holding a HomeWorkEntity; an intent with no extras makes
        // getExtras return null and this line throw.
        entity = (HomeWorkEntity)dataIntent.getExtras().getSerializable("publish");
        homeworkId = entity.getHomeworkId();
        tvTitle.setText(entity.getTitle());
        // The class list request must come after homeworkId is set, since it sends that id.
        getClassList();
    }

    public void setTimePicker(){
        // Earliest selectable time is now; used for start times and the custom view time.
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
        // Earliest selectable time is timePeriod, so an end cannot precede the picked or batch
        // start.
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

    @Override
    public void showTimeSettingDialog(int type,int position) {
        // An end pick without a stored start is refused with a toast.
        if (type == SET_END_TIME  && (null == origStartTime || origStartTime.equals(""))) {
            ToastUtil.shortToast(this, "请先设置开始时间");
        } else if (type == SET_END_TIME && null != origStartTime){
            this.position = position;
            settingTimeType = type;
            setEndTimePicker();
        } else {
            // Any other type clears the stored end, so after a new start the publish check stays
            // blocked until a new end is picked.
            origEndTime = null;
            endTime = null;
            this.position = position;
            settingTimeType = type;
            setTimePicker();
        }
    }

    @Override
    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
        // For a start pick this call also records the start in timePeriod.
        String time = getDateToString(millseconds);
        // time is the formatted value that is stored or sent; time2 is its display form for the
        // row or text view.
        String time2 = HandleTimeUtils.getTimeInChinese(time);

        if (SET_START_TIME == settingTimeType) {
            isSetStartTime = true;
            isSetEndTime = false;
            origStartTime = time;
            startTime = time2;
            // A row is shown as complete and written to listTime only once both a start and an end
            // have been picked. Picking a start resets the end flag, so a new end must follow; a
            // later end pick commits at once, paired with the stored start.
            if (isSetStartTime && isSetEndTime) {
                adapter.updateView(startTime, endTime, true, position);
                listTime.set(position, origStartTime + "," + origEndTime);
                startTime = null;
                endTime = null;
            } else {
                adapter.updateView(startTime, endTime, false, position);
            }
        }

        // An end pick commits at once if a start was picked, writing the stored start and this end
        // to listTime at position and marking the row complete; otherwise it only shows the
        // partial state.
        if (SET_END_TIME == settingTimeType) {
            isSetEndTime = true;
            origEndTime = time;
            endTime = time2;
            if (isSetStartTime && isSetEndTime) {
                adapter.updateView(startTime, endTime, true, position);
                listTime.set(position, origStartTime + "," + origEndTime);
                startTime = null;
                endTime = null;
            } else {
                adapter.updateView(startTime, endTime, false, position);
            }

        }

        // The display form is shown, while the formatted value is what publishing sends.
        if(SET_CUSTOM_VIEW_TIME == settingTimeType){
            tvHomeworkCustomTime.setText(time2);
            customViewTime = time;
        }

    }

    public String getDateToString(long time) {
        Date d = new Date(time);
        // Side effect: a start pick sets timePeriod, which setEndTimePicker uses as its minimum.
        if(settingTimeType == SET_START_TIME){
            timePeriod = d.getTime();
        }
        return sf.format(d);
    }


    public void goBack(){
        // RESULT_OK is reported both after a successful publish and after the empty-class dialog.
        setResult(RESULT_OK);
        finish();
    }

}
