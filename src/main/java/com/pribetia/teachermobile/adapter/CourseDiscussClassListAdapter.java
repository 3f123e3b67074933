/*
 * Feeds the class dropdown. Each row shows the class's published-object description, blue when its
 * index equals chosenPosition and black otherwise. Row views are recycled through a ViewHolder
 * stored in the view tag. Because of that, getView sets both the text and the colour on every
 * call, overwriting whatever a reused row last showed.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论板块，班级下拉列表适配器（选中的班级文字显示为蓝色）
 */
public class CourseDiscussClassListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<HomeworkInsideListEntity> list;
    /**
     * 当前选中的班级，默认第一个（与进入页面时显示的班级一致）
     */
    private int chosenPosition = 0;

    /**
     * Keeps the caller's list object itself; it must be non-null before the list is first drawn,
     * since getCount calls size on it.
     */
    public CourseDiscussClassListAdapter(Context context, ArrayList<HomeworkInsideListEntity> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list and redraws, but keeps chosenPosition. If the new list is shorter than
     * that index, no row is blue until the index is reset.
     */
    public void onDataChanged(List<HomeworkInsideListEntity> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }

    /**
     * Only stores the index. Colours change on the next getView, so call notifyDataSetChanged
     * afterwards for an immediate redraw.
     */
    public void setChosenPosition(int chosenPosition) {
        this.chosenPosition = chosenPosition;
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
        ViewHolder holder;
        // First use of a row view: inflate it and cache the TextView lookup in the tag, so
        // recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_course_discuss_class, parent, false);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_discuss_class_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvClass.setText(list.get(position).getPublishedObjectDesc());
        // The colour is set in both cases because a recycled row that was blue would otherwise
        // stay blue. For example, with chosenPosition 2 only row 2 turns blue.
        holder.tvClass.setTextColor(context.getResources().getColor(
                position == chosenPosition ? R.color.col_blue : R.color.col_text_black));
        return convertView;
    }

    class ViewHolder {
        TextView tvClass;
    }
}
