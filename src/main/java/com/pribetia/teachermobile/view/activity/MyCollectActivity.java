/*
 * Shows the teacher's collected answers in a local web page and links that page to native screens.
 * initView loads the page into an ObserveWebView with a JsInteraction bridge. The page calls
 * changeDate to open MyCollectChooseTimeActivity and goForward to show an image overlay, while the
 * filter button opens MyCollectFilterActivity. Results from both screens come back through
 * onActivityResult, which pushes them into the page by calling its JavaScript functions. The
 * grade, subject and class codes are kept between filter visits, and the back button or key first
 * closes the overlay, then destroys the web view and finishes.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 @类名 MyCollectActivity
 @描述 我的收藏
 */
public class MyCollectActivity extends BaseFragmentActivity {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;//返回键
    @BindView(R.id.webView)
    ObserveWebView mWebView;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.iv_preview)
    ImageView ivPreview;
    @BindView(R.id.rl_preview)
    RelativeLayout rlPreview;

    /**
     * Request codes that onActivityResult uses to tell a date result from a filter result.
     */
    public static final int REQUEST_CODE = 1;//请求码 时间选择
    public static final int FILTER = 2;//请求码 筛选

    /**
     * Intent key under which changeDate passes the page's current date description to
     * MyCollectChooseTimeActivity, which reads it in initView.
     */
    public static final String TIME_STR = "time_str";//时间段字符串key

    /**
     * Codes from the last filter result, null until one arrives; they are sent back as extras the
     * next time the filter screen opens.
     */
    private String gradeCode;//年级code
    private String subjectCode;//科目code
    private String classCode;//班级code

    WebViewInitUtils mWebViewUtil;//网页初始化工具
    private Handler handler;//用于在线程中更改界面

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // Binding must follow setContentView and come before initView and initEvent, which both
        // use the bound views.
        ButterKnife.bind(this);

        initView();
        initEvent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //时间选择返回值
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The returned value is placed between double quotes inside a javascript: URL.
            // MyCollectChooseTimeActivity writes the quotes in its JSON with backslashes, so the
            // whole value stays one JS string literal.
            mWebView.loadUrl("javascript:changeDateForNative(\"" + data.getStringExtra(MyCollectChooseTimeActivity.RESULT_KEY) + "\")");
        }

        //筛选返回值
        if (requestCode == FILTER && resultCode == RESULT_OK) {
            // Saved so the filter screen reopens with the same selection; only FILTER_code is
            // handed to the page.
            subjectCode = data.getStringExtra("subject_code");
            classCode = data.getStringExtra("class_code");
            gradeCode = data.getStringExtra("grade_code");
            mWebView.loadUrl("javascript:changeFilterForNative(\"" + data.getStringExtra("FILTER_code") + "\")");
        }
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        /*筛选*/
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyCollectActivity.this, MyCollectFilterActivity.class);
                intent.putExtra("class_code", classCode);
                intent.putExtra("subject_code", subjectCode);
                intent.putExtra("grade_code", gradeCode);
                startActivityForResult(intent, FILTER);
            }
        });
        /*预览*/
        rlPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the preview overlay hides it again.
                rlPreview.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        // Created in onCreate on the main thread, so Runnables posted by loadImg run there and may
        // touch views.
        handler = new Handler();
        //webview配置
        mWebViewUtil = new WebViewInitUtils(this);
        // The bridge object is given to the helper before initWebView configures mWebView. The
        // page is loaded last, with the stored account as the _sessionid4pad_ query value.
        mWebViewUtil.addJsMethodObject(new JsInteraction());
        mWebViewUtil.initWebView(mWebView);
        //加载网页
        mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/myInfo/myCollectionAnswer.html" + "?_sessionid4pad_=" + PreferencesUtils.getAccount(this));
    }

    /*在预览层中显示图片*/
    private void loadImg(final String url) {
        // JsInteraction methods run on the WebView's JavaScript bridge thread, not the UI thread,
        // so the Glide load and the visibility change are posted to handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(MyCollectActivity.this).load(url).into(ivPreview);
                rlPreview.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 返回操作
     */
    private void goBack() {
        // The web view is destroyed before the activity finishes; both the back button and the
        // back key end up here.
        mWebView.destroy();
        finish();
    }

    /**
     * 返回键监听事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key first dismisses an open preview and leaves the screen only when no
                // preview is showing.
                if (rlPreview.getVisibility() == View.VISIBLE) {
                    rlPreview.setVisibility(View.GONE);
                } else {
                    goBack();
                }
                break;
        }
        // Returns false for every key, back included, so the event is reported as not consumed.
        return false;
    }

    /**
     * 前后端交互。接收由前端发回来的参数
     */
    public class JsInteraction {

        @JavascriptInterface
        public void setScrollState(boolean show) {
        }

        @JavascriptInterface
        public void changeDate(String dateDesc) {  //修改时间，跳转到修改时间页面
            // Opens the date screen with the page's date description; the answer arrives in
            // onActivityResult under REQUEST_CODE.
            Intent intent = new Intent(MyCollectActivity.this, MyCollectChooseTimeActivity.class);
            intent.putExtra(TIME_STR, dateDesc);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @JavascriptInterface
        public void goForward(String json) {
            try {
                // Expects an object with an images value and previews only the first entry's src.
                // images may be an array or its text form, because getString returns an array's
                // JSON text, which is then parsed again. Malformed JSON, a missing key or an empty
                // array raises JSONException, which is printed and leaves the overlay unchanged.
                JSONObject object = new JSONObject(json);
                JSONArray images = new JSONArray(object.getString("images"));
                JSONObject image = new JSONObject(images.get(0).toString());
                Log.e("答题收藏图片地址", "goForward: " + image.getString("src"));
                loadImg(image.getString("src"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
