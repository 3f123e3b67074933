/*
 * Screen that lists a bank of homework tags, lets the user pick one to attach to a question, and
 * lets them delete several in an edit mode. The presenter fetches, adds and deletes, then calls
 * back through the ITipBankView methods, which refill the adapter, finish with a result or reload.
 * Button labels serve as state: tvEdit's text tells normal mode from edit mode, and btnSelectAll's
 * text tells which action its next click performs. Selected tags live in the adapter's delete map,
 * which the delete button reads.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkTipBankAdapter;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipBankEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.TipBankPresenter;
import com.pribetia.teachermobile.view.interface4view.ITipBankView;
import com.pribetia.teachermobile.widget.AutoWrapLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TipBankActivity extends BaseActivity implements ITipBankView {

    /**
     * Both the text shown on btnSelectAll and the value its click handler compares against, so the
     * label is the select-all state.
     */
    public static final String SELECT_ALL = "全选";
    public static final String DE_SELECT_ALL = "取消全选";

    /**
     * tvEdit shows EDIT in normal mode and CANCEL in edit mode; edit() and onKeyDown read it back
     * to decide the mode.
     */
    public static final String EDIT = "编辑";
    public static final String CANCEL = "取消";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_current_tip)
    RecyclerView recyclerView;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_selectAll)
    Button btnSelectAll;
    @BindView(R.id.btn_delete)
    Button btnDelete;
    private AutoWrapLayoutManager tipAutoWrapLayoutManager;
    private HomeworkTipBankAdapter adapter;
    private TipBankPresenter presenter;

    /**
     * Read from the "student_id" extra and defaulting to 0 when the extra is missing; passed with
     * questionCode when a tag is added.
     */
    private Integer studentTestId;
    private String questionCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tip_bank);
        // Binding must come after setContentView so the views exist, and before initView and
        // initEvent, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initView() {
        questionCode = getIntent().getStringExtra("question_code");
        studentTestId = getIntent().getIntExtra("student_id", 0);
        tipAutoWrapLayoutManager = new AutoWrapLayoutManager();
        tipAutoWrapLayoutManager.setAutoMeasureEnabled(true);
        // The adapter starts with an empty list; onGetTipBankList fills it once the presenter
        // returns data.
        adapter = new HomeworkTipBankAdapter(this, new ArrayList<HomeworkTipBankEntity.DataBean>(), this);
        recyclerView.setLayoutManager(tipAutoWrapLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        presenter = new TipBankPresenter(this);
        // Only starts the request; the list arrives later through onGetTipBankList, or an error
        // arrives through onFail.
        getTipList();
    }

    private void getTipList() {
        presenter.getHomeworkTipBankList();
    }

    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit();
            }
        });

        btnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the label matches neither constant, the click does nothing.
                if (btnSelectAll.getText().toString().equals(SELECT_ALL)) {
                    adapter.selectAllMap();
                    btnSelectAll.setText(DE_SELECT_ALL);
                } else if (btnSelectAll.getText().toString().equals(DE_SELECT_ALL)) {
                    btnSelectAll.setText(SELECT_ALL);
                    adapter.deSelectedAllMap();
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared final so the dialog callback can use it; it holds the tags currently
                // selected in the adapter.
                final Map<Integer, HomeworkTipBankEntity.DataBean> deleteMap = adapter.getDeleteMap();
                // Deletion runs only after the user confirms in the dialog; with nothing selected,
                // a toast is shown instead.
                if (deleteMap.size() != 0) {
                    new MaterialDialog.Builder(TipBankActivity.this)
                            .title("提示")
                            .content("不仅会删除标签库里的标签，还会删除已经添加这些标签题目上的标签，是否确认？")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    deleteTipBank(deleteMap);
                                }
                            })
                            .positiveText("确认")
                            .negativeText("取消")
                            .show();
                } else {
                    ToastUtil.shortToast(TipBankActivity.this, "请选择要删除的标签");
                }
            }
        });
    }

    /**
     * Any label other than EDIT counts as edit mode, so that case returns to normal mode.
     */
    private void edit() {
        if (tvEdit.getText().toString().equals(EDIT)) {
            deleteState();
        } else {
            commonState();
        }
    }

    private void deleteState() {
        rlEdit.setVisibility(View.VISIBLE);
        tvEdit.setText(CANCEL);
        adapter.changeType(HomeworkTipBankAdapter.EDIT);
    }

    private void commonState() {
        rlEdit.setVisibility(View.GONE);
        tvEdit.setText(EDIT);
        adapter.changeType(HomeworkTipBankAdapter.COMMON);
        // Leaving edit mode also clears the selection, so tags chosen earlier are not deleted on a
        // later visit.
        adapter.deSelectedAllMap();
    }

    /**
     * Builds a comma-separated id list, e.g. ids 3 and 7 give "3,7," and then "3,7"; the order
     * follows the map's iteration order.
     */
    private void deleteTipBank(Map<Integer, HomeworkTipBankEntity.DataBean> deleteMap) {
        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<Integer, HomeworkTipBankEntity.DataBean>> entrySet = deleteMap.entrySet();
        for (Map.Entry<Integer, HomeworkTipBankEntity.DataBean> ds : entrySet) {
            sb.append(ds.getValue().getId() + ",");
        }
        // Strips the trailing comma; the only caller passes a non-empty map, so there is always
        // one to remove.
        String str = sb.toString().substring(0, sb.toString().length() - 1);
        presenter.deleteTipBank(str);
    }

    @Override
    public void onSelectTipToHomework(int tagId) {
        // Attaches the chosen tag to the question given by the intent's question code and student
        // id.
        presenter.addHomeworkTip(questionCode, studentTestId, tagId);
    }

    @Override
    public void onGetTipBankList(List<HomeworkTipBankEntity.DataBean> list) {
        adapter.setList(list);
    }

    @Override
    public void onAddTipSuccess() {
        // RESULT_OK tells the launching screen a tag was added before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.shortToast(this, "删除成功");
        // Returns to normal mode and clears the selection, then reloads so the deleted tags
        // disappear.
        commonState();
        getTipList();
    }

    @Override
    public void onFail() {
        // The no-argument failure shows a general network-error toast; the overload below shows
        // the server's message.
        ToastUtil.toastNetError(TipBankActivity.this);
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this,msg);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // In edit mode, back leaves edit mode instead of closing; returning false without calling
        // super keeps the activity open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(tvEdit.getText().toString().equals(EDIT)){
                result = super.onKeyDown(keyCode, event);
            }else{
                edit();
                result = false;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
