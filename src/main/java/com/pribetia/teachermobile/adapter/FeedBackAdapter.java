/*
 * Single-choice text list for popup menus. Each row shows one string, blue at chosenPosition and
 * black elsewhere, and row views are recycled through a ViewHolder kept in the view tag. There is
 * no method to replace the list, so changing the options means building a new adapter;
 * VideoChooseDefinitionAdapter reuses this class unchanged.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈模块选择、视频清晰度选择等弹窗的文字列表适配器（选中项文字显示为蓝色）
 */
public class FeedBackAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private List<String> list;
    /**
     * 当前选中项，默认第一个
     */
    private int chosenPosition = 0;

    /**
     * Holds the caller's list directly; it must not be null, since getCount calls size on it.
     */
    public FeedBackAdapter(Context context, ArrayList<String> list) {
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the index. Call notifyDataSetChanged afterwards so the highlight moves right
     * away.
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
        // Returns the option string itself, so callers can cast getItem back to String.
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
            convertView = mInflater.inflate(R.layout.item_feedback_module, parent, false);
            holder.tvModule = (TextView) convertView.findViewById(R.id.tv_feedback_module_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvModule.setText(list.get(position));
        // Set on every bind, because a recycled row otherwise keeps its old colour. With the
        // default chosenPosition of 0, only the first option is blue.
        holder.tvModule.setTextColor(context.getResources().getColor(
                position == chosenPosition ? R.color.col_blue : R.color.col_text_black));
        return convertView;
    }

    class ViewHolder {
        TextView tvModule;
    }
}
