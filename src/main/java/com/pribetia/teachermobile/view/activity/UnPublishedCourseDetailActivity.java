/*
 * Shows an unpublished lesson: reads a CourseEntity from the launching intent, asks the presenter
 * for the lesson's details, and loads a local course page into a web view. Publishing is a chain
 * of presenter callbacks: the publish button calls checkLesson; success calls getTypeRes;
 * setResType then either publishes at once or first calls checkLessonIsCompleted. Any failure
 * along the chain shows a dialog. publish opens PublishCourseActivity for a result, and RESULT_OK
 * reloads the page. Script in the page calls JsInteraction to open resource, discussion, library
 * and task screens. A tip panel drops down and closes again when the title is tapped.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.UnPublishedCourseDetailPresenter;
import com.pribetia.teachermobile.view.interface4view.IUnPublishedCourseDetailView;
import com.pribetia.teachermobile.widget.ObserveWebView;

import java.util.ArrayList;

/**
 * 未发布课详情
 */
public class UnPublishedCourseDetailActivity extends BaseActivity implements IUnPublishedCourseDetailView {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate and stay null until then, so
     * nothing may touch them earlier.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.rl_close_tip)
    RelativeLayout rlCloseTip;
    @BindView(R.id.rl_publish)
    RelativeLayout rlPublish;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Hosts the local course page and the JsInteraction bridge that page script calls.
     */
    @BindView(R.id.wv_publish)
    ObserveWebView mWebView;
    @BindView(R.id.ll_shadow)
    LinearLayout llShadow;
    /**
     * The tip panel; closeTip and openTip always switch it together with llShadow and ivDown.
     */
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_course_name)
    TextView tvCourseName;
    @BindView(R.id.tv_section)
    TextView tvSection;
    @BindView(R.id.tv_term)
    TextView tvTerm;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_book_version)
    TextView tvBookVersion;
    @BindView(R.id.tv_book_chapter)
    TextView tvBookChapter;
    @BindView(R.id.iv_down)
    ImageView ivDown;

    /*关联的作业资源code*/
    private String homeworkResCode = null;

    WebViewInitUtils mWebViewUtil;
    /**
     * Passed only by publish; onActivityResult does not compare request codes.
     */
    private static final int REQUEST_CODE = 1;
    public static final String COURSE_ENTITY = "course_entity";
    /**
     * Keys of the bundle that publish hands to PublishCourseActivity.
     */
    public static final String LESSON_ID = "lessonId";
    public static final String TITLE = "title";
    public static final String HOMEWORK_RES_CODE = "homeworkResCode";

    public static final String PPT = "ppt";
    public static final String DOC = "doc";
    public static final String VIDEO = "video";
    public static final String EXAM = "exam";

    /**
     * Keys of the bundle that goForward hands to the resource screens.
     */
    public static final String URL = "url";
    public static final String RES_TYPE = "res_type";

    /**
     * Values of the type argument of JsInteraction.goForward; code 6 is matched there as a plain
     * literal.
     */
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_PPT = 2;
    public static final int TYPE_DOC = 3;
    public static final int TYPE_EXAM = 4;
    public static final int DISCUSS = 5;
    /**
     * The presenter answers through this activity's IUnPublishedCourseDetailView callbacks, such
     * as setCourseInfo, setResType and the check callbacks.
     */
    private UnPublishedCourseDetailPresenter presenter = new UnPublishedCourseDetailPresenter(this);
    /**
     * Set once in getIntentFrom; loadUrl, publish, the publish button and the discussion screen
     * all read its lesson id or pass it on.
     */
    private CourseEntity entity;
    private String resCode = null;
    private String resTypeL1 = null;
    /**
     * Built during construction on the main thread, so posts to it run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpublished_course_detail);
        // Binding must come before initEvent, which sets listeners on the bound views.
        ButterKnife.bind(this);
        initEvent();
        // getIntentFrom must run before initView, because loadUrl reads entity.
        getIntentFrom();
        initView();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any finished child returning RESULT_OK reloads the page, whatever its request code.
        if (resultCode == RESULT_OK) {
            loadUrl();
        }
    }

    private void getIntentFrom() {
        Intent dataIntent = getIntent();
        // The extra sits under the literal key "course", not COURSE_ENTITY, and must hold a
        // CourseEntity or the cast throws.
        entity = (CourseEntity) dataIntent.getExtras().getSerializable("course");
        tvTitle.setText(entity.getCourseTitle());
        // The answer arrives later through setCourseInfo or onFail.
        presenter.getCourseInfo(this, entity.getLessonId());
    }

    private void initEvent() {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip's visibility decides the direction, so one tap on the title opens and
                // the next closes.
                if (llTip.getVisibility() == View.VISIBLE) {
                    closeTip();
                } else {
                    openTip();
                }
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        rlPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First step of the publish chain; checkLessonSuccess or checkLessonFail continues
                // it.
                presenter.checkLesson(UnPublishedCourseDetailActivity.this, entity.getLessonId());
            }
        });

        rlCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTip();
            }
        });

        // Tapping the dimmed shadow behind the panel also closes it.
        llShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTip();
            }
        });
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // The bridge object is registered before the first load, so the page can call it as soon
        // as it runs.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        loadUrl();
    }

    private void loadUrl() {
        // For lesson id 42 this loads the prefix followed by
        // "/course/courseDetail.html?lessonId=42&_sessionid4pad_=" and the stored account.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
                + "/course/courseDetail.html?lessonId="
                + entity.getLessonId()
                + "&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    public void goBack() {
        // Reports cancellation to the caller on both the back button and the back key.
        setResult(RESULT_CANCELED);
        UnPublishedCourseDetailActivity.this.finish();
    }

    @Override
    public void setCourseInfo(CourseInfoDetailEntity entity) {
        tvCourseName.setText(entity.getLessonName());
        tvTerm.setText(entity.getTerm());
        tvSection.setText(entity.getSection());
        tvGrade.setText(entity.getGrade());
        tvSubject.setText(entity.getSubject());
        // A null or empty book version shows a fixed placeholder text instead; the chapter below
        // is handled the same way.
        if (entity.getBookVersion() != null && !entity.getBookVersion().isEmpty()) {
            tvBookVersion.setText(entity.getBookVersion());
        } else {
            tvBookVersion.setText("不限");
        }
        if (entity.getBookChapter() != null && !entity.getBookChapter().isEmpty()) {
            tvBookChapter.setText(entity.getBookChapter());
        } else {
            tvBookChapter.setText("不限");
        }
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(UnPublishedCourseDetailActivity.this, "获取信息失败");
    }

    @Override
    public void setDocType(int type, String resName) {
        Bundle bundle = new Bundle();
        bundle.putString("res_code", resCode);
        bundle.putString("res_name", resName);
        // Both detail screens receive the resource code and name under the same keys as
        // setTestInfo.
        bundle.putBoolean("whether_relevant", true);
        Intent intent = null;
        // Only type 2 opens the PPT screen; every other value goes to the document screen.
        if (type == 2) {//ppt
            intent = new Intent(this, PPTDetailActivity.class);
        } else {//文档
            intent = new Intent(this, DocDetailActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setTestInfo(String testName) {
        Bundle bundle = new Bundle();
        bundle.putString("res_code", resCode);
        bundle.putString("res_name", testName);
        Intent intent = new Intent(this, TestDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void checkLessonSuccess() {
        // Second step: once the lesson passes its check, ask which resource codes it links to.
        presenter.getTypeRes(this, entity.getLessonId());
    }

    @Override
    public void checkLessonFail(String Msg) {
        showDialog(Msg);
    }

    /**
     * Joins the codes with commas, for example ["a","b","c"] becomes "a,b,c". An empty list skips
     * the completeness check and publishes directly. homeworkResCode is only assigned here, and
     * an empty list resets it to null.
     */
    @Override
    public void setResType(ArrayList<String> list) {
        if (list.size() == 0) {
            homeworkResCode = null;
            publish();
        } else {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
            homeworkResCode = sb.toString();
            // For ["a","b"], checkLessonIsCompleted gets "a,b", and checkLessonCompleteSuccess
            // then calls publish.
            presenter.checkLessonIsCompleted(this, sb.toString());
        }
    }

    @Override
    public void checkLessonCompleteSuccess() {
        publish();
    }

    @Override
    public void checkLessonCompleteFail(String msg) {
        showDialog(msg);
    }

    private void publish() {
        Intent intent = new Intent(this, PublishCourseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(LESSON_ID, entity.getLessonId());
        // The title is the text tvTitle shows, which getIntentFrom set from the course title.
        bundle.putString(TITLE, tvTitle.getText().toString());
        // Null when the lesson had no linked codes.
        bundle.putString(HOMEWORK_RES_CODE, homeworkResCode);
        intent.putExtras(bundle);
        // A RESULT_OK from this screen makes onActivityResult reload the page.
        startActivityForResult(intent, REQUEST_CODE);
    }

    private void closeTip() {
        // ivDown, the dropdown hint, shows only while the panel is closed; openTip reverses all
        // three views.
        llTip.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
    }

    private void openTip() {
        llTip.setVisibility(View.VISIBLE);
        llShadow.setVisibility(View.VISIBLE);
        ivDown.setVisibility(View.GONE);
    }

    private void showDialog(String Msg) {
        // A single-button dialog that only dismisses itself; the publish chain stops here until
        // the user taps publish again.
        new MaterialDialog.Builder(this)
                .title("提示")
                .positiveText("确认")
                .content(Msg)
                .positiveColorRes(R.color.col_blue)
                .widgetColorRes(R.color.col_item_touch)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through goBack so the caller gets RESULT_CANCELED; the method returns false
        // for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return false;
    }

    public class JsInteraction {
        /**
         * 此方法运行在 WebView 的线程池中，而不是运行在 UI 线程
         */
        @JavascriptInterface
        public void goForward(final int type, final String url, final String title) {

            // Posting to mHandler moves the activity launch onto the UI thread.
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    Intent intent = null;
                    Bundle bundle = new Bundle();
                    // Types 1 to 4 all open CourseResDetailActivity with the url and the type;
                    // only video leaves out the title.
                    switch (type) {
                        case TYPE_VIDEO:
                            intent = new Intent(UnPublishedCourseDetailActivity.this, CourseResDetailActivity.class);
                            bundle.putString(URL, url);
                            bundle.putInt(RES_TYPE, type);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case TYPE_PPT:
                            intent = new Intent(UnPublishedCourseDetailActivity.this, CourseResDetailActivity.class);
                            bundle.putString(URL, url);
                            bundle.putString(TITLE, title);
                            bundle.putInt(RES_TYPE, type);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case TYPE_DOC:
                            intent = new Intent(UnPublishedCourseDetailActivity.this, CourseResDetailActivity.class);
                            bundle.putString(URL, url);
                            bundle.putInt(RES_TYPE, type);
                            bundle.putString(TITLE, title);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        case TYPE_EXAM:
                            intent = new Intent(UnPublishedCourseDetailActivity.this, CourseResDetailActivity.class);
                            bundle.putString(URL, url);
                            bundle.putInt(RES_TYPE, type);
                            bundle.putString(TITLE, title);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        // The discussion screen gets the whole course entity and a flag of 1 under
                        // "discuss", besides the url.
                        case DISCUSS:
                            intent = new Intent(UnPublishedCourseDetailActivity.this, CourseDiscussActivity.class);
                            bundle.putString(URL, url);
                            bundle.putSerializable("discuss_entity", entity);
                            bundle.putInt("discuss", 1);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            break;
                        // Type 6 fills a second bundle whose only entry is the url, under the same
                        // "url" key as URL.
                        case 6:
                            intent = new Intent(UnPublishedCourseDetailActivity.this, OnlineLibraryActivity.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("url", url);
                            intent.putExtras(bundle2);
                            startActivity(intent);
                            break;
                        // Any other type is ignored and nothing opens.
                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void toTaskInfo(String json) {
            // The JSON text from the page is passed to DialogActivity under the "url" key. Unlike
            // goForward, this call starts the activity directly, not through mHandler.
            Intent intent = new Intent(UnPublishedCourseDetailActivity.this, DialogActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", json);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
