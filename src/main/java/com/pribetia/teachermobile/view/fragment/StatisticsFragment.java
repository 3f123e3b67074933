/*
 * Shows a teacher's statistics in two switchable panes, both scoped to one school year and term: a
 * web page with the teacher's own figures and a list of teaching classes. onCreateView binds the
 * views, requests the term list, prepares the web view and the class list, and wires the
 * listeners. When setTermList receives the terms, it picks the current one, builds the drop-down
 * popup of terms, loads the web page and asks the presenter for the classes, which arrive in
 * setClassList. The chosen term is held in yearTermCode, yearCode and termCode, and selectTerm
 * replaces it when the user picks another term.
 */
package com.pribetia.teachermobile.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.StatisticsClassAdapter;
import com.pribetia.teachermobile.adapter.StatisticsTermListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.StatisticsClassInfoEntity;
import com.pribetia.teachermobile.bean.StatisticsTermInfoEntity;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.StatisticsPresenter;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.StatisticsClassInfoActivity;
import com.pribetia.teachermobile.view.interface4view.IStatisticsView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.ObserveWebView;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 统计Fragment
 */
public class StatisticsFragment extends BaseFragment implements IStatisticsView {


    /**
     * Extra keys used when a class row opens StatisticsClassInfoActivity.
     */
    public static final String GRADE_CODE = "grade_code";
    public static final String TEACHING_CLASS_CODE = "teachingClassCode";
    private static final int GO_MY = 1;
    private static final int GO_CLASS = 2;
    public static final String STATISTICS = "statistics";
    public static final String SUBJECT_CODE = "subjectCode";
    public static final String YEAR_TERM_CODE = "yearTermCode";
    public static final String TEACHING_CLASS_NAME = "teachingClassName";


