/*
 * Lets the user choose resource filters on a local web page and returns the page's selection to
 * the calling screen. The caller's MyResourceFilterConfig decides which page is loaded and which
 * section, grade, subject, share and special-type values go into its query string. Tapping the
 * reset bar asks the page for its selection through getSelect() and finishes with that string
 * under RESULT_KEY. The back bar finishes without setting a result. After a configuration change,
 * the WebView is restored from the saved bundle instead of being loaded again.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.MyResourceFilterConfig;
import com.pribetia.teachermobile.common.PreferencesUtils;

public class MyResourceFilterActivity extends BaseActivity
{
    RelativeLayout mRlBack;
    RelativeLayout mRlReset;
    WebView mWebView;
    Bundle mSavedState;
    private static LoginUserMsgApplication mApp = LoginUserMsgApplication
            .getInstance();
    private MyResourceFilterConfig config;
    /**
     * Extra key under which the caller finds the page's selection string in the result intent.
     */
    public static String RESULT_KEY = "res_filter";
    WebViewInitUtils mWebViewUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Kept so initView, which runs after setContentView, can tell a fresh start from a
        // restore.
        mSavedState = savedInstanceState;
        setContentView(R.layout.activity_res_filter);
        initView();
        initEvent();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The WebView's history and state go into the same bundle that onCreate later hands to
        // restoreState.
        mWebView.saveState(outState);
    }
    private void initEvent() {
        mRlBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Finishing here leaves no result set, so the caller sees the default
                // RESULT_CANCELED.
                finish();
            }
        });
        mRlReset.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                goBack();
            }
        });
    }

    private void goBack() {
        // evaluateJavascript delivers the script's return value as JSON text, so a returned string
        // abc arrives as "abc" with its quote marks. That text is passed to the caller unchanged.
        mWebView.evaluateJavascript("getSelect()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(final String value) {
               mWebView.post(new Runnable() {
                   @Override
                   public void run() {
                       Intent data = new Intent();
                       Bundle result = new Bundle();
                       result.putString(RESULT_KEY, value);
                       data.putExtras(result);
                       // The result must be set before finish to reach the caller; the extras
                       // bundle holds only this one entry.
                       setResult(RESULT_OK, data);
                       finish();
                   }
               });
            }
        });
    }

    private void initView() {
        Intent dataIntent = getIntent();
        // The starting intent must carry extras with a MyResourceFilterConfig under "isShow";
        // without extras, getExtras() returns null and this throws. It is read even on restore,
        // though only the fresh-start path uses it.
        config = (MyResourceFilterConfig) dataIntent.getExtras()
                .getSerializable("isShow");
        mRlBack = (RelativeLayout) findViewById(R.id.rl_res_filter_back);
        mRlReset = (RelativeLayout) findViewById(R.id.rl_res_filter_reset);
        mWebView = (WebView) findViewById(R.id.wv_res_filter);
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        // On a restore, the saved page state is reused and no URL is loaded, so the query strings
        // below are not rebuilt.
        if(mSavedState!=null){
            mWebView.restoreState(mSavedState);
            return;
        }
        // Base type 0 loads the base-resource filter page and 1 the special-resource page; any
        // other value loads no URL.
        switch (config.getBaseType())
        {
            case 0:
                // 基础资源
                if (config.isShare())
                {
                    // Reached only when isShare() is true, so the share parameter always reads
                    // true here; the section code is sent twice, as sectionCode and as section.
                    mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
                            + "/resource/myFilter.html?_sessionid4pad_="
                            + PreferencesUtils.getAccount(this)
                            + "&sectionCode="
                            + config.getSectionCode()
                            + "&share="
                            + config.isShare()
                            + "&gradeCode="
                            + config.getGradeCode()
                            + "&subjectCode="
                            + config.getSubjectCode()
                            + "&shareCode="
                            + config.getShareLevel()
                            + "&section=" + config.getSectionCode());
                }
                else
                {
                    // Same query as the shared case, minus the share parameter.
                    mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
                            + "/resource/myFilter.html?_sessionid4pad_="
                            + PreferencesUtils.getAccount(this)
                            + "&sectionCode="
                            + config.getSectionCode()
                            + "&gradeCode="
                            + config.getGradeCode()
                            + "&subjectCode="
                            + config.getSubjectCode()
                            + "&shareCode="
                            + config.getShareLevel()
                            + "&section=" + config.getSectionCode());
                }
                break;

            // For special types a and b, the page opened is /resource/special.html with
            // _sessionid4pad_ set to the account, resSpecialTypeL1=a and resSpecialTypeL2=b.
            case 1:
                // 专项资源
                mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
                        + "/resource/special.html?_sessionid4pad_="
                        + PreferencesUtils.getAccount(this)
                        + "&resSpecialTypeL1="
                        + config.getResSpecialTypeL1()
                        + "&resSpecialTypeL2="
                        + config.getResSpecialTypeL2());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the superclass teardown runs.
        mWebView.destroy();
        super.onDestroy();
    }
}
