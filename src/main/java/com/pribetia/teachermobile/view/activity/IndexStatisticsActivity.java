/*
 * Shows a statistics web page for one grade and subject, chosen from a drop-down list. On create
 * it asks IndexStatisticsPresenter for the subject list of the stored study year and term.
 * onSuccess fills the adapter, rebuilds the popup from the adapter rows, selects the first entry
 * and loads the page. Choosing a row triggers selectGrade, which stores the new codes, closes the
 * popup and reloads the page. isDropPopOpen and the arrow icon follow the popup's shown state.
 */
package com.pribetia.teachermobile.view.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.IndexStatisticsAdapter;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.IndexStatisticsEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.IndexStatisticsPresenter;
import com.pribetia.teachermobile.view.interface4view.IIndexStatisticsView;
import com.pribetia.teachermobile.widget.ObserveWebView;

import java.util.ArrayList;
import java.util.List;

public class IndexStatisticsActivity extends BaseActivity implements IIndexStatisticsView {



	/**
	 * True while the popup is shown; set in clickPopCheck and cleared by hidePopWindow and by the
	 * dismiss listener.
	 */
	private boolean isDropPopOpen;

	@BindView(R.id.wv_statistics)
	ObserveWebView mWebView;

	@BindView(R.id.rl_back)
	RelativeLayout rlBack;

	@BindView(R.id.ll_select)
	LinearLayout llSelect;
	@BindView(R.id.tv_course)
	TextView tvCourse;
	@BindView(R.id.iv_arrow)
	ImageView ivArrow;

	private IndexStatisticsAdapter adapter;
	private IndexStatisticsPresenter presenter = new IndexStatisticsPresenter(this);
	WebViewInitUtils mWebViewUtil;
	/**
	 * Null until the first non-empty onSuccess, and in that case loadUrl writes the text "null"
	 * into the query.
	 */
	private String subjectCode;
	private String gradeCode;
	private PopupWindow pw;
	private LinearLayout llTermList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);
		ButterKnife.bind(this);
		// Handlers are set before any data exists; taps on the selector are ignored until
		// onSuccess has built the popup.
		initEvent();
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is destroyed explicitly after the activity's own teardown.
		mWebView.destroy();
	}

	private void initView() {
		mWebViewUtil = new WebViewInitUtils(this);
		mWebViewUtil.initWebView(mWebView);
		adapter = new IndexStatisticsAdapter(this, this, new ArrayList<>());
		presenter.getSubjectList(this, PreferencesUtils.getCurrentStudyYearCode(this), PreferencesUtils.getCurrentTermCode(this));
	}

	private void initEvent() {
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		llSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickPopCheck(v);
			}
		});

	}

	public void setupPop() {
		// A new popup layout is inflated on every call; rows are added to its list container only
		// when the container has no children yet.
		View endView = LayoutInflater.from(this).inflate(R.layout.grade_pop, null);
		llTermList = (LinearLayout) endView.findViewById(R.id.ll_gradeList);
		if (llTermList.getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				// Each adapter row is built with no recycled view and no parent, and added
				// straight into the container.
				llTermList.addView(adapter.getView(i, null, null));
			}
		}
		adapter.setGradeList(llTermList);
		// A focusable popup; together with the background drawable below, outside taps and the
		// back key dismiss it.
		pw = new PopupWindow(endView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		pw.setTouchable(true);
		pw.setBackgroundDrawable(new ColorDrawable(0));
		pw.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets every touch reach the popup's contents normally.
				return false;
			}
		});
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Resets the arrow and the flag for dismissals that bypass hidePopWindow, such as
				// an outside tap.
				ivArrow.setImageResource(R.drawable.icon_dropdown_arrow);
				isDropPopOpen = false;
			}
		});
	}

	public void clickPopCheck(View ll) {
		// the popup only exists once the subject list has loaded
		if (pw == null) {
			return;
		}
		if (isDropPopOpen) {
			hidePopWindow(pw);
		} else {
			ivArrow.setImageResource(R.drawable.icon_dropdown_arrow_selected);
			pw.showAsDropDown(ll);
			isDropPopOpen = true;
		}
	}

	public void hidePopWindow(PopupWindow pop) {
		pop.dismiss();
		isDropPopOpen = false;
		ivArrow.setImageResource(R.drawable.icon_dropdown_arrow);
	}

	@Override
	public void onSuccess(List<IndexStatisticsEntity.DataBean> list) {
		// Each success replaces pw with a newly built popup that holds the latest rows.
		adapter.onDataChanged(list);
		setupPop();
		// An empty list makes list.get(0) throw, which is caught. The codes keep their previous
		// values, null the first time, and loadUrl still runs.
		try {
			subjectCode = list.get(0).getSubjectCode();
			gradeCode = list.get(0).getGradeCode();
			tvCourse.setText(list.get(0).getGradeName() + list.get(0).getSubjectName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		loadUrl();
	}

	private void loadUrl() {
		// The values are appended as they are. For example, account A, subjectCode S1 and
		// gradeCode G1 give ".../statistics.html?_sessionid4pad_=A&subjectCode=S1&gradeCode=G1".
		mWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/spacehome/statistics.html?_sessionid4pad_=" + PreferencesUtils.getAccount(this)
				+ "&subjectCode=" + subjectCode
				+ "&gradeCode=" + gradeCode);
	}

	@Override
	public void onFail() {
		ToastUtil.shortToast(this, "连接失败");
	}

	@Override
	public void onFail(String msg) {
		ToastUtil.shortToast(this, msg);
	}

	@Override
	public void selectGrade(String subjectCode, String subjectName, String gradeCode, String gradeName, int position) {
		// Stores the chosen codes first, so the loadUrl below requests the new grade and subject.
		this.subjectCode = subjectCode;
		this.gradeCode = gradeCode;
		tvCourse.setText(gradeName + subjectName);
		hidePopWindow(pw);
		loadUrl();
		// The row position goes to the adapter, which marks it as the current selection.
		adapter.selectGrade(position);
	}
}
