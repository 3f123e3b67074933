/*
 * Displays a PPT resource in an ObserveWebView by loading a local page built from the stored
 * account and the resource code taken from the launching intent. onCreate reads the intent extras
 * first because initView uses mResName, mIsRelevant and mResCode. A JsInteraction object exposed
 * to the page lets scripts open the info or comment screens and switch full screen, with each call
 * reposted through mHandler. Returning from the comment screen with RESULT_OK runs initView again,
 * which reloads the page. The related-resources icon and the one-time guide overlay are shown only
 * when the resource is not itself a related one.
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

/**
 * 描述: ppt 详情页
 */
public class PPTDetailActivity extends BaseActivity {

    private WebViewInitUtils mWebUtils;           //webView工具类
    private String mResName;                      //资源名字
    private String mResCode;                      //资源编号
    private boolean mIsRelevant;                  //是否为关联资源
    private ObserveWebView mPptWebView;           //ppt视图
    private RelativeLayout mRlBackBtn;            //返回按钮
    private TextView mTvPptName;                  //ppt名字
    private boolean mIsFullScreen;                //是否全屏
    private ImageView mIvPptRelevant;             //关联资源标识
    private RelativeLayout mRlNavigatorView;      //导航页面
    private ImageView mIvKnown;                   //导航页我知道按钮
    private LinearLayout mLlTop;                  //顶部区域
    /**
     * Created while the activity is built on the main thread. JavascriptInterface calls arrive on
     * a WebView background thread, so they post here so that view and window changes run on the UI
     * thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Static and shared by every instance; it is read again before each page load.
     * PreferencesUtils.mContext must already be set before this class is first used.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppt_detail);
        getResCodeFromIntent();
        initView();
        initEvent();
    }

    /**
     * 从评论界面返回后重新加载页面
     *
     * @param requestCode the request code
     * @param resultCode  the result code
     * @param data        the data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call for ResCommentActivity in
        // JsInteraction.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Only initView is rerun, which rebuilds the web utilities and reloads the page. The
            // listeners set by initEvent stay because findViewById returns the same view objects.
            initView();
        }
    }

    /***
     * 初始化各种事件
     */
    private void initEvent() {
        //返回按钮点击事件
        mRlBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //关联资源点击事件
        mIvPptRelevant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle extraInfo = new Bundle();
                // The recommendation screen receives the document type and this page's resource
                // code under the keys doc_type and res_code.
                Intent startIntent = new Intent(PPTDetailActivity.this, RelevantResourceRecommendActivity.class);
                //将资源类型写入到intent中
                extraInfo.putInt("doc_type", RelevantResourceRecommendActivity.TYPE_DOC);
                //将资源code写入到intent
                extraInfo.putString("res_code", mResCode);
                startIntent.putExtras(extraInfo);
                //跳转到相关的界面
                startActivity(startIntent);
            }
        });

        //导航页我知道按钮事件
        mIvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlNavigatorView.setVisibility(View.GONE);
            }
        });

        //导航页拦截touch事件
        mRlNavigatorView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch, so the page under the guide cannot be used
                // until the known button hides it.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /*停止当前的所有活动，进行资源销毁*/
        mPptWebView.destroy();
    }

    /***
     * 初始化view
     */
    private void initView() {
        //webView工具类
        mWebUtils = new WebViewInitUtils(this);

        //加载PPT视图
        mPptWebView = (ObserveWebView) findViewById(R.id.wv_ppt_detail);

        //返回按钮
        mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_ppt_detail_back);

        //ppt名字
        mTvPptName = (TextView) findViewById(R.id.tv_ppt_detail_title);

        //导航视图
        mRlNavigatorView = (RelativeLayout) findViewById(R.id.rl_user_navigator);

        //导航视图点击
        mIvKnown = (ImageView) findViewById(R.id.iv_navigator_known);

        // getResCodeFromIntent defaults the name to "", so when no name was passed the title keeps
        // its layout text.
        if (mResName != null && !mResName.equals("")) {
            mTvPptName.setText(mResName.trim());
        }

        //显示关联视图
        mIvPptRelevant = (ImageView) findViewById(R.id.iv_ppt_res_relevant);

        //不是关联资源显示关联资源标识
        if (!mIsRelevant) {
            // The icon is only ever made visible here, so for a related resource it keeps whatever
            // visibility the layout gives it.
            mIvPptRelevant.setVisibility(View.VISIBLE);
        }

        // The guide appears once per install of the stored flag. The flag is saved as soon as the
        // guide is shown, not when it is dismissed, so leaving without tapping the button still
        // counts as seen.
        boolean navigatorViewFlag = PreferencesUtils.getRelevantViewFlag(this);

        //判断如果是关联资源或者导航菜单领取过就不在显示导航菜单
        if (!navigatorViewFlag && !mIsRelevant) {
            //显示首次进入详情时出现的导航视图
            mRlNavigatorView.setVisibility(View.VISIBLE);
            //领取成功之后，记录该信息
            PreferencesUtils.setRelevantViewFlag(this, true);
        }

        //ppt顶部导航
        mLlTop = (LinearLayout) findViewById(R.id.ll_ppt_top);

        // The view is set up and the JS object added before loadUrl, so the bridge is in place
        // when the page starts running.
        mWebUtils.initWebView(mPptWebView);

        //添加方法
        mWebUtils.addJsMethodObject(new JsInteraction());

        //加载PPT页面
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        // With account A and resource code R, the request is LOCAL_WEB_PAGE_PREFIX +
        // /resource/docDetail.html?_sessionid4pad_=A&resTypeL1=20&resCode=R. mAccount is read
        // again just before this, so it reflects the current stored account and not the value from
        // class loading.
        mPptWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/docDetail.html?_sessionid4pad_=" +
                mAccount + "&resTypeL1=20&resCode=" + mResCode);
    }

    /***
     * 获取传递过来的res_code信息
     */
    private void getResCodeFromIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();

        // Missing extras fall back to an empty code and name and to not-related. With those
        // defaults, a bare intent shows the related icon and possibly the guide.
        mResCode = data.getString("res_code", "");
        mResName = data.getString("res_name", "");
        mIsRelevant = data.getBoolean("whether_relevant", false);

    }

    /***
     * 触发全屏
     */
    private void triggerFullScreen(boolean on) {
        // Turning on sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS. Turning off clears both the same way, and the top bar is hidden
        // only while full screen is on.
        if (on) {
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

        mLlTop.setVisibility(on ? View.GONE : View.VISIBLE);
    }

    /**
     * 与js交互接口类
     */
    public class JsInteraction {
        @JavascriptInterface
        public void goForward(final int type, final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // RES_PAGE_TYPE_INFO opens ResourceInfoActivity and RES_PAGE_TYPE_COMMENT
                    // opens ResCommentActivity for a result. Both pass the page's url under the
                    // key url, and any other type does nothing.
                    switch (type) {
                        case Constants.RES_PAGE_TYPE_INFO: {//跳转到资源详情界面
                            Intent startIntent = new Intent(PPTDetailActivity.this,ResourceInfoActivity.class);
                            Bundle urlInfo = new Bundle();
                            urlInfo.putString("url",url);
                            if (startIntent != null && urlInfo != null) {
                                startIntent.putExtras(urlInfo);
                                startActivity(startIntent);
                            }
                            break;
                        }
                        case Constants.RES_PAGE_TYPE_COMMENT: {//跳转到资源评论界面
                            Intent startIntent = new Intent(PPTDetailActivity.this, ResCommentActivity.class);
                            Bundle urlInfo = new Bundle();
                            urlInfo.putString("url", url);
                            if (startIntent != null && urlInfo != null) {
                                startIntent.putExtras(urlInfo);
                                // Request code 1 is what makes onActivityResult reload the page
                                // after the comment screen returns RESULT_OK.
                                startActivityForResult(startIntent, 1);
                            }
                            break;
                        }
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
                    // The window change runs first, and the field then records the requested
                    // state.
                    triggerFullScreen(fullScreen);
                    mIsFullScreen = fullScreen;
                }
            });
        }
    }
}
