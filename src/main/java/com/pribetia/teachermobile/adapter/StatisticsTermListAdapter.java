/*
 * Lists school terms for picking in a popup. The row whose code equals the stored year code plus
 * term code from preferences is shown in blue with a check icon. A click reports the term's code,
 * name and position to the IStatisticsView, and selectGrade later moves the highlight by restyling
 * children of a LinearLayout supplied through setGradeList. lastSelectedPosition links the two
 * paths: getView records the highlighted row, and selectGrade clears that row before marking the
 * new one.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.StatisticsTermInfoEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.IStatisticsView;

import java.util.ArrayList;

public class StatisticsTermListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<StatisticsTermInfoEntity> list = new ArrayList<>();
	private int lastSelectedPosition;
	private IStatisticsView iStatisticsView;
	private LinearLayout llTerm;


	public StatisticsTermListAdapter(ArrayList<StatisticsTermInfoEntity> list, Context context, IStatisticsView iStatisticsView) {
		this.list = list;
		this.context = context;
		this.iStatisticsView = iStatisticsView;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Must be called before selectGrade, which looks rows up as children of this layout by adapter
	 * position, so the child order must match the list order.
	 */
	public void setGradeList(LinearLayout lv) {
		this.llTerm = lv;
	}


	public void onDataChanged(ArrayList<StatisticsTermInfoEntity> newlist) {
		this.list = newlist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final StatisticsTermInfoEntity entity = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_grade_pop, null);
			holder.tvTerm = (TextView) convertView.findViewById(R.id.tv_grade_pop);
			holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_pop_check);
			holder.llTerm = (LinearLayout) convertView.findViewById(R.id.ll_grade_pop);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvTerm.setText(entity.getYearTermName());
		// Every row is first reset to grey and unchecked, because a recycled view may still carry
		// the highlight of an earlier row.
		holder.tvTerm.setTextColor(Color.parseColor("#333333"));
		holder.ivSelect.setVisibility(View.GONE);
		// The two stored codes are joined as strings, e.g. year "2016" and term "2" match an entry
		// whose code is "20162".
		if ((PreferencesUtils.getCurrentStudyYearCode(context) + PreferencesUtils.getCurrentTermCode(context)).equals(entity.getYearTermCode())) {
			holder.tvTerm.setTextColor(Color.parseColor("#0e9eee"));
			holder.ivSelect.setVisibility(View.VISIBLE);
			lastSelectedPosition = position;
		}
		holder.llTerm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				iStatisticsView.selectTerm(entity.getYearTermCode(),entity.getYearTermName(),position);
			}
		});
		return convertView;
	}

	class ViewHolder {
		LinearLayout llTerm;
		TextView tvTerm;
		ImageView ivSelect;
	}

	public void selectGrade(int position) {
		// The Handler binds to the calling thread's Looper, so the restyle runs on that thread
		// after the messages already queued.
		Handler handler = new Handler();
		final int pos = position;
		handler.post(new Runnable() {
			@Override
			public void run() {
				View lastView = llTerm.getChildAt(lastSelectedPosition);
				TextView tvLastGrade = (TextView) lastView.findViewById(R.id.tv_grade_pop);
				ImageView ivLastSelect = (ImageView) lastView.findViewById(R.id.iv_pop_check);
				tvLastGrade.setTextColor(Color.parseColor("#333333"));
				ivLastSelect.setVisibility(View.GONE);
				View view = llTerm.getChildAt(pos);
				TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade_pop);
				ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_pop_check);
				tvGrade.setTextColor(Color.parseColor("#0e9eee"));
				ivSelect.setVisibility(View.VISIBLE);
				// Remembering pos lets the next call clear this row's highlight.
				lastSelectedPosition = pos;
			}
		});
	}
}
