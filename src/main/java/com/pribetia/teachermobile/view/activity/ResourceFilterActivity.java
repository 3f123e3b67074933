/*
 * Shows a web-based resource filter page and hands the user's selection back to the calling
 * screen. onCreate reads codes and types from the launching intent. initView then either restores
 * a saved web view state or picks filter.html or special.html and loads it with those values as
 * query parameters. The reset control asks the page's getSelect() script for the current selection
 * and returns it as an OK result under RESULT_KEY, while the back control returns CANCELED with no
 * data.
 */
package com.pribetia.teachermobile.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.ObserveWebView;

//页面筛选
public class ResourceFilterActivity extends BaseActivity {

	public static final String EXTRA_DATA_SECTION_CODE = "sectionCode";
	public static final String EXTRA_DATA_GRADE_CODE = "gradeCode";
	public static final String EXTRA_DATA_SUBJECT_CODE = "subjectCode";
	public static final String EXTRA_DATA_BASE_TYPE  = "base_type";
	public static final String EXTRA_DATA_SPECIAL_TYPE_L1 = "res_special_type_L1";
	public static final String EXTRA_DATA_SPECIAL_TYPE_L2 = "res_special_type_L2";
	public final static String EXTRAS_KEY_RES_KNOW_AND_TEXT_TYPE = "type";


	RelativeLayout mRlBack;
	RelativeLayout mRlReset;
	ObserveWebView mWebView;
	WebViewInitUtils mWebViewUtil;

	private String mSectionCode; //学段代码
	private String mGradeCode;	//年级代码
	private String mSubjectCode; //学科代码

	private String mResSpecialTypeL1;//专题类型
	private String mResSpecialTypeL2;//专题代码
	private int mBaseType; //获取资源见面代码，0代表正常情况，1代表专题首页。
	/**
	 * Kept from onCreate so initView can choose between restoring the web view and loading a fresh
	 * URL.
	 */
	Bundle mSavedState;
	private int knowAndTextType; //1为按知识点，2为按课本

	//登录成功后application保存的用户信息
	private static LoginUserMsgApplication mApp = LoginUserMsgApplication.getInstance();

