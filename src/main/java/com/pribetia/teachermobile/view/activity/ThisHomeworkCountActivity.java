/*
 * Shows the statistics web page for one class's publication of a homework. The homework and the
 * class being marked arrive as serializable extras, and getIntentFrom resolves the class name to a
 * publishId. initView must run after getIntentFrom, because the page URL carries that id and the
 * homework title. The page calls back through JsInteraction to open a student's detail screen or
 * the personal count screen. The back button and the back key both destroy the WebView before
 * finishing.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.HomeworkStatisticsEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 批改作业页的"统计"：显示当前批改班级这次发布的作业统计页（与 HomeworkStaActivity 同一页面），点学生看个人详情。
 */
public class ThisHomeworkCountActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private TextView tvTitle;
    private TextView tvClass;
    private ObserveWebView mWebView;
    private WebViewInitUtils mWebViewUtil;
    private HomeWorkEntity entity;
    private HomeworkStatisticsEntity statisticsEntity;
    /**
     * Keeps its default 0 when no class of the homework has a status other than 10, and that 0
     * then goes into the page URL.
     */
    private int publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_this_homework_count);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvClass = (TextView) findViewById(R.id.tv_class);
        mWebView = (ObserveWebView) findViewById(R.id.wv_count);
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
        Bundle bundle = getIntent().getExtras();
        // The extras bundle must hold both entries, since entity is dereferenced at once for the
        // title.
        entity = (HomeWorkEntity) bundle.getSerializable(ReadHomeworkActivity.STATISTICS);
        statisticsEntity = (HomeworkStatisticsEntity) bundle.getSerializable(ReadHomeworkActivity.STATISTICS1);
        tvTitle.setText(entity.getTitle());
        // 批改页只传当前班级名：在作业的班级里按名字找到它的 publishId；
        // 找不到时与批改页一样取第一个 status 不为 10 的班级
        String className = statisticsEntity.getClassName();
        // Example: for classes [A status 10, B status 1, C status 2], className "C" is picked by
        // the first loop, while className "D" falls back to B, the first class whose status is not
        // 10.
        HomeWorkEntity.ClassHomeworkInfo current = null;
        for (HomeWorkEntity.ClassHomeworkInfo info : entity.getClassInfos()) {
            // A class with status 10 is skipped in both passes, even when its name matches.
            if (info.getStatus() != 10 && info.getClassName() != null && info.getClassName().equals(className)) {
                current = info;
                break;
            }
        }
        if (current == null) {
            for (HomeWorkEntity.ClassHomeworkInfo info : entity.getClassInfos()) {
                if (info.getStatus() != 10) {
                    current = info;
                    break;
                }
            }
        }
        if (current != null) {
            publishId = current.getPublishId();
            tvClass.setText(current.getClassName());
        }
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        // The title is URL-encoded because it may hold spaces or non-ASCII text, and the stored
        // account is sent as the session parameter.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/homework/homeworkSta.html?publishId="
                + publishId + "&testName=" + Uri.encode(entity.getTitle())
                + "&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    private void goBack() {
        // Releases the WebView before the activity closes.
        mWebView.destroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Returning true consumes the key, so the default back handling does not finish the
            // activity without first destroying the WebView.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 统计页的 JS 回调，与 HomeworkStaActivity 相同
     */
    public class JsInteraction {

        @JavascriptInterface
        public void getSelectStu(String studentId, String studentCode, String publishId) {
            Intent intent = new Intent(ThisHomeworkCountActivity.this, HomeworkPersonalInfoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(HomeworkPersonalInfoActivity.STUDENT_ID, studentId);
            bundle.putString(HomeworkPersonalInfoActivity.STUDENT_CODE, studentCode);
            bundle.putString(HomeworkPersonalInfoActivity.PUBLISH_ID, publishId);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void goHomeworkSta() {
            // Passes the whole homework under the key "count", so the receiving screen has to read
            // that same key.
            Intent intent = new Intent(ThisHomeworkCountActivity.this, HomeworkPersonalCountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("count", entity);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
}
