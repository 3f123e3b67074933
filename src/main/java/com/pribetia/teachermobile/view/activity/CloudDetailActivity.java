/*
 * Shows a cloud-drive file page in a WebView. pageUrl normalises the "url" extra: null becomes a
 * blank page, a string with a scheme loads unchanged, and anything else is joined to the local
 * page prefix. The on-screen back control and the hardware back key both step back through the
 * page history first and close the screen only when no history is left.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 云盘文件详情：打开云盘页面传来的 "url"（相对路径按本地页面目录解析）。
 */
public class CloudDetailActivity extends BaseActivity {

    private ObserveWebView mWebView;
    WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_detail);
        findViewById(R.id.tv_cloud_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mWebView = (ObserveWebView) findViewById(R.id.wv_cloud_detail);
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        mWebView.loadUrl(pageUrl(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    /**
     * 带协议的地址原样打开，其余按本地页面目录（LOCAL_WEB_PAGE_PREFIX）解析
     */
    private String pageUrl(String url) {
        if (url == null) {
            return "about:blank";
        }
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*")) {
            return url;
        }
        // The slash is added only when it is missing, so "doc/a.html" and "/doc/a.html" both
        // become the prefix plus "/doc/a.html".
        return LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + (url.startsWith("/") ? "" : "/") + url;
    }

    /**
     * 页面内有历史时先后退，否则关闭
     */
    private void goBack() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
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
