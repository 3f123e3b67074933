/*
 * Lets the user type a search keyword or pick one from recent history, and returns it to the
 * caller as an OK result under RESULT_KEY. PreferencesUtils keeps the history as a list of strings
 * in oldest-first order. initView shows up to five of the newest entries, and back2Search moves or
 * appends the chosen keyword to the end and saves the list before finishing. One button serves as
 * both cancel and search, and its label, set by the text watcher, decides which action a click
 * takes.
 */
package com.pribetia.teachermobile.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.adapter.SearchHistoryListAdapter;
import com.pribetia.teachermobile.common.L;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源搜索页面
 *
 */
public class ResourceSearchActivity extends BaseActivity {

	public static final String RESULT_KEY = "keyword";

	/** 取消按钮*/
    TextView mTvSearchCancel;
    
    /** 清除关键词的按钮*/
    RelativeLayout mRlSearchClearKeyword;
    
    /** 关键词输入框*/
    EditText mEtKeyword;
    
    /** 最近搜索历史列表*/
    ListView mListView;
    
    /** 最近搜索历史展示列表的适配器*/
    SearchHistoryListAdapter mAdapter;
    
    /** 最近搜索的历史记录的数据List*/
    List<String> mHistoryList;

    LinearLayout mLlClearHistoryBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_res_search);
        initView();
        initEvent();
    }
    
    /**
     * 绑定各控件事件监听
     */
    private void initEvent() {
    	/*
    	 *  新增搜索取消按钮事件
    	 */
    	mTvSearchCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The label is 取消 while the box is empty and 搜索 once it holds text, as set in
				// onTextChanged, so an empty box cancels and a non-empty one searches.
				if(mTvSearchCancel.getText().toString().equals("取消")){
					ResourceSearchActivity.this.setResult(Activity.RESULT_CANCELED);
					ResourceSearchActivity.this.finish();
				}
				else{
					back2Search();
				}
			}
		});

    	/*
    	 * 新增搜索关键词控件监听事件
    	 */
    	mRlSearchClearKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtKeyword.setText("");
			}
		});

    	/*
    	 * 搜索关键词输入框监听事件（光标变化检测）
    	 */
    	mEtKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
		        	L.d(s.toString());//这里可以进行搜索联想之类

					// Length counts spaces, so a box holding only spaces shows the search label
					// even though back2Search trims it to an empty keyword.
					if(s.length()>0){
						mRlSearchClearKeyword.setVisibility(View.VISIBLE);
						mTvSearchCancel.setText("搜索");
					}
					else{
						mRlSearchClearKeyword.setVisibility(View.GONE);
						mTvSearchCancel.setText("取消");
					}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
    	/*
    	 * 搜索关键词输入框监听键盘搜索动作事件
    	 */
    	mEtKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        if(actionId == EditorInfo.IME_ACTION_SEARCH){
		        	back2Search();
		        }
		        // Returns true for every action, so the event is consumed even when it is not a
		        // search.
		        return true;
			}

    	});


    	/*
    	 * 最近搜索历史列表监听
    	 */
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String history = (String) parent.getAdapter().getItem(position);
				// Putting the entry in the box lets back2Search read it like typed input, which
				// also moves it to the end of the history.
				mEtKeyword.setText(history);
				back2Search();
			}
		});
    	/*
    	 * 清空历史按钮监听
    	 */
    	mLlClearHistoryBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empties the in-memory list, saves the empty list, and refreshes the adapter with
				// it.
				mHistoryList.clear();
				PreferencesUtils.putSearchHistoryList(mHistoryList);
				mAdapter.onDataChanged(mHistoryList);
				mLlClearHistoryBtn.setVisibility(View.GONE);
			}
		});

    }

    private void back2Search() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
	    // The result always carries the trimmed text; an empty box still returns RESULT_OK with an
	    // empty keyword.
	    bundle.putString(ResourceSearchActivity.RESULT_KEY, mEtKeyword.getText().toString().trim());
        data.putExtras(bundle);
        
       /*
        * 判断历史记录中是否已经包含了该关键词，若包含，则删除后重新添加至末尾。
        */
      if(mHistoryList.contains(mEtKeyword.getText().toString().trim())) {
    	  // An existing keyword is removed and added again so it becomes the newest entry without
    	  // a duplicate; a new keyword is added only if it is non-empty.
    	  mHistoryList.remove(mEtKeyword.getText().toString().trim());
    	  mHistoryList.add(mEtKeyword.getText().toString().trim());
      }
      else if (mEtKeyword.getText().toString().trim().length() > 0) {
    	 mHistoryList.add(mEtKeyword.getText().toString().trim());
      }
      //更新preference中的历史记录信息
      PreferencesUtils.putSearchHistoryList(mHistoryList);
	      

        setResult(Activity.RESULT_OK, data);
        finish();
	}

	/**
     * 初始化View
     */
    private void initView() {
        mTvSearchCancel = (TextView) this.findViewById(R.id.tv_search_cancel);
        mRlSearchClearKeyword = (RelativeLayout) this.findViewById(R.id.rl_res_search_clear_keyword);
        mEtKeyword = (EditText) this.findViewById(R.id.et_res_search_keyword);
        mLlClearHistoryBtn = (LinearLayout) this.findViewById(R.id.ll_clear_history_button);
        mListView = (ListView) this.findViewById(R.id.lv_search_history_items);
        
        /*
         * 生成最近的历史数据列表，并将最新的数据放于列表前端，展示给用户
         */
        mHistoryList = PreferencesUtils.getSearchHistoryList();
        // The clear button and the adapter are set up only when the stored history is non-empty.
        if (mHistoryList.size() > 0) {
        	mLlClearHistoryBtn.setVisibility(View.VISIBLE);
        	List<String> tempList = new ArrayList<String>();
        	int i = 1;
        	// Walks back from the last entry for at most five items while the index stays
        	// non-negative. Example: with seven entries a..g, i runs from 1 to 5 and the list
        	// shows g, f, e, d, c; with two entries a, b it shows b, a.
        	while(mHistoryList.size()-i>=0 && i<6) {
        		tempList.add(mHistoryList.get(mHistoryList.size()-i));
        		i++;
        	}
            mAdapter = new SearchHistoryListAdapter(this, tempList);
            mListView.setAdapter(mAdapter);
        }
    }

}
