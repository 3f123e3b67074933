/*
 * Adapts a list of not-yet-published courses to ListView rows that show a title, a creation time
 * and a marker image, visible when isCourseIsOverTurn() is true. Rows are inflated once and reused
 * through a holder kept in the view tag. onDataChanged swaps the held list and onLoadMore appends
 * into it, and each redraws the whole list.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.CourseEntity;

import java.util.ArrayList;

public class UnPublishedCourseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CourseEntity> list;

	public UnPublishedCourseListAdapter(Context context, ArrayList<CourseEntity> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public void onDataChanged(ArrayList<CourseEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * Adds to the same list object passed in earlier, so the caller's list grows too.
	 */
	public void onLoadMore(ArrayList<CourseEntity> moreList) {
		this.list.addAll(moreList);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		final CourseEntity entity = list.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_teach_unpublished, null);
			holder.ivCourseUnPublishedImage = (ImageView) convertView.findViewById(R.id.iv_course_image_unpublished);
			holder.ivCourseUnPublishedOverTurn = (ImageView) convertView.findViewById(R.id.iv_course_unpublished_overturn);
			holder.tvCourseUnPublishedTitle = (TextView) convertView.findViewById(R.id.tv_course_title_unpublished);
			holder.tvCourseUnPublishedCreateTime = (TextView) convertView.findViewById(R.id.tv_course_time_create_unpublished);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// On reuse the marker and both texts are reset to defaults, and the code below then
			// overwrites each of them from the entity.
			holder.ivCourseUnPublishedOverTurn.setVisibility(View.GONE);
			holder.tvCourseUnPublishedTitle.setText("未指定");
			holder.tvCourseUnPublishedCreateTime.setText("未指定");
		}
		// Both branches set visibility, so a reused row never keeps the marker of the course it
		// showed before.
		if (entity.isCourseIsOverTurn()) {
			holder.ivCourseUnPublishedOverTurn.setVisibility(View.VISIBLE);
		} else {
			holder.ivCourseUnPublishedOverTurn.setVisibility(View.GONE);
		}
		holder.tvCourseUnPublishedTitle.setText(entity.getCourseTitle());
		holder.tvCourseUnPublishedCreateTime.setText(entity.getTimeCreate());
		return convertView;
	}

	public final class ViewHolder {
		ImageView ivCourseUnPublishedImage;
		TextView tvCourseUnPublishedTitle;
		TextView tvCourseUnPublishedCreateTime;
		ImageView ivCourseUnPublishedOverTurn;
	}
}
