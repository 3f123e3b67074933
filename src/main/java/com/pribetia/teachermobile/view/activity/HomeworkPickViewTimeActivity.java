/*
 * Single-choice picker for when students may view the answer analysis. It builds one
 * PickTimeEntity per preset title, ticks the one that matches the incoming time_num, and tracks
 * the ticked row in selectPosition. A row click moves the tick, updating both the entity and the
 * adapter. Confirming returns the ticked entity's number and title with RESULT_OK, and back
 * returns RESULT_CANCELED.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkPickTimeAdapter;
import com.pribetia.teachermobile.bean.PickTimeEntity;

import java.util.ArrayList;

/**
 * 发布作业时选择学生查看答案解析的时间：单选一项预设时间，"确定"后带回 "time_num" 和 "time_title"。
 */
public class HomeworkPickViewTimeActivity extends BaseActivity implements HomeworkPickTimeAdapter.MyItemClickListener {

    public static final String TIME_NUM = "time_num";
    public static final String TIME_TITLE = "time_title";
    /**
     * 预设的查看时间，下标即 time_num；0 "立即" 与发布页的默认值一致。
     */
    private static final String[] TIME_TITLES = {"立即", "作业截止后", "批改完成后"};

    private RelativeLayout rlBack;
    private TextView tvSure;
    private RecyclerView rvTime;
    private HomeworkPickTimeAdapter adapter;
    /**
     * Rows follow TIME_TITLES order, so the row position, list index and time number are all the
     * same value.
     */
    private ArrayList<PickTimeEntity> list = new ArrayList<>();
    /**
     * 当前打勾的行，-1 表示还没有选择
     */
    private int selectPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_pick_view_time);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        rvTime = (RecyclerView) findViewById(R.id.rv_view_time);
        initData();
        initEvent();
    }

    private void initData() {
        // 发布页传入上次的选择，进入时先勾上它
        int timeNum = getIntent().getIntExtra(TIME_NUM, 0);
        for (int i = 0; i < TIME_TITLES.length; i++) {
            list.add(new PickTimeEntity(TIME_TITLES[i], i, i == timeNum));
            if (i == timeNum) {
                selectPosition = i;
            }
        }
        adapter = new HomeworkPickTimeAdapter(list, this, this);
        rvTime.setLayoutManager(new LinearLayoutManager(this));
        rvTime.setAdapter(adapter);
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reached only when the incoming time_num matched no preset and no row has been
                // clicked yet.
                if (selectPosition < 0) {
                    shortToast("请选择查看时间");
                    return;
                }
                PickTimeEntity entity = list.get(selectPosition);
                Intent intent = new Intent();
                intent.putExtra(TIME_NUM, entity.getTimeNum());
                intent.putExtra(TIME_TITLE, entity.getTimeTitle());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the row that is already ticked does nothing, so a choice can be moved but never
        // cleared.
        if (position == RecyclerView.NO_POSITION || position == selectPosition) {
            return;
        }
        // 单选：取消旧的勾，勾上新的；实体同步修改，整行重绑时勾选状态不会丢
        if (selectPosition >= 0) {
            // Skipped when nothing has been ticked yet.
            list.get(selectPosition).setSelect(false);
            adapter.notifyItemChanged(selectPosition, HomeworkPickTimeAdapter.UN_SELECT);
        }
        list.get(position).setSelect(true);
        adapter.notifyItemChanged(position, HomeworkPickTimeAdapter.SELECT);
        selectPosition = position;
    }
}
