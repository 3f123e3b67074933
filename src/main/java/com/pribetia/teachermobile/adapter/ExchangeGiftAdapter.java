/*
 * Lists points exchange records in a ListView, showing the gift image, time, name, count and
 * points spent. A recycled row is first reset by reloadData and then refilled from the entity at
 * its position. onDataChanged replaces the list and onLoadMore appends to it.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.PointRecordEntity;

import java.util.ArrayList;

/**
 * 兑换记录适配器
 */

public class ExchangeGiftAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    private ArrayList<PointRecordEntity> list;

    /**
     * 构造函数
     * @param context
     * @param list
     */
    public ExchangeGiftAdapter(Context context, ArrayList<PointRecordEntity> list){
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void onDataChanged(ArrayList<PointRecordEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void onLoadMore(ArrayList<PointRecordEntity> moreList){
        // Appends into the list instance passed in last, so the caller's list grows too.
        list.addAll(moreList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        PointRecordEntity entity = list.get(i);
        if (view==null){
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_exchangerecord, null);
            holder.ivGiftImage = (ImageView) view.findViewById(R.id.iv_gift);
            holder.tvExchangeTime = (TextView) view.findViewById(R.id.tv_exchangeTime);
            holder.tvExchangeState = (TextView) view.findViewById(R.id.tv_exchange_state);
            holder.tvGiftName = (TextView) view.findViewById(R.id.tv_exchange_giftName);
            holder.tvGiftNum = (TextView) view.findViewById(R.id.tv_giftNum);
            holder.tvConsumePoint = (TextView) view.findViewById(R.id.tv_gift_consume);

            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
            // Clears the old row's text before the new values are set below.
            reloadData(holder);
        }


        holder.tvExchangeTime.setText(entity.getTime());
        holder.tvGiftName.setText(entity.getGiftName());
        // Appending an empty string makes the count text, so an int is shown as digits instead of
        // being taken by setText(int) as a resource id.
        holder.tvGiftNum.setText(entity.getGiftNum()+"");
        // For example, 50 points reads 消耗50积分.
        holder.tvConsumePoint.setText("消耗"+entity.getConsumePoints()+"积分");

        // The test image shows while loading and when the image fails to load.
        Glide.with(context)
                .load(entity.getImage())
                .placeholder(R.drawable.image_test)
                .error(R.drawable.image_test)
                .into(holder.ivGiftImage);
        return view;
    }

    private void reloadData(ViewHolder holder) {
        holder.tvExchangeTime.setText("");
        holder.tvGiftName.setText("");
        holder.tvGiftNum.setText("");
        // Keeps the label without a number instead of blanking it.
        holder.tvConsumePoint.setText("消耗积分");
    }

    class ViewHolder{
        TextView tvExchangeTime;
        TextView tvExchangeState;
        TextView tvGiftName;
        TextView tvGiftNum;
        TextView tvConsumePoint;
        ImageView ivGiftImage;
    }

}
