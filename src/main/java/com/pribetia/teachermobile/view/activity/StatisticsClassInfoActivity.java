/*
 * Shows class statistics for one teaching class as a local web page. onCreate binds the views,
 * reads the subject, grade, term and class codes from the launching intent, and then loads the
 * page with those codes and the stored account as query parameters. The back row only finishes.
 * onDestroy releases the web view.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class StatisticsClassInfoActivity extends BaseActivity{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.wv_statistics_class)
    ObserveWebView mWebView;

    private String subjectCode;
    private String yearTermCode;
    private String teachingClassCode;
    private String gradeCode;
    WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statustics_class);
        ButterKnife.bind(this);
        // Order matters: the intent must be read before initView builds the URL from the codes,
        // and after bind because it writes the class name into tvClass.
        getIntentFromActivity();
        initView();
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is destroyed after the base class has finished its own teardown.
        mWebView.destroy();
    }

    private void getIntentFromActivity() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Each code is read with getString, so an absent key becomes null and appears as the text
        // "null" in the URL.
        subjectCode = bundle.getString("subjectCode");
        yearTermCode = bundle.getString("yearTermCode");
        teachingClassCode = bundle.getString("teachingClassCode");
        gradeCode = bundle.getString("grade_code");
        tvClass.setText(bundle.getString("teachingClassName"));
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // The values are joined into the URL as they are, without URL encoding.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/statistics/classStatistic.html" +
                "?_sessionid4pad_=" + PreferencesUtils.getAccount(this) +
                "&subjectCode=" + subjectCode +
                "&gradeCode=" + gradeCode +
                "&yearTermCode=" + yearTermCode +
                "&teachingClassCode=" + teachingClassCode);
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
