/*
 * Opens the local correction page limited to one tag within a publication. getIntentFrom must run
 * before initView, because it fills publishId, tagId and studentCode, which the URL is built from;
 * it also sets the title from the test name. The page query adds correctType=0 and the stored
 * account as the session parameter. Back destroys the WebView and closes the screen.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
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
 * 从本题标签点进来：在批改页（correct.html）中只看本次发布里带该标签的作答。
 */
public class HomeworkPreviewByTipActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private ObserveWebView mWebView;
    private WebViewInitUtils mWebViewUtil;
    private int publishId;
    private int tagId;
    private String studentCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_preview_by_tip);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mWebView = (ObserveWebView) findViewById(R.id.wv_preview);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        getIntentFrom();
        initView();
    }

    private void getIntentFrom() {
        Intent intent = getIntent();
        // These ids are ints that default to 0 when absent, unlike HomeworkPersonalInfoActivity,
        // which reads its ids as Strings.
        publishId = intent.getIntExtra(CurrentTipActivity.PUBLISH_ID, 0);
        tagId = intent.getIntExtra(CurrentTipActivity.TAG_ID, 0);
        // This may be null, and the query then carries the text "null".
        studentCode = intent.getStringExtra(CurrentTipActivity.STUDENT_CODE);
        String testName = intent.getStringExtra(CurrentTipActivity.TEST_NAME);
        // An empty or missing name keeps the layout's own title; a name made only of spaces shows
        // as blank after trim.
        if (testName != null && !testName.equals("")) {
            tvTitle.setText(testName.trim());
        }
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/homework/correct.html?publishId="
                + publishId + "&tagId=" + tagId + "&studentCode=" + studentCode
                + "&correctType=0&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    private void goBack() {
        mWebView.destroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
