/*
 * Shows a read-only preview of one test resource in a web view. onCreate reads the resource code
 * and name from the intent first, because initView uses them for the title and the page URL, and
 * then wires the back button. The web view is destroyed when the back button or the back key is
 * used, and again in onDestroy. A result from the question-picker request makes the page jump to
 * the chosen question through a script call.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 作业预览界面
 */
public class HomeworkPreviewActivity extends BaseActivity {
    private RelativeLayout mRlBackBtn;
    private TextView mTvTestName;
    private Handler mHandler = new Handler();
    /**
     * Re-read from the stored account each time the preview page is built.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
    private ObserveWebView mTestWebView;
    private String mTestInfo;
    private String mResCode;
    private String mResName;
    private WebViewInitUtils mWebUtils;
    public static final int SELECT_NUMBER_REQUEST_CODE = 0;
    private boolean mIsRelevant;
    private boolean mIsFullScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_preview);
        getResCodeFromIntent();
        initView();
        initEvent();
    }

    private void initEvent() {
        mRlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTestWebView.destroy();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTestWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not consumed: after the web view is destroyed, the event is still passed
        // on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mTestWebView.destroy();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for SELECT_NUMBER_REQUEST_CODE is handled. The chosen number is
        // injected into page script, so question_num 3 runs navigateToQuestion(3), and a result
        // without that extra sends 0.
        if (requestCode == SELECT_NUMBER_REQUEST_CODE && resultCode == RESULT_OK) {
            int questionNum = data.getExtras().getInt("question_num", 0);
            mTestWebView.loadUrl("javascript:navigateToQuestion(" + questionNum + ")");
        }
    }
    private void initView() {
        mWebUtils = new WebViewInitUtils(this);
        mTestWebView = (ObserveWebView) findViewById(R.id.wv_test_detail);
        mTvTestName = (TextView) findViewById(R.id.tv_test_detail_title);
        mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_test_detail_back);


        // An absent name reads as "" here, so the title keeps its layout text unless a non-empty
        // name came in; surrounding spaces are trimmed.
        if (mResName != null && !mResName.equals("")) {
            mTvTestName.setText(mResName.trim());
        }

        mWebUtils.initWebView(mTestWebView);

        //加载页面
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        // The account is read again just before the URL is built, so the page gets the current
        // session value. The test code comes from the intent, and the other query values are
        // fixed.
        mTestWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/testDetail.html?_sessionid4pad_=" + mAccount + "&resTypeL1=30&testCode=" + mResCode + "&hideBottom=1");

    }

    private void getResCodeFromIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Missing extras fall back to empty strings and false rather than null.
        mResCode = data.getString("res_code", "");
        mResName = data.getString("res_name", "");
        mIsRelevant = data.getBoolean("whether_relevant", false);
    }
}
