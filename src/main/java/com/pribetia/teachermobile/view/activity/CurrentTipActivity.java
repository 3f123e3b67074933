/*
 * Shows and edits the tags attached to one question of a student's homework. Intent extras supply
 * the question code, student id and test name. The activity asks CurrentTipPresenter for the tag
 * list and renders it in a wrapping RecyclerView through HomeworkCurrentTipAdapter. Tags are added
 * by typing one into a dialog or by picking from the tag bank screen, and removed through
 * deleteFromCurrentTip. Each successful add or delete, and an OK result from the bank screen,
 * triggers a fresh fetch of the whole list. The edit toggle's own label records the mode, and the
 * back key leaves edit mode before it leaves the screen.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.HomeworkCurrentTipAdapter;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipListEntity;
import com.pribetia.teachermobile.common.InputUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.CurrentTipPresenter;
import com.pribetia.teachermobile.view.interface4view.ICurrentTipView;
import com.pribetia.teachermobile.widget.AutoWrapLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CurrentTipActivity extends BaseActivity implements ICurrentTipView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.rv_current_tip)
    RecyclerView recyclerView;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.btn_add_tip)
    Button btnAddTip;
    @BindView(R.id.btn_choose_from_bank)
    Button btnChooseFromBank;

    private AutoWrapLayoutManager tipAutoWrapLayoutManager;
    private HomeworkCurrentTipAdapter adapter;
    private CurrentTipPresenter presenter;
    private String questionCode;
    /**
     * Falls back to 0 when the STUDENT_ID extra is absent. It is sent with every presenter call
     * and forwarded to the tag bank screen.
     */
    private Integer studentTestId;
    private String testName;

    /**
     * Both label values of tvEdit. edit() and onKeyDown compare the current text against EDIT to
     * tell which mode is active, so the two strings must stay distinct.
     */
    public static final String EDIT = "编辑";
    public static final String CANCEL = "取消";
    /**
     * Extra keys used when opening the preview screen in gotoHomeworkPreviewByTip.
     */
    public static final String STUDENT_CODE = "studentCode";
    public static final String TAG_ID = "tagId";
    public static final String STUDENT_ID = "student_id";
    public static final String QUESTION_CODE = "question_code";
    public static final String PUBLISH_ID = "publishId";
    public static final String TEST_NAME = "test_name";
    /**
     * Request code for the tag bank screen; onActivityResult matches on it to decide whether to
     * refresh the list.
     */
    public static final int TIP_BANK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_tip);
        // Binding must come before initView and initEvent, because both dereference the bound
        // fields at once.
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the tag bank refreshes the list; a cancel leaves it as shown.
        if (requestCode == TIP_BANK && resultCode == RESULT_OK) {
            getCurrentTipList();
        }
    }

    private void initView() {
        tipAutoWrapLayoutManager = new AutoWrapLayoutManager();
        tipAutoWrapLayoutManager.setAutoMeasureEnabled(true);
        // The adapter starts with an empty list, which the first fetch at the end of initView
        // replaces through onGetEvaluate.
        adapter = new HomeworkCurrentTipAdapter(this, new ArrayList<HomeworkTipListEntity.DataBean>(), this);
        recyclerView.setLayoutManager(tipAutoWrapLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        presenter = new CurrentTipPresenter(this);

        questionCode = getIntent().getStringExtra(QUESTION_CODE);
        studentTestId = getIntent().getIntExtra(STUDENT_ID, 0);
        testName = getIntent().getStringExtra(TEST_NAME);

        // The first fetch runs only after the extras are read, because it sends studentTestId and
        // questionCode.
        getCurrentTipList();
    }


    private void initEvent() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //添加标签
        btnAddTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // inputRange(0, 10) caps the typed tag at 10 characters. The false argument to
                // input disallows empty input, so the confirm button stays disabled until
                // something is typed.
                new MaterialDialog.Builder(CurrentTipActivity.this)
                        .title("添加标签")
                        .inputRange(0, 10)
                        .negativeText("取消")
                        .positiveText("确定")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input(null, null, false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                // Text that contains emoji is rejected with a toast and never
                                // reaches the presenter.
                                if (InputUtils.containsEmoji(input.toString())) {
                                    ToastUtil.shortToast(CurrentTipActivity.this, "请勿输入表情");
                                } else {
                                    addToCurrentTip(input.toString());
                                }
                            }
                        }).show();
            }
        });
        //从标签库添加
        btnChooseFromBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the same question code and student id to the bank screen and waits for
                // its result under TIP_BANK.
                Intent intent = new Intent(CurrentTipActivity.this, TipBankActivity.class);
                intent.putExtra(QUESTION_CODE, questionCode);
                intent.putExtra(STUDENT_ID, studentTestId);
                startActivityForResult(intent, TIP_BANK);
            }
        });
        //编辑
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edit();
            }
        });
    }


    /**
     * 编辑
     */
    private void edit() {
        // Entering edit mode hides rlEdit, relabels the toggle to CANCEL and puts the adapter into
        // edit state; the else branch reverses all three. Any label other than EDIT counts as edit
        // mode.
        if (tvEdit.getText().toString().equals(EDIT)) {
            rlEdit.setVisibility(View.GONE);
            tvEdit.setText(CANCEL);
            adapter.editState(true);
        } else {
            rlEdit.setVisibility(View.VISIBLE);
            tvEdit.setText(EDIT);
            adapter.editState(false);
        }
    }

    /**
     * 添加标签到库
     */
    private void addTipBank(String content) {
        if (InputUtils.containsEmoji(content)) {
            ToastUtil.shortToast(this, "禁止添加非法字符或表情");
        } else {
            presenter.addToTipBank(content);
        }
    }

    /**
     * 添加到本次作业
     *
     * @param tag 标签
     */
    private void addToCurrentTip(String tag) {
        presenter.addToCurrentHomeworkTip(questionCode, studentTestId, tag);
    }

    /**
     * 获取当前本次作业的标签
     */
    private void getCurrentTipList() {
        presenter.getEvaluate(studentTestId, questionCode);
    }

    @Override
    public void deleteFromCurrentTip(int tagId) {
        presenter.deleteHomeworkTip(tagId);
    }

    @Override
    public void gotoHomeworkPreviewByTip(int publishId, int tagId, String studentCode) {
        // Forwards the test name received at launch, together with the ids supplied by the caller.
        Intent intent = new Intent(this, HomeworkPreviewByTipActivity.class);
        intent.putExtra(PUBLISH_ID, publishId);
        intent.putExtra(TAG_ID, tagId);
        intent.putExtra(STUDENT_CODE, studentCode);
        intent.putExtra(TEST_NAME, testName);
        startActivity(intent);

    }

    @Override
    public void onGetEvaluate(List<HomeworkTipListEntity.DataBean> entities) {
        // Replaces the adapter's contents with the fetched tags.
        adapter.setList(entities);
    }

    @Override
    public void addTipBankSuccess(Integer tagId) {
        // Second step of adding from the bank: the tag id reported back is linked to this question
        // and student.
        presenter.addHomeworkTip(questionCode, studentTestId, tagId);
    }

    @Override
    public void addHomeworkTipSuccess() {
        // The whole list is refetched instead of being patched locally.
        getCurrentTipList();
        ToastUtil.shortToast(this, "添加成功");
    }

    @Override
    public void deleteCurrentTipSuccess() {
        ToastUtil.shortToast(this, "删除成功");
        getCurrentTipList();
    }

    @Override
    public void onFail() {
        // The no-argument overload shows a generic network error toast; the String overload shows
        // the given message.
        ToastUtil.toastNetError(this);
    }

    @Override
    public void onFail(String msg) {
        ToastUtil.shortToast(this, msg);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in edit mode only leaves edit mode and returns false without calling super, so the
        // activity stays open. When the label reads EDIT, the key goes to the default handling
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String edit = tvEdit.getText().toString();
            if (!edit.equals(EDIT)) {
                edit();
            } else
                return super.onKeyDown(keyCode, event);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
