/*
 * Supplies one line per teaching class for the nested block of HomeworkNeedReadAdapter: class
 * name, time period and a count text. The outer adapter feeds it through onDataChanged and calls
 * getView directly to build each line, rather than attaching it to a list view.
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

public class HomeworkNeedReadInsideAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    /**
     * Replaced by onDataChanged, not copied, so later changes the caller makes to the passed list
     * show up here.
     */
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();

    public HomeworkNeedReadInsideAdapter(Context context, ArrayList<HomeworkInsideListEntity> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Swaps in the new list and notifies observers; HomeworkNeedReadAdapter reads getCount and
     * getView right after.
     */
    public void onDataChanged(ArrayList<HomeworkInsideListEntity> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tvTeachingClass;
        TextView tvTimePeriod;
        TextView tvStudentNum;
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
        HomeworkInsideListEntity entity = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_homework_needread_inside, null);
            holder.tvTeachingClass = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_inside_class);
            holder.tvTimePeriod = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_inside_time);
            holder.tvStudentNum = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_inside_peopleNum);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Blanks all three texts on a reused row before the branch below sets them again.
            resetViewHolder(holder);
        }
        // Status 10 shows the class with the fixed text "未发布" and an empty count; any other status
        // shows the entity's time period and count.
        if (entity.getStatus() == 10) {
            holder.tvTeachingClass.setText(entity.getTeachingClass());
            holder.tvTimePeriod.setText("未发布");
            holder.tvStudentNum.setText("");
        } else {
            holder.tvTeachingClass.setText(entity.getTeachingClass());
            holder.tvTimePeriod.setText(entity.getTimePeriod());
            holder.tvStudentNum.setText(entity.getUnReadNum());
        }
        return convertView;
    }


    public void resetViewHolder(ViewHolder holder) {
        holder.tvTeachingClass.setText(null);
        holder.tvTimePeriod.setText(null);
        holder.tvStudentNum.setText(null);
    }
}
