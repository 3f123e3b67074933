/*
 * Shows a teaching-research filter page in a web view and hands the user's selection back to the
 * calling activity. onCreate refreshes the account, reads the TeachConfig and version flag from
 * the intent, and builds the page URL from them. The reset row asks the page for its selection
 * through getSelect() and returns that string under RESULT_KEY. The back row and the back key
 * close the screen without a result.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.common.PreferencesUtils;

/**
 * 教研筛选功能Activity
 */

public class TeachFilterActivity extends BaseActivity {
	/**
	 * This is read when the class is initialised and read again on each launch in onCreate.
	 */
	public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
	RelativeLayout mRlBack;
	RelativeLayout mRlReset;
	WebView mWebView;
	WebViewInitUtils mWebViewUtil;
	private TeachConfig config;
	private String version; // isVersion 为 true 时为 "1"，否则为空
	private boolean isVersion;
	//返回数据的键
	public static String RESULT_KEY = "res_filter";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_filter);
		mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
		// Must run before initView, which reads config and version.
		getIntentFromActivity();
		initView();
		initEvent();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// The back key closes the screen without setting a result, so the caller gets no
		// selection.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	@Override
	protected void onDestroy() {
		// Null is checked because initView may not have run. goBack may already have destroyed the
		// view before finish.
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroy();
	}
	private void initEvent() {
		mRlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mRlReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}
	private void goBack() {
		// The page's getSelect() result comes back as the string form of the script's value.
		mWebView.evaluateJavascript("getSelect()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(final String value) {
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						Intent data = new Intent();
						Bundle result = new Bundle();
						// The string goes back without parsing; reading it is up to the caller.
						result.putString(RESULT_KEY, value);
						data.putExtras(result);
						setResult(RESULT_OK, data);
						// 每次退出前都需进行释放
						mWebView.destroy();
						finish();
					}
				});
			}
		});
	}
	private void initView() {
		mRlBack =  findViewById(R.id.rl_res_filter_back);
		mRlReset =  findViewById(R.id.rl_res_filter_reset);
		mWebView =  findViewById(R.id.wv_res_filter);
		mWebViewUtil = new WebViewInitUtils(this);
		mWebViewUtil.initWebView(mWebView);
		// The two URLs are the same except that hideTree is added only when it is true. When it is
		// false, the parameter is left out.
		if (config.isHideTree()) {
			mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/course/teaFilter.html" +
					"?_sessionid4pad_=" + mAccount +
					"&section=" + PreferencesUtils.getSectionCode(this) +
					"&sectionCode=" + config.getSectionCode() +
					"&gradeCode=" + config.getGradeCode() +
					"&subjectCode=" + config.getSubjectCode() +
					"&termCode=" + config.getStudyYearTermCode() +
					"&tbvCode=" + config.getTbvCode() +
					"&chapterList=" + config.getChapterList() +
					"&hideTree=" + config.isHideTree() +
					"&version=" + version
			);
		} else {
			mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/course/teaFilter.html" +
					"?_sessionid4pad_=" + mAccount +
					"&section=" + PreferencesUtils.getSectionCode(this) +
					"&sectionCode=" + config.getSectionCode() +
					"&gradeCode=" + config.getGradeCode() +
					"&subjectCode=" + config.getSubjectCode() +
					"&termCode=" + config.getStudyYearTermCode() +
					"&tbvCode=" + config.getTbvCode() +
					"&chapterList=" + config.getChapterList() +
					"&version=" + version
			);
		}
	}
	/**
	 * method name:getIntentFromActivity
	 * function:接收教研信息配置对象及版本标记
	 */
	public void getIntentFromActivity() {
		Intent dataIntent = getIntent();
		Bundle bundle = dataIntent.getExtras();
		// getBoolean gives false when the key is absent, so version becomes the empty string.
		isVersion = bundle.getBoolean("version");
		if (isVersion) {
			version = "1";
		} else {
			version = "";
		}
		// initView calls methods on config, so the extra "filter" has to hold a TeachConfig.
		config = (TeachConfig) bundle.getSerializable("filter");
	}
}
