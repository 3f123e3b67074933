/*
 * Displays the page at the URL passed in the intent's url extra inside a web view set up by
 * WebViewInitUtils, and destroys that web view when the user leaves. The URL is read first because
 * initView loads it right after configuring the view; a missing extra loads an empty URL.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

/**
 * 展示资源详情界面
 */
public class ResourceInfoActivity extends BaseActivity {

	/** 返回按钮*/
	private RelativeLayout mRlBackBtn;
	/** 资源详情展示窗口*/
	private ObserveWebView mInfoWebView;
	/** 资源详情的URL*/
	private String mUrl;
	/** webview控制的工具类*/
	private WebViewInitUtils mWebUtils;

	//登录后的账号
	public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_info);
		getUrlFromIntent();//获取传递过来的url
		initView();//初始化view
		initEvent();//绑定监听 
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 * 重写了返回键，需要对消耗资源加以回收
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Destroyed here, then handed to the base class, whose default back handling finishes
			// the activity; other keys go straight to the base class.
			mInfoWebView.destroy();//回收资源详情的web window
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 绑定各控件事件监听
	 */
	private void initEvent() {
		/*
		 * 返回按钮监听
		 */
		mRlBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The on-screen back button does the same cleanup as the hardware back key before
				// finishing.
				mInfoWebView.destroy();
				ResourceInfoActivity.this.finish();
			}
		});
	}
	
	/**
	 * 拿到从资源首页传递过来的Url
	 */
	private void getUrlFromIntent() {
		Intent intent = this.getIntent();
		// Assumes the intent carries extras; getExtras returns null otherwise.
		Bundle extras = intent.getExtras();
		//在extras中按照key取出自己想要取的资源的值
		mUrl = extras.getString("url", "");
	}

	
	/**
	 * 初始化view对象
	 */
	private void initView() {
		mRlBackBtn = (RelativeLayout) findViewById(R.id.rl_res_info_back);
		mInfoWebView = (ObserveWebView) findViewById(R.id.wv_res_info);
		mWebUtils = new WebViewInitUtils(ResourceInfoActivity.this);
		mWebUtils.initWebView(mInfoWebView);

		mInfoWebView.loadUrl(mUrl);
	}

}
