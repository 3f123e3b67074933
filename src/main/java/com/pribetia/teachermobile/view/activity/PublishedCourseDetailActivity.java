/*
 * Shows a published lesson. It reads the lesson passed in the launching intent, asks the presenter
 * for its details, shows them in a collapsible tip panel, and loads a local HTML course page for
 * that lesson in a web view. Script on the page calls back into JsInteraction; goForward moves to
 * the main thread and opens a resource, discussion or library screen chosen by a type code. The
 * IPublishedCourseDetailView methods fill the tip texts, show a failure toast, or open document
 * and test screens. Tapping the title toggles the tip panel, and the close button and the shadow
 * overlay both close it.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.PublishedCourseDetailPresenter;
import com.pribetia.teachermobile.view.interface4view.IPublishedCourseDetailView;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class PublishedCourseDetailActivity extends BaseActivity implements IPublishedCourseDetailView {
    @BindView(R.id.rl_back) RelativeLayout rlBack;
    @BindView(R.id.rl_close_tip) RelativeLayout rlCloseTip;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.wv_publish) ObserveWebView mWebView;
    @BindView(R.id.ll_shadow) LinearLayout llShadow;
    @BindView(R.id.ll_tip) LinearLayout llTip;

    @BindView(R.id.tv_course_name) TextView tvCourseName;
    @BindView(R.id.tv_section) TextView tvSection;
    @BindView(R.id.tv_term) TextView tvTerm;
    @BindView(R.id.tv_grade) TextView tvGrade;
    @BindView(R.id.tv_subject) TextView tvSubject;
    @BindView(R.id.tv_book_version) TextView tvBookVersion;
    @BindView(R.id.tv_book_chapter) TextView tvBookChapter;
    @BindView(R.id.iv_down) ImageView ivDown;

    /**
     * Type code from the page that selects the discussion screen in goForward.
     */
    public static final int DISCUSS = 5;
    public static final String LESSON_ID = "lesson_id";
    public static final String TEACHING_CLASS_CODE = "teaching_class_code";
    /**
     * Bundle key under which the discussion screen receives the whole CourseEntity.
     */
    public static final String DISCUSS_ENTITY = "discuss_entity";
    /**
     * Set once from the intent in getIntentFrom, then read by initView and by the discussion
     * branch of goForward.
     */
    private CourseEntity entity;
    /**
     * Built while the activity is constructed, with this activity passed in as its view.
     */
    private PublishedCourseDetailPresenter presenter = new PublishedCourseDetailPresenter(this);
    private String resCode = null;
    private String resTypeL1 = null;
    /**
     * Created during construction on the main thread, so it posts to the main looper; goForward
     * uses it to leave the JavaScript bridge thread.
     */
    private Handler mHandler = new Handler();
    WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_published_course_detail);
        ButterKnife.bind(this);
        initEvent();
        getIntentFrom();
        initView();
    }

    private void getIntentFrom() {
        Intent intent = getIntent();
        // The launching intent must carry a serializable CourseEntity under "course"; without
        // extras or without that key, the calls below fail on null.
        entity = (CourseEntity) intent.getExtras().getSerializable("course");
        tvTitle.setText(entity.getCourseTitle());
        // Requests the lesson details shown in the tip panel, keyed by the same lesson id the web
        // page uses.
        presenter.getCourseInfo(this, entity.getLessonId());
    }

    private void initEvent() {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tip panel's own visibility is the toggle state: if it is visible, the tap
                // closes it, and if it is gone or invisible, the tap opens it.
                if(llTip.getVisibility() == View.VISIBLE){
                    closeTip();
                }else {
                    openTip();
                }
            }
        });
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports a cancel to any caller that started this screen for a result.
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        rlCloseTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTip();
            }
        });

        llShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTip();
            }
        });
    }

    private void initView(){
        mWebViewUtil = new WebViewInitUtils(PublishedCourseDetailActivity.this);
        mWebViewUtil.initWebView(mWebView);
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        // Builds the URL from the local page prefix and the course page path, then appends the
        // lesson id and the stored account as query parameters. For lesson id 42 it ends in
        // courseDetail.html?lessonId=42&_sessionid4pad_= followed by the account.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/course/courseDetail.html?lessonId=" +
                entity.getLessonId()+"&_sessionid4pad_="+ PreferencesUtils.getAccount(this));
    }

    public class JsInteraction{
        // Called from the page; type selects the screen to open for the clicked item
        @JavascriptInterface
        public void goForward(final int type, final String url, final String title){
            // Script calls arrive on a thread other than the main one, so the navigation is posted
            // to mHandler and runs on the main thread. The parameters are final so the Runnable
            // can capture them.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle bundle = new Bundle();
                    // Video, PPT, doc and exam codes all open CourseResDetailActivity with url and
                    // res_type; the last three also pass title. A code that matches no case opens
                    // nothing.
                    switch (type){
                        case UnPublishedCourseDetailActivity.TYPE_VIDEO:
                            Intent intent1 = new Intent(PublishedCourseDetailActivity.this,
                                    CourseResDetailActivity.class);
                            bundle.putString("url",url);
                            bundle.putInt("res_type",type);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                            break;

                        case UnPublishedCourseDetailActivity.TYPE_PPT:
                            Intent intent2 = new Intent(PublishedCourseDetailActivity.this,
                                    CourseResDetailActivity.class);
                            bundle.putString("url",url);
                            bundle.putInt("res_type",type);
                            bundle.putString("title",title);
                            intent2.putExtras(bundle);
                            startActivity(intent2);
                            break;

                        case UnPublishedCourseDetailActivity.TYPE_DOC:
                            Intent intent3 = new Intent(PublishedCourseDetailActivity.this,
                                    CourseResDetailActivity.class);
                            bundle.putString("url",url);
                            bundle.putInt("res_type",type);
                            bundle.putString("title",title);
                            intent3.putExtras(bundle);
                            startActivity(intent3);
                            break;

                        case UnPublishedCourseDetailActivity.TYPE_EXAM:
                            Intent intent4 = new Intent(PublishedCourseDetailActivity.this,
                                    CourseResDetailActivity.class);
                            bundle.putString("url",url);
                            bundle.putInt("res_type",type);
                            bundle.putString("title",title);
                            intent4.putExtras(bundle);
                            startActivity(intent4);
                            break;

                        // The discussion screen receives the url, the current lesson entity and a
                        // discuss value of 1.
                        case DISCUSS:
                            Intent intent5 = new Intent(PublishedCourseDetailActivity.this,
                                    CourseDiscussActivity.class);
                            bundle.putString("url", url);
                            bundle.putSerializable(DISCUSS_ENTITY, entity);
                            bundle.putInt("discuss", 1);
                            intent5.putExtras(bundle);
                            startActivity(intent5);
                            break;
                        // Code 6 builds its own bundle that holds only the url.
                        case 6:
                            Intent intent6 = new Intent(PublishedCourseDetailActivity.this, OnlineLibraryActivity.class);
                            Bundle bundle6 = new Bundle();
                            bundle6.putString("url", url);
                            intent6.putExtras(bundle6);
                            startActivity(intent6);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        @JavascriptInterface
        public void toTaskInfo(String url){
            // Opens DialogActivity with the url as its only extra.
            Intent intent6 = new Intent(PublishedCourseDetailActivity.this, DialogActivity.class);
            Bundle bundle6 = new Bundle();
            bundle6.putString("url", url);
            intent6.putExtras(bundle6);
            startActivity(intent6);
        }
    }

    public void goBack() {

    }

    @Override
    public void setCourseInfo(CourseInfoDetailEntity testEntity) {
        // Fills the tip panel from the fetched detail; these five values are shown exactly as
        // given.
        tvCourseName.setText(testEntity.getLessonName());
        tvTerm.setText(testEntity.getTerm());
        tvSection.setText(testEntity.getSection());
        tvGrade.setText(testEntity.getGrade());
        tvSubject.setText(testEntity.getSubject());
        // A null or empty book version or chapter shows a fixed placeholder text instead, so these
        // two fields are never left blank.
        if(testEntity.getBookVersion() != null && !testEntity.getBookVersion().isEmpty()){
            tvBookVersion.setText(testEntity.getBookVersion());
        }else{
            tvBookVersion.setText("不限");
        }
        if(testEntity.getBookChapter() != null && !testEntity.getBookChapter().isEmpty()){
            tvBookChapter.setText(testEntity.getBookChapter());
        }else{
            tvBookChapter.setText("不限");
        }
    }

    @Override
    public void onFail() {
        ToastUtil.shortToast(this, "获取信息失败");
    }

    @Override
    public void setDocType(int type, String name) {
        // Both targets receive resCode, the given name and whether_relevant set to true. Type 2
        // opens PPTDetailActivity; any other value, for example 3, opens DocDetailActivity.
        Intent intent;
        Bundle bundle = new Bundle();
        bundle.putString("res_code", resCode);
        bundle.putString("res_name", name);
        bundle.putBoolean("whether_relevant", true);
        if(type == 2){
            intent = new Intent(PublishedCourseDetailActivity.this, PPTDetailActivity.class);
        }else{
            intent = new Intent(PublishedCourseDetailActivity.this, DocDetailActivity.class);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void setTestInfo(String name) {
        // Passes resCode and the name, but not the whether_relevant flag that setDocType sends.
        Intent intent = new Intent(PublishedCourseDetailActivity.this, TestDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("res_code", resCode);
        bundle.putString("res_name", name);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * closeTip and openTip keep three views in step: the panel and the shadow share one
     * visibility, and the down arrow shows only while those two are hidden.
     */
    private void closeTip(){
        llTip.setVisibility(View.GONE);
        llShadow.setVisibility(View.GONE);
        ivDown.setVisibility(View.VISIBLE);
    }

    private void openTip(){
        llTip.setVisibility(View.VISIBLE);
        llShadow.setVisibility(View.VISIBLE);
        ivDown.setVisibility(View.GONE);
    }
}
