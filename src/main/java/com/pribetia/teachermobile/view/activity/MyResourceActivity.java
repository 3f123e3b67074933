/*
 * Shows the signed-in user's own resources in one of two display modes: a paged native list that
 * the presenter fills, or a local question-bank web page. All query state lives in one shared
 * MyResourceFilterConfig. The drawer menus, second-level type lists, the three bottom tabs, the
 * subject/special popup, and the search and filter screens all change that config and reset
 * paging. Each then reloads through mResPresenter.loadData or loadQuestionLib, chosen by which
 * view is visible. The presenter reports back through the IMyResourceView callbacks. onCreate must
 * build the config before initView, because initView writes the stored section code into it, and
 * must bind views before initEvent attaches listeners.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.MyResourceListAdapter;
import com.pribetia.teachermobile.adapter.NaviButtonAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.SpecialResFilterEntity;
import com.pribetia.teachermobile.bean.retrofit.MyResourceFilterConfig;
import com.pribetia.teachermobile.bean.retrofit.MyResourceFilterEntity;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.MyResourcePresenter;
import com.pribetia.teachermobile.view.interface4view.IMyResourceView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;
import com.pribetia.teachermobile.widget.ObserveWebView;
import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IMyResourceView so MyResourcePresenter can read the current filter config and push
 * list data, nav buttons, paging results and loading state back into these views.
 */
public class MyResourceActivity extends BaseActivity implements IMyResourceView {

    /**
     * Inflated in initView, attached to the list's parent and registered as the list's empty view.
     * The mode-switch handlers toggle it along with the list.
     */
    private View                    emptyView;
    /**
     * Rebuilt every time clickPopCheck opens the popup, and null until the first open. That is why
     * the touch listener in onCreate checks it for null before dismissing.
     */
    private PopupWindow             pw;
    /**
     * Pull-to-refresh container around the question web view; its refresh handler reloads the web
     * page instead of calling the presenter.
     */
    @BindView(R.id.ptr_res_web) PtrClassicFrameLayout ptrWeb;
    MainActivity.MainFragmentTouchEventListener mFragmentTouchEventListener; //自定义用于事件分发用的

    ImageView ivEmpty;                  //显示加载动画时，先将暂无数据的ivEmpty隐藏起来
    LVCircularJump lvCircularJump;      //加载动画


    LinearLayout mLlShowPop;
    /**
     * Bound here by ButterKnife and looked up again by the same id in initView, so both
     * assignments refer to the same view.
     */
    @BindView(R.id.ptr_res) PtrClassicFrameLayout ptrClassicFrameLayout;     //资源浏览list的下拉刷新
    RelativeLayout mRlClearKeywordBtn;
    TextView mTvCurrentKeyword;
    DrawerLayout mLeftDrawerLayout;

    LinearLayout mLlResDrawerMenu, mLlResSearchBar;
    LinearLayout mLlVideoMenu, mLlDocMenu, mLlExamMenu, mLlQuesMenu;
    ImageView mIvLeftSetting;
    RelativeLayout mRlSection, mRlGrade, mRlSubject, mRlShareLevel, rlBack;
    TextView mTvSection, mTvShareLevel, mTvGrade, mTvSubject;
    ImageView mIvVideoMenu, mIvDocMenu, mIvExamMenu, mIvQuesMenu, mIvResFilter, mIvDropArrow;
    TextView mTvVideoMenu, mTvDocMenu, mTvExamMenu, mTvQuesMenu, mTvResType;


    ListView mLvVideoTypes, mLvDocTypes, mLvExamTypes, mLvQuesTypes;
    /**
     * Paged resource list; its load-more listener in initEvent advances pageNo before asking the
     * presenter for the next page.
     */
    private LoadMoreListView mResListView;

    LinearLayout llMyCreate, llMyCollect, llMyQuote;//我的创建、我的收藏、我的引用
    ImageView ivCreate, ivCollect, ivQuote;//上面按钮的小图标
    TextView tvCreate, tvCollect, tvQuote;//上面按钮的字体

    /**
     * This field is static; the account is read from preferences again before each question-bank
     * load, so a later change to the stored account is seen.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
    private Handler mHandler = new Handler();
    private boolean isXKChecked = true;     //true when module XK is checked
    private boolean isQuesSelected = false; //true when in Question Lib Mode
    private int myType = 1;//我的分类：1=我创建的资源，2=我的收藏，3=我的引用

    private boolean isDropPopOpen = false;  //弹出至浏览模块标签对应的窗口
    /**
     * Set true by the special-type option in the popup and false by the subject-type option.
     * onActivityResult uses it to choose how the filter result is parsed, and the create and
     * collect tabs use it to re-enter special mode before reloading.
     */
    private boolean isSpecialType = false;  //当前资源作用类型窗口选择特殊类型
    /**
     * The question-bank menu is the only place that sets this true; the other three top-level
     * menus and switch2VideoDefault set it false. The bottom tabs use it to choose between the web
     * page and the list, and the popup refuses the special option while it is set.
     */
    private boolean isQuoteSelected = false; //组合按钮【我的创建】【我的收藏】是否正在操作题库

    // view control
    private MyResourceListAdapter mResListAdapter;

    private MyResourcePresenter mResPresenter;

    /**
     * Mirrored as a string into mResFilterConfig; resetPageNo, addPageNo and decPageNo are the
     * only writers, so the int and the config string stay equal.
     */
    private int pageNo = 1;                              //翻页控制
    public static final String SORT_TYPE_REDU = "20";    //排序逻辑：热度
    public static final String SORT_TYPE_SHIJIAN  = "10";//排序逻辑：时间
    /**
     * resetFilterTag compares these share codes against the trimmed share code returned by the
     * filter screen to pick the tag label.
     */
    public static final String SHARE_LEVEL_AREA   = "30";//分享级别：区域共享
    public static final String SHARE_LEVEL_SCHOOL = "20";//分享级别：学校共享
    public static final String SHARE_LEVEL_PERSON = "10";//分享级别：个人私有
    /**
     * Bundle keys for the detail screens opened from a list item click; the res code and name go
     * in as strings, and the L1 code goes in as an int.
     */
    public static final String EXTRAS_KEY_RES_CODE = "res_code";
    public static final String EXTRAS_KEY_RES_NAME = "res_name";
    public static final String EXTRAS_KEY_RES_L1 = "resTypeL1";
    /**
     * Key under which the whole filter config is passed as a Serializable to the filter screen.
     */
    public static final String SHOW_ENTITY = "isShow";

    /**
     * Request codes matched in onActivityResult; a result is acted on only when it also carries
     * RESULT_OK.
     */
    public static final int SEARCH_VIEW_REQUEST_CODE = 1;
    public static final int RESOURCE_FILTER_REQUEST_CODE = 2;
    public static final int QRCODE_REQUEST_CODE = 0;//扫描二维码请求码
    public static final int QUESTION_LIB_PAGE_SIZE = 20;
    /**
     * Compared against NavButtonEntity.getClassID in loadNavButtons. Question-bank buttons arrive
     * through a separate call flagged isQuestionBtn rather than through CLASS_QUESTION.
     */
    public static final int CLASS_VIDEO=0;
    public static final int CLASS_DOC=1;
    public static final int CLASS_EXAMINATION=2;

    public static final int CLASS_QUESTION=3;

    /**
     * The one mutable query object for this screen. It is serialized to JSON for the web page,
     * sent as a Serializable to the filter screen, and returned live to the presenter through
     * getMyResourceFilterConfig.
     */
    private MyResourceFilterConfig mResFilterConfig;