    @BindView(R.id.ll_statistics_my)
    LinearLayout llMy;
    @BindView(R.id.ll_statistics_class)
    LinearLayout llClass;
    @BindView(R.id.btn_statistics_my)
    Button btnMy;
    @BindView(R.id.btn_statistics_class)
    Button btnClass;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.iv_drawer)
    ImageView ivDrawer;
    //我的Web
    @BindView(R.id.wv_statistics_my)
    ObserveWebView wvMy;
    //班级listView
    @BindView(R.id.lv_class)
    ListView lvClass;
    @BindView(R.id.lv_loading)
    LVCircularJump lvLoading;
    /**
     * Container inside the popup that holds one row view per term; setupPop also hands it to the
     * term adapter.
     */
    private LinearLayout llTermList;
    private StatisticsTermListAdapter adapter;
    private StatisticsClassAdapter classAdapter;
    private PopupWindow pw2;
    private StatisticsPresenter presenter = new StatisticsPresenter(this);
    private View emptyView;
    private ImageView ivEmpty;
    /**
     * True while pw2 is shown through clickPopCheck; both hidePopWindow and the popup's dismiss
     * listener reset it.
     */
    private boolean isDropPopOpen = false;
    WebViewInitUtils mWebViewUtil;
    /**
     * Combined code of the chosen term, which HandleTimeUtils splits into yearCode and termCode;
     * all three stay null until a term is matched or selected.
     */
    private String yearTermCode;
    MainActivity.MainFragmentTouchEventListener mFragmentTouchEventListener;
    private String yearCode;
    private String termCode;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_statistics,container,false);
        ButterKnife.bind(this,rootView);
        // Registered with MainActivity so the fragment sees touches across the whole screen and
        // can close the term popup; the cast below requires the hosting activity to be
        // MainActivity.
        mFragmentTouchEventListener = new MainActivity.MainFragmentTouchEventListener(){

            @Override
            public void onTouchEvent(MotionEvent ev) {
                int[] location = new int[]{0,0};
                tvGrade.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = left + tvGrade.getWidth();
                int bottom = top + tvGrade.getHeight();

                // Strict bounds test against tvGrade's position in the window: with tvGrade at
                // (100, 50) and size 200x40, a touch at (150, 70) is inside, and one at (100, 70)
                // on the edge counts as outside. Touches inside are left to tvGrade's click
                // listener, which toggles the popup itself.
                if(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom){

                }else {
                    if (pw2 != null && pw2.isShowing()) {
                        hidePopWindow(pw2);
                    }
                }

            }
        };
        ((MainActivity) getActivity()).registerMyTouchListener(mFragmentTouchEventListener);

        initView();
        setAdapter();
        initEvent();
        // Stays unclickable until setTermList has built pw2 in setupPop; an earlier tap would call
        // showAsDropDown on a null popup. Set after initEvent: setOnClickListener makes it clickable.
        tvGrade.setClickable(false);
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initView() {
        // Requests the terms for the stored org code; setTermList applies them and also starts the
        // first page load and class request.
        presenter.getTermList(getActivity(), PreferencesUtils.getOrgCode(getActivity()));
        //设置Web
        mWebViewUtil = new WebViewInitUtils(getActivity());
        mWebViewUtil.initWebView(wvMy);

        // Replaces the client set by initWebView with one that hides the loading bar once a page
        // finishes, pairing with showLoadingBar in loadUrl.
        wvMy.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingBar();
            }
        });

    }

    /**
     * 加载当前学年学期的我的统计页面
     */
    private void loadUrl() {
        // The URL carries the stored account as the session parameter plus the current yearCode
        // and termCode; string concatenation turns a null code into the text "null".
        showLoadingBar();
        String url = LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/statistics/teacherStatistic.html?_sessionid4pad_="
                + PreferencesUtils.getAccount(getActivity())
                + "&studyYearCode="
                + yearCode
                +"&termCode="+termCode;
        wvMy.loadUrl(url);

    }


    /**
     * 设置适配器
     */
    private void setAdapter() {
        adapter = new StatisticsTermListAdapter(new ArrayList<StatisticsTermInfoEntity>(), getActivity(), this);
        //班级
        classAdapter = new StatisticsClassAdapter(getActivity(), new ArrayList<StatisticsClassInfoEntity>());
        lvClass.setAdapter(classAdapter);
        //空白页面设置
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.commom_empty_view, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
        //设置emptyView
        ((ViewGroup)(lvClass.getParent())).addView(emptyView);
        lvClass.setEmptyView(emptyView);

    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {


        //我的
        btnMy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWhere(GO_MY);
            }
        });

        //班级
        btnClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWhere(GO_CLASS);
            }
        });

        //年级列表
        tvGrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickPopCheck(v);
            }
        });

        //班级
        lvClass.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The class, subject and grade codes come from the tapped entity, but the term
                // code is the fragment's current yearTermCode.
                StatisticsClassInfoEntity entity = (StatisticsClassInfoEntity) parent.getAdapter().getItem(position);
                Intent intent = new Intent(getActivity(),StatisticsClassInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(SUBJECT_CODE,entity.getSubjectCode());
                bundle.putString(YEAR_TERM_CODE,yearTermCode);
                bundle.putString(TEACHING_CLASS_CODE,entity.getTeachingClassCode());
                bundle.putString(TEACHING_CLASS_NAME,entity.getTeachingClassName());
                bundle.putString(GRADE_CODE,entity.getGradeCode());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * 切换我的/班级页面
     */
    private void goWhere(int code) {
        switch (code) {
            case GO_MY:
                btnMy.setBackgroundResource(R.drawable.shape_teach_state_select);
                btnClass.setBackgroundResource(R.drawable.shape_homework_state);
                btnMy.setTextColor(getResources().getColor(R.color.col_blue));
                btnClass.setTextColor(getResources().getColor(R.color.col_white));
                llClass.setVisibility(View.GONE);
                llMy.setVisibility(View.VISIBLE);
                break;
            case GO_CLASS:
                btnClass.setBackgroundResource(R.drawable.shape_homework_state_select);
                btnMy.setBackgroundResource(R.drawable.shape_teach_state);
                btnMy.setTextColor(getResources().getColor(R.color.col_white));
                btnClass.setTextColor(getResources().getColor(R.color.col_blue));
                llMy.setVisibility(View.GONE);
                llClass.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 自定义PopupWindow
     */
    public void setupPop() {
        // Builds a new popup from the adapter's current rows on every call, so it must run after
        // adapter.onDataChanged.
        View pop2 = LayoutInflater.from(getActivity()).inflate(R.layout.grade_pop, null);
        llTermList = (LinearLayout) pop2.findViewById(R.id.ll_gradeList);

        if (llTermList.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                llTermList.addView(adapter.getView(i, null, null));
            }
        }
        adapter.setGradeList(llTermList);

        // The final true makes the popup focusable, so it takes key events such as back while it
        // is shown.
        pw2 = new PopupWindow(pop2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pw2.setTouchable(true);
        // Turning touch modality off lets touches outside the popup reach the window below, where
        // the listener from onCreateView decides whether to close it.
        setPopupWindowTouchModal(pw2, false);
        pw2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Covers dismissals that bypass hidePopWindow, keeping isDropPopOpen and the arrow icon in
        // step with the popup.
        pw2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isDropPopOpen = false;
                ivDrawer.setImageResource(R.drawable.xiala_grey);
            }
        });

        pw2.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }

        });
    }

    /**
     * Toggles on isDropPopOpen rather than pw2.isShowing, so the flag has to match the popup's
     * real state.
     */
    public void clickPopCheck(View view){
        if(isDropPopOpen){
            hidePopWindow(pw2);
        }else{
            ivDrawer.setImageResource(R.drawable.icon_shangla);
            pw2.showAsDropDown(view);
            isDropPopOpen = true;
        }
    }

    public void hidePopWindow(PopupWindow pw){
        pw.dismiss();
        isDropPopOpen = false;
        ivDrawer.setImageResource(R.drawable.xiala_grey);
    }



    //通过反射设置PopupWindow的touchModal
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method = null;
        try {
            // setTouchModal is a hidden PopupWindow method, so it is reached by reflection; if the
            // lookup or the call fails, the exception is printed and the popup keeps its default
            // modality.
            method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTermList(ArrayList<StatisticsTermInfoEntity> termList) {
        for (int i = 0; i < termList.size(); i++) {
            // A term matches when its code equals the stored current year code followed by the
            // stored term code; for example, year code "Y" and term code "T" select the entry
            // coded "YT". If several entries match, the last one wins, and if none does, the label
            // and the three codes keep their earlier values.
            if (termList.get(i).getYearTermCode().equals(PreferencesUtils.getCurrentStudyYearCode(getActivity()) + PreferencesUtils.getCurrentTermCode(getActivity()))) {
                tvGrade.setText(termList.get(i).getYearTermName());
                yearTermCode = termList.get(i).getYearTermCode();
                //处理年份code和学期code
                termCode = HandleTimeUtils.handleYearTermCode(termList.get(i).getYearTermCode(),"term");
                yearCode = HandleTimeUtils.handleYearTermCode(termList.get(i).getYearTermCode(),"year");
            }

        }

        // The adapter must hold the new terms before setupPop copies its rows; the page load and
        // the class request then use the codes chosen above, and tvGrade becomes tappable only at
        // the end.
        adapter.onDataChanged(termList);
        setupPop();
        loadUrl();
        presenter.getClassList(getActivity(),yearCode,termCode);
        tvGrade.setClickable(true);
    }

    @Override
    public void setClassList(ArrayList<StatisticsClassInfoEntity> classList) {
        // Once the adapter reports no items, lvClass shows the empty view added in setAdapter.
        classAdapter.onDataChanged(classList);

    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(getActivity(), "请求失败");
    }

    @Override
    public void selectTerm(String yearTermCode, String yearTermName, int position) {
        // Marks the picked row and closes the popup, then repeats the tail of setTermList for the
        // new term: it splits the code, reloads the web page and requests that term's classes.
        adapter.selectGrade(position);
        hidePopWindow(pw2);
        tvGrade.setText(yearTermName);
        this.yearTermCode = yearTermCode;
        //处理年份code和学期code
        termCode = HandleTimeUtils.handleYearTermCode(yearTermCode,"term");
        yearCode = HandleTimeUtils.handleYearTermCode(yearTermCode,"year");
        loadUrl();
        presenter.getClassList(getActivity(),yearCode,termCode);
    }

    @Override
    public void showLoadingBar() {
        lvLoading.startAnim();
        lvLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingBar() {
        lvLoading.stopAnim();
        lvLoading.setVisibility(View.GONE);
    }
}
