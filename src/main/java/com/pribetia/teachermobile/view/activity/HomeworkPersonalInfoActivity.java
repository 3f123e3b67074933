/*
 * Opens the local correction page for one student in a WebView. It reads the publish id, student
 * id and student code from String extras. It then builds a correct.html query with correctType=0
 * and the stored account as the session parameter, and loads it. Back, on screen or by hardware
 * key, destroys the WebView and closes the screen.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 作业统计页中点选的一名学生：在批改页（correct.html）中显示他本次发布的作答详情。
 */
public class HomeworkPersonalInfoActivity extends BaseActivity {

    /**
     * 统计页 getSelectStu 传入的 String extra 键
     */
    public static final String STUDENT_ID = "studentId";
    public static final String STUDENT_CODE = "studentCode";
    public static final String PUBLISH_ID = "publishId";

    private RelativeLayout rlBack;
    private ObserveWebView mWebView;
    private WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_personal_info);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mWebView = (ObserveWebView) findViewById(R.id.wv_personal_info);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        initView();
    }

    private void initView() {
        // All three values are read with getString, so the sender must store them as Strings; a
        // missing key gives null, which the concatenation writes as the text "null".
        Bundle bundle = getIntent().getExtras();
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/homework/correct.html?publishId="
                + bundle.getString(PUBLISH_ID) + "&studentId=" + bundle.getString(STUDENT_ID)
                + "&studentCode=" + bundle.getString(STUDENT_CODE)
                + "&correctType=0&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    /**
     * No history navigation happens here: back always leaves the screen.
     */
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