    private NaviButtonAdapter mNavVideoAdapter;
    private NaviButtonAdapter mNavDocAdapter;
    private NaviButtonAdapter mNavTestAdapter;
    private NaviButtonAdapter mNavQuesAdapter;

    /**
     * The video, doc and exam lists are cleared and refilled by loadNavButtons, and each is handed
     * to its adapter, so the adapters receive the same list instances on every reload.
     */
    List<NavButtonEntity> mVideoBtns = new ArrayList<>();
    List<NavButtonEntity> mDocBtns = new ArrayList<>();
    List<NavButtonEntity> mExaminationBtns = new ArrayList<>();
    List<NavButtonEntity> mQuestionBtns = new ArrayList<>();

    private WebViewInitUtils mWebViewUtils;
    private ObserveWebView mQuestionWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_resource);
        ButterKnife.bind(this);
        // Created first because every later step that loads data goes through the presenter.
        mResPresenter = new MyResourcePresenter(this);
        // Dismisses the type popup when a touch lands outside the mLlShowPop bar. The bar's window
        // coordinates give a rectangle, and any touch outside it closes an open popup.
        mFragmentTouchEventListener = new MainActivity.MainFragmentTouchEventListener() {
            @Override
            public void onTouchEvent(MotionEvent ev) {
                int[] location = {0, 0};
                mLlShowPop.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
                int left = location[0];
                int top  = location[1];
                int right = left + mLlShowPop.getWidth();
                int bottom = top + mLlShowPop.getHeight();

                // The bounds are strict, so a touch exactly on an edge counts as outside. Example:
                // the bar is at left 100 with width 200, so right is 300. A touch at x=150 leaves
                // the popup open, and one at x=300 dismisses it.
                if (
                        !(
                                ev.getX() > left && ev.getX() < right
                                        && ev.getY() > top && ev.getY() < bottom
                        )
                ) {
                    // pw stays null until the popup has been opened once, and it may already be
                    // closed.
                    if (null != pw && pw.isShowing()) {
                        hidePopWindow(pw);
                    }
                }
            }
        };
        // The config must exist before initView writes the stored section code into it and before
        // any listener or load reads it.
        initFilterConfig();
        initView();
        initEvent();
        // The initial list load asks for page 1 with the defaults from initFilterConfig and
        // replaces, rather than appends to, the adapter data.
        mResPresenter.loadData(this,false);
        // The two button loads come back through loadNavButtons; the question-bank set is the one
        // flagged isQuestionBtn.
        mResPresenter.loadDocumentButton();
        mResPresenter.loadQuestionButton();
     }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Order matters here. setResFilterConfig hides all four tags and copies the codes, then
        // resetFilterTag shows only the tags whose codes are non-empty. In special mode the page
        // answers with the two topic codes instead, copied as the resource tab copies them. A GONE
        // WebView means list mode, so the reload goes to the presenter; otherwise the question
        // page is reloaded.
        if (requestCode == RESOURCE_FILTER_REQUEST_CODE && resultCode == RESULT_OK) {
            // With RESULT_OK the filter screen is expected to return an Intent whose extras hold
            // the JSON under RESULT_KEY; the code does not check for a missing Intent.
            Bundle extraData = data.getExtras();
            L.d(extraData.getString(MyResourceFilterActivity.RESULT_KEY));
            String filtersString = extraData.getString(MyResourceFilterActivity.RESULT_KEY);

            Gson gson = new Gson();
            // Parsed as MyResourceFilterEntity in both modes because resetFilterTag below reads
            // its codes and names whichever branch runs.
            MyResourceFilterEntity myResourceFilterEntity =  gson.fromJson(filtersString,MyResourceFilterEntity.class);
            if (isSpecialType) {
                // The same JSON is parsed a second time into the special-topic shape. Only the two
                // topic codes are copied, and the four tags stay as they were because
                // setResFilterConfig is skipped.
                SpecialResFilterEntity specialResFilterEntity = gson.fromJson(filtersString, SpecialResFilterEntity.class);
                resetPageNo();
                mResFilterConfig.setResSpecialTypeL1(specialResFilterEntity.getResSpecialTypeL1());
                mResFilterConfig.setResSpecialTypeL2(specialResFilterEntity.getResSpecialTypeL2());
            } else {
                setResFilterConfig(myResourceFilterEntity);
            }
            // Marks the filter icon as active; resetFilterTagAndFilterBtn is what switches it back
            // to the plain icon.
            mIvResFilter.setImageResource(R.drawable.icon_loudou_selecetd);
            resetFilterTag(myResourceFilterEntity);

            // Question-bank buttons are requested again after every filter result, whichever
            // display mode is showing.
            mResPresenter.loadQuestionButton();
            if (mQuestionWebView.getVisibility() == View.GONE) {
                mResPresenter.loadData(this, false);
            } else {
                loadQuestionLib();
            }
        } else if (requestCode == SEARCH_VIEW_REQUEST_CODE && resultCode == RESULT_OK) {
            // An empty or missing keyword returns without touching the tag, the config or the
            // page. The label shows the trimmed keyword, but the config stores it untrimmed: for "
            // math " the label reads "math" and the request sends "  math ".
            String keyword = data.getExtras().getString("keyword");
            if (keyword == null || keyword.equals("")) {
                return;
            } else {
                mTvCurrentKeyword.setText(keyword.trim());
                mRlClearKeywordBtn.setVisibility(View.VISIBLE);
                mResFilterConfig.setKeyword(keyword);
                // Paging restarts at 1 so the new keyword is not applied to a later page of the
                // old results.
                resetPageNo();
                if (mQuestionWebView.getVisibility() == View.GONE) {
                    mResPresenter.loadData(this, false);
                } else {
                    loadQuestionLib();
                }
            }
        }
    }

    /**
     * Public helper that does nothing when the drawer is already closed.
     */
    public void closeDrawerLayout() {
        if (mLeftDrawerLayout.isDrawerOpen(mLlResDrawerMenu)) {
            mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
        }
    }

    /*
    * 初始化过滤设置的默认参数
    * */
    private void initFilterConfig() {
        // Builds the starting filter: base type 0, L1 code 10 with no second-level code, empty
        // subject, grade, section, share level and keyword, sort by heat, isShare true and bottom
        // tab 1, ten rows per page.
        MyResourceFilterConfig config = new MyResourceFilterConfig();
        config.setBaseType(0);                   //资源作用类型：0 学科类（默认）
        config.setResTypeL1(10);                 //默认：视频（一级分类代码）
        config.setResTypeL2("");                 //二级分类
        config.setSubjectCode("");               //学科
        config.setGradeCode("");                 //年级
        config.setSectionCode("");               //学段
        config.setIsShare(true);                 //默认我创建
        config.setSortType(SORT_TYPE_REDU);      //排序：默认热度
        // pageNo starts at 1, so the config begins with page "1".
        config.setPageNo("" + pageNo);
        config.setPageSize("10");                //默认：每页10条数据
        config.setShareLevel("");                //分享级别
        config.setKeyword("");                   //搜索关键字
        config.setBottomTab(1);                  //底部tab切换：默认1我的创建

        mResFilterConfig = config;
    }

    private void initEvent() {
        // Clearing sets the keyword to null rather than back to "". Gson leaves null fields out of
        // its JSON by default, so the web page then receives no keyword field at all.
        mRlClearKeywordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvCurrentKeyword.setText("");
                mRlClearKeywordBtn.setVisibility(View.GONE);
                mResFilterConfig.setKeyword(null);
                resetPageNo();
                if (mQuestionWebView.getVisibility() == View.GONE) {
                    mResPresenter.loadData(MyResourceActivity.this,false);
                } else {
                    loadQuestionLib();
                }
            }
        });

        // The drawer listener only swaps the settings icon between its selected and normal images;
        // the slide and state overrides just call super.
        mLeftDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mIvLeftSetting.setImageResource(R.drawable.icon_cedaohang_selecetd);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                mIvLeftSetting.setImageResource(R.drawable.icon_cedaohang);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
            }
        });
        //返回
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //搜索框点击事件响应
        mLlResSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MyResourceActivity.this, ResourceSearchActivity.class), SEARCH_VIEW_REQUEST_CODE);
            }
        });

        // Taps on the type bar go to the presenter's onDropPopClick; the popup itself is built and
        // toggled in clickPopCheck.
        mLlShowPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResPresenter.onDropPopClick(v);
            }
        });

        //Left Nav Menu Setting
        mIvLeftSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mResPresenter.onLeftNavClick();
            }
        });

        // Switches to video in list mode. It clears all menu highlights, resets paging, highlights
        // video and shows its type list, hides the web view and gives it an empty URL, and shows
        // the list with its empty view. It then selects the first second-level button and reloads
        // page 1 for L1 code 10 with no L2 code.
        mLlVideoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isQuoteSelected = false;
                resetLeftNavState();
                resetPageNo();
                mIvVideoMenu.setImageResource(R.drawable.icon_shipin_selecetd);
                mTvVideoMenu.setTextColor(getResources().getColor(R.color.col_res_left_select));
                mLvVideoTypes.setVisibility(View.VISIBLE);

                mQuestionWebView.setVisibility(View.GONE);
                ptrWeb.setVisibility(View.GONE);
                mQuestionWebView.loadUrl("");
                emptyView.setVisibility(View.VISIBLE);
                mResListView.setVisibility(View.VISIBLE);
                ptrClassicFrameLayout.setVisibility(View.VISIBLE);

                // Puts the selection mark back on the first video type so the highlighted row
                // matches the cleared L2 code.
                resetVideoL2MenuState();

                mResFilterConfig.setResTypeL1(10);
                mResFilterConfig.setResTypeL2(null);

                mResPresenter.loadData(MyResourceActivity.this, false);
            }
        });
        // Same sequence as the video menu but for L1 code 20. It also clears
        // questionTypeSubjectOrg, which every second-level click sets to the chosen type code.
        mLlDocMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isQuoteSelected = false;
                resetLeftNavState();
                resetPageNo();
                mIvDocMenu.setImageResource(R.drawable.icon_wendang_selecetd);
                mTvDocMenu.setTextColor(getResources().getColor(R.color.col_res_left_select));
                mLvDocTypes.setVisibility(View.VISIBLE);

                mQuestionWebView.setVisibility(View.GONE);
                ptrWeb.setVisibility(View.GONE);
                mQuestionWebView.loadUrl("");
                emptyView.setVisibility(View.VISIBLE);
                mResListView.setVisibility(View.VISIBLE);
                ptrClassicFrameLayout.setVisibility(View.VISIBLE);

                resetDocL2MenuState();

                mResFilterConfig.setResTypeL1(20);
                mResFilterConfig.setResTypeL2(null);
                mResFilterConfig.setQuestionTypeSubjectOrg(null);

                mResPresenter.loadData(MyResourceActivity.this, false);
            }
        });
        // Same sequence again for L1 code 30, also clearing questionTypeSubjectOrg.
        mLlExamMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isQuoteSelected = false;
                resetLeftNavState();
                resetPageNo();
                mIvExamMenu.setImageResource(R.drawable.icon_ceyan_selecetd);
                mTvExamMenu.setTextColor(getResources().getColor(R.color.col_res_left_select));
                mLvExamTypes.setVisibility(View.VISIBLE);

                mQuestionWebView.setVisibility(View.GONE);
                ptrWeb.setVisibility(View.GONE);
                mQuestionWebView.loadUrl("");
                emptyView.setVisibility(View.VISIBLE);
                mResListView.setVisibility(View.VISIBLE);
                ptrClassicFrameLayout.setVisibility(View.VISIBLE);

                resetTestL2MenuState();

                mResFilterConfig.setResTypeL1(30);
                mResFilterConfig.setResTypeL2(null);
                mResFilterConfig.setQuestionTypeSubjectOrg(null);

                mResPresenter.loadData(MyResourceActivity.this, false);
            }
        });
        // Enters question-bank mode. This is the only handler that sets isQuoteSelected true, and
        // it swaps the list and empty view out for the web view and its refresh container. It
        // clears both question-subject fields and L2, sets L1 code 50, and loads the web page
        // instead of calling the presenter.
        mLlQuesMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isQuoteSelected = true;
                resetLeftNavState();
                resetPageNo();
                mIvQuesMenu.setImageResource(R.drawable.icon_tiku_selecetd);
                mTvQuesMenu.setTextColor(getResources().getColor(R.color.col_res_left_select));
                mLvQuesTypes.setVisibility(View.VISIBLE);

                mResListView.setVisibility(View.GONE);
                ptrClassicFrameLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                mQuestionWebView.setVisibility(View.VISIBLE);
                ptrWeb.setVisibility(View.VISIBLE);

                resetQuestionL2MenuState();

                mResFilterConfig.setResTypeL1(50);
                mResFilterConfig.setResTypeL2(null);
                mResFilterConfig.setQuestionTypeSubjectOrg(null);
                mResFilterConfig.setQuestionTypeSubject(null);

                loadQuestionLib();
            }
        });

        // Sends the live config to the filter screen so it can show the current choices; its
        // answer returns to onActivityResult under RESOURCE_FILTER_REQUEST_CODE.
        mIvResFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putSerializable(SHOW_ENTITY,mResFilterConfig);
                intent.putExtras(data);
                intent.setClass(MyResourceActivity.this, MyResourceFilterActivity.class);
                startActivityForResult(intent, RESOURCE_FILTER_REQUEST_CODE);
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        // The pull check tests mResListView rather than the supplied content view. The reload is
        // posted so it runs on a later pass of the UI message loop instead of inside the refresh
        // callback. The presenter ends the refresh through onPtrRefreshComplete.
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mResListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        resetPageNo();
                        mResPresenter.loadData(MyResourceActivity.this, false);
                    }
                });
            }
        });

        ptrWeb.setLastUpdateTimeRelateObject(this);
        // The pull check tests whether the question web view is scrolled to its top. A refresh
        // reloads the page, and loadQuestionLib's onPageFinished calls refreshComplete.
        ptrWeb.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mQuestionWebView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                ptrWeb.post(new Runnable() {
                    @Override
                    public void run() {
                        loadQuestionLib();
                    }
                });
            }
        });

        mResListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request so the config already carries the
                // next page. An empty result makes loadMoreResource step back, and a failure makes
                // onRefreshFail step back. Example: at page 2 this asks for page 3, and if nothing
                // comes back pageNo returns to 2.
                addPageNo();
                L.d("" + pageNo);
                mResPresenter.loadData(MyResourceActivity.this, true);

            }
        });

        // Opens a detail screen chosen by the item's view type; view types other than video and
        // doc are ignored.
        mResListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResourceEntity currentEntity = (ResourceEntity) parent.getAdapter().getItem(position);
                switch ( currentEntity.getViewType() ) {
                    case MyResourceListAdapter.TYPE_VIDEO:
                        Intent liveVideoIntent = new Intent(MyResourceActivity.this, VideoDetailActivity.class);
                        Bundle videoInfo = new Bundle();
                        videoInfo.putString(EXTRAS_KEY_RES_CODE,currentEntity.getResCode());

                        {
                            // The video screen receives L1 code 11 when the config's base type is
                            // 1 and 10 otherwise, keyed by EXTRAS_KEY_RES_L1.
                            if (mResFilterConfig.getBaseType() == 1) {
                                videoInfo.putInt(EXTRAS_KEY_RES_L1, 11);
                            } else {
                                videoInfo.putInt(EXTRAS_KEY_RES_L1, 10);
                            }
                        }
                        liveVideoIntent.putExtras(videoInfo);
                        startActivity(liveVideoIntent);
                        break;
                    case MyResourceListAdapter.TYPE_DOC:
                        Intent docIntent;
                        Bundle docInfo = new Bundle();
                        docInfo.putString(EXTRAS_KEY_RES_CODE,currentEntity.getResCode());
                        docInfo.putString(EXTRAS_KEY_RES_NAME,currentEntity.getTitle());
                        {
                            // PPT and test doc types each have their own screen; every other doc
                            // type opens the general document screen with the res code and title.
                            if (currentEntity.getDocType() == MyResourceListAdapter.DOC_TYPE_PPT) {
                                docIntent = new Intent(MyResourceActivity.this, PPTDetailActivity.class);
                            } else if (currentEntity.getDocType() == MyResourceListAdapter.DOC_TYPE_TEST) {
                                docIntent = new Intent(MyResourceActivity.this, TestDetailActivity.class);
                            } else {
                                docIntent = new Intent(MyResourceActivity.this, DocDetailActivity.class);
                            }
                        }
                        docIntent.putExtras(docInfo);
                        startActivity(docIntent);
                        break;
                    default:
                        break;
                }
            }
        });

        mLvVideoTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's entity list is cast raw to ArrayList, so NaviButtonAdapter must
                // hand back an ArrayList. Exactly one button is marked selected before the adapter
                // is refreshed.
                ArrayList<NavButtonEntity> btnList = (ArrayList) ((NaviButtonAdapter) parent.getAdapter()).getEntityList();
                for (int i = 0; i < btnList.size(); i++) {
                    if ( i == position ) {
                        btnList.get(i).setIsSelected(true);
                    } else {
                        btnList.get(i).setIsSelected(false);
                    }
                }
                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(btnList);

                NavButtonEntity entity = btnList.get(position);
                // The button's own L1 ID and type code drive the query; the same code is written
                // to both ResTypeL2 and QuestionTypeSubjectOrg. The drawer closes after the reload
                // has been requested.
                mResFilterConfig.setResTypeL1(entity.getTypeL1ID());
                mResFilterConfig.setResTypeL2(entity.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(entity.getTypeCode());

                resetPageNo();
                mResPresenter.loadData(MyResourceActivity.this, false);

                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });

        // Same single-selection and filter update as the video type list, applied to the doc type
        // buttons.
        mLvDocTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> btnList = (ArrayList) ((NaviButtonAdapter) parent.getAdapter()).getEntityList();
                for (int i = 0; i < btnList.size(); i++) {
                    if ( i == position ) {
                        btnList.get(i).setIsSelected(true);
                    } else {
                        btnList.get(i).setIsSelected(false);
                    }
                }
                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(btnList);

                NavButtonEntity entity = btnList.get(position);
                mResFilterConfig.setResTypeL1(entity.getTypeL1ID());
                mResFilterConfig.setResTypeL2(entity.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(entity.getTypeCode());

                resetPageNo();
                mResPresenter.loadData(MyResourceActivity.this, false);

                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });

        // Same single-selection and filter update as the video type list, applied to the exam type
        // buttons.
        mLvExamTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> btnList = (ArrayList) ((NaviButtonAdapter) parent.getAdapter()).getEntityList();
                for (int i = 0; i < btnList.size(); i++) {
                    if ( i == position ) {
                        btnList.get(i).setIsSelected(true);
                    } else {
                        btnList.get(i).setIsSelected(false);
                    }
                }
                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(btnList);

                NavButtonEntity entity = btnList.get(position);
                mResFilterConfig.setResTypeL1(entity.getTypeL1ID());
                mResFilterConfig.setResTypeL2(entity.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(entity.getTypeCode());

                resetPageNo();
                mResPresenter.loadData(MyResourceActivity.this, false);

                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });

        // Like the other type lists, but the type code is also written to QuestionTypeSubject, and
        // the web page is reloaded instead of the presenter list.
        mLvQuesTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> btnList = (ArrayList) ((NaviButtonAdapter) parent.getAdapter()).getEntityList();
                for (int i = 0; i < btnList.size(); i++) {
                    if ( i == position ) {
                        btnList.get(i).setIsSelected(true);
                    } else {
                        btnList.get(i).setIsSelected(false);
                    }
                }
                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(btnList);

                NavButtonEntity entity = btnList.get(position);
                mResFilterConfig.setResTypeL1(entity.getTypeL1ID());
                mResFilterConfig.setResTypeL2(entity.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(entity.getTypeCode());
                mResFilterConfig.setQuestionTypeSubject(entity.getTypeCode());

                resetPageNo();
                loadQuestionLib();

                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);

            }
        });

        //我的创建
        llMyCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变类型
                myType = 1;

                mResFilterConfig.setIsShare(true);
                resetPageNo();
                mResFilterConfig.setIsShare(true);
                ivCreate.setImageResource(R.drawable.icon_wochangjian_selected);
                tvCreate.setTextColor(getResources().getColor(R.color.col_blue));
                ivCollect.setImageResource(R.drawable.icon_woshouchang);
                tvCollect.setTextColor(getResources().getColor(R.color.col_res_search_history_title));
                ivQuote.setImageResource(R.drawable.icon_woyingyong);
                tvQuote.setTextColor(getResources().getColor(R.color.col_res_search_history_title));

                mResFilterConfig.setBottomTab(1);

                if (isSpecialType) {
                    loadSpecielType();
                }

                // In question-bank mode the web view is made visible before loading, and the list
                // containers are hidden afterwards.
                if(isQuoteSelected) { //展示自定义题库
                    mQuestionWebView.setVisibility(View.VISIBLE);
                    ptrWeb.setVisibility(View.VISIBLE);

                    loadQuestionLib();

                    mResListView.setVisibility(View.GONE);
                    ptrClassicFrameLayout.setVisibility(View.GONE);

                } else { //展示正常数据
                    mQuestionWebView.setVisibility(View.GONE);
                    ptrWeb.setVisibility(View.GONE);
                    mQuestionWebView.loadUrl("");
                    emptyView.setVisibility(View.VISIBLE);
                    mResListView.setVisibility(View.VISIBLE);
                    ptrClassicFrameLayout.setVisibility(View.VISIBLE);

                    mResPresenter.loadData(MyResourceActivity.this, false);
                }
            }
        });

        //我的收藏
        llMyCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变类型
                myType = 2;

                mResFilterConfig.setIsShare(false);
                resetPageNo();
                mResFilterConfig.setIsShare(false);
                ivCreate.setImageResource(R.drawable.icon_wochangjian);
                tvCreate.setTextColor(getResources().getColor(R.color.col_res_search_history_title));
                ivCollect.setImageResource(R.drawable.icon_woshouchang_selected);
                tvCollect.setTextColor(getResources().getColor(R.color.col_blue));
                ivQuote.setImageResource(R.drawable.icon_woyingyong);
                tvQuote.setTextColor(getResources().getColor(R.color.col_res_search_history_title));

                mResFilterConfig.setBottomTab(2);

                if (isSpecialType) {
                    loadSpecielType();
                }

                if(isQuoteSelected) { //展示自定义题库
                    mQuestionWebView.setVisibility(View.VISIBLE);
                    ptrWeb.setVisibility(View.VISIBLE);

                    loadQuestionLib();

                    mResListView.setVisibility(View.GONE);
                    ptrClassicFrameLayout.setVisibility(View.GONE);
                } else { //展示正常数据
                    mQuestionWebView.setVisibility(View.GONE);
                    ptrWeb.setVisibility(View.GONE);
                    mQuestionWebView.loadUrl("");
                    emptyView.setVisibility(View.VISIBLE);
                    mResListView.setVisibility(View.VISIBLE);
                    ptrClassicFrameLayout.setVisibility(View.VISIBLE);

                    mResPresenter.loadData(MyResourceActivity.this, false);
                }
            }
        });

        //我的引用
        llMyQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //改变类型
                myType = 3;

                mResFilterConfig.setIsShare(false);
                resetPageNo();
                mResFilterConfig.setIsShare(false);
                ivCreate.setImageResource(R.drawable.icon_wochangjian);
                tvCreate.setTextColor(getResources().getColor(R.color.col_res_search_history_title));
                ivCollect.setImageResource(R.drawable.icon_woshouchang);
                tvCollect.setTextColor(getResources().getColor(R.color.col_res_search_history_title));
                ivQuote.setImageResource(R.drawable.icon_woyingyong_selected);
                tvQuote.setTextColor(getResources().getColor(R.color.col_blue));

                mResFilterConfig.setBottomTab(3);

                if(isQuoteSelected) { //展示自定义题库
                    mQuestionWebView.setVisibility(View.VISIBLE);
                    ptrWeb.setVisibility(View.VISIBLE);

                    loadQuestionLib();

                    mResListView.setVisibility(View.GONE);
                    ptrClassicFrameLayout.setVisibility(View.GONE);
                } else { //展示正常数据
                    mQuestionWebView.setVisibility(View.GONE);
                    ptrWeb.setVisibility(View.GONE);
                    mQuestionWebView.loadUrl("");
                    emptyView.setVisibility(View.VISIBLE);
                    mResListView.setVisibility(View.VISIBLE);
                    ptrClassicFrameLayout.setVisibility(View.VISIBLE);
                    mResPresenter.loadData(MyResourceActivity.this, false);
                }
            }
        });
    }

    /**
     * 加载本地题库页面中的自定义题库
     */
    private void loadQuestionLib() {
        // Shows the loading animation; onPageFinished below stops it.
        startLoadingView();

        Gson gson = new Gson();
        // The whole config is serialized with Gson, nulls omitted, and percent-encoded with
        // Uri.encode so the JSON travels as the single param query value.
        String filterString = gson.toJson(mResFilterConfig);
        L.d(filterString);

        // In question-lib mode the web page does its own paging, and pageNo and the list adapter
        // are not involved. The stored account, read again here, is passed as _sessionid4pad_,
        // and myType tells the page which bottom tab is active.
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        mQuestionWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/questionContent.html?_sessionid4pad_=" + mAccount + "&param=" + Uri.encode(filterString) + "&myType=" + myType);


        // A fresh client is installed on every load; its onPageFinished ends both the
        // pull-to-refresh and the loading animation.
        mQuestionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ptrWeb.refreshComplete();
                stopLoadingView();
            }
        });
    }

    /**
     * 请求音视频数据前，重置左菜单（二级菜单）
     */
    private void resetVideoL2MenuState() {
        // Marks the first video type button selected and clears the rest; with an empty list
        // nothing is marked, but the adapter is still refreshed.
        ArrayList<NavButtonEntity> btnList = (ArrayList) mNavVideoAdapter.getEntityList();
        for (int i = 0; i < btnList.size(); i++) {
            if ( i == 0 ) {
                btnList.get(i).setIsSelected(true);
            } else {
                btnList.get(i).setIsSelected(false);
            }
        }
        mNavVideoAdapter.onDataChanged(btnList);
    }

    /**
     * 请求文档数据前，重置左菜单（二级菜单）
     */
    private void resetDocL2MenuState() {
        // Same first-item reset as for video, applied to the doc type buttons.
        ArrayList<NavButtonEntity> btnList = (ArrayList) mNavDocAdapter.getEntityList();
        for (int i = 0; i < btnList.size(); i++) {
            if ( i == 0 ) {
                btnList.get(i).setIsSelected(true);
            } else {
                btnList.get(i).setIsSelected(false);
            }
        }
        mNavDocAdapter.onDataChanged(btnList);
    }

    /**
     * 请求测验数据前，重置左菜单（二级菜单）
     */
    private void resetTestL2MenuState() {
        // Same first-item reset as for video, applied to the exam type buttons.
        ArrayList<NavButtonEntity> btnList = (ArrayList) mNavTestAdapter.getEntityList();
        for (int i = 0; i < btnList.size(); i++) {
            if ( i == 0 ) {
                btnList.get(i).setIsSelected(true);
            } else {
                btnList.get(i).setIsSelected(false);
            }
        }
        mNavTestAdapter.onDataChanged(btnList);
    }

    /**
     * 请求题库数据前，重置左菜单（二级菜单）
     */
    private void resetQuestionL2MenuState() {
        // Same first-item reset as for video, applied to the question-bank type buttons.
        ArrayList<NavButtonEntity> btnList = (ArrayList) mNavQuesAdapter.getEntityList();
        for (int i = 0; i < btnList.size(); i++) {
            if ( i == 0 ) {
                btnList.get(i).setIsSelected(true);
            } else {
                btnList.get(i).setIsSelected(false);
            }
        }
        mNavQuesAdapter.onDataChanged(btnList);
    }

    /**
     * Only shows tags; hiding is left to callers. Share, section and grade tags appear when the
     * entity's code is non-empty. An unrecognized share code shows the tag with whatever text it
     * held before. The subject tag depends on the config's subject code, which setResFilterConfig
     * has just copied from the entity in subject mode.
     */
    private void resetFilterTag(MyResourceFilterEntity filterEntity) {
        if (null != filterEntity.getShareCode() && !filterEntity.getShareCode().equals("")) {
            mRlShareLevel.setVisibility(View.VISIBLE);

            {
                switch (filterEntity.getShareCode().trim()) {
                    case SHARE_LEVEL_AREA:
                        mTvShareLevel.setText("区域共享");
                        break;
                    case SHARE_LEVEL_PERSON:
                        mTvShareLevel.setText("个人私有");
                        break;
                    case SHARE_LEVEL_SCHOOL:
                        mTvShareLevel.setText("校本共享");
                        break;
                }
            }
        }

        if (null != filterEntity.getSectionCode() && !filterEntity.getSectionCode().equals("")) {
            mRlSection.setVisibility(View.VISIBLE);
             mTvSection.setText(filterEntity.getSectionName().trim());
        }

        if (null != filterEntity.getGradeCode() && !filterEntity.getGradeCode().equals("")) {
            mRlGrade.setVisibility(View.VISIBLE);
            mTvGrade.setText(filterEntity.getGradeName().trim());
        }

        if (null != mResFilterConfig.getSubjectCode() && !mResFilterConfig.getSubjectCode().equals("")) {
            mRlSubject.setVisibility(View.VISIBLE);
            mTvSubject.setText(filterEntity.getSubjectName().trim());
        }
    }

    /**
     * reset left menu setting.
     */
    private void resetLeftNavState() {
        mIvVideoMenu.setImageResource(R.drawable.icon_shipin);
        mIvDocMenu.setImageResource(R.drawable.icon_wendang);
        mIvExamMenu.setImageResource(R.drawable.icon_ceyan);
        mIvQuesMenu.setImageResource(R.drawable.icon_tiku);

        mTvVideoMenu.setTextColor(getResources().getColor(R.color.col_res_left_black));
        mTvDocMenu.setTextColor(getResources().getColor(R.color.col_res_left_black));
        mTvExamMenu.setTextColor(getResources().getColor(R.color.col_res_left_black));
        mTvQuesMenu.setTextColor(getResources().getColor(R.color.col_res_left_black));

        mLvVideoTypes.setVisibility(View.GONE);
        mLvDocTypes.setVisibility(View.GONE);
        mLvExamTypes.setVisibility(View.GONE);
        mLvQuesTypes.setVisibility(View.GONE);
    }

    /**
     * Looks up every view, builds four empty nav adapters (filled later by loadNavButtons), sets
     * up the web view, and shows the stored school section as a tag and filter. It then attaches
     * the empty view and the empty resource adapter.
     */
    private void initView() {
        //搜索关键字与侧边栏
        mTvCurrentKeyword = (TextView) findViewById(R.id.tv_current_search_keyword);
        mRlClearKeywordBtn = (RelativeLayout) findViewById(R.id.rl_res_clear_current_keyword);
        mLeftDrawerLayout = (DrawerLayout) findViewById(R.id.dl_res_left_nav);
        mLlResDrawerMenu = (LinearLayout) findViewById(R.id.ll_res_drawer_menu);
        //设置部分
        mIvResFilter = (ImageView) findViewById(R.id.iv_res_filter);
        mLlResSearchBar = (LinearLayout) findViewById(R.id.ll_res_search_view);

        //场景 share Level
        mRlSection = (RelativeLayout) findViewById(R.id.rl_res_filter_section_name);
        mRlShareLevel = (RelativeLayout) findViewById(R.id.rl_res_filter_shareLevel);
        mRlGrade = (RelativeLayout) findViewById(R.id.rl_res_filter_grade_name);
        mRlSubject = (RelativeLayout) findViewById(R.id.rl_res_filter_subject_name);
        rlBack= (RelativeLayout) findViewById(R.id.rl_myResource_back);

        mTvSection = (TextView) findViewById(R.id.tv_res_filter_section_name);
        mTvShareLevel = (TextView) findViewById(R.id.tv_res_filter_shareLevel);
        mTvGrade = (TextView) findViewById(R.id.tv_res_filter_grade_name);
        mTvSubject = (TextView) findViewById(R.id.tv_res_filter_subject_name);

        //下拉选择框
        mIvLeftSetting = (ImageView) findViewById(R.id.iv_res_left_setting);
        mLlShowPop = (LinearLayout) findViewById(R.id.ll_res_type_select);
        mIvDropArrow = (ImageView) findViewById(R.id.iv_res_type_arrow);
        mTvResType = (TextView) findViewById(R.id.tv_res_type);

        /*底部导航栏*/
        //三个引导按钮
        llMyCreate = (LinearLayout) findViewById(R.id.ll_myResource_create);
        llMyCollect = (LinearLayout) findViewById(R.id.ll_myResource_collect);
        llMyQuote = (LinearLayout) findViewById(R.id.ll_myResource_quote);
        //三个按钮的图标
        ivCreate = (ImageView) findViewById(R.id.iv_myResource_create);
        ivCollect = (ImageView) findViewById(R.id.iv_myResource_collect);
        ivQuote = (ImageView) findViewById(R.id.iv_myResource_quote);
        //三个按钮的字体
        tvCreate = (TextView) findViewById(R.id.tv_myResource_create);
        tvCollect = (TextView) findViewById(R.id.tv_myResource_collect);
        tvQuote = (TextView) findViewById(R.id.tv_myResource_quote);


        //侧边栏中二级菜单 Menu
        mLvVideoTypes = (ListView) findViewById(R.id.lv_type_video);
        mLvDocTypes = (ListView) findViewById(R.id.lv_type_doc);
        mLvExamTypes = (ListView) findViewById(R.id.lv_type_test);
        mLvQuesTypes = (ListView) findViewById(R.id.lv_type_tiku);
        mNavVideoAdapter = new NaviButtonAdapter(this, new ArrayList<NavButtonEntity>(), mLvVideoTypes);
        mNavDocAdapter = new NaviButtonAdapter(this, new ArrayList<NavButtonEntity>(), mLvDocTypes);
        mNavTestAdapter = new NaviButtonAdapter(this, new ArrayList<NavButtonEntity>(), mLvExamTypes);
        mNavQuesAdapter = new NaviButtonAdapter(this, new ArrayList<NavButtonEntity>(), mLvQuesTypes);
        mLvVideoTypes.setAdapter(mNavVideoAdapter);
        mLvDocTypes.setAdapter(mNavDocAdapter);
        mLvExamTypes.setAdapter(mNavTestAdapter);
        mLvQuesTypes.setAdapter(mNavQuesAdapter);

        //侧边栏一级菜单 Menu
        mLlVideoMenu = (LinearLayout) findViewById(R.id.ll_res_left_nav_shipin);
        mLlDocMenu = (LinearLayout) findViewById(R.id.ll_res_left_nav_wendang);
        mLlExamMenu = (LinearLayout) findViewById(R.id.ll_res_left_nav_ceyan);
        mLlQuesMenu = (LinearLayout) findViewById(R.id.ll_res_left_nav_tiku);
        mIvVideoMenu = (ImageView) findViewById(R.id.iv_res_left_nav_shipin);
        mIvDocMenu = (ImageView) findViewById(R.id.iv_res_left_nav_wendang);
        mIvExamMenu = (ImageView) findViewById(R.id.iv_res_left_nav_ceyan);
        mIvQuesMenu = (ImageView) findViewById(R.id.iv_res_left_nav_tiku);
        mTvVideoMenu = (TextView) findViewById(R.id.tv_res_left_nav_shipin);
        mTvDocMenu = (TextView) findViewById(R.id.tv_res_left_nav_wendang);
        mTvExamMenu = (TextView) findViewById(R.id.tv_res_left_nav_ceyan);
        mTvQuesMenu = (TextView) findViewById(R.id.tv_res_left_nav_tiku);

        //题库
        mQuestionWebView = (ObserveWebView) findViewById(R.id.wv_question_lib);
        mWebViewUtils = new WebViewInitUtils(this);
        mWebViewUtils.initWebView(mQuestionWebView);
        mQuestionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The section tag and code come from preferences only when both the stored code and name
        // are non-empty; otherwise the config keeps the "" set in initFilterConfig.
        String sectionCode = PreferencesUtils.getSectionCode(PreferencesUtils.mContext);
        String sectionName = PreferencesUtils.getSectionName(PreferencesUtils.mContext);
        if (null != PreferencesUtils.getSectionCode(PreferencesUtils.mContext) && !PreferencesUtils.getSectionCode(PreferencesUtils.mContext).equals("")
                && null != PreferencesUtils.getSectionName(PreferencesUtils.mContext) && !PreferencesUtils.getSectionName(PreferencesUtils.mContext).equals("")) {
            mRlSection.setVisibility(View.VISIBLE);
            mTvSection.setText(sectionName);
            mResFilterConfig.setSectionCode(sectionCode);
        }

        // Reaching the bottom of the web page calls the page's own _loadMore script, so
        // question-bank paging happens in the page; reaching the top does nothing.
        mQuestionWebView.setScrollToBottomListener(new ObserveWebView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                mQuestionWebView.loadUrl("javascript:_loadMore()");
            }

            @Override
            public void onScrollToTop() {

            }
        });

        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_res);
        mResListView = (LoadMoreListView) findViewById(R.id.lv_res);
        // Inflated without a parent, added to the list's parent so it is laid out, then registered
        // with setEmptyView so the list shows it when the adapter is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.res_empty_view_with_icon, null);
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_res_empty_icon);
        ((ViewGroup) mResListView.getParent()).addView(emptyView);

        lvCircularJump = (LVCircularJump) findViewById(R.id.lv_circular_jump);
        mResListView.setEmptyView(emptyView);

        // The list starts empty; reloadResList and loadMoreResource fill it as the presenter
        // answers.
        mResListAdapter = new MyResourceListAdapter(this, new ArrayList<ResourceEntity>());
        mResListView.setAdapter(mResListAdapter);
        // Highlights the created tab to match the default bottom tab 1 from initFilterConfig.
        ivCreate.setImageResource(R.drawable.icon_wochangjian_selected);
        tvCreate.setTextColor(getResources().getColor(R.color.col_blue));
    }

    /**
     * Starts at page 1, hides the four filter tags, and copies the four codes from the filter
     * result. Empty or null codes count as not set when resetFilterTag later decides which tags to
     * show.
     */
    private void setResFilterConfig(MyResourceFilterEntity myResourceFilterEntity) {
        resetPageNo();
        //学段，分享级别，年级，学科

        mRlSection.setVisibility(View.GONE);
        mRlShareLevel.setVisibility(View.GONE);
        mRlGrade.setVisibility(View.GONE);
        mRlSubject.setVisibility(View.GONE);

        mResFilterConfig.setSectionCode(myResourceFilterEntity.getSectionCode());   //学段
        mResFilterConfig.setShareLevel(myResourceFilterEntity.getShareCode());      //分享级别
        mResFilterConfig.setGradeCode(myResourceFilterEntity.getGradeCode());       //年级
        mResFilterConfig.setSubjectCode(myResourceFilterEntity.getSubjectCode());   //学科

    }

    @Override
    public void startLoadingView() {

        // The empty-state icon is hidden while the animation runs so the two do not show together;
        // stopLoadingView shows it again.
        this.ivEmpty.setVisibility(View.GONE);

        this.lvCircularJump.startAnim();
        this.lvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingView() {
        this.ivEmpty.setVisibility(View.VISIBLE);

        this.lvCircularJump.stopAnim();
        this.lvCircularJump.setVisibility(View.GONE);
    }

    @Override
    public void clickLeftNav() {
        if (mLeftDrawerLayout.isDrawerOpen(mLlResDrawerMenu)) {
            mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
        } else {
            mLeftDrawerLayout.openDrawer(mLlResDrawerMenu);
        }
    }

    /**
     * Every change to pageNo goes through these three methods, each of which writes the new value
     * into the config as a string.
     */
    public void resetPageNo() {
        pageNo = 1;
        mResFilterConfig.setPageNo("" + pageNo);
    }

    public void addPageNo() {
        pageNo ++;
        mResFilterConfig.setPageNo("" + pageNo);
    }

    /**
     * No lower bound here, so callers guard it. onRefreshFail steps back only above page 1, and
     * loadMoreResource steps back only after addPageNo has advanced.
     */
    public void decPageNo() {
        pageNo --;
        mResFilterConfig.setPageNo("" + pageNo);
    }

    /**
     * The parameter shadows the field. The flag and arrow are reset here and again by the dismiss
     * listener that clickPopCheck installs.
     */
    public void hidePopWindow(PopupWindow pw) {
        pw.dismiss();
        isDropPopOpen = false;
        mIvDropArrow.setImageResource(R.drawable.icon_dropdown_arrow);
    }

    @Override
    public void reloadResList(List<ResourceEntity> resList) {
        // Replaces the adapter's rows, as for a first page or a refresh.
        mResListAdapter.onDataChanged(resList);
    }


    @Override
    public void loadMoreResource(List<ResourceEntity> moreList) {
        // An empty page means the end was reached: the counter steps back and a "no more" toast is
        // shown. Example: at page 3 with nothing returned, pageNo goes back to 2, so the next
        // scroll asks for page 3 again.
        if ( moreList.size() > 0 ) {
            mResListAdapter.onLoadMore(moreList);
        } else {
            decPageNo();
            ToastUtil.shortToast(this, "没有更多了");
        }
    }

    @Override
    public void onRefreshFail() {
        // Ends the load-more footer. The page number steps back only above 1, so a failed first
        // page stays at 1 and a failed page 4 returns to 3.
        this.mResListView.onLoadComplete();
        if (pageNo > 1) {
            decPageNo();
        }
        ToastUtil.shortToast(this, "网络加载失败");
    }

    @Override
    public void onPtrRefreshComplete() {
        // Ends the list's pull-to-refresh; the web page's refresh is ended in loadQuestionLib
        // instead.
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void onLoadMoreComplete() {
        mResListView.onLoadComplete();
    }


    @Override
    public void loadNavButtons(List<NavButtonEntity> btnList, boolean isQuestionBtn) {
        // Question-bank buttons go straight to their adapter. Other buttons are split by class ID
        // into the three reused lists, and unknown IDs are dropped. Example: IDs 0, 1, 1, 2, 3
        // give one video, two doc and one exam button, and the last is discarded.
        if ( isQuestionBtn ) {
            mNavQuesAdapter.onDataChanged(btnList);
        }
        else {
            mVideoBtns.clear();
            mDocBtns.clear();
            mExaminationBtns.clear();
            for ( NavButtonEntity entity : btnList ) {
                switch ( entity.getClassID() ) {
                    case CLASS_VIDEO:
                        mVideoBtns.add(entity);
                        break;
                    case CLASS_DOC:
                        mDocBtns.add(entity);
                        break;
                    case CLASS_EXAMINATION:
                        mExaminationBtns.add(entity);
                        break;
                    default:
                        break;
                }
            }
            mNavVideoAdapter.onDataChanged(mVideoBtns);
            mNavDocAdapter.onDataChanged(mDocBtns);
            mNavTestAdapter.onDataChanged(mExaminationBtns);
        }
    }

    @Override
    public MyResourceFilterConfig getMyResourceFilterConfig() {
        return mResFilterConfig;
    }

    @Override
    public void clickPopCheck(View view) {
        if (isDropPopOpen) {
            hidePopWindow(pw);
        } else {
            View popView = LayoutInflater.from(this).inflate(R.layout.res_pop_type, null);
            pw= new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setTouchable(true);

            LinearLayout layoutXK = (LinearLayout) popView.findViewById(R.id.ll_res_pop_xk);
            LinearLayout layoutTS = (LinearLayout) popView.findViewById(R.id.ll_res_pop_ts);
            final TextView tvXK = (TextView) popView.findViewById(R.id.tv_res_pop_xk);
            final TextView tvTS = (TextView) popView.findViewById(R.id.tv_res_pop_ts);
            final ImageView ivCheckXK = (ImageView) popView.findViewById(R.id.iv_res_pop_check_xk);
            final ImageView ivCheckTS = (ImageView) popView.findViewById(R.id.iv_res_pop_check_ts);

            if (isXKChecked) {
                tvXK.setTextColor(getResources().getColor(R.color.col_res_pop_blue));
                ivCheckXK.setVisibility(View.VISIBLE);
                tvTS.setTextColor(getResources().getColor(R.color.col_res_black));
                ivCheckTS.setVisibility(View.INVISIBLE);
            } else {
                tvTS.setTextColor(getResources().getColor(R.color.col_res_pop_blue));
                ivCheckTS.setVisibility(View.VISIBLE);
                tvXK.setTextColor(getResources().getColor(R.color.col_res_black));
                ivCheckXK.setVisibility(View.INVISIBLE);
            }

            layoutXK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Returns to subject mode. Base type 0, cleared section, grade, subject and
                    // knowledge codes, empty share level, and time sort.
                    // resetFilterTagAndFilterBtn runs after the section is nulled so the stored
                    // section code is put back. switch2VideoDefault then issues the load.
                    mResFilterConfig.setBaseType(0);
                    mResFilterConfig.setSectionCode(null);
                    mResFilterConfig.setShareLevel("");
                    mResFilterConfig.setGradeCode(null);
                    mResFilterConfig.setSubjectCode(null);
                    mResFilterConfig.setSortType(SORT_TYPE_SHIJIAN);//切换为时间排序
                    mResFilterConfig.setKpCodes(null);
                    mResFilterConfig.setTbcCodes(null);
                    mResFilterConfig.setTbvCode(null);
                    showAllTypeMenu();
                    resetFilterTagAndFilterBtn();
                    switch2VideoDefault();

                    isSpecialType = false;
                    isXKChecked = true;
                    tvXK.setTextColor(getResources().getColor(R.color.col_res_pop_blue));
                    ivCheckXK.setVisibility(View.VISIBLE);
                    tvTS.setTextColor(getResources().getColor(R.color.col_res_black));
                    ivCheckTS.setVisibility(View.INVISIBLE);
                    mTvResType.setText(getResources().getString(R.string.str_res_xklei));

                    // Brings back the quoted tab that loadSpecielType set to GONE.
                    llMyQuote.setVisibility(View.VISIBLE);//展示【我的引用】部分
                    hidePopWindow(pw);
                }
            });

            layoutTS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Special mode is refused while the question bank is active. Otherwise
                    // loadSpecielType rewrites the config before the flag is set and the presenter
                    // is asked for page 1, so the request already carries base type 1.
                    if (isQuoteSelected) { //组合按钮处于引用模式下，不能显示 特殊类型，直接return处理就可以了。
                        ToastUtil.shortToast(MyResourceActivity.this, "无此选项，请选择学科类。");
                        return;
                    } else {
                        loadSpecielType();
                        isSpecialType = true;
                        mResPresenter.loadData(MyResourceActivity.this, false);

                        isXKChecked = false;
                        tvTS.setTextColor(getResources().getColor(R.color.col_res_pop_blue));
                        ivCheckTS.setVisibility(View.VISIBLE);
                        tvXK.setTextColor(getResources().getColor(R.color.col_res_black));
                        ivCheckXK.setVisibility(View.INVISIBLE);
                        mTvResType.setText(getResources().getString(R.string.str_res_tslei));

                        hidePopWindow(pw);
                    }


                }
            });

            pw.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v,MotionEvent event) {
                    // Returning false lets every touch reach the popup's own views as normal.
                    return false;
                }
            });
            // A transparent drawable is set as the window background; the touch listener in
            // onCreate also dismisses on touches outside the bar.
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.showAsDropDown(view);

            mIvDropArrow.setImageResource(R.drawable.icon_dropdown_arrow_selected);
            isDropPopOpen = true;

        }
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mIvDropArrow.setImageResource(R.drawable.icon_dropdown_arrow);
                isDropPopOpen = false;
            }
        });
    }

    /*
    * 切换为特殊类型，只展示视频菜单
    * */
    public void loadSpecielType() {

        resetPageNo();
        mResFilterConfig.setBaseType(1);           //作用类型：1 特殊类型
        mResFilterConfig.setResTypeL1(10);
        mResFilterConfig.setResTypeL2(null);
        mResFilterConfig.setSectionCode(null);
        mResFilterConfig.setGradeCode(null);
        mResFilterConfig.setSubjectCode(null);

        mResFilterConfig.setResSpecialTypeL1(null);
        mResFilterConfig.setResSpecialTypeL2(null);

        mResFilterConfig.setSortType(SORT_TYPE_SHIJIAN);//切换为时间排序

        mQuestionWebView.setVisibility(View.GONE);
        ptrWeb.setVisibility(View.GONE);
        mResListView.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);

        llMyQuote.setVisibility(View.GONE);//隐藏【我的引用】部分

        onlyShowVideoTypeMenu();
        resetFilterTagAndFilterBtn();
    }


    /**
     * 设置左边栏布局
     *
     * */
    public void showAllTypeMenu() {
        mLlVideoMenu.setVisibility(View.VISIBLE);
        mLlDocMenu.setVisibility(View.VISIBLE);
        mLlExamMenu.setVisibility(View.VISIBLE);
        mLlQuesMenu.setVisibility(View.VISIBLE);

        mLvVideoTypes.setVisibility(View.VISIBLE);
        mLvDocTypes.setVisibility(View.VISIBLE);
        mLvExamTypes.setVisibility(View.VISIBLE);
        mLvQuesTypes.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the four filter tags and puts the filter icon back to normal. When both the stored
     * section code and name are non-empty, the code goes back into the config, and the tag is
     * shown only in base type 0.
     */
    public void resetFilterTagAndFilterBtn() {
        mRlGrade.setVisibility(View.GONE);
        mRlSubject.setVisibility(View.GONE);
        mRlShareLevel.setVisibility(View.GONE);
        mRlSection.setVisibility(View.GONE);

        String sectionCode = PreferencesUtils.getSectionCode(PreferencesUtils.mContext);
        String sectionName = PreferencesUtils.getSectionName(PreferencesUtils.mContext);
        if (null != PreferencesUtils.getSectionCode(PreferencesUtils.mContext) && !PreferencesUtils.getSectionCode(PreferencesUtils.mContext).equals("")
                && null != PreferencesUtils.getSectionName(PreferencesUtils.mContext) && !PreferencesUtils.getSectionName(PreferencesUtils.mContext).equals("")) {

            if (mResFilterConfig.getBaseType() == 0) {
                mRlSection.setVisibility(View.VISIBLE);
                mTvSection.setText(sectionName);
            }

            mResFilterConfig.setSectionCode(sectionCode);
        }
        mIvResFilter.setImageResource(R.drawable.icon_loudou);
    }


    /**
     * Same steps as tapping the video menu, and it also clears questionTypeSubjectOrg before
     * requesting page 1.
     */
    private void switch2VideoDefault() {
        isQuoteSelected = false;
        resetLeftNavState();
        resetPageNo();
        mIvVideoMenu.setImageResource(R.drawable.icon_shipin_selecetd);
        mTvVideoMenu.setTextColor(getResources().getColor(R.color.col_res_left_select));
        mLvVideoTypes.setVisibility(View.VISIBLE);

        mQuestionWebView.setVisibility(View.GONE);
        ptrWeb.setVisibility(View.GONE);
        mQuestionWebView.loadUrl("");
        emptyView.setVisibility(View.VISIBLE);
        mResListView.setVisibility(View.VISIBLE);
        ptrClassicFrameLayout.setVisibility(View.VISIBLE);

        resetVideoL2MenuState();

        mResFilterConfig.setResTypeL1(10);
        mResFilterConfig.setResTypeL2(null);
        mResFilterConfig.setQuestionTypeSubjectOrg(null);

        mResPresenter.loadData(this,false);
    }

    /**
     * Highlights video and hides the doc, exam and question-bank menus and every second-level
     * list, including the video list.
     */
    public void onlyShowVideoTypeMenu() {
        mIvVideoMenu.setImageResource(R.drawable.icon_shipin_selecetd);
        mTvVideoMenu.setTextColor(getResources().getColor(R.color.col_res_left_select));

        mLlDocMenu.setVisibility(View.GONE);
        mLlExamMenu.setVisibility(View.GONE);
        mLlQuesMenu.setVisibility(View.GONE);

        mLvVideoTypes.setVisibility(View.GONE);
        mLvDocTypes.setVisibility(View.GONE);
        mLvExamTypes.setVisibility(View.GONE);
        mLvQuesTypes.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the activity's own teardown.
        mQuestionWebView.destroy();
        super.onDestroy();
    }

}
