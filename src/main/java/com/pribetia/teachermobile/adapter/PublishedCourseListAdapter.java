/*
 * Fills a list of published courses, each row showing a title, a class name, publish and creation
 * times, and an icon only for courses flagged as overturned. onDataChanged replaces the whole list
 * and onLoadMore appends a page, both followed by a redraw. getView recycles rows through a
 * ViewHolder kept in the view tag.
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

public class PublishedCourseListAdapter extends BaseAdapter {

	private ArrayList<CourseEntity> list;
	private LayoutInflater mInflater;
	private Context context;

	public PublishedCourseListAdapter(Context context, ArrayList<CourseEntity> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	public void onDataChanged(ArrayList<CourseEntity> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

	/**
	 * New items go after the current rows, so earlier rows keep their positions.
	 */
	public void onLoadMore(ArrayList<CourseEntity> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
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
		// Ids are just positions, so they change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseEntity courseEntity = list.get(position);
		ViewHolder holder;
		// Views are inflated and looked up only for new rows; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_teach_published, null);
			holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_course_image);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_course_title);
			holder.tvClassName = (TextView) convertView.findViewById(R.id.tv_course_classname);
			holder.tvTimePub = (TextView) convertView.findViewById(R.id.tv_course_time_pub);
			holder.tvTimeCreate = (TextView) convertView.findViewById(R.id.tv_course_time_create);
			holder.ivOverTurn = (ImageView) convertView.findViewById(R.id.iv_overturn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvTitle.setText(courseEntity.getCourseTitle());
		holder.tvClassName.setText(courseEntity.getCourseClassName());
		holder.tvTimePub.setText(courseEntity.getTimePublish());
		holder.tvTimeCreate.setText(courseEntity.getTimeCreate());

		// Both branches set visibility, so a recycled row never keeps the icon from the course it
		// showed before.
		if(courseEntity.isCourseIsOverTurn()){
			holder.ivOverTurn.setVisibility(View.VISIBLE);
		}else{
			holder.ivOverTurn.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	class ViewHolder {
		ImageView ivImage;//图片
		ImageView ivOverTurn;//已翻转
		TextView tvTitle;//课程标题
		TextView tvClassName;//班级名字
		TextView tvTimePub;//发布时间
		TextView tvTimeCreate;//创建时间
	}

	
}
