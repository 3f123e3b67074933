/*
 * Shows a question-number picker in a web view and returns the chosen number to the caller. It
 * reads a page URL and test info from the intent, loads the page, and passes the test info into
 * the page as a JavaScript string once loading finishes. Pressing the back button asks the page
 * for the selected number, then finishes with RESULT_OK and that number under
 * EXTRAS_KEY_QUESTION_NUMBER. The page can also toggle full screen through JsInteraction.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

import org.json.JSONObject;

public class TestSelectNumberActivity extends BaseActivity {

    private String mUrl;
    private String mTestInfo;
    private WebViewInitUtils mWebUtils;
    private ObserveWebView mSelectWebView;
    private RelativeLayout mRlBackBtn;
    /**
     * Key under which the caller reads the picked question number.
     */
    public static final String EXTRAS_KEY_QUESTION_NUMBER = "question_num";
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
    private boolean mIsFullScreen;

    private LinearLayout mLlTop;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_select_number);
        getUrlFromIntent();
        initView();
        initEvent();
    }

    private void initEvent() {
        mRlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives the script's result as a JSON-encoded string, so a
                // returned number 7 arrives as "7" and parses to 7.
                mSelectWebView.evaluateJavascript("getSelectNumber()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(final String value) {
                        // The result is set before finish, so the caller's onActivityResult sees
                        // RESULT_OK together with the number.
                        mSelectWebView.post(new Runnable() {
                            @Override
                            public void run() {
                                Intent data = new Intent();
                                Bundle result = new Bundle();
                                result.putInt(EXTRAS_KEY_QUESTION_NUMBER, Integer.valueOf(value));
                                data.putExtras(result);
                                TestSelectNumberActivity.this.setResult(RESULT_OK, data);
                                TestSelectNumberActivity.this.finish();
                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectWebView.destroy();
    }

    private void initView() {
        mWebUtils = new WebViewInitUtils(this);
        mSelectWebView = (ObserveWebView) findViewById(R.id.wv_test_select_number);
        mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_test_select_number_back);
        mLlTop = (LinearLayout) findViewById(R.id.ll_test_select_number_top);
        mWebUtils.initWebView(mSelectWebView);
        mWebUtils.addJsMethodObject(new JsInteraction());
        // The test info is passed in from onPageFinished, after the page has loaded, rather than
        // through the URL.
        mSelectWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        L.d(mTestInfo);
                        // JSONObject.quote turns the info into a quoted, escaped string literal,
                        // so that quotes and backslashes stay inside it; for example, a"b becomes
                        // "a\"b".
                        mSelectWebView.loadUrl("javascript:getQuestionNumberJSON(" + JSONObject.quote(mTestInfo) + ")");
                    }
                });
            }
        });
        mSelectWebView.loadUrl(mUrl);
    }

    /**
     * Called from page JavaScript off the UI thread, so the window change is posted to mHandler.
     */
    public class JsInteraction {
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


    private void getUrlFromIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Both values default to "" when absent; the bundle itself must be present.
        mTestInfo = data.getString("test_info", "");
        mUrl = data.getString("url", "");
    }

    /**
     * The full-screen flag and the layout-no-limits flag are set together or cleared together, and
     * the top bar is hidden while in full screen.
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
