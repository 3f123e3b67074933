/*
 * Hosts a local cloud web page, loaded with the stored account as a session parameter, inside a
 * pull-to-refresh layout. Native controls drive the page by loading javascript: URLs that call its
 * cloudGoBack, muchCheck and isCheckAll functions, and the page reports back through
 * JsInteraction: whether back should close the screen, whether it is scrolled to the top, when
 * selection ends, and which item to open in CloudDetailActivity. Multi-select mode is tracked by
 * the text of tvMultiSelect, together with flag, isOnTop and isSelectAll, which both sides read
 * and write.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CloudActivity extends com.pribetia.teachermobile.view.activity.BaseActivity
{

    @BindView(R.id.wv_cloud)
    ObserveWebView mWebView;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_multiSelect)
    TextView tvMultiSelect;
    @BindView(R.id.tv_selectAll)
    TextView tvSelectAll;
    @BindView(R.id.ptr_cloud_web)
    PtrClassicFrameLayout ptrClassicFrameLayout;

    WebViewInitUtils mWebViewUtil;
    /**
     * True means the page is at its top layer, so back closes the activity; otherwise back asks
     * the page to go up one layer.
     */
    private boolean flag = true;
    /**
     * Set by the page; gates pull-to-refresh so a downward pull only refreshes when the page is
     * scrolled to its top.
     */
    private boolean isOnTop = true;
    /**
     * Whether select-all is currently toggled on, so leaving multi-select can toggle it back off
     * first.
     */
    private boolean isSelectAll = false;
    /**
     * Created on the main thread in initView; JavascriptInterface methods are called on a WebView
     * background thread, so they post view changes through it.
     */
    private Handler handler;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud);
        ButterKnife.bind(this);

        initEvent();
        initView();
    }

    private void initEvent()
    {
        rlBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (flag)
                {
                    finish();
                }
                else
                {
                    mWebView.loadUrl("javascript:cloudGoBack()");
                }
            }
        });

        tvMultiSelect.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The label text doubles as the mode flag: "多选" means not in multi-select.
                if (tvMultiSelect.getText().equals("多选"))
                {
                    // Entering multi-select hides the back button and shows select-all.
                    mWebView.loadUrl("javascript:muchCheck()");
                    tvMultiSelect.setText("取消");
                    rlBack.setVisibility(View.GONE);
                    tvSelectAll.setVisibility(View.VISIBLE);
                }
                else
                {
                    // The native side treats isCheckAll as a toggle, so an active select-all is
                    // toggled off before muchCheck ends multi-select.
                    if (isSelectAll)
                    {
                        mWebView.loadUrl("javascript:isCheckAll()");
                    }
                    isSelectAll = false;
                    mWebView.loadUrl("javascript:muchCheck()");
                    tvMultiSelect.setText("多选");
                    rlBack.setVisibility(View.VISIBLE);
                    tvSelectAll.setVisibility(View.GONE);
                }
            }
        });

        tvSelectAll.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Flips the native flag and the page's select-all together so they stay in step.
                isSelectAll = !isSelectAll;
                mWebView.loadUrl("javascript:isCheckAll()");
            }
        });

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler()
        {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // When the page is not at its top the pull is left to the web content and no
                // refresh starts.
                if (isOnTop)
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mWebView, header);
                else
                    return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // Posted to the layout's queue; the page is reloaded and the toolbar reset to its
                // normal state, since a reload drops any multi-select on the page.
                ptrClassicFrameLayout.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/cloud/index.html?_sessionid4pad_=" + PreferencesUtils.getAccount(CloudActivity.this));
                        isSelectAll = false;
                        tvMultiSelect.setText("多选");
                        rlBack.setVisibility(View.VISIBLE);
                        tvSelectAll.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void initView()
    {
        handler = new Handler();
        mWebViewUtil = new WebViewInitUtils(this);
        mWebViewUtil.initWebView(mWebView);
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        // The account from preferences is passed as the session id in the query string.
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/cloud/index.html?_sessionid4pad_=" + PreferencesUtils.getAccount(this));
        // The client is attached after loadUrl; its onPageFinished also fires for the first load,
        // which ends any refresh spinner, and every reload after a pull-to-refresh.
        mWebView.setWebViewClient(new WebViewClient()
        {
            public void onPageFinished(WebView view, String url)
            {
                ptrClassicFrameLayout.refreshComplete();
            }
        });
    }

    // 供网页JS调用的接口
    public class JsInteraction
    {
        @JavascriptInterface
        public void cloudBackLayer(boolean flag1)
        {
            // The page tells the activity whether back should finish it (true) or call cloudGoBack
            // (false).
            flag = flag1;
        }

        @JavascriptInterface
        public void goForward(String type, String url)
        {
            // Opens the detail screen with the page-supplied url and type as "url" and "type"
            // extras.
            Intent intent = new Intent(CloudActivity.this, CloudDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("type", type);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        @JavascriptInterface
        public void isScrollToTop(boolean flag)
        {
            isOnTop = flag;
        }

        @JavascriptInterface
        public void checkBox(final boolean flag)
        {
            // Only a false report is handled: the page has left selection mode, so the native
            // toolbar returns to normal; true is ignored.
            if (!flag)
            {
                isSelectAll = false;
                // This runs on the WebView's background thread, so the view changes are posted to
                // the main-thread handler.
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tvMultiSelect.setText("多选");
                        rlBack.setVisibility(View.VISIBLE);
                        tvSelectAll.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is always consumed here; every other key goes to the default handling.
        boolean flag1 = true;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // In multi-select, back cancels selection exactly like the "取消" button instead of
            // navigating.
            if (tvMultiSelect.getText().equals("取消"))
            {
                if (isSelectAll)
                {
                    mWebView.loadUrl("javascript:isCheckAll()");
                }
                isSelectAll = false;
                mWebView.loadUrl("javascript:muchCheck()");
                tvMultiSelect.setText("多选");
                rlBack.setVisibility(View.VISIBLE);
                tvSelectAll.setVisibility(View.GONE);
            }
            else if (flag)
            {
                finish();
            }
            else
                mWebView.loadUrl("javascript:cloudGoBack()");
        }
        else
            flag1 = super.onKeyDown(keyCode, event);

        return flag1;
    }

    @Override
    protected void onDestroy()
    {
        // The web view is destroyed before the superclass teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
