/*
 * Lets the user pick one subject-and-grade tag and one class tag, then returns that choice to the
 * caller as activity-result extras. onCreate binds views, reads the incoming codes and asks the
 * presenter for subjects. onGetSubject fills the subject tags and then either asks the presenter
 * for that subject's classes, which arrive in onGetClass, or shows a single all-classes tag
 * through loadAllClass. The subjectCode, gradeCode and classCode fields hold the caller's earlier
 * choice and are cleared once matched. The Temp fields hold the current choice, which the confirm
 * button sends back.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.MyCollectClassFilterAdapter;
import com.pribetia.teachermobile.adapter.MyCollectSubjectFilterAdapter;
import com.pribetia.teachermobile.bean.MyCollectClassFilterEntity;
import com.pribetia.teachermobile.bean.MyCollectSubjectFilterEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.MyCollectPresenter;
import com.pribetia.teachermobile.view.interface4view.IMyCollectFilterView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class MyCollectFilterActivity extends BaseActivity implements IMyCollectFilterView{
    /**
     * Extra keys: the three code keys are read from the starting intent, and all four are written
     * to the result intent.
     */
    public static final String FILTER_CODE = "FILTER_code";
    public static final String SUBJECT_CODE = "subject_code";
    public static final String CLASS_CODE = "class_code";
    public static final String GRADE_CODE = "grade_code";
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.tv_ok) TextView tvOk;
    @BindView(R.id.fl_class) TagFlowLayout flClass;
    @BindView(R.id.fl_subject) TagFlowLayout flSubject;
    private MyCollectPresenter presenter;
    private MyCollectClassFilterAdapter myCollectClassFilterAdapter;
    private MyCollectSubjectFilterAdapter myCollectSubjectFilterAdapter;
    private String subjectCode;//这个还是标识当前选择的条件
    private String classCode;
    private String gradeCode;
    /**
     * Current selection, set by tag clicks and by the preselection in onGetSubject, onGetClass and
     * loadAllClass, and sent back by the confirm button.
     */
    private String subjectCodeTemp;
    private String classCodeTemp;
    private String gradeCodeTemp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect_filter);
        ButterKnife.bind(this);
        initView();
        initEvent();
    }

    private void initEvent() {
        flClass.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                // Only the tapped tag stays clickable; every other child in the layout is made
                // unclickable.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                // Stores the tapped class's code as the pending choice; nothing is returned until
                // the confirm button is pressed.
                classCodeTemp = myCollectClassFilterAdapter.getYearTermEntity(position).getTeachingClassCode();
                return false;
            }
        });
        flSubject.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                subjectCodeTemp = myCollectSubjectFilterAdapter.getYearTermEntity(position).getSubjectCode();
                gradeCodeTemp = myCollectSubjectFilterAdapter.getYearTermEntity(position).getGradeCode();
                // An entry with an empty subject code gets the single all-classes tag and no
                // presenter request. Any other subject reloads classes for its grade in the
                // current study year and term, and onGetClass then rebuilds the class tags.
                if (subjectCodeTemp.equals("")) {
                    loadAllClass();
                } else {
                    presenter.getClass(PreferencesUtils.getCurrentStudyYearCode(MyCollectFilterActivity.this),
                            myCollectSubjectFilterAdapter.getYearTermEntity(position).getGradeCode(),
                            PreferencesUtils.getCurrentTermCode(MyCollectFilterActivity.this),
                            myCollectSubjectFilterAdapter.getYearTermEntity(position).getSubjectCode());
                }
                return false;
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each \\\" in the source yields a backslash followed by a quote, so with subject
                // S1 and class C2 the text reads
                // {\"subjectCode\":\"S1\",\"teachingClassCode\":\"C2\"}. A null code is
                // concatenated as the text null.
                String str = "{\\\"subjectCode\\\":\\\"" + subjectCodeTemp + "\\\",\\\"teachingClassCode\\\":\\\"" + classCodeTemp + "\\\"}";
                Intent intent = new Intent();
                intent.putExtra(FILTER_CODE, str);
                intent.putExtra(SUBJECT_CODE, subjectCodeTemp);
                intent.putExtra(CLASS_CODE, classCodeTemp);
                intent.putExtra(GRADE_CODE, gradeCodeTemp);
                // The caller receives RESULT_OK with the filter text and the three raw codes; the
                // back row finishes without setting a result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initView() {
        // Any of these may be null when the caller passed no earlier choice; the null checks in
        // onGetSubject and onGetClass allow for that.
        subjectCode = getIntent().getStringExtra(SUBJECT_CODE);
        classCode = getIntent().getStringExtra(CLASS_CODE);
        gradeCode = getIntent().getStringExtra(GRADE_CODE);
        presenter = new MyCollectPresenter(this);
        presenter.getSubject(PreferencesUtils.getCurrentStudyYearCode(this), PreferencesUtils.getCurrentTermCode(this));
    }

    @Override
    public void onGetSubject(ArrayList<MyCollectSubjectFilterEntity.DataBean> list) {
        myCollectSubjectFilterAdapter = new MyCollectSubjectFilterAdapter(list, this);
        flSubject.setAdapter(myCollectSubjectFilterAdapter);
        // An entry counts only when both subject and grade code match. If none matches, the first
        // entry is picked, as when no code was passed in.
        boolean matched = false;
        // The loop does not stop at a match. Clearing subjectCode and gradeCode afterwards keeps
        // further entries from matching the same pair, and makes any later call fall back to the
        // first entry.
        if (subjectCode != null && !subjectCode.equals("")) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getSubjectCode().equals(subjectCode) && list.get(i).getGradeCode().equals(gradeCode)) {
                    myCollectSubjectFilterAdapter.setSelectedList(i);
                    subjectCodeTemp = list.get(i).getSubjectCode();
                    gradeCodeTemp = list.get(i).getGradeCode();
                    subjectCode = "";
                    gradeCode = "";
                    matched = true;
                }
            }
        }
        if (matched) {
            presenter.getClass(PreferencesUtils.getCurrentStudyYearCode(MyCollectFilterActivity.this),
                    gradeCodeTemp,
                    PreferencesUtils.getCurrentTermCode(this), subjectCodeTemp);
        } else {
            // get(0) throws on an empty list and the catch only prints it, so the class tags are
            // not built.
            try {
                myCollectSubjectFilterAdapter.setSelectedList(0);
                subjectCodeTemp = list.get(0).getSubjectCode();
                gradeCodeTemp = list.get(0).getGradeCode();
                loadAllClass();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one class tag with an empty code and the fixed all-classes label, selects it, and
     * makes that empty code the pending class.
     */
    private void loadAllClass() {
        ArrayList<MyCollectClassFilterEntity.DataBean> mList = new ArrayList<MyCollectClassFilterEntity.DataBean>();
        MyCollectClassFilterEntity.DataBean dataBean = new MyCollectClassFilterEntity.DataBean();
        dataBean.setTeachingClassCode("");
        dataBean.setTeachingClassName("全部班级");
        mList.add(dataBean);
        myCollectClassFilterAdapter = new MyCollectClassFilterAdapter(mList, this);
        flClass.setAdapter(myCollectClassFilterAdapter);
        myCollectClassFilterAdapter.setSelectedList(0);
        classCodeTemp = mList.get(0).getTeachingClassCode();
    }

    @Override
    public void onGetClass(ArrayList<MyCollectClassFilterEntity.DataBean> list) {
        myCollectClassFilterAdapter = new MyCollectClassFilterAdapter(list, this);
        flClass.setAdapter(myCollectClassFilterAdapter);
        // Reset to null so the check below can tell whether the incoming class code was found in
        // this list.
        classCodeTemp = null;
        try {
            if (classCode != null && !classCode.equals("")) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getTeachingClassCode().equals(classCode)) {
                        myCollectClassFilterAdapter.setSelectedList(i);
                        classCodeTemp = list.get(i).getTeachingClassCode();
                        // Clearing classCode means only the first class list received tries to
                        // restore the caller's class; later subject changes select the first class
                        // instead.
                        classCode = "";
                    }
                }
            }
            // With no incoming code or no match, the first class is selected. On an empty list
            // get(0) throws, the catch prints it, and classCodeTemp stays null.
            if (classCodeTemp == null) {
                myCollectClassFilterAdapter.setSelectedList(0);
                classCodeTemp = list.get(0).getTeachingClassCode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFail(String msg) {
        // Shows the presenter's message as a short toast; the no-argument overload below shows the
        // standard network-error toast.
        ToastUtil.shortToast(this, msg);
    }

    @Override
    public void onFail() {
        ToastUtil.toastNetError(this);
    }
}
