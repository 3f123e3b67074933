/*
 * Fills a ListView with message rows showing avatar, type icon, text, time and name, plus an
 * optional checkbox column for selecting rows. Checked rows are tracked in stateMap by list
 * position, where a present key means checked. The checkbox listener writes to the map, and
 * getView reads it back when a row is drawn or recycled. setIsShowAllCheckBox shows or hides the
 * column for every row; onDataChanged replaces the list and onLoadMore appends to it, and each of
 * them refreshes the view.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.common.GlideCircleTransform;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 系统消息适配器
 */

public class AllMsgAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * The constructor replaces this list with its own; onLoadMore adds into whichever list
     * instance the caller passed in last.
     */
    private ArrayList<AllMsgInfoEntity> list = new ArrayList<>();
    private boolean isShowAllCheckBox = false;
    /**
     * Keys are positions, not messages, and nothing here clears the map, so a selection stays on
     * the same index after onDataChanged or onLoadMore.
     */
    public HashMap<Integer, Boolean> stateMap = new HashMap<>();

    /**
     * 构造函数
     * @param context
     * @param list
     */
    public AllMsgAdapter(Context context, ArrayList<AllMsgInfoEntity> list){
        this.context = context;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void onDataChanged(ArrayList<AllMsgInfoEntity> list){
        this.list = list;
        notifyDataSetChanged();
    }


    public void onLoadMore(ArrayList<AllMsgInfoEntity> moreList){
        list.addAll(moreList);
        notifyDataSetChanged();
    }

    public boolean isShowAllCheckBox() {
        return isShowAllCheckBox;
    }

    /**
     * 显示 / 隐藏复选框
     * @param showAllCheckBox
     */
    public void setIsShowAllCheckBox(boolean showAllCheckBox) {
        isShowAllCheckBox = showAllCheckBox;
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
        // The id is just the position.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        AllMsgInfoEntity entity = list.get(position);
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mymsg_troubleshooting, null);
            holder.vRedDot = (View) convertView.findViewById(R.id.v_myMSG_question);
            holder.ivHeadImage = (ImageView) convertView.findViewById(R.id.iv_trouble_pic);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_myMSG_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_myMSG_time);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_myMSG_txt);
            holder.cbMSG = (CheckBox) convertView.findViewById(R.id.cb_myMSG_Trouble);
            holder.ivMsgType = (ImageView) convertView.findViewById(R.id.iv_msg_type);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
            // The old listener is removed before setChecked below; otherwise it would fire and
            // write this row's check state under the position of the row the view showed before.
            holder.cbMSG.setOnCheckedChangeListener(null);
        }

        Glide.with(context)
                .load(entity.getAvatarsImg())
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .into(holder.ivHeadImage);

        // 根据消息类型加载信息前缀
        switch (entity.getType()){
            // Types 1 and 2 get their icons; for any other type, the null load in default clears
            // an icon that a recycled row may still show.
            case 1:
                Glide.with(context)
                        .load(R.drawable.icon_message_hard)
                        .into(holder.ivMsgType);
                break;
            case 2:
                Glide.with(context)
                        .load(R.drawable.icon_message_discuss)
                        .into(holder.ivMsgType);
                break;
            default:
                Glide.with(context)
                        .load((String) null)
                        .into(holder.ivMsgType);
                break;
        }

        holder.tvMessage.setText(entity.getMsgContent());
        holder.tvTime.setText(entity.getSendTime());
        holder.tvUserName.setText(entity.getUserName());

        // 显示 / 隐藏复选框
        if (isShowAllCheckBox){
            holder.cbMSG.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE, unlike GONE, keeps the checkbox's space, so row content does not shift
            // when the column is toggled.
            holder.cbMSG.setVisibility(View.INVISIBLE);
        }
        // Only the key's presence matters: any stored value counts as checked, and a missing key
        // means unchecked.
        if (stateMap.get(position) == null){
            holder.cbMSG.setChecked(false);
        }else {
            holder.cbMSG.setChecked(true);
        }
        // The listener keeps this row's position; unchecking removes the key instead of storing
        // false, which keeps the null test above valid.
        holder.cbMSG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    stateMap.put(position, isChecked);
                }else {
                    stateMap.remove(position);
                }

            }
        });

        return convertView;
    }

    class ViewHolder{
        View vRedDot;
        ImageView ivHeadImage;
        TextView tvUserName;
        TextView tvTime;
        TextView tvMessage;
        CheckBox cbMSG;
        ImageView ivMsgType;

    }

}
