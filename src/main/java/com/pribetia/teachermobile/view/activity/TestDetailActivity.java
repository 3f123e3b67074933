/*
 * Shows one test inside a web view loaded from a local page, with a title bar, a back button, a
 * button for related resources and a one-time guide overlay. The starting intent's extras are read
 * first, because initView uses them to build the page URL and to decide which controls show. The
 * page calls back through JsInteraction to open the info, comment or question-number screens and
 * to switch full screen. The question-number screen returns a number that onActivityResult passes
 * back to the page, and a comment screen returning OK reloads the whole view.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.Constants;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class TestDetailActivity extends BaseActivity {

    /**
     * Request code for the question-number screen, whose result is handled in onActivityResult;
     * the comment screen uses the separate code 1.
     */
    public static final int SELECT_NUMBER_REQUEST_CODE = 0;
    private WebViewInitUtils mWebUtils;
    private ObserveWebView mTestWebView;
    private RelativeLayout mRlBackBtn, mRlNavigatorView;
    private ImageView mIvTestRelevant, mIvKnown;
    private TextView mTvTestName;
    private String hideBottom;
    private String mResCode;
    private String mResName;
    private boolean mIsRelevant;
    /**
     * Static and read once when the class loads; initView reads it again before every page load,
     * so the session id in the URL reflects the stored account at that moment.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
    private String mTestInfo;
    private boolean mIsFullScreen;
    private LinearLayout mLlTop;
    /**
     * Created on the main thread, so runnables posted to it from JavaScript callbacks run on the
     * UI thread.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_detail);
        // Must run before initView, which reads mResName, mIsRelevant and mResCode.
        getResCodeFromIntent();
        initView();
        initEvent();
    }

    private void initEvent() {
        mRlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestDetailActivity.this.finish();
            }
        });
        // Opens the related-resource recommendation screen for this test, passing the test type
        // constant and the test code.
        mIvTestRelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extraInfo = new Bundle();
                Intent startIntent = new Intent(TestDetailActivity.this, RelevantResourceRecommendActivity.class);
                extraInfo.putInt("doc_type", RelevantResourceRecommendActivity.TYPE_TEST);
                extraInfo.putString("res_code", mResCode);
                startIntent.putExtras(extraInfo);
                startActivity(startIntent);
            }
        });
        mIvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlNavigatorView.setVisibility(View.GONE);
            }
        });
        // Returning true consumes every touch on the guide overlay, so views beneath it don't
        // react until the "known" button hides it.
        mRlNavigatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return  true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the web view once the activity is torn down.
        mTestWebView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The question-number screen returns its pick under EXTRAS_KEY_QUESTION_NUMBER, with 0 as
        // the default; for example, a returned 4 makes the page run navigateToQuestion(4).
        if (requestCode == SELECT_NUMBER_REQUEST_CODE && resultCode == RESULT_OK) {
            int questionNum = data.getExtras().getInt(TestSelectNumberActivity.EXTRAS_KEY_QUESTION_NUMBER,
                    0);
            mTestWebView.loadUrl("javascript:navigateToQuestion(" + questionNum + ")");
        }
        // Request code 1 belongs to the comment screen opened from goForward; on OK, initView runs
        // again, rebinding the views and reloading the page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initView();
        }
    }

    private void initView() {
        mWebUtils = new WebViewInitUtils(this);
        mTestWebView = (ObserveWebView) findViewById(R.id.wv_test_detail);
        mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_test_detail_back);
        mTvTestName = (TextView) findViewById(R.id.tv_test_detail_title);

        mRlNavigatorView = (RelativeLayout) findViewById(R.id.rl_user_navigator);
        mIvKnown = (ImageView) findViewById(R.id.iv_navigator_known);
        if (!mResName.equals("") && mResName != null) {
            mTvTestName.setText(mResName.trim());
        }
        mIvTestRelevant = (ImageView) findViewById(R.id.iv_test_res_relevant);
        // The related-resource button is shown only when this test was not itself opened as a
        // related resource.
        if (!mIsRelevant) {
            mIvTestRelevant.setVisibility(View.VISIBLE);
        }
        // The guide overlay appears only while the stored flag is still false and this is not a
        // related view. The flag is set to true straight away, so later openings skip the overlay.
        boolean navigatorViewFlag = PreferencesUtils.getRelevantViewFlag(TestDetailActivity.this);
        if (!navigatorViewFlag && !mIsRelevant) {
            mRlNavigatorView.setVisibility(View.VISIBLE);
            PreferencesUtils.setRelevantViewFlag(TestDetailActivity.this, true);
        }
        mLlTop = (LinearLayout) findViewById(R.id.ll_test_top);
        // The web view is set up and the bridge object registered before the URL loads, so the
        // page can call JsInteraction.
        mWebUtils.initWebView(mTestWebView);
        mWebUtils.addJsMethodObject(new JsInteraction());
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        // The URL carries the session id, the fixed type 30, the test code and an empty hideBottom
        // parameter.
        mTestWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/testDetail.html?" +
                "_sessionid4pad_=" + mAccount
                        + "&resTypeL1=30"
                        + "&testCode=" + mResCode
                        + "&hideBottom="
        );
    }

    private void getResCodeFromIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // All three extras have defaults, so absent keys give "" or false; the bundle itself must
        // exist.
        mResCode = data.getString("res_code", "");
        mResName = data.getString("res_name", "");
        mIsRelevant = data.getBoolean("whether_relevant",false);
    }

    /**
     * Holds the methods the page's JavaScript calls. WebView invokes them off the UI thread, so
     * any work that touches views or starts activities is posted to mHandler.
     */
    public class JsInteraction {
        @JavascriptInterface
        public void goForward(final int type, final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Bundle urlInfo = new Bundle();
                    urlInfo.putString("url", url);
                    switch (type) {
                        case Constants.RES_PAGE_TYPE_INFO:
                            Intent startIntent = new Intent(TestDetailActivity.this, ResourceInfoActivity.class);
                            startIntent.putExtras(urlInfo);
                            startActivity(startIntent);
                            break;
                        case Constants.RES_PAGE_TYPE_COMMENT:
                            Intent commentIntent = new Intent(TestDetailActivity.this, ResCommentActivity.class);
                            commentIntent.putExtras(urlInfo);
                            startActivityForResult(commentIntent, 1);
                            break;
                        case Constants.RES_PAGE_TYPE_SELECT_NUMBER:
                            Intent testIntent = new Intent(TestDetailActivity.this, TestSelectNumberActivity.class);
                            // Hands over the test info the page last sent through setTestInfo,
                            // which is still null if the page never sent any.
                            urlInfo.putString("test_info", mTestInfo);
                            testIntent.putExtras(urlInfo);
                            startActivityForResult(testIntent, SELECT_NUMBER_REQUEST_CODE);
                    }
                }
            });
        }

        @JavascriptInterface
        public void setTestInfo(String info) {
            mTestInfo = info;
        }

        @JavascriptInterface
        public void fullScreen(final boolean isFullScreen) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    triggerFullScreen(isFullScreen);
                    mIsFullScreen = isFullScreen;
                }
            });
        }
    }

    /**
     * Entering full screen sets FLAG_FULLSCREEN on the window attributes and adds
     * FLAG_LAYOUT_NO_LIMITS so the layout may extend outside the screen; leaving full screen
     * clears both. The top bar is hidden in full screen and shown otherwise.
     */
    private void triggerFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        mLlTop.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }
}
