/*
 * Lists the teacher's classes, binding each entity's teaching-class name and subject name into two
 * TextViews. Both lookups are cached in the ViewHolder kept in the view tag. Recycled rows
 * therefore skip findViewById and only rebind the text.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.StatisticsClassInfoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计页，教师任教班级列表适配器（教学班名称和学科）
 */
public class StatisticsClassAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<StatisticsClassInfoEntity> list;

    /**
     * Keeps the caller's list object; it must be non-null, since getCount calls size on it.
     */
    public StatisticsClassAdapter(Context context, ArrayList<StatisticsClassInfoEntity> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Swaps in a new list and redraws at once; no selection index needs adjusting, because this
     * adapter keeps none.
     */
    public void onDataChanged(List<StatisticsClassInfoEntity> newList) {
        this.list = newList;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_statistics_class, parent, false);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_statistics_class_name);
            holder.tvSubject = (TextView) convertView.findViewById(R.id.tv_statistics_subject_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the entity once and sets both fields on every bind, so a recycled row never shows
        // the previous class's subject.
        StatisticsClassInfoEntity entity = list.get(position);
        holder.tvClass.setText(entity.getTeachingClassName());
        holder.tvSubject.setText(entity.getSubjectName());
        return convertView;
    }

    class ViewHolder {
        TextView tvClass;
        TextView tvSubject;
    }
}
