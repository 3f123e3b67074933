/*
 * Shows a browser for teaching resources. It displays either a paged list fetched through
 * ResourcePresenter or a question-bank HTML page in a WebView, and the user picks between them
 * with a left drawer of four category menus, each with a list of second-level types. All filter
 * state lives in one ResourceFilterConfig. Handlers change it and the presenter reads it back
 * through getResourceFilterConfig. Most reload paths edit that object, reset to page one, then
 * call loadData or loadQuestionLib depending on whether the WebView is visible. Results from the
 * scanner, permission, search and filter screens come back through onActivityResult, and the
 * presenter answers through the IResourceView methods at the end. A touch listener registered with
 * MainActivity closes the popups and drawer when the user touches outside them.
 */
package com.pribetia.teachermobile.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.NaviButtonAdapter;
import com.pribetia.teachermobile.adapter.ResourceListAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.ChapterFilterEntity;
import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.ResourceFilterConfig;
import com.pribetia.teachermobile.bean.SpecialResFilterEntity;
import com.pribetia.teachermobile.common.HandleUrlUtils;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.PermissionsChecker;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.ResourcePresenter;
import com.pribetia.teachermobile.view.activity.DocDetailActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.PPTDetailActivity;
import com.pribetia.teachermobile.view.activity.RequirePermissionActivity;
import com.pribetia.teachermobile.view.activity.ResourceFilterActivity;
import com.pribetia.teachermobile.view.activity.ResourceSearchActivity;
import com.pribetia.teachermobile.view.activity.TestDetailActivity;
import com.pribetia.teachermobile.view.activity.VideoDetailActivity;
import com.pribetia.teachermobile.view.interface4view.IResourceView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;
import com.pribetia.teachermobile.widget.ObserveWebView;
import com.google.gson.Gson;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ResourceFragment extends BaseFragment implements IResourceView {

    /**
     * Request codes tell onActivityResult which launched screen is answering. The permission
     * screen uses PermissionsChecker.REQUIRE_PERMISSION_CODE, which is tested in its own if before
     * the chain for these codes, so a shared value would run both branches for one result.
     */
    public final static int QRCODE_REQUEST_CODE = 0;

    public final static int SEARCH_VIEW_REQUEST_CODE = 1;

    public final static int RESOURCE_FILTER_REQUEST_CODE = 2;

    public final static int QUESTION_LIB_PAGE_SIZE = 20;

    /**
     * Created in onCreateView with this fragment as its view. It reads the filters through
     * getResourceFilterConfig and answers through the IResourceView callbacks in this class.
     */
    private ResourcePresenter mResPresenter;

    TextView mTvCurrentKeyword;

    RelativeLayout mRlSection;

    RelativeLayout mRlGrade;

    RelativeLayout mRlSubject;

    TextView mTvSection;

    TextView mTvGrade;

    TextView mTvSubject;

    RelativeLayout mRlSpecialL1;

    RelativeLayout mRlSpecialL2;

    TextView mTvSpecialL1;

    TextView mTvSpecialL2;

    RelativeLayout mRlClearKeywordBtn;

    ImageView mIvLeftSetting;

    ImageView mIvScanBtn;

    ImageView mIvResFilter;

    RelativeLayout mRlSortBtn;

    DrawerLayout mLeftDrawerLayout;

    LinearLayout mLlResDrawerMenu;

    LinearLayout mLlResSearchBar;

    LinearLayout mLlShowPop;

    LinearLayout mLlVideoMenu;

    LinearLayout mLlDocMenu;

    LinearLayout mLlExamMenu;

    LinearLayout mLlQuesMenu;

    ImageView mIvDropArrow;

    TextView mTvResType;

    ImageView mIvVideoMenu;

    ImageView mIvDocMenu;

    ImageView mIvExamMenu;

    ImageView mIvQuesMenu;

    TextView mTvVideoMenu;

    TextView mTvDocMenu;

    TextView mTvExamMenu;

    TextView mTvQuesMenu;

    /**
     * The paged resource list. Its load-more callback advances pageNo and asks the presenter to
     * append a page. It shows emptyView while its adapter has no rows.
     */
    private LoadMoreListView mResListView;

    ListView mLvVideoTypes;

    ListView mLvDocTypes;

    ListView mLvExamTypes;

    ListView mLvQuesTypes;

    /**
     * Hosts the question-bank page. Its visibility also acts as the mode flag: the sort, search,
     * keyword-clear and filter handlers rebuild this page when it is visible and reload the list
     * when it is GONE.
     */
    private ObserveWebView mQuestionWebView;

    LVCircularJump lvCircularJump;

    private ResourceListAdapter mResListAdapter;

    private NaviButtonAdapter mNavVideoAdapter;

    private NaviButtonAdapter mNavDocAdapter;

    private NaviButtonAdapter mNavQuesAdapter;

    private NaviButtonAdapter mNavTestAdapter;

    /**
     * Pull-to-refresh wrapper around the resource list, while ptrWeb wraps the WebView. The menu
     * handlers show one wrapper and hide the other, together with the view each one wraps.
     */
    private PtrClassicFrameLayout ptrClassicFrameLayout;

    private PtrClassicFrameLayout ptrWeb;

    /**
     * The subject/general type popup. clickPopCheck builds a new one on each open, and the
     * activity touch listener reads it to close it when a touch lands outside its anchor.
     */
    private PopupWindow pw;

    /**
     * The sort popup. clickSortType builds a new one on each open, and the touch listener closes
     * it when a touch lands outside the sort button.
     */
    private PopupWindow sortPopWindow;

    private Handler mHandler = new Handler();

    /**
     * Which row of the type popup is marked when it opens. It starts true, matching base type 0
     * set in initFilterConfig, and the two popup rows flip it.
     */
    private boolean isXKChecked = true;

    /**
     * Set when clickPopCheck shows the popup and cleared by hidePopWindow. Because of it, a second
     * tap on the anchor closes the popup instead of stacking a new one over it.
     */
    private boolean isDropPopOpen = false;

    /**
     * Toggles the sort popup in the same way: clickSortType sets it and hideSortWindow clears it.
     */
    private boolean isSortTypeOpen = false;

    /**
     * Set by the activity touch listener when a touch closes the type popup, so the list item
     * click produced by that same touch is dropped. It is cleared at the start of the next touch.
     */
    private boolean shouldIgnoreListClickEvent = false;

    private WebViewInitUtils mWebViewUtils;

    private View rootView;

    /**
     * Inflated in initView and added to the list's parent. The list shows it while empty, and
     * tapping its icon reloads from page one.
     */
    private View emptyView;

    private ImageView ivNoResIcon;

    /**
     * Resource code from the last accepted QR scan. setDocType and setTestInfo read it when the
     * presenter answers, so a newer scan before that answer replaces the code they send.
     */
    private String resCode;

    /**
     * The one mutable filter object, shared with the presenter. loadQuestionLib serializes it
     * whole to JSON, so every non-null field set on it also reaches the question-bank page.
     */
    private ResourceFilterConfig mResFilterConfig;

    /**
     * One-based page number, mirrored into mResFilterConfig as a string. Change it only through
     * resetPageNo, addPageNo and decPageNo so the int and the config copy stay equal.
     */
    private int pageNo = 1;

    /**
     * Sort codes stored as strings in the config. clickSortType compares the config's sort type
     * against these two values to colour the active option.
     */
    public final static String SORT_TYPE_SHIJIAN = "10";

    public final static String SORT_TYPE_REDU = "20";

    public final static String VIDEO_ENTITY = "video_entity";

    /**
     * Bundle keys the detail screens are started with. The first-level type goes in as an int; the
     * resource code and name go in as strings.
     */
    public static final String EXTRAS_KEY_RES_L1 = "resTypeL1";

    public static final String EXTRAS_KEY_RES_CODE = "res_code";

    public static final String EXTRAS_KEY_RES_NAME = "res_name";

    /**
     * This is static and read again before each question-bank load. It is sent as the session id
     * in the question-bank URL.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);


    // 视频二级分类
    List<NavButtonEntity> mVideoBtns = new ArrayList<NavButtonEntity>();
    // 文档二级分类
    List<NavButtonEntity> mDocBtns = new ArrayList<>();
    // 测验二级分类
    List<NavButtonEntity> mExaminationBtns = new ArrayList<>();
    // 题库二级分类
    List<NavButtonEntity> mQuestionBtns = new ArrayList<NavButtonEntity>();

    /**
     * Matched against NavButtonEntity.getClassID in loadNavButtons to sort buttons into the video,
     * document and test lists. CLASS_QUESTION is not matched there, because question buttons
     * arrive in a separate call flagged isQuestion.
     */
    public final static int CLASS_VIDEO = 0;

    public final static int CLASS_DOC = 1;

    public final static int CLASS_EXAMINATION = 2;

    public final static int CLASS_QUESTION = 3;

    /**
     * Kept in a field so onDestroy can unregister the same instance it registered here.
     */
    MainActivity.MainFragmentTouchEventListener mFragmentTouchEventListener;

    /**
     * Inflates the layout, creates the presenter and registers a touch listener with the activity.
     * The listener uses views that initView looks up later, so it expects initView to have run
     * before the first touch reaches it.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_resource, null);
        mResPresenter = new ResourcePresenter(this);

        // Receives the touches the activity forwards, not just those over this fragment. It runs
        // three hit tests in order: the type-popup anchor, the drawer panel, then the sort button.
        mFragmentTouchEventListener = new
                MainActivity.MainFragmentTouchEventListener() {
                    @Override
                    public void onTouchEvent(MotionEvent ev) {
                        // Cleared first, so only the one touch that closed the popup suppresses a
                        // list click.
                        shouldIgnoreListClickEvent = false;

                        // One buffer, reused by each getLocationInWindow call below.
                        int[] location = {
                                0, 0
                        };

                        // Builds the anchor's box from its window position and size. Example: an
                        // anchor at (40,100) sized 200×60 gives x 40..240 and y 100..160, edges
                        // excluded. A touch at (120,130) falls inside, so the popup is left for
                        // the anchor's own click handler to toggle.
                        mLlShowPop.getLocationInWindow(location);
                        int left = location[0];
                        int top = location[1];
                        int right = left + mLlShowPop.getWidth();
                        int bottom = top + mLlShowPop.getHeight();
                        if ((ev.getX() > left && ev.getX() < right
                                && ev.getY() > top && ev.getY() < bottom)) {
                        } else {
                            // The null check covers the state before the popup has ever been
                            // opened.
                            if (pw != null && pw.isShowing()) {
                                //判定释放需要截流.截流后需要修改flag.
                                //所以在这个条件下加上shouldignoreClickEvent
                                //修改掉flag
                                hidePopWindow(pw);
                                shouldIgnoreListClickEvent = true;
                            }
                        }

                        //——————————————————————————————
                        //--------START Left Drawer Touch Event-----
                        //——————————————————————————————

                        if (mLeftDrawerLayout.isDrawerOpen(mLlResDrawerMenu)) {
                            // While the drawer is open, a touch outside its panel closes it and
                            // processing moves on to the sort check. A touch inside the panel
                            // returns early, so the sort popup stays as it is.
                            mLlResDrawerMenu.
                                    getLocationInWindow(location);
                            left = location[0];
                            top = location[1];
                            right = left + mLlResDrawerMenu.
                                    getWidth();
                            bottom = top +
                                    mLlResDrawerMenu
                                            .getHeight();
                            if (ev.getX() > left && ev
                                    .getX() < right
                                    && ev.getY() > top &&
                                    ev.getY() < bottom) {
                                // 触点在抽屉内，不再处理后续事件
                                return;
                            } else {
                                mLeftDrawerLayout.
                                        closeDrawer(mLlResDrawerMenu);
                            }
                        }
                        //——————————————————————————————
                        //--------END Left Drawer Touch Event-----
                        //——————————————————————————————

                        //——————————————————————————————
                        //--------START Sort Type Touch Event-----
                        //——————————————————————————————

                        mRlSortBtn.getLocationInWindow
                                (location);
                        // Third hit test, against the sort button. A touch outside it closes the
                        // sort popup. A touch on the button is left to its click listener, which
                        // toggles the popup through the presenter.
                        left = location[0];
                        top = location[1];
                        right = left + mRlSortBtn.getWidth();
                        bottom = top + mRlSortBtn
                                .getHeight();
                        if ((ev.getX() > left && ev.getX() <
                                right
                                && ev.getY() > top && ev.getY() <
                                bottom)) {
                        } else {
                            if (sortPopWindow != null && sortPopWindow.isShowing()) {
                                hideSortWindow(sortPopWindow);
                            }
                        }

                        //——————————————————————————————
                        //--------END Sort Type Touch Event-----
                        //——————————————————————————————
                    }
                };
        ((MainActivity) getActivity()).registerMyTouchListener(mFragmentTouchEventListener);


        return rootView;
    }

    /**
     * Unregisters the touch listener so MainActivity stops calling into this fragment, then
     * releases the question WebView. getActivity is called after super.onDestroy, so this expects
     * the fragment to still be attached at that point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MainActivity) getActivity()).unRegisterMyTouchListener(mFragmentTouchEventListener);
        mQuestionWebView.destroy();
    }

    /**
     * The order here is required. The config must exist before initView, which writes the saved
     * section code into it. initView must create the navigation adapters before the presenter
     * delivers buttons to them. initEvent must wire the listeners before the first load completes.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initFilterConfig();

        initView();
        initEvent();
        // First list load, using the defaults: page 1, sorted by time, first-level type 10.
        mResPresenter.loadData(false);
        // These two calls fill the second-level menus. Their results return through
        // loadNavButtons, with the question buttons flagged isQuestion.
        mResPresenter.loadDocumentButton();

        mResPresenter.loadQuestionButton();
    }

    /**
     * Handles results from four launched screens: permission, QR capture, filter and search. The
     * permission check is a separate if, so it is evaluated on its own before the request-code
     * chain that follows.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Permission granted, so open the scanner. Its result comes back here under
        // QRCODE_REQUEST_CODE.
        if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_OK) {
            startActivityForResult(new Intent(getContext(), CaptureActivity.class), QRCODE_REQUEST_CODE);
        } else if (requestCode == PermissionsChecker.REQUIRE_PERMISSION_CODE && resultCode == Activity.RESULT_CANCELED) {
            new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .content("打开相机失败，可能是以下原因引起:\n1:相机权限被关闭，请打开相关权限 \n2:内置相机损坏，无法打开")
                    .positiveText("知道了")
                    .show();
        }

        // A scan result opens a dialog that asks whether to open the resource in the app or send
        // it to the PC side.
        if (requestCode == QRCODE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanner returns its decoded text under the extra key "result".
            final String scanResult = bundle.getString("result");

            new MaterialDialog.Builder(getActivity())
                    .title("提示")
                    .content("请选择浏览的方式")
                    .positiveColorRes(R.color.col_blue)
                    .positiveText("此应用中打开")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                            // The part that getUrlMsg returns for index 1 is stored in resCode
                            // before loadRes runs, because setDocType and setTestInfo read resCode
                            // instead of taking it as an argument. If that part equals "error",
                            // the code is rejected with a toast and nothing opens.
                            resCode = HandleUrlUtils.getUrlMsg(scanResult, 1);

                            if (HandleUrlUtils.getUrlMsg(scanResult, 1).equals
                                    ("error")) {
                                ToastUtil.shortToast(getActivity(), "不支持此类二维码");
                            } else {
                                // The part for index 2 is the first-level type string that loadRes
                                // switches on.
                                loadRes(HandleUrlUtils.getUrlMsg(scanResult, 2));
                            }

                        }
                    })
                    .negativeText("PC端打开")
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                            // The whole scanned text goes to the presenter, not the parts parsed
                            // from it.
                            displayByPC(scanResult);
                        }
                    })
                    .negativeColorRes(R.color.col_blue)
                    .widgetColorRes(R.color.col_item_touch)
                    .show();

        } else if (requestCode == RESOURCE_FILTER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();

            L.d(bundle.getString(ResourceFilterActivity.RESULT_KEY));


            String filtersString = bundle.getString(ResourceFilterActivity.RESULT_KEY);
            Gson gson = new Gson();
            if (mResFilterConfig.getBaseType() == 0) {
                ChapterFilterEntity chapterFilterEntity = gson.fromJson(filtersString, ChapterFilterEntity
                        .class);

                // setResFilterConfig hides all three chapter tags and resets the page, then
                // resetFilterTag shows those that carry values. This way tags from an earlier
                // filter are cleared first.
                setResFilterConfig(chapterFilterEntity);

                // After any chapter-filter result the funnel icon shows as selected, even when
                // every field in that result is empty.
                mIvResFilter.setImageResource(R.drawable.icon_loudou_selecetd);

                resetFilterTag(chapterFilterEntity);

                // The question second-level buttons are requested again with the updated config.
                // Then whichever mode is visible reloads.
                mResPresenter.loadQuestionButton();

                if (mQuestionWebView.getVisibility() == View.GONE) {
                    mResPresenter.loadData(false);
                } else {
                    loadQuestionLib();
                }
            } else if (mResFilterConfig.getBaseType() == 1) {
                SpecialResFilterEntity specialResFilterEntity = gson.fromJson(filtersString, SpecialResFilterEntity
                        .class);

                setResFilterConfigOfSpecial(specialResFilterEntity);

                // The selected icon is shown when either special type is non-empty. Example: L1 ""
                // and L2 null leave the plain icon.
                if ((specialResFilterEntity.getResSpecialTypeL1() != null && !specialResFilterEntity
                        .getResSpecialTypeL1().equals("")) ||
                        (specialResFilterEntity.getResSpecialTypeL2() != null && !specialResFilterEntity
                                .getResSpecialTypeL2().equals(""))) {

                    mIvResFilter.setImageResource(R.drawable.icon_loudou_selecetd);
                } else {
                    mIvResFilter.setImageResource(R.drawable.icon_loudou);
                }

                resetFilterTagOfSpecial(specialResFilterEntity);


                // In general mode this reloads the list. The general row of the type popup hides
                // the WebView and removes the question menu.
                mResPresenter.loadData(false);
            }
        } else if (requestCode == SEARCH_VIEW_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            String keyword = bundle.getString("keyword");

            // A missing or empty keyword leaves the current search as it is.
            if (keyword == null || keyword.equals("")) {
                return;
            }


            // The label shows the trimmed keyword, while the config keeps it untrimmed.
            mTvCurrentKeyword.setText(keyword.trim());
            mRlClearKeywordBtn.setVisibility(View.VISIBLE);

            mResFilterConfig.setKeyword(keyword);

            resetPageNo();

            if (mQuestionWebView.getVisibility() == View.GONE) {
                mResPresenter.loadData(false);
            } else {
                loadQuestionLib();
            }


            L.d(bundle.getString("keyword"));
        }
    }

    /**
     * Opens a scanned resource by its first-level type. Values 10 and 11 go straight to the video
     * screen carrying that value. Values 20 and 30 first ask the presenter, which answers through
     * setDocType or setTestInfo. Other numbers do nothing, and a non-numeric string makes
     * Integer.parseInt throw NumberFormatException.
     */
    private void loadRes(String resTypeL1) {
        Bundle bundle = new Bundle();
        switch (Integer.parseInt(resTypeL1)) {
            case 10:
                Intent localIntent = new Intent(getContext(), VideoDetailActivity.class);
                bundle.putInt(EXTRAS_KEY_RES_L1, 10);
                bundle.putString(EXTRAS_KEY_RES_CODE, resCode);
                localIntent.putExtras(bundle);
                startActivity(localIntent);
                break;
            case 11:
                Intent netIntent = new Intent(getContext(), VideoDetailActivity.class);
                bundle.putString(EXTRAS_KEY_RES_CODE, resCode);
                bundle.putInt(EXTRAS_KEY_RES_L1, 11);
                netIntent.putExtras(bundle);
                startActivity(netIntent);
                break;
            case 20:
                mResPresenter.judgeDocType(getActivity(), resCode);
                break;
            case 30:
                mResPresenter.getTestInfo(getActivity(), resCode);
                break;
        }
    }

    /**
     * Sends the raw scanned text to the presenter so the resource opens on the PC side.
     */
    private void displayByPC(String result) {
        mResPresenter.playQRByPC(getActivity(), result);
    }

    /**
     * Public hook that closes the drawer if it is open and does nothing otherwise.
     */
    public void closeDrawerLayout() {
        if (mLeftDrawerLayout.isDrawerOpen(mLlResDrawerMenu)) {
            mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
        }
    }

    /**
     * Builds the default config: base type 0, first-level type 10 with no second-level type, no
     * section, grade or subject, sorted by time, page 1 of size "10", share level 30. Page number
     * and size are strings, so pageNo is converted by appending "".
     */
    private void initFilterConfig() {
        ResourceFilterConfig entity = new ResourceFilterConfig();
        entity.setBaseType(0);
        entity.setResTypeL1(10);
        entity.setResTypeL2(null);

        entity.setSubjectCode(null);
        entity.setGradeCode(null);
        entity.setSectionCode(null);

        entity.setSortType(SORT_TYPE_SHIJIAN);
        entity.setPageNo(pageNo + "");
        entity.setPageSize("10");
        entity.setShareLevel(30);

        mResFilterConfig = entity;
    }

    /**
     * Wires every control. Most handlers follow the same steps: change mResFilterConfig, reset to
     * page one, then reload the list or the WebView. It must run after initView, because it uses
     * the views found there.
     */
    private void initEvent() {
        // Clearing sets the keyword to null rather than "". Gson's default settings leave out null
        // fields, so the question-bank JSON then carries no keyword at all.
        mRlClearKeywordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTvCurrentKeyword.setText("");
                mRlClearKeywordBtn.setVisibility(View.GONE);

                mResFilterConfig.setKeyword(null);

                resetPageNo();
                if (mQuestionWebView.getVisibility() == View.GONE) {
                    mResPresenter.loadData(false);
                } else {
                    loadQuestionLib();
                }
            }
        });

        // Only the open and close callbacks do work: they swap the drawer button between its
        // selected and plain icons.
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

        // On API 23 and later the permission screen runs first, and the flow continues in
        // onActivityResult. Below that, PermissionsChecker.checkIsCameraOpen decides between
        // opening the scanner and showing the failure dialog.
        mIvScanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 6.0及以上需要动态权限申请
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivityForResult(new Intent(getActivity(), RequirePermissionActivity.class), PermissionsChecker.REQUIRE_PERMISSION_CODE);
                } else {
                    if (PermissionsChecker.checkIsCameraOpen()) {
                        startActivityForResult(new Intent(getContext(), CaptureActivity.class), QRCODE_REQUEST_CODE);
                    } else {
                        new MaterialDialog.Builder(getActivity())
                                .title("提示")
                                .content("打开相机失败，可能是以下原因引起:\n1:相机权限被关闭，请打开相关权限 \n2:内置相机损坏，无法打开")
                                .positiveText("知道了")
                                .show();
                    }
                }

            }
        });

        // The search screen returns its keyword under "keyword" with SEARCH_VIEW_REQUEST_CODE.
        mLlResSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(getContext(), ResourceSearchActivity.class),
                        SEARCH_VIEW_REQUEST_CODE);
            }
        });

        // The click is handed to the presenter together with the anchor view. The popup itself is
        // built in clickPopCheck, which takes that view as its anchor.
        mLlShowPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResPresenter.onDropPopClick(view);
            }
        });

        // Handled the same way: the presenter gets the click, and the popup code lives in
        // clickSortType.
        mRlSortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResPresenter.onSortTypeClick(view);
            }
        });


        // The presenter handles the drawer button. The toggle itself is in clickLeftNav.
        mIvLeftSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mResPresenter.onLeftNavClick();
            }
        });

        // Does nothing in general mode (base type 1), where the video menu is the only category
        // shown. Otherwise switch2VideoDefault restores the default video view and reloads.
        mLlVideoMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mResFilterConfig.getBaseType() == 1) {
                    return;
                }

                switch2VideoDefault();
            }
        });

        // Switches to documents. It highlights this menu, shows its second-level list and hides
        // the WebView, giving it an empty URL. It then shows the list, selects the first
        // second-level button and loads first-level type 20 with knowAndTextType 3.
        mLlDocMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                mResFilterConfig.setKnowAndTextType(3);

                mResPresenter.loadData(false);
            }
        });

        // Same steps as the document menu, but with first-level type 30 and knowAndTextType 2. The
        // filter screen later receives that value as "type".
        mLlExamMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                mResFilterConfig.setKnowAndTextType(2);

                mResPresenter.loadData(false);
            }
        });

        // The view swap runs the other way: the list, its refresh wrapper and its empty view are
        // hidden, and the WebView and its wrapper are shown. First-level type 50 is set, and the
        // page is built by loadQuestionLib instead of the presenter.
        mLlQuesMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Only this menu also clears questionTypeSubject, the field that the question
                // second-level list sets.
                mResFilterConfig.setQuestionTypeSubject(null);
                mResFilterConfig.setKnowAndTextType(3);

                loadQuestionLib();

            }
        });

        // Passes the current section, grade, subject, base type, special types and knowAndTextType
        // to the filter screen so it can preselect them. Its JSON result comes back under
        // RESOURCE_FILTER_REQUEST_CODE.
        mIvResFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ResourceFilterActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("sectionCode", mResFilterConfig.getSectionCode());
                bundle.putString("gradeCode", mResFilterConfig.getGradeCode());
                bundle.putString("subjectCode", mResFilterConfig.getSubjectCode());
                bundle.putInt("base_type", mResFilterConfig.getBaseType());
                bundle.putString("res_special_type_L1", mResFilterConfig
                        .getResSpecialTypeL1());
                bundle.putString("res_special_type_L2", mResFilterConfig
                        .getResSpecialTypeL2());
                bundle.putInt("type", mResFilterConfig.getKnowAndTextType());


                intent.putExtras(bundle);

                startActivityForResult(intent, RESOURCE_FILTER_REQUEST_CODE);
            }
        });

        // Pull-to-refresh on the list is allowed only when the list cannot scroll further up.
        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mResListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload is posted to the view's message queue and starts again from page one.
                // The header is closed later by onPtrRefreshComplete.
                ptrClassicFrameLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        resetPageNo();
                        mResPresenter.loadData(false);
                    }
                });
            }
        });

        // A pull on the WebView rebuilds the whole question-bank URL. Its header is closed in
        // onPageFinished inside loadQuestionLib.
        ptrWeb.setLastUpdateTimeRelateObject(this);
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
                        // 重加载html页面
                        loadQuestionLib();
                    }
                });
            }
        });

        // Advances pageNo before asking for the appended page. loadMoreResource or onRefreshFail
        // step it back if nothing comes back or the load fails. Example: on page 3 the request
        // asks for page 4, and an empty answer returns pageNo to 3.
        mResListView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                addPageNo();
                L.d(pageNo + "");

                mResPresenter.loadData(true);
            }
        });

        // Dropped when the same touch has just closed the type popup. Video items open the video
        // screen with first-level type 11 in general mode and 10 otherwise. Document items choose
        // the PPT, test or document screen by docType and pass the title as the name. Other view
        // types do nothing.
        mResListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 拦截
                if (shouldIgnoreListClickEvent) {
                    return;
                }

                ResourceEntity temp = (ResourceEntity) parent.getAdapter().getItem(position);

                switch (temp.getViewType()) {
                    case ResourceListAdapter.TYPE_VIDEO:

                        Intent intent = new Intent(getContext(), VideoDetailActivity.class);

                        Bundle bundle = new Bundle();
                        bundle.putString(EXTRAS_KEY_RES_CODE, temp.getResCode());

                        if (mResFilterConfig.getBaseType() == 1) {
                            bundle.putInt(EXTRAS_KEY_RES_L1, 11);
                        } else {
                            bundle.putInt(EXTRAS_KEY_RES_L1, 10);
                        }

                        intent.putExtras(bundle);
                        startActivity(intent);

                        break;
                    case ResourceListAdapter.TYPE_DOC:

                        Intent docIntent;

                        Bundle docBundle = new Bundle();
                        docBundle.putString(EXTRAS_KEY_RES_CODE, temp.getResCode());
                        docBundle.putString(EXTRAS_KEY_RES_NAME, temp.getTitle());

                        if (temp.getDocType() == ResourceListAdapter.DOC_TYPE_PPT) {
                            docIntent = new Intent(getContext(), PPTDetailActivity.class);
                        } else if (temp.getDocType() == ResourceListAdapter.DOC_TYPE_TEST) {
                            docIntent = new Intent(getContext(), TestDetailActivity.class);
                        } else {
                            docIntent = new Intent(getContext(), DocDetailActivity.class);
                        }

                        docIntent.putExtras(docBundle);
                        startActivity(docIntent);
                        break;
                }
            }
        });

        // Marks only the tapped button as selected. It writes the button's L1 id into the config
        // and its type code into both resTypeL2 and questionTypeSubjectOrg, then reloads from page
        // one and closes the drawer. The raw cast expects the adapter's list to be an ArrayList.
        mLvVideoTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> tempList = (ArrayList) ((NaviButtonAdapter) parent
                        .getAdapter()).getEntityList();

                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setIsSelected(i == position);
                }

                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(tempList);


                NavButtonEntity temp = tempList.get(position);
                mResFilterConfig.setResTypeL1(temp.getTypeL1ID());
                mResFilterConfig.setResTypeL2(temp.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(temp.getTypeCode());

                resetPageNo();
                mResPresenter.loadData(false);

                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });

        // Same handling as the video type list, for document types.
        mLvDocTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> tempList = (ArrayList) ((NaviButtonAdapter) parent
                        .getAdapter()).getEntityList();

                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setIsSelected(i == position);
                }

                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(tempList);


                NavButtonEntity temp = tempList.get(position);
                mResFilterConfig.setResTypeL1(temp.getTypeL1ID());
                mResFilterConfig.setResTypeL2(temp.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(temp.getTypeCode());


                resetPageNo();
                mResPresenter.loadData(false);

                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });

        // Same handling as the video type list, for test types.
        mLvExamTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> tempList = (ArrayList) ((NaviButtonAdapter) parent
                        .getAdapter()).getEntityList();

                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setIsSelected(i == position);
                }

                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(tempList);


                NavButtonEntity temp = tempList.get(position);
                mResFilterConfig.setResTypeL1(temp.getTypeL1ID());
                mResFilterConfig.setResTypeL2(temp.getTypeCode());
                mResFilterConfig.setQuestionTypeSubjectOrg(temp.getTypeCode());

                resetPageNo();
                mResPresenter.loadData(false);
                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });

        // Differs from the other three lists: the type code goes into questionTypeSubject instead
        // of questionTypeSubjectOrg, and the WebView page is rebuilt instead of the list.
        mLvQuesTypes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<NavButtonEntity> tempList = (ArrayList) ((NaviButtonAdapter) parent
                        .getAdapter()).getEntityList();

                for (int i = 0; i < tempList.size(); i++) {
                    tempList.get(i).setIsSelected(i == position);
                }

                ((NaviButtonAdapter) parent.getAdapter()).onDataChanged(tempList);

                NavButtonEntity temp = tempList.get(position);
                mResFilterConfig.setResTypeL1(temp.getTypeL1ID());
                mResFilterConfig.setResTypeL2(temp.getTypeCode());

                mResFilterConfig.setQuestionTypeSubject(temp.getTypeCode());

                resetPageNo();
                loadQuestionLib();
                mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
            }
        });
    }

    /**
     * Shared by the video menu and the subject row of the type popup. It highlights video,
     * switches to list mode, selects the first video button and loads first-level type 10 from
     * page one.
     */
    private void switch2VideoDefault() {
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
        mResFilterConfig.setKnowAndTextType(3);

        mResPresenter.loadData(false);
    }

    /**
     * Builds the question-bank URL from the local page prefix, the account as session id, and the
     * whole config serialized by Gson and URI-encoded into param, followed by two fixed flags. The
     * loading animation starts here. onPageFinished stops it and closes the web pull-to-refresh
     * header.
     */
    private void loadQuestionLib() {
        startLoadingView();
        Gson gson = new Gson();
        // Every non-null config field goes into this JSON, including pageNo as a string and the
        // sort type.
        String filterString = gson.toJson(mResFilterConfig);
        L.d(filterString);

        // mAccount is static; it is read again here, so this URL carries the current account.
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        // Uri.encode escapes the JSON's braces, quotes and commas, so the whole string arrives as
        // one query value.
        mQuestionWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/questionContent.html?_sessionid4pad_=" + mAccount + "&param=" + Uri.encode(filterString) + "&myType=0&flagSupportListening=0");


        // Each load sets a new client, which replaces the previous one. Only the latest
        // onPageFinished handler stays active.
        mQuestionWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ptrWeb.refreshComplete();
                stopLoadingView();
            }
        });
    }

    //重置视频二级菜单的状态并恢复默认的状态
    private void resetVideoL2MenuState() {
        // Selects the first button and clears the rest. An empty list leaves nothing selected. The
        // other three reset methods below apply the same rule to their own adapters.
        ArrayList<NavButtonEntity> tempList = (ArrayList) mNavVideoAdapter.getEntityList();
        for (int i = 0; i < tempList.size(); i++) {
            tempList.get(i).setIsSelected(i == 0);
        }
        mNavVideoAdapter.onDataChanged(tempList);
    }

    //重置文档二级菜单的状态并恢复默认的状态
    private void resetDocL2MenuState() {
        ArrayList<NavButtonEntity> tempList = (ArrayList) mNavDocAdapter.getEntityList();
        for (int i = 0; i < tempList.size(); i++) {
            tempList.get(i).setIsSelected(i == 0);
        }
        mNavDocAdapter.onDataChanged(tempList);
    }

    //重置测验二级菜单的状态并恢复默认的状态
    private void resetTestL2MenuState() {
        ArrayList<NavButtonEntity> tempList = (ArrayList) mNavTestAdapter.getEntityList();
        for (int i = 0; i < tempList.size(); i++) {
            tempList.get(i).setIsSelected(i == 0);
        }
        mNavTestAdapter.onDataChanged(tempList);
    }

    //重置题库二级菜单的状态并恢复默认的状态
    private void resetQuestionL2MenuState() {
        ArrayList<NavButtonEntity> tempList = (ArrayList) mNavQuesAdapter.getEntityList();
        for (int i = 0; i < tempList.size(); i++) {
            tempList.get(i).setIsSelected(i == 0);
        }
        mNavQuesAdapter.onDataChanged(tempList);
    }

    /**
     * Only shows tags; setResFilterConfig has just hidden them. The section and grade tags appear
     * when the entity has a non-empty code, and they show its trimmed name. The subject tag tests
     * mResFilterConfig's subject code, which setResFilterConfig has just copied from this same
     * entity.
     */
    private void resetFilterTag(ChapterFilterEntity chapterFilterEntity) {
        if (chapterFilterEntity.getSectionCode() != null && !chapterFilterEntity.getSectionCode().equals("")) {
            mRlSection.setVisibility(View.VISIBLE);
            mTvSection.setText(chapterFilterEntity.getSectionName().trim());
        }

        if (chapterFilterEntity.getGradeCode() != null && !chapterFilterEntity.getGradeCode().equals("")) {
            mRlGrade.setVisibility(View.VISIBLE);
            mTvGrade.setText(chapterFilterEntity.getGradeName().trim());
        }

        if (mResFilterConfig.getSubjectCode() != null && !mResFilterConfig.getSubjectCode().equals("")) {
            mRlSubject.setVisibility(View.VISIBLE);
            mTvSubject.setText(chapterFilterEntity.getSubjectName().trim());
        }
    }

    /**
     * Shows each special tag whose code is non-empty, with the trimmed name.
     * setResFilterConfigOfSpecial has already hidden both.
     */
    private void resetFilterTagOfSpecial(SpecialResFilterEntity specialResFilterEntity) {
        if (specialResFilterEntity.getResSpecialTypeL1() != null && !specialResFilterEntity.getResSpecialTypeL1()
                .equals
                        ("")) {
            mRlSpecialL1.setVisibility(View.VISIBLE);
            mTvSpecialL1.setText(specialResFilterEntity.getResSpecialTypeL1Name().trim());
        }
        if (specialResFilterEntity.getResSpecialTypeL2() != null && !specialResFilterEntity.getResSpecialTypeL2()
                .equals
                        ("")) {
            mRlSpecialL2.setVisibility(View.VISIBLE);
            mTvSpecialL2.setText(specialResFilterEntity.getResSpecialTypeL2Name().trim());
        }
    }

    /**
     * Puts all four menus back to their plain icon and black text and hides all four second-level
     * lists. Each caller then highlights the menu it chose.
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
     * Looks up views through the activity, which needs the fragment's layout attached to the
     * activity. That is why it runs from onActivityCreated. It also builds the four navigation
     * adapters, the WebView setup and the list's empty view.
     */
    private void initView() {
        mTvCurrentKeyword = (TextView) getActivity().findViewById(R.id.tv_current_search_keyword);
        mRlClearKeywordBtn = (RelativeLayout) getActivity().findViewById(R.id.rl_res_clear_current_keyword);

        mLeftDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.dl_res_left_nav);
        mLlResDrawerMenu = (LinearLayout) getActivity().findViewById(R.id.ll_res_drawer_menu);

        mIvScanBtn = (ImageView) getActivity().findViewById(R.id.iv_scan_res);
        mIvResFilter = (ImageView) getActivity().findViewById(R.id.iv_res_filter);
        mLlResSearchBar = (LinearLayout) getActivity().findViewById(R.id.ll_res_search_view);

        mRlSection = (RelativeLayout) getActivity().findViewById(R.id.rl_res_filter_section_name);
        mRlGrade = (RelativeLayout) getActivity().findViewById(R.id.rl_res_filter_grade_name);
        mRlSubject = (RelativeLayout) getActivity().findViewById(R.id.rl_res_filter_subject_name);

        mRlSpecialL1 = (RelativeLayout) getActivity().findViewById(R.id.rl_res_filter_special_l1);
        mRlSpecialL2 = (RelativeLayout) getActivity().findViewById(R.id.rl_res_filter_special_l2);

        mTvSection = (TextView) getActivity().findViewById(R.id.tv_res_filter_section_name);
        mTvGrade = (TextView) getActivity().findViewById(R.id.tv_res_filter_grade_name);
        mTvSubject = (TextView) getActivity().findViewById(R.id.tv_res_filter_subject_name);
        mTvSpecialL1 = (TextView) getActivity().findViewById(R.id.tv_res_filter_special_l1);
        mTvSpecialL2 = (TextView) getActivity().findViewById(R.id.tv_res_filter_special_l2);

        // A saved section code and name from preferences preselect the section filter and show its
        // tag. Both must be non-empty for this to happen.
        String sectionCode = PreferencesUtils.getSectionCode(PreferencesUtils.mContext);
        String sectionName = PreferencesUtils.getSectionName(PreferencesUtils.mContext);

        if (PreferencesUtils.getSectionCode(PreferencesUtils.mContext) != null && !PreferencesUtils
                .getSectionCode(PreferencesUtils.mContext).equals("") && PreferencesUtils
                .getSectionName(PreferencesUtils.mContext) != null && !PreferencesUtils.getSectionName
                (PreferencesUtils.mContext).equals("")) {
            mRlSection.setVisibility(View.VISIBLE);
            mTvSection.setText(sectionName);
            mResFilterConfig.setSectionCode(sectionCode);
        }
        mRlSortBtn = (RelativeLayout) getActivity().findViewById(R.id.rl_sort_btn);

        mIvLeftSetting = (ImageView) getActivity().findViewById(R.id.iv_res_left_setting);
        mLlShowPop = (LinearLayout) getActivity().findViewById(R.id.ll_res_type_select);
        mIvDropArrow = (ImageView) getActivity().findViewById(R.id.iv_res_type_arrow);

        mTvResType = (TextView) getActivity().findViewById(R.id.tv_res_type);

        mLvVideoTypes = (ListView) getActivity().findViewById(R.id.lv_type_video);
        mLvDocTypes = (ListView) getActivity().findViewById(R.id.lv_type_doc);
        mLvExamTypes = (ListView) getActivity().findViewById(R.id.lv_type_test);
        mLvQuesTypes = (ListView) getActivity().findViewById(R.id.lv_type_tiku);


        // The adapters start empty. loadNavButtons fills them when the presenter answers.
        mNavVideoAdapter = new NaviButtonAdapter(getContext(), new ArrayList<>(), mLvVideoTypes);
        mNavDocAdapter = new NaviButtonAdapter(getContext(), new ArrayList<>(), mLvDocTypes);
        mNavTestAdapter = new NaviButtonAdapter(getContext(), new ArrayList<>(), mLvExamTypes);
        mNavQuesAdapter = new NaviButtonAdapter(getContext(), new ArrayList<>(), mLvQuesTypes);

        mLvVideoTypes.setAdapter(mNavVideoAdapter);
        mLvDocTypes.setAdapter(mNavDocAdapter);
        mLvExamTypes.setAdapter(mNavTestAdapter);
        mLvQuesTypes.setAdapter(mNavQuesAdapter);

        // 各个menu
        mLlVideoMenu = (LinearLayout) getActivity().findViewById(R.id.ll_res_left_nav_shipin);
        mLlDocMenu = (LinearLayout) getActivity().findViewById(R.id.ll_res_left_nav_wendang);
        mLlExamMenu = (LinearLayout) getActivity().findViewById(R.id.ll_res_left_nav_ceyan);
        mLlQuesMenu = (LinearLayout) getActivity().findViewById(R.id.ll_res_left_nav_tiku);

        // 各个menuIcon
        mIvVideoMenu = (ImageView) getActivity().findViewById(R.id.iv_res_left_nav_shipin);
        mIvDocMenu = (ImageView) getActivity().findViewById(R.id.iv_res_left_nav_wendang);
        mIvExamMenu = (ImageView) getActivity().findViewById(R.id.iv_res_left_nav_ceyan);
        mIvQuesMenu = (ImageView) getActivity().findViewById(R.id.iv_res_left_nav_tiku);

        // 各个menuText
        mTvVideoMenu = (TextView) getActivity().findViewById(R.id.tv_res_left_nav_shipin);
        mTvDocMenu = (TextView) getActivity().findViewById(R.id.tv_res_left_nav_wendang);
        mTvExamMenu = (TextView) getActivity().findViewById(R.id.tv_res_left_nav_ceyan);
        mTvQuesMenu = (TextView) getActivity().findViewById(R.id.tv_res_left_nav_tiku);

        // 题库
        mQuestionWebView = (ObserveWebView) getActivity().findViewById(R.id.wv_question_lib);
        // The helper configures the WebView first, and the single-column layout algorithm is set
        // after it.
        mWebViewUtils = new WebViewInitUtils(getContext());
        mWebViewUtils.initWebView(mQuestionWebView);

        mQuestionWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Scrolling to the bottom calls the page's own _loadMore function. Question-bank paging
        // therefore happens inside the page and does not use pageNo.
        mQuestionWebView.setScrollToBottomListener(new ObserveWebView.OnScrollToBottomListener() {
            @Override
            public void onScrollToBottom() {
                mQuestionWebView.loadUrl("javascript:_loadMore()");
            }

            @Override
            public void onScrollToTop() {

            }
        });


        ptrClassicFrameLayout = (PtrClassicFrameLayout) getActivity().findViewById(R.id.ptr_res);
        ptrWeb = (PtrClassicFrameLayout) getActivity().findViewById(R.id.ptr_res_web);

        mResListView = (LoadMoreListView) getActivity().findViewById(R.id.lv_res);

        //为listview加载emptyview
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.res_empty_view_with_icon, null);
        // Tapping the empty-state icon reloads from page one. startLoadingView hides the icon
        // during a load.
        ivNoResIcon = (ImageView) emptyView.findViewById(R.id.iv_res_empty_icon);
        ivNoResIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reloadDataWithStartPageNo();
            }
        });

        ((ViewGroup) mResListView.getParent()).addView(emptyView);

        lvCircularJump = (LVCircularJump) getActivity().findViewById(R.id.lv_circular_jump);

        // The empty view has already been added to the list's parent above, which it must be for
        // setEmptyView to display it.
        mResListView.setEmptyView(emptyView);
        mResListAdapter = new ResourceListAdapter(getActivity(), new ArrayList<>());
        mResListView.setAdapter(mResListAdapter);
    }

    /**
     * 重置页面并重新加载
     */
    private void reloadDataWithStartPageNo() {
        resetPageNo();
        mResPresenter.loadData(false);
    }

    /**
     * 这里仅仅设置Config，不实际加载
     */
    private void setResFilterConfig(ChapterFilterEntity entity) {
        // Hides the three chapter tags so resetFilterTag can show the current ones. Besides
        // section, grade and subject, it copies the textbook code and the tbc and kp codes into
        // the plural setters.
        resetPageNo();
        mRlSection.setVisibility(View.GONE);
        mRlGrade.setVisibility(View.GONE);
        mRlSubject.setVisibility(View.GONE);

        mResFilterConfig.setSectionCode(entity.getSectionCode());
        mResFilterConfig.setGradeCode(entity.getGradeCode());
        mResFilterConfig.setSubjectCode(entity.getSubjectCode());

        mResFilterConfig.setTbvCode(entity.getTbvCode());
        mResFilterConfig.setTbcCodes(entity.getTbcCode());
        mResFilterConfig.setKpCodes(entity.getKpCode());
    }

    /**
     * Hides both special tags and copies the two special codes. All other config fields stay as
     * they were.
     */
    private void setResFilterConfigOfSpecial(SpecialResFilterEntity entity) {
        resetPageNo();
        mRlSpecialL1.setVisibility(View.GONE);
        mRlSpecialL2.setVisibility(View.GONE);

        mResFilterConfig.setResSpecialTypeL1(entity.getResSpecialTypeL1());
        mResFilterConfig.setResSpecialTypeL2(entity.getResSpecialTypeL2());
    }

    /**
     * Hides the empty-state icon while the spinner runs, so it cannot be tapped during a load.
     * stopLoadingView reverses both changes.
     */
    @Override
    public void startLoadingView() {
        ivNoResIcon.setVisibility(View.GONE);
        lvCircularJump.startAnim();
        lvCircularJump.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoadingView() {
        ivNoResIcon.setVisibility(View.VISIBLE);
        lvCircularJump.stopAnim();
        lvCircularJump.setVisibility(View.GONE);
    }

    /**
     * Opens the drawer if it is closed and closes it if it is open.
     */
    @Override
    public void clickLeftNav() {
        if (mLeftDrawerLayout.isDrawerOpen(mLlResDrawerMenu)) {
            mLeftDrawerLayout.closeDrawer(mLlResDrawerMenu);
        } else {
            mLeftDrawerLayout.openDrawer(mLlResDrawerMenu);
        }
    }

    /**
     * Back to page one, in the int and in the config's string copy.
     */
    public void resetPageNo() {
        pageNo = 1;
        mResFilterConfig.setPageNo(pageNo + "");
    }

    public void addPageNo() {
        pageNo++;
        mResFilterConfig.setPageNo(pageNo + "");
    }

    /**
     * There is no lower bound here. onRefreshFail checks pageNo > 1 before calling it.
     */
    public void decPageNo() {
        pageNo--;
        mResFilterConfig.setPageNo(pageNo + "");
    }

    /**
     * Dismisses the given popup, restores the closed arrow icon and clears isDropPopOpen so the
     * next anchor click builds a fresh popup.
     */
    public void hidePopWindow(PopupWindow pw) {
        pw.dismiss();
        isDropPopOpen = false;
        mIvDropArrow.setImageResource(R.drawable.icon_dropdown_arrow);
    }

    /**
     * Dismisses the popup and clears isSortTypeOpen, so the next tap on the sort button opens a
     * new popup.
     */
    public void hideSortWindow(PopupWindow pw) {
        pw.dismiss();
        isSortTypeOpen = false;
    }

    // ---------START INNER IRESOURCEVIEW IMPLEMENTAION-----------

    @Override
    public void reloadResList(List<ResourceEntity> list) {
        // Replaces the list contents, used for a page-one load.
        mResListAdapter.onDataChanged(list);
    }

    /**
     * An empty page means there are no more results. The counter steps back so the next scroll
     * asks for the same page again, and a "no more" toast appears.
     */
    @Override
    public void loadMoreResource(List<ResourceEntity> moreList) {
        if (moreList.size() > 0) {
            mResListAdapter.onLoadMore(moreList);
        } else {
            decPageNo();
            ToastUtil.shortToast(getContext(), "没有更多了");
        }
    }

    /**
     * Stops the load-more footer and undoes the page increment of a failed load-more. Because of
     * the pageNo > 1 check, page 1 is never decremented.
     */
    @Override
    public void onRefreshFail() {
        mResListView.onLoadComplete();
        if (pageNo > 1) {
            decPageNo();
        }
        shortToast("加载失败");
    }

    /**
     * Presenter answer for a scanned document. Type 2 opens the PPT screen and any other value
     * opens the document screen, both with resCode from the scan.
     */
    @Override
    public void setDocType(int type, String resName) {
        Bundle docBundle = new Bundle();
        docBundle.putString(EXTRAS_KEY_RES_CODE, resCode);
        docBundle.putString(EXTRAS_KEY_RES_NAME, resName);


        Intent docIntent;
        if (type == 2) {
            docIntent = new Intent(getContext(), PPTDetailActivity.class);
        } else {
            docIntent = new Intent(getContext(), DocDetailActivity.class);
        }

        docIntent.putExtras(docBundle);
        startActivity(docIntent);
    }

    /**
     * Presenter answer for a scanned test. It opens the test screen with resCode from the scan and
     * the returned name.
     */
    @Override
    public void setTestInfo(String resName) {
        Bundle docBundle = new Bundle();
        docBundle.putString(EXTRAS_KEY_RES_CODE, resCode);
        docBundle.putString(EXTRAS_KEY_RES_NAME, resName);

        Intent intent = new Intent(getContext(), TestDetailActivity.class);
        intent.putExtras(docBundle);
        startActivity(intent);

    }

    /**
     * Generic failure message shown when the presenter gives no text.
     */
    @Override
    public void onFail() {
        ToastUtil.shortToast(getActivity(), "请求失败");
    }

    @Override
    public void onFail(String errorMsg) {
        ToastUtil.shortToast(getActivity(), errorMsg);
    }

    @Override
    public void onLoadMoreComplete() {
        mResListView.onLoadComplete();
    }

    @Override
    public void onPtrRefreshComplete() {
        ptrClassicFrameLayout.refreshComplete();
    }

    /**
     * 设置各个分类二级按钮的适配器的数据
     **/
    @Override
    public void loadNavButtons(List<NavButtonEntity> navEntities, boolean isQuestion) {
        // Question buttons arrive in their own call and replace that adapter's list directly. The
        // other call carries a mixed list, split by class id into three fields that are cleared
        // first, so repeating the call does not duplicate entries. Example: class ids 0,1,0,2,3
        // give two video, one document and one test button, and the 3 is dropped.
        if (isQuestion) {
            mNavQuesAdapter.onDataChanged(navEntities);
        } else {
            mVideoBtns.clear();
            mDocBtns.clear();
            mExaminationBtns.clear();

            for (NavButtonEntity entity : navEntities) {
                switch (entity.getClassID()) {
                    case CLASS_VIDEO:
                        mVideoBtns.add(entity);
                        break;
                    case CLASS_DOC:
                        mDocBtns.add(entity);
                        break;
                    case CLASS_EXAMINATION:
                        mExaminationBtns.add(entity);
                        break;
                }
            }

            mNavVideoAdapter.onDataChanged(mVideoBtns);
            mNavDocAdapter.onDataChanged(mDocBtns);
            mNavTestAdapter.onDataChanged(mExaminationBtns);
        }
    }


    /**
     * Returns the live object, not a copy, so the presenter sees every change the handlers make to
     * it.
     */
    @Override
    public ResourceFilterConfig getResourceFilterConfig() {
        return mResFilterConfig;
    }

    /**
     * Toggles the subject/general type popup. Each open inflates a new view and popup and marks
     * the current choice from isXKChecked. Touch-modal is turned off by reflection, so touches
     * outside the popup go on to the window below, where the activity's touch listener can close
     * it.
     */
    @Override
    public void clickPopCheck(final View view) {
        if (isDropPopOpen) {
            hidePopWindow(pw);
        } else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.res_pop_type, null);

            pw = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            pw.setTouchable(true);
            setPopupWindowTouchModal(pw, false);

            // 学科 与 通识切换
            LinearLayout layoutXK = (LinearLayout) contentView.findViewById(R.id.ll_res_pop_xk);
            LinearLayout layoutTS = (LinearLayout) contentView.findViewById(R.id.ll_res_pop_ts);

            final TextView tvXK = (TextView) contentView.findViewById(R.id.tv_res_pop_xk);
            final TextView tvTS = (TextView) contentView.findViewById(R.id.tv_res_pop_ts);

            final ImageView ivCheckXK = (ImageView) contentView.findViewById(R.id.iv_res_pop_check_xk);
            final ImageView ivCheckTS = (ImageView) contentView.findViewById(R.id.iv_res_pop_check_ts);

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

            // Subject mode: base type 0, section, grade, subject and textbook codes cleared, and
            // sort reset to time. Tags are reset, which may write the saved section code back,
            // then switch2VideoDefault resets the page and reloads.
            layoutXK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mResFilterConfig.setBaseType(0);
                    mResFilterConfig.setSectionCode(null);
                    mResFilterConfig.setGradeCode(null);
                    mResFilterConfig.setSubjectCode(null);
                    mResFilterConfig.setSortType(SORT_TYPE_SHIJIAN);

                    mResFilterConfig.setKpCodes(null);
                    mResFilterConfig.setTbcCodes(null);
                    mResFilterConfig.setTbvCode(null);

                    // showAllTypeMenu makes all four second-level lists visible.
                    // switch2VideoDefault then calls resetLeftNavState, which hides all but the
                    // video list, so this order matters.
                    showAllTypeMenu();

                    resetFilterTagAndFilterBtn();
                    switch2VideoDefault();

                    isXKChecked = true;
                    tvXK.setTextColor(getResources().getColor(R.color.col_res_pop_blue));
                    ivCheckXK.setVisibility(View.VISIBLE);

                    tvTS.setTextColor(getResources().getColor(R.color.col_res_black));
                    ivCheckTS.setVisibility(View.INVISIBLE);

                    mTvResType.setText(getResources().getString(R.string.str_res_xklei));

                    hidePopWindow(pw);
                }
            });

            // General mode: base type 1 with first-level type 10. Chapter and special codes are
            // cleared, list mode is forced and only the video menu stays, then the list loads.
            // resetFilterTagAndFilterBtn may write the saved section code back into the config
            // before that load.
            layoutTS.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetPageNo();
                    mResFilterConfig.setBaseType(1);
                    mResFilterConfig.setResTypeL1(10);
                    mResFilterConfig.setResTypeL2(null);
                    mResFilterConfig.setSectionCode(null);
                    mResFilterConfig.setGradeCode(null);
                    mResFilterConfig.setSubjectCode(null);
                    mResFilterConfig.setResSpecialTypeL1(null);
                    mResFilterConfig.setResSpecialTypeL2(null);
                    mResFilterConfig.setSortType(SORT_TYPE_SHIJIAN);

                    mQuestionWebView.setVisibility(View.GONE);
                    ptrWeb.setVisibility(View.GONE);
                    mResListView.setVisibility(View.VISIBLE);
                    ptrClassicFrameLayout.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.VISIBLE);

                    onlyShowVideoTypeMenu();

                    resetFilterTagAndFilterBtn();
                    mResPresenter.loadData(false);

                    isXKChecked = false;
                    tvTS.setTextColor(getResources().getColor(R.color.col_res_pop_blue));
                    ivCheckTS.setVisibility(View.VISIBLE);

                    tvXK.setTextColor(getResources().getColor(R.color.col_res_black));
                    ivCheckXK.setVisibility(View.INVISIBLE);

                    mTvResType.setText(getResources().getString(R.string.str_res_tslei));
                    hidePopWindow(pw);
                }
            });

            // Returning false passes every touch on to the popup's own views.
            pw.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.showAsDropDown(view);
            mIvDropArrow.setImageResource(R.drawable.icon_dropdown_arrow_selected);
            isDropPopOpen = true;
        }
    }

    /**
     * 只显示视频分类的菜单
     */
    public void onlyShowVideoTypeMenu() {
        // Highlights the video menu but also hides its second-level list. In this mode the video
        // menu's click handler returns early as well.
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

    /**
     * 显示所有的分类菜单
     */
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
     * Hides all five tags. If a section is saved in preferences, its code goes back into the
     * config in both modes, but the section tag shows only in subject mode (base type 0). The
     * funnel icon returns to unselected.
     */
    public void resetFilterTagAndFilterBtn() {
        // mResFilterConfig中的值已经在上面事件里面改变了
        mRlGrade.setVisibility(View.GONE);
        mRlSubject.setVisibility(View.GONE);
        mRlSection.setVisibility(View.GONE);

        mRlSpecialL1.setVisibility(View.GONE);
        mRlSpecialL2.setVisibility(View.GONE);

        String sectionCode = PreferencesUtils.getSectionCode(PreferencesUtils.mContext);
        String sectionName = PreferencesUtils.getSectionName(PreferencesUtils.mContext);

        if (PreferencesUtils.getSectionCode(PreferencesUtils.mContext) != null && !PreferencesUtils
                .getSectionCode(PreferencesUtils.mContext).equals("") && PreferencesUtils
                .getSectionName(PreferencesUtils.mContext) != null && !PreferencesUtils.getSectionName
                (PreferencesUtils.mContext).equals("")) {

            if (mResFilterConfig.getBaseType() == 0) {
                mRlSection.setVisibility(View.VISIBLE);
                mTvSection.setText(sectionName);
            }
            mResFilterConfig.setSectionCode(sectionCode);
        }

        mIvResFilter.setImageResource(R.drawable.icon_loudou);
    }

    /**
     * Toggles the full-size sort popup. The current sort is coloured by comparing the config's
     * sort type with the two codes, so that field must be non-null here. Choosing either option
     * sets it, resets to page one, reloads the visible mode and closes the popup.
     */
    @Override
    public void clickSortType(View view) {
        if (isSortTypeOpen) {
            // 如果打开状态则关掉
            hideSortWindow(sortPopWindow);
        } else {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.res_sort_type_pop, null);

            sortPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            sortPopWindow.setTouchable(true);
            setPopupWindowTouchModal(sortPopWindow, false);

            RelativeLayout rlSortTime = (RelativeLayout) contentView.findViewById(R.id.rl_sort_type_shijian);
            RelativeLayout rlSortPopular = (RelativeLayout) contentView.findViewById(R.id.rl_sort_type_redu);

            final TextView tvSortTime = (TextView) contentView.findViewById(R.id.tv_sort_type_shijian);
            final TextView tvSortPopular = (TextView) contentView.findViewById(R.id.tv_sort_type_redu);

            if (mResFilterConfig.getSortType().equals(SORT_TYPE_SHIJIAN)) {
                tvSortTime.setTextColor(getResources().getColor(R.color.col_res_sort_type_select));
                tvSortPopular.setTextColor(getResources().getColor(R.color.col_res_sort_type));

            } else if (mResFilterConfig.getSortType().equals(SORT_TYPE_REDU)) {
                tvSortTime.setTextColor(getResources().getColor(R.color.col_res_sort_type));
                tvSortPopular.setTextColor(getResources().getColor(R.color.col_res_sort_type_select));
            }

            rlSortTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSortTime.setTextColor(getResources().getColor(R.color.col_res_sort_type_select));
                    tvSortPopular.setTextColor(getResources().getColor(R.color.col_res_sort_type));

                    mResFilterConfig.setSortType(SORT_TYPE_SHIJIAN);

                    resetPageNo();

                    if (mQuestionWebView.getVisibility() == View.GONE) {
                        mResPresenter.loadData(false);
                    } else {
                        loadQuestionLib();
                    }
                    hideSortWindow(sortPopWindow);
                }
            });

            rlSortPopular.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvSortTime.setTextColor(getResources().getColor(R.color.col_res_sort_type));
                    tvSortPopular.setTextColor(getResources().getColor(R.color.col_res_sort_type_select));

                    mResFilterConfig.setSortType(SORT_TYPE_REDU);

                    resetPageNo();

                    if (mQuestionWebView.getVisibility() == View.GONE) {
                        mResPresenter.loadData(false);
                    } else {
                        loadQuestionLib();
                    }

                    hideSortWindow(sortPopWindow);
                }
            });

            sortPopWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    return false;
                }
            });
            sortPopWindow.setBackgroundDrawable(new ColorDrawable(0));
            sortPopWindow.showAsDropDown(view);
            isSortTypeOpen = true;
        }
    }

    /**
     * PopupWindow.setTouchModal is not public, so it is looked up with getDeclaredMethod and made
     * accessible. A null popup returns at once. Any failure, such as the method not existing or
     * access being refused, is printed, and the popup keeps its default behaviour.
     */
    public static void setPopupWindowTouchModal(PopupWindow popupWindow, boolean touchModal) {
        if (null == popupWindow) {
            return;
        }
        Method method = null;
        try {
            method = PopupWindow.class.getDeclaredMethod("setTouchModal",
                    boolean.class);

            method.setAccessible(true);
            method.invoke(popupWindow, touchModal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
