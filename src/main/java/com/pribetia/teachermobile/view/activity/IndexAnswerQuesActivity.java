/*
 * Shows the teacher's message entries in a pull-to-refresh list, loaded through
 * AnswerQuesListPresenter, which gets this activity as its IAnswerQuesListView. Results come back
 * through the view callbacks: showList fills the adapter, the loading methods swap the spinner and
 * the empty image, and the failure methods show toasts. Every reload goes through setData: on
 * create, on a pull, after a successful delete, and when the detail screen returns RESULT_OK.
 * Tapping a row opens AnswerTroubleActivity with the entry, and a long press offers a delete
 * dialog.
 */
package com.pribetia.teachermobile.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.MyMsgTroubleListAdapter;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.common.ToastUtil;
import com.pribetia.teachermobile.presenter.AnswerQuesListPresenter;
import com.pribetia.teachermobile.view.interface4view.IAnswerQuesListView;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class IndexAnswerQuesActivity extends BaseActivity implements IAnswerQuesListView {

	/**
	 * Position of the row tapped last; the item-click handler writes it.
	 */
	public int delItem = 0;

	@BindView(R.id.lv_answerQuestion)
	LoadMoreListView lvAnswerQues;
	public static final String EXTRAS_KEY_MSG_ENTITY = "trouble_msg";
	@BindView(R.id.rl_back)
	RelativeLayout rlBack;
	@BindView(R.id.ptr_qa_list)
	PtrClassicFrameLayout ptrClassicFrameLayout;
	@BindView(R.id.lv_circular_jump)
	LVCircularJump lvCircularJump;

	private static final int REQUEST_CODE = 1;

	private View emptyView;
	private ImageView ivEmpty;
	private AllMsgInfoEntity entity;

	/**
	 * Created with the field initializers, so the presenter holds this activity as its view before
	 * onCreate runs.
	 */
	private AnswerQuesListPresenter answerQuesListPresenter = new AnswerQuesListPresenter(this);
	public ArrayList<AllMsgInfoEntity> list = new ArrayList<>();
	public MyMsgTroubleListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index_answer_question);
		// Binding must come first, because initView and initEvent dereference the bound views.
		ButterKnife.bind(this);
		initView();
		// The adapter must exist before setData, since showList calls straight into it.
		setupAdapter();
		initEvent();
		setData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reloads only when the detail screen finished with RESULT_OK for this request code;
		// cancelled returns leave the list as it was.
		if(requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
			setData();
		}
	}

	private void initView() {
		// Inflated without a parent and then added to the list's parent, so setEmptyView has an
		// attached view to show whenever the adapter is empty.
		emptyView = LayoutInflater.from(this).inflate(R.layout.commom_empty_view, null);
		ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty_view);
		((ViewGroup)lvAnswerQues.getParent()).addView(emptyView);
		lvAnswerQues.setEmptyView(emptyView);
	}

	@Override
	public void showList(ArrayList<AllMsgInfoEntity> list) {
		adapter.onDataChanged(list);
	}

	@Override
	public void delSuccess() {
		// A delete refetches the whole list instead of removing the row locally.
		setData();
	}

	@Override
	public void showLoadingView() {
		// The empty image is hidden while the spinner runs, so an empty list shows only the
		// spinner until loading ends.
		ivEmpty.setVisibility(View.GONE);
		lvCircularJump.startAnim();
		lvCircularJump.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoadingView() {
		ivEmpty.setVisibility(View.VISIBLE);
		lvCircularJump.stopAnim();
		lvCircularJump.setVisibility(View.GONE);
	}

	@Override
	public void onPtrRefreshComplete() {
		// Ends the pull-to-refresh header animation once a load completes.
		ptrClassicFrameLayout.refreshComplete();
	}

	@Override
	public void onFail() {
		ToastUtil.shortToast(this, "连接失败");
	}

	@Override
	public void delFail() {
		ToastUtil.shortToast(this, "删除失败");
	}

	@Override
	public void onFail(String msg) {
		ToastUtil.shortToast(this, msg);
	}

	private void setData() {
		answerQuesListPresenter.getMyMsgList(this);
	}

	private void setupAdapter() {
		// Starts with no rows, so the empty view shows until the first showList.
		adapter = new MyMsgTroubleListAdapter(this, new ArrayList<>());
		lvAnswerQues.setAdapter(adapter);
	}

	private void initEvent() {
		lvAnswerQues.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				Bundle data = new Bundle();
				// The entry is read from the adapter, so it matches the row the user tapped.
				AllMsgInfoEntity entity = (AllMsgInfoEntity) lvAnswerQues.getAdapter().getItem(position);
				data.putSerializable(EXTRAS_KEY_MSG_ENTITY, entity);
				intent.putExtras(data);
				intent.setClass(IndexAnswerQuesActivity.this, AnswerTroubleActivity.class);
				startActivityForResult(intent, REQUEST_CODE);
				delItem = position;
			}
		});
		lvAnswerQues.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(IndexAnswerQuesActivity.this);
				builder.setItems(R.array.dialog_del_answerQuestion, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String[] dc = getResources().getStringArray(R.array.dialog_del_answerQuestion);
						// Only the option whose label is exactly "删除" triggers a delete, so this
						// depends on the array resource containing that text; other options just
						// close the dialog.
						if (dc[which].equals("删除")) {
							AllMsgInfoEntity entity = (AllMsgInfoEntity) lvAnswerQues.getAdapter().getItem(position);
							// Passes both the entry id and the row position to the presenter;
							// success comes back as delSuccess and failure as delFail.
							answerQuesListPresenter.delItem(IndexAnswerQuesActivity.this, entity.getId(), position);
						}
					}
				});
				builder.show();
				// Returning true consumes the long press, so the item-click handler does not fire
				// as well.
				return true;
			}
		});
		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
		ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull starts only when the list itself is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, lvAnswerQues, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Posting runs the load on a later pass of the UI thread, not inside the
				// refresh-begin callback.
				ptrClassicFrameLayout.post(new Runnable() {
					@Override
					public void run() {
						setData();
					}
				});
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
		}
		// Returns false for every key, so none is marked as handled here; for back, goBack has
		// already set the result and finished.
		return false;
	}

	private void goBack() {
		// The caller always gets RESULT_OK, whether leaving by the back key or the back button.
		setResult(RESULT_OK);
		finish();
	}
}
