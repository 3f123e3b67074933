/*
 * Shows one course resource in a web view and picks the screen layout from the res_type extra.
 * onCreate binds the views, sets both back controls to close the activity, reads the URL and type,
 * then sets up the web view and loads the URL. Video and PPT force landscape, doc and exam force
 * portrait, and video also shows a separate back icon. Each pause calls the page's _pauseAudio,
 * and the web view is destroyed with the activity.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class CourseResDetailActivity extends BaseActivity {


    @BindView(R.id.wv_detail)
    ObserveWebView mWebView;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.iv_video_back)
    ImageView ivBack;
    private String url = null;
    private int type;
    WebViewInitUtils mWebViewUtil;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_res_detail);
        ButterKnife.bind(this);
        initEvent();
        getIntentFrom();
        initView();

    }

    // 释放 webView
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs every time the activity leaves the foreground, asking the loaded page to stop its
        // audio.
        mWebView.loadUrl("javascript:_pauseAudio()");
    }

    private void getIntentFrom() {
        Intent intent = getIntent();
        // The intent must carry extras; an absent res_type reads as 0.
        Bundle bundle = intent.getExtras();
        url = bundle.getString("url");
        type = bundle.getInt("res_type");
        // Only type 1 hides the title bar; any other value, 0 included, shows it with the title
        // extra.
        if (type != 1) {
            llTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(bundle.getString("title"));
        } else {
            llTitle.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseResDetailActivity.this.finish();
            }
        });

        // Closes the screen the same way as the title bar's back area. It is the only back control
        // made visible for video.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseResDetailActivity.this.finish();
            }
        });

    }

    private void initView() {
        mWebViewUtil = new WebViewInitUtils(this);
        // The helper sets up the web view before loadUrl runs; no bridge object is registered
        // here.
        mWebViewUtil.initWebView(mWebView);
        loadUrl();

    }

    private void loadUrl() {
        Log.e("课程跳转资源type", "loadUrl: " + type);
        // A type that matches no case loads nothing and keeps the current orientation.
        switch (type) {
            case UnPublishedCourseDetailActivity.TYPE_VIDEO:
                ivBack.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mWebView.loadUrl(url);
                break;
            case UnPublishedCourseDetailActivity.TYPE_PPT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
                mWebView.loadUrl(url);
                break;
            case UnPublishedCourseDetailActivity.TYPE_DOC:
            // Doc and exam share the portrait branch.
            case UnPublishedCourseDetailActivity.TYPE_EXAM:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                mWebView.loadUrl(url);
                break;
        }
    }
}
