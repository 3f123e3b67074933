/*
 * Builds a list of homework entries, each row showing a title, a total student count and a nested
 * block of per-class lines. For every row getView calls setAdapter(position), which converts the
 * entry's class infos into HomeworkInsideListEntity items and hands them to a fresh
 * HomeworkNeedReadInsideAdapter. getView then inflates each inside view and adds it to the row's
 * LinearLayout. The inside adapter is rebuilt on each bind, so the adapter field holds the one for
 * the row bound last.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;

import java.util.ArrayList;

public class HomeworkNeedReadAdapter extends BaseAdapter {
    private ArrayList<HomeWorkEntity> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;
    private HomeworkNeedReadInsideAdapter adapter;

    public HomeworkNeedReadAdapter(Context context, ArrayList<HomeWorkEntity> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void onDataChanged(ArrayList<HomeWorkEntity> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list object, which is the one the caller passed in, then refreshes.
     */
    public void onLoadMore(ArrayList<HomeWorkEntity> moreList) {
        list.addAll(moreList);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HomeWorkEntity entity = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_homework_need_read, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_homework_needread_title);
            holder.tvAllNum = (TextView) convertView.findViewById(R.id.tv_homework_needread_allNum);
            holder.llInside = (LinearLayout) convertView.findViewById(R.id.ll_homework_needRead_inside);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clears the nested block of a recycled row so the loop below refills it with this
            // row's classes instead of keeping the previous row's lines.
            resetViewHolder(holder);
        }
        setAdapter(position);
        holder.tvTitle.setText(entity.getTitle());
        // Concatenation turns the count into text before it is shown.
        holder.tvAllNum.setText(entity.getTotalStuNum() + "");
        if (holder.llInside.getChildCount() == 0) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each inside line is built with no convertView, so every line is newly inflated.
                holder.llInside.addView(adapter.getView(i, null, null));
            }
        }
        return convertView;
    }


    class ViewHolder {
        TextView tvTitle;
        TextView tvAllNum;
        LinearLayout llInside;
    }

    /**
     * For each class info, the student count gets the suffix "人"; for example a count of 30
     * becomes the text "30人".
     */
    public void setAdapter(int position) {
        adapter = new HomeworkNeedReadInsideAdapter(context, new ArrayList<HomeworkInsideListEntity>());
        ArrayList<HomeworkInsideListEntity> insideList = new ArrayList<>();
        for (int i = 0; i < list.get(position).getClassInfos().size(); i++) {
            HomeworkInsideListEntity insideListEntity = new HomeworkInsideListEntity(list.get(position).getClassInfos().get(i).getClassName(), list.get(position).getClassInfos().get(i).getClassTime(), list.get(position).getClassInfos().get(i).getStuNum() + "人");
            insideList.add(insideListEntity);
        }
        adapter.onDataChanged(insideList);
    }

    public void resetViewHolder(ViewHolder holder) {
        holder.llInside.removeAllViews();
        holder.tvTitle.setText(null);
        holder.tvAllNum.setText(null);
    }
}
