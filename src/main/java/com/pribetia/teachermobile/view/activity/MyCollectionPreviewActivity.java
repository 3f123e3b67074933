/*
 * Shows, in a WebView, the local collection page for one publishId passed in by
 * ReadHomeworkActivity, with the saved account appended as a URL parameter. The page calls
 * JsInteraction.goForward with a JSON list of images. The first image's src is loaded by Glide
 * into a full-screen overlay, and the overlay is made visible on the main thread through the
 * handler. The back button and back key close the overlay first; otherwise goBack destroys the
 * WebView and returns RESULT_OK.
 */
package com.pribetia.teachermobile.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 批改作业时查看本次发布（publishId）中收藏的答题，页面与"我的收藏"相同，点图片可放大预览；返回时批改页会重新加载。
 */
public class MyCollectionPreviewActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private ObserveWebView mWebView;
    private RelativeLayout rlPreview;
    private ImageView ivPreview;
    private WebViewInitUtils mWebViewUtil;
    /**
     * Created while the activity is built on the main thread, so work posted through it from the
     * JS thread runs on the UI thread.
     */
    private Handler handler = new Handler();
    /**
     * Read from the extra keyed by ReadHomeworkActivity.MY_COLLECTION and put into the page URL as
     * given; a missing extra becomes the text "null" there.
     */
    private String publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection_preview);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mWebView = (ObserveWebView) findViewById(R.id.wv_collection);
        rlPreview = (RelativeLayout) findViewById(R.id.rl_preview);
        ivPreview = (ImageView) findViewById(R.id.iv_preview);
        publishId = getIntent().getStringExtra(ReadHomeworkActivity.MY_COLLECTION);
        initEvent();
        initView();
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // 点预览层关闭预览
        rlPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPreview.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        // The JS object is registered before initWebView, and the page is loaded after it.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        mWebViewUtil.initWebView(mWebView);
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/myInfo/myCollectionAnswer.html?publishId="
                + publishId + "&_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    /*在预览层中显示图片*/
    private void loadImg(final String url) {
        // View and Glide calls must run on the UI thread, and goForward arrives on the WebView's
        // JS thread, so the work is posted here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(MyCollectionPreviewActivity.this).load(url).into(ivPreview);
                rlPreview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 返回批改页，RESULT_OK 让它重新加载（收藏可能已被修改）
     */
    private void goBack() {
        // The WebView is destroyed before finish so it does not keep running while the activity
        // closes.
        mWebView.destroy();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 预览打开时返回键只关闭预览
            if (rlPreview.getVisibility() == View.VISIBLE) {
                rlPreview.setVisibility(View.GONE);
            } else {
                goBack();
            }
            // Returning true consumes the back key in both branches, so the default finish without
            // a result code never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 页面通过 _nativeJS.invoke 调用，运行在 WebView 的 JS 线程
     */
    public class JsInteraction {
        /**
         * json 形如 {"images":[{"src":"..."}]}，只预览第一张
         */
        @JavascriptInterface
        public void goForward(String json) {
            try {
                JSONObject object = new JSONObject(json);
                // getString turns the images value into text either way, so this parses both a
                // real JSON array and an array sent as a string.
                JSONArray images = new JSONArray(object.getString("images"));
                // An empty images array makes get(0) throw JSONException, which is caught below,
                // so nothing is shown.
                JSONObject image = new JSONObject(images.get(0).toString());
                loadImg(image.getString("src"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
