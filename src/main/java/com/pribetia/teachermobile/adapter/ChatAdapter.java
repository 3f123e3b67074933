/*
 * Fills a chat ListView with two row layouts, left and right, chosen by each message's role type.
 * getItemViewType and getViewTypeCount make ListView recycle views only within the same type, so a
 * reused view always carries the holder built for its layout. Each row shows the time, the text
 * and a circle-cropped avatar. The time bar is hidden when the message says not to show it.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.MessageEntity;
import com.pribetia.teachermobile.common.GlideCircleTransform;
import com.pribetia.teachermobile.view.interface4view.IAnswerTroubleView;

import java.util.ArrayList;

/**
 * 聊天界面适配器
 */

public class ChatAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<MessageEntity> list;

    /**
     * Role value that selects the left layout; every other value selects the right one.
     */
    public static int LEFT = 0;
    public static int RIGHT = 1;
    /**
     * ListView requires getItemViewType to return a value from 0 to TYPE_COUNT - 1, which is 0 or
     * 1 here.
     */
    private int TYPE_COUNT = 2;
    private IAnswerTroubleView iAnswerTroubleView;

    /**
     * 构造函数
     *
     * @param context
     * @param list
     */
    public ChatAdapter(Context context, ArrayList<MessageEntity> list, IAnswerTroubleView iAnswerTroubleView) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
        this.iAnswerTroubleView = iAnswerTroubleView;
    }

    public void onDataChanged(ArrayList<MessageEntity> list) {
        this.list = list;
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

    /**
     * 获取item的类型
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // Returns the raw role type, so every message must carry 0 or 1.
        return list.get(position).getRoleType();
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;
        MessageEntity entity = list.get(position);
        if (view == null) {

            // Only a new view is inflated; the holder fields point at the left or right layout's
            // own ids, and both branches fill the same ViewHolder shape.
            if (getItemViewType(position) == LEFT) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_chat_left, null);
                holder.llChatTime = (LinearLayout) view.findViewById(R.id.ll_chat_time_left);
                holder.tvChatTime = (TextView) view.findViewById(R.id.tv_chat_time_left);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_chat_content_left);
                holder.ivHeadImage = (ImageView) view.findViewById(R.id.iv_chat_head_pic_left);
            } else {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_chat_right, null);
                holder.llChatTime = (LinearLayout) view.findViewById(R.id.ll_chat_time_right);
                holder.tvChatTime = (TextView) view.findViewById(R.id.tv_chat_time_right);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_chat_content_right);
                holder.ivHeadImage = (ImageView) view.findViewById(R.id.iv_chat_head_pic_right);
            }

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tvChatTime.setText(entity.getTime());
        holder.tvContent.setText(entity.getContent());
        Glide.with(context)
                .load(entity.getHeadImage())
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .transform(new GlideCircleTransform(context))
                .into(holder.ivHeadImage);
        // GONE removes the time bar's space entirely, so rows without a time are shorter; both
        // branches run, so a recycled row never keeps its old visibility.
        if (entity.isShowTime()){
            holder.llChatTime.setVisibility(View.VISIBLE);
        }else {
            holder.llChatTime.setVisibility(View.GONE);
        }
        return view;
    }

    public final class ViewHolder {
        public LinearLayout llChatTime;
        public TextView tvChatTime;
        public TextView tvContent;
        public ImageView ivHeadImage;
    }
}
