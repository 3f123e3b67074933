/*
 * Lists platform search results by name, binding getPlatformName into one TextView per row and
 * recycling rows through a ViewHolder in the view tag. getItem returns the PlatformEntity itself,
 * so a click handler can cast it back and read more than the name shown.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择学校，搜索到的平台（学校）列表适配器
 */
public class SearchPlatformAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SearchPlatformEntity.PlatformEntity> list;

    /**
     * Takes an ArrayList but stores it as a List, so onDataChanged can later accept any List
     * implementation.
     */
    public SearchPlatformAdapter(Context context, ArrayList<SearchPlatformEntity.PlatformEntity> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and redraws. An empty list clears the rows; null makes getCount
     * throw.
     */
    public void onDataChanged(List<SearchPlatformEntity.PlatformEntity> newList) {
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
            convertView = mInflater.inflate(R.layout.item_search_platform, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_platform_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind so a recycled row never keeps the previous platform's name.
        holder.tvName.setText(list.get(position).getPlatformName());
        return convertView;
    }

    class ViewHolder {
        TextView tvName;
    }
}
