/*
 * Shows the page at the URL extra inside a dialog-styled window with a WebView. Closing through
 * the close area or the hardware back key destroys the WebView and finishes at once, with no
 * stepping back through page history.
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
 * 对话框样式的界面：课程详情页 toTaskInfo 传来的任务详情地址（extra "url"）在小窗口中显示。
 */
public class DialogActivity extends BaseActivity {

    private RelativeLayout rlClose;
    private ObserveWebView mWebView;
    private WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog);
        rlClose = (RelativeLayout) findViewById(R.id.rl_close);
        mWebView = (ObserveWebView) findViewById(R.id.wv_dialog);
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // Expects an extras bundle carrying the address under UnPublishedCourseDetailActivity.URL.
        mWebView.loadUrl(getIntent().getExtras().getString(UnPublishedCourseDetailActivity.URL));
    }

    private void close() {
        mWebView.destroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the whole window instead of going back within the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
