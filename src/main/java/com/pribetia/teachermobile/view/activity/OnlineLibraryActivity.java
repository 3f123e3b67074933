/*
 * In-app browser for an online library page. onCreate sets up the WebView with WebViewInitUtils
 * and loads the URL found under the UnPublishedCourseDetailActivity.URL extra. The back button and
 * back key both go through goBack, which walks back through the page's history before closing the
 * screen.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 课程详情页 goForward(6) 打开的在线资源库：加载 extra "url"，返回时先在网页内后退。
 */
public class OnlineLibraryActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private ObserveWebView mWebView;
    private WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_library);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mWebView = (ObserveWebView) findViewById(R.id.wv_library);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // getExtras() is dereferenced directly, so this screen must be started with extras that
        // carry the URL.
        mWebView.loadUrl(getIntent().getExtras().getString(UnPublishedCourseDetailActivity.URL));
    }

    /**
     * 网页有历史时后退一页，否则关闭界面
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            // Destroyed only on the final exit; earlier presses just go back one page in the
            // WebView.
            mWebView.destroy();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            // Consumed so the default back handling does not close the screen while web history
            // remains.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
