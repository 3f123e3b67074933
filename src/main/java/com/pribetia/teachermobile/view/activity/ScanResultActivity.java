/*
 * Shows the page at the URL given by the scan_url extra in a web view set up by WebViewInitUtils.
 * It destroys the web view when the user leaves through either the back key or the back image.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.widget.ObserveWebView;

public class ScanResultActivity extends BaseActivity {

	/**
	 * Extra key the caller uses for the URL to open; a missing key loads an empty URL.
	 */
	public static final String EXTRAS_KEY_SCAN_URL = "scan_url";
	
	private String mScanUrl;
	
	private ObserveWebView mWebView;
	
	private ImageView mBackBtn;

	private WebViewInitUtils mWebUtils;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_webview);
		getScanUrlFromIntent();
		initView();
		initEvent();
	}
	/**
	 * 拿到从资源首页传递过来的Url
	 */
	private void getScanUrlFromIntent() {
		Intent intent = this.getIntent();
		// Assumes the intent carries extras; getExtras returns null otherwise.
		Bundle extras = intent.getExtras();
		mScanUrl = extras.getString(EXTRAS_KEY_SCAN_URL, "");
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 * 重写了返回键，需要对消耗资源加以回收
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		/*
		 * 返回键销毁页面，清空占用，销毁activity
		 */
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The web view is destroyed before the base class handles back, which by default
			// finishes the activity; both branches return the base class result.
			mWebView.destroy();
			result = super.onKeyDown(keyCode, event);
		}
		else {
			result = super.onKeyDown(keyCode, event);
		}
        
		return result;
	
	}
	
	/**
	 * 绑定各个控件事件监听
	 */
	private void initEvent() {
		mBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWebView.destroy();
				ScanResultActivity.this.finish();
			}
		});

	}

	private void initView() {
		mWebView = (ObserveWebView) this.findViewById(R.id.wv_scan_result_webview);
		mBackBtn = (ImageView) this.findViewById(R.id.iv_scan_webview_back);
		mWebUtils = new WebViewInitUtils(ScanResultActivity.this);
		mWebUtils.initWebView(mWebView);
		// Loads only after initWebView has configured the view.
		mWebView.loadUrl(mScanUrl);
	}
    
	
}