	//登录后的账号
	public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
	/**
	 * Extra key under which goBack returns the page's selection string.
	 */
	public static String RESULT_KEY = "res_filter";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSavedState = savedInstanceState;
		setContentView(R.layout.activity_res_filter);
		// Re-read on each creation, because the static initializer runs only once at class load;
		// the value goes into the _sessionid4pad_ parameter of every URL built in initView.
		mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
		// Order matters: initView needs the intent values and mSavedState to build or restore the
		// page, and initEvent needs the views that initView finds.
		getInfoFromIntent();
		initView();
		initEvent();

	}

	/**
	 * 从intent中提取传递过来的信息
	 */
	private void getInfoFromIntent() {
		Intent intent = this.getIntent();
		// Assumes the intent carries extras, since getExtras returns null otherwise. Missing
		// string keys become empty strings and missing int keys become -1.
		Bundle extras = intent.getExtras();
		mSectionCode = extras.getString(ResourceFilterActivity.EXTRA_DATA_SECTION_CODE, "");
		mGradeCode = extras.getString(ResourceFilterActivity.EXTRA_DATA_GRADE_CODE, "");
		mSubjectCode = extras.getString(ResourceFilterActivity.EXTRA_DATA_SUBJECT_CODE, "");
		mBaseType = extras.getInt(ResourceFilterActivity.EXTRA_DATA_BASE_TYPE, -1);
		mResSpecialTypeL1 = extras.getString(ResourceFilterActivity.EXTRA_DATA_SPECIAL_TYPE_L1, "");
		mResSpecialTypeL2 = extras.getString(ResourceFilterActivity.EXTRA_DATA_SPECIAL_TYPE_L2, "");
		knowAndTextType = extras.getInt(ResourceFilterActivity.EXTRAS_KEY_RES_KNOW_AND_TEXT_TYPE, -1);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the web view's history so initView can restore it after recreation instead of
		// reloading the URL.
		mWebView.saveState(outState);

	}


	/**
	 * 添加点击事件
	 */
	private void initEvent() {
		mRlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResourceFilterActivity.this.setResult(Activity.RESULT_CANCELED);//回调
				ResourceFilterActivity.this.finish();
			}
		});

		mRlReset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
	}

	/**
	 * evaluateJavascript exists only from KitKat (API 19), hence the annotation.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void goBack() {
         //获取选中的标签并传递给上一页面
    	mWebView.evaluateJavascript("getSelect()", new ValueCallback<String>() {
			@Override
			public void onReceiveValue(final String value) {
				// The script result arrives as a JSON-encoded string and is returned unchanged.
				// Building the result inside a Runnable posted to the web view defers finish()
				// until this callback has returned.
				mWebView.post(new Runnable() {
					@Override
					public void run() {
						Intent data = new Intent();
						Bundle bundle = new Bundle();
					    bundle.putString(RESULT_KEY, value);
						data.putExtras(bundle);
					    setResult(Activity.RESULT_OK, data);
					    finish();
					}
				});
				
			}
		});
	}


	/**
	 * 初始化页面
	 */
	private void initView() {
		mRlBack = (RelativeLayout) findViewById(R.id.rl_res_filter_back);
		mRlReset = (RelativeLayout) findViewById(R.id.rl_res_filter_reset);
		mWebView = (ObserveWebView) findViewById(R.id.wv_res_filter);
		mWebViewUtil = new WebViewInitUtils(this);
		mWebViewUtil.initWebView(mWebView);
		// After recreation the saved state is restored and no URL is loaded, so the intent's
		// values are not applied again.
		if(mSavedState != null) {
			mWebView.restoreState(mSavedState);
		}
		else{
			// Type 1 adds know=1 and type 2 adds text=1 to filter.html; any other value, including
			// the default -1, adds neither. Base type 1 always loads special.html with the two
			// special-type codes, and a base type other than 0 or 1 loads nothing. Example: type 2
			// with base 0 gives
			// filter.html?_sessionid4pad_=account&sectionCode=..&gradeCode=..&subjectCode=..&text=1.
			switch (knowAndTextType) {
			case 1/*按知识点*/:
				if(mBaseType == 0){
					mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
							+ "/resource/filter.html"
							+ "?_sessionid4pad_=" + mAccount
							+ "&sectionCode="+mSectionCode
							+ "&gradeCode="+mGradeCode
							+ "&subjectCode=" + mSubjectCode
							+ "&know=1");
				}
				else if(mBaseType == 1){
					mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
							+ "/resource/special.html"
							+ "?_sessionid4pad_=" + mAccount
							+ "&resSpecialTypeL1="+mResSpecialTypeL1
							+ "&resSpecialTypeL2="+mResSpecialTypeL2);
				}
				break;
			case 2/*按课本*/:
				if(mBaseType == 0){
					mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
							+ "/resource/filter.html"
							+ "?_sessionid4pad_=" + mAccount
							+ "&sectionCode="+mSectionCode
							+ "&gradeCode="+mGradeCode
							+ "&subjectCode=" + mSubjectCode
							+ "&text=1");
				}
				else if(mBaseType == 1){
					mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
							+ "/resource/special.html"
							+ "?_sessionid4pad_=" + mAccount
							+ "&resSpecialTypeL1="+mResSpecialTypeL1
							+ "&resSpecialTypeL2="+mResSpecialTypeL2);
				}
				break;
			default:
				if(mBaseType == 0){
					mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
							+ "/resource/filter.html"
							+ "?_sessionid4pad_=" + mAccount
							+ "&sectionCode="+mSectionCode
							+ "&gradeCode="+mGradeCode
							+ "&subjectCode=" + mSubjectCode);
				}
				else if(mBaseType == 1){
					mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
							+ "/resource/special.html"
							+ "?_sessionid4pad_=" + mAccount
							+ "&resSpecialTypeL1="+mResSpecialTypeL1
							+ "&resSpecialTypeL2="+mResSpecialTypeL2);
				}
			
			}
		}
	}

	@Override
	protected void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}
}
