/*
 * Shows point records, each with a time, an action name and a signed point amount. onDataChanged
 * replaces the backing list, and onLoadMore appends a page to the list currently held.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.PointBiz;

import java.util.ArrayList;

public class MyPointGetRecordAdapter extends BaseAdapter{
    private Context context;
    private ArrayList<PointRecordEntity> list;
    private LayoutInflater mInflater;

    public MyPointGetRecordAdapter(Context context, ArrayList<PointRecordEntity> list){
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void onDataChanged(ArrayList<PointRecordEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }
    public void onLoadMore(ArrayList<PointRecordEntity> list){
        // Adds into the held list object in place, which is the list given by the constructor or
        // by the last onDataChanged call.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PointRecordEntity entity = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mypoint_getrecord, null);
            holder.tvTime = ((TextView) convertView.findViewById(R.id.tv_myPoint_item_time));
            holder.tvName = ((TextView) convertView.findViewById(R.id.tv_name));
            holder.tvNum = ((TextView) convertView.findViewById(R.id.tv_myPoint_pointRecord_plus));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clears the recycled row's text before the new values are written below.
            reloadData(holder);
        }
        holder.tvTime.setText(entity.getTime());
        holder.tvName.setText(entity.getActionName());
        // Only an ACHIEVE_RECORD type gets "+"; any other type gets "-". For example, 5 points
        // shows as "+5" or "-5".
        if(entity.getType() == PointBiz.ACHIEVE_RECORD){
            holder.tvNum.setText("+"+entity.getActionPoints());
        }else{
            holder.tvNum.setText("-"+entity.getActionPoints());
        }

        return convertView;
    }

    /**
     * Sets all three text fields of the holder to empty strings.
     */
    private void reloadData(ViewHolder holder){
        holder.tvTime.setText("");
        holder.tvName.setText("");
        holder.tvNum.setText("");
    }


    class ViewHolder{
        TextView tvTime;
        TextView tvName;
        TextView tvNum;
    }
}
