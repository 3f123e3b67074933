/*
 * Displays a resource document in a web view loaded from a local page, with the session account
 * and resource code in the query string. Intent extras give the resource code, display name and
 * whether the screen was opened as a related resource. That last flag decides whether the
 * related-resources button and a one-time guide overlay appear. The page calls back through
 * JsInteraction to open the info or comment screen or to toggle full screen. Those calls are
 * posted to mHandler so that the UI work runs on the main thread. An OK result from the comment
 * screen re-runs initView, which reloads the page.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.Constants;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class DocDetailActivity extends BaseActivity {
    private ObserveWebView mDocWebView;
    private TextView mTvDocName;
    private ImageView mIvDocRelevant;
    private RelativeLayout mRlBackBtn;
    private RelativeLayout mRlNavigatorView;
    private LinearLayout mLlTop;
    private ImageView mIvKnown;
    private WebViewInitUtils mWebUtils;
    /**
     * Created along with the activity, so it posts to the main thread's looper. JsInteraction
     * depends on this because JavaScript interface calls arrive on another thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Static, and first read when the class loads; initView reads it again before every page load.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
    private boolean mIsFullScreen;
    private String mResName;
    private String mResCode;
    /**
     * From the whether_relevant extra. When it is false, initView shows the related button and may
     * show the guide overlay.
     */
    private boolean mIsRelevant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_detail);
        // Extras must be read before initView, which uses mResName, mResCode and mIsRelevant.
        getResCodeFromIntent();
        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one goForward uses for the comment screen. An OK result rebuilds
        // the views and reloads the page.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            initView();
        }
    }

    private void initEvent() {
        mRlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvDocRelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extraInfo = new Bundle();
                Intent startIntent = new Intent(DocDetailActivity.this, RelevantResourceRecommendActivity.class);
                extraInfo.putInt("doc_type", RelevantResourceRecommendActivity.TYPE_DOC);
                extraInfo.putString("res_code", mResCode);
                startIntent.putExtras(extraInfo);
                startActivity(startIntent);
            }
        });

        mIvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlNavigatorView.setVisibility(View.GONE);
            }
        });

        // Consumes every touch on the guide overlay, so nothing underneath reacts until the known
        // button hides it.
        mRlNavigatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //加载到内存中的WebView可能产生泄露问题，故要在onDestroy()中释放
        mDocWebView.destroy();
    }

    private void initView() {
        mWebUtils = new WebViewInitUtils(this);
        mDocWebView = (ObserveWebView) findViewById(R.id.wv_doc_detail);
        mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_doc_detail_back);
        mTvDocName = (TextView) findViewById(R.id.tv_doc_detail_title);
        mRlNavigatorView = (RelativeLayout) findViewById(R.id.rl_user_navigator);
        mIvKnown = (ImageView) findViewById(R.id.iv_navigator_known);
        if (!mResName.equals("") && mResName != null) {
            mTvDocName.setText(mResName.trim());
        }
        //获取相关推荐控件
        mIvDocRelevant = (ImageView) findViewById(R.id.iv_doc_res_relevant);
        if (!mIsRelevant) {
            mIvDocRelevant.setVisibility(View.VISIBLE);
        }
        // The guide overlay shows at most once: the stored flag is set as soon as it is displayed,
        // and it never shows when the screen was opened as a related resource.
        boolean navigatorViewFlag = PreferencesUtils.getRelevantViewFlag(this);
        if (!navigatorViewFlag && !mIsRelevant) {
            mRlNavigatorView.setVisibility(View.VISIBLE);
            PreferencesUtils.setRelevantViewFlag(this, true);
        }
        //获取顶部LL,在全屏时将其隐藏
        mLlTop = (LinearLayout) findViewById(R.id.ll_doc_top);

        // The web view is configured and the JS bridge registered before loadUrl, so the page can
        // reach JsInteraction from its first script.
        mWebUtils.initWebView(mDocWebView);
        mWebUtils.addJsMethodObject(new JsInteraction());
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        // For example, resCode ABC yields the local prefix followed by
        // /resource/docDetail.html?_sessionid4pad_=<account>&resTypeL1=20&resCode=ABC.
        mDocWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/docDetail.html?_sessionid4pad_=" + mAccount + "&resTypeL1=20&resCode=" + mResCode);
    }

    //得到前一个Activity的资源code
    private void getResCodeFromIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Missing string keys default to empty strings, and a missing relevance flag defaults to
        // false.
        mResCode = data.getString("res_code", "");
        mResName = data.getString("res_name", "");
        mIsRelevant = data.getBoolean("whether_relevant", false);
    }

    /**
     * Entering full screen sets FLAG_FULLSCREEN through the window attributes and adds
     * FLAG_LAYOUT_NO_LIMITS. Leaving full screen clears both bits, the first through a mask that
     * keeps every other flag intact.
     */
    private void triggerFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            WindowManager.LayoutParams params =
                    getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &=
                    (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        //顶部栏全屏时隐藏
        mLlTop.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    /**
     * Js交互接口
     **/
    public class JsInteraction {

        @JavascriptInterface
        public void goForward(final int type, final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (type) {
                        case Constants.RES_PAGE_TYPE_INFO:
                            Intent startIntent = new Intent(DocDetailActivity.this, ResourceInfoActivity.class);
                            Bundle urlInfo = new Bundle();
                            urlInfo.putString("url", url);
                            if (startIntent != null && urlInfo != null) {
                                startIntent.putExtras(urlInfo);
                                startActivity(startIntent);
                            }
                            break;
                        case Constants.RES_PAGE_TYPE_COMMENT:
                            Intent startIntent1 = new Intent(DocDetailActivity.this, ResCommentActivity.class);
                            Bundle urlInfo1 = new Bundle();
                            urlInfo1.putString("url", url);
                            if (startIntent1 != null && urlInfo1 != null) {
                                startIntent1.putExtras(urlInfo1);
                                // Started for a result with code 1, so that onActivityResult
                                // reloads the page when the comment screen returns OK.
                                startActivityForResult(startIntent1, 1);
                            }
                            break;
                        default:
                            break;
                    }

                }
            });
        }

        @JavascriptInterface
        public void fullScreen(final boolean fullScreen) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    triggerFullScreen(fullScreen);
                    mIsFullScreen = fullScreen;
                }
            });
        }
    }
}
