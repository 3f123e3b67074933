/*
 * Lets the teacher tick the classes whose question order is shuffled. The class list arrives as a
 * serializable extra, the same list is handed to DisorderClassAdapter, and row clicks flip each
 * entity's select flag in place. Confirming returns the whole changed list under the same key with
 * RESULT_OK. Going back returns RESULT_CANCELED with no data.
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
import com.pribetia.teachermobile.adapter.DisorderClassAdapter;
import com.pribetia.teachermobile.bean.DisorderClassEntity;

import java.util.ArrayList;

/**
 * 发布作业时勾选题目乱序的班级：收到发布页的班级列表（extra 键为 ""），"确定"后把带勾选状态的整张列表按原顺序带回。
 */
public class HomeworkDisorderSelectActivity extends BaseActivity implements DisorderClassAdapter.MyItemClickListener {

    /**
     * 与 HomeworkPublishActivity 传入、读取列表时用的键一致
     */
    public static final String DISORDER_LIST = "";

    private RelativeLayout rlBack;
    private TextView tvSure;
    private RecyclerView rvClass;
    private DisorderClassAdapter adapter;
    /**
     * This is the same list object the adapter shows; clicks change its entities directly, so no
     * separate selection state exists.
     */
    private ArrayList<DisorderClassEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_disorder_select);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        rvClass = (RecyclerView) findViewById(R.id.rv_disorder_class);
        initData();
        initEvent();
    }

    @SuppressWarnings("unchecked")
    private void initData() {
        list = (ArrayList<DisorderClassEntity>) getIntent().getSerializableExtra(DISORDER_LIST);
        // A missing extra gives an empty list, so the screen opens blank and confirming returns an
        // empty list.
        if (list == null) {
            list = new ArrayList<>();
        }
        adapter = new DisorderClassAdapter(list, this, this);
        rvClass.setLayoutManager(new LinearLayoutManager(this));
        rvClass.setAdapter(adapter);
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
                // 发布页按行号对应班级，所以带回的是原顺序的整张列表
                Intent intent = new Intent();
                intent.putExtra(DISORDER_LIST, list);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(View view, int postion) {
        // Clicks that arrive while the row's adapter position cannot be resolved are ignored.
        if (postion == RecyclerView.NO_POSITION) {
            return;
        }
        // 点行或点勾选框都切换该班的勾选，实体与勾选框一起更新
        DisorderClassEntity entity = list.get(postion);
        entity.setSelect(!entity.isSelect());
        // The payload lets the adapter update only the tick; a full rebind would still show the
        // right state because the entity has already changed.
        adapter.notifyItemChanged(postion, entity.isSelect() ? DisorderClassAdapter.SELECT : DisorderClassAdapter.UN_SELECT);
    }
}
