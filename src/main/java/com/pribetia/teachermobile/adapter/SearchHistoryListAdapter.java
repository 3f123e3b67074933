/*
 * Shows past search strings one per row, recycling row views through a ViewHolder kept in the view
 * tag. There is no highlight state, so each bind only sets the text.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;

import java.util.List;

/**
 * 资源搜索，最近搜索历史列表适配器
 */
public class SearchHistoryListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<String> list;

    /**
     * Keeps the caller's list object; it must be non-null before the list is first drawn.
     */
    public SearchHistoryListAdapter(Context context, List<String> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws. An empty list shows no rows, while null would make
     * getCount throw.
     */
    public void onDataChanged(List<String> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the query string itself, ready to cast back to String.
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
            convertView = mInflater.inflate(R.layout.item_search_history, parent, false);
            holder.tvHistory = (TextView) convertView.findViewById(R.id.tv_search_history);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvHistory.setText(list.get(position));
        return convertView;
    }

    class ViewHolder {
        TextView tvHistory;
    }
}
