/*
 * Shows a list of message entries, each row with a round avatar, sender name, send time, message
 * text and a checkbox. Every row's checkbox is shown or hidden together through
 * setIsShowAllCheckBox, which redraws the whole list. The public stateMap holds the checked rows
 * by position, so other code can read which rows are selected. onDataChanged swaps in a new list
 * but leaves stateMap as it is, so its keys keep pointing at positions, not at entries.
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

public class MyMsgTroubleListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<AllMsgInfoEntity> list;
    private LayoutInflater mInflater;
    /**
     * Starts false, so the checkboxes stay hidden until setIsShowAllCheckBox(true) is called.
     */
    private boolean isShowAllCheckBox = false;
    /**
     * Holds a key only for a checked row, and its value is always true, so only the presence of a
     * key matters. For example, ticking rows 0 and 3 leaves keys {0, 3}.
     */
    public HashMap<Integer,Boolean> stateMap = new HashMap<>();

    public MyMsgTroubleListAdapter(Context context, ArrayList<AllMsgInfoEntity> list){
        this.context = context;
        this.list = list;
        this.mInflater = LayoutInflater.from(context);
    }

    public void onDataChanged(ArrayList<AllMsgInfoEntity> list){
        // Keeps a reference to the caller's list rather than a copy, so later changes to that list
        // show up after the next redraw.
        this.list = list;
        notifyDataSetChanged();
    }

    public boolean isShowAllCheckBox(){
        return  isShowAllCheckBox;
    }

    public void setIsShowAllCheckBox(boolean isShowAllCheckBox){
        this.isShowAllCheckBox = isShowAllCheckBox;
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
        // The id is just the position, so it changes whenever items move.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AllMsgInfoEntity entity = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_mymsg_troubleshooting, null);
            holder.vRedDot = convertView.findViewById(R.id.v_myMSG_question);
            holder.ivHeadImage = (ImageView) convertView.findViewById(R.id.iv_trouble_pic);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_myMSG_name);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_myMSG_time);
            holder.tvMessage = (TextView) convertView.findViewById(R.id.tv_myMSG_txt);
            holder.cbMSG = (CheckBox)convertView.findViewById(R.id.cb_myMSG_Trouble);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Detaches the listener from the previous binding before setChecked runs below.
            // Otherwise setChecked would fire that listener, which still holds the old position,
            // and would write this row's state under the wrong key.
            holder.cbMSG.setOnCheckedChangeListener(null);
        }
        // Uses the default head icon both while the image loads and when it fails to load.
        Glide.with(context)
                .load(entity.getReceiveAvatarsImg())
                .transform(new GlideCircleTransform(context))
                .placeholder(R.drawable.icon_original_head)
                .error(R.drawable.icon_original_head)
                .into(holder.ivHeadImage);
        holder.tvMessage.setText(entity.getMsgContent());
        holder.tvTime.setText(entity.getSendTime());
        holder.tvUserName.setText(entity.getUserName());
        if(isShowAllCheckBox){
            holder.cbMSG.setVisibility(View.VISIBLE);
        }else{
            // INVISIBLE keeps the checkbox's space, so the row layout does not shift when
            // selection mode is turned off.
            holder.cbMSG.setVisibility(View.INVISIBLE);
        }
        // Restores the tick from stateMap, because a recycled checkbox still shows the tick of
        // whichever row used it last.
        if(stateMap.get(position) != null){
            holder.cbMSG.setChecked(true);
        }else{
            holder.cbMSG.setChecked(false);
        }
        // Set after setChecked, so restoring the state above does not itself change stateMap.
        holder.cbMSG.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    stateMap.put(position,isChecked);
                }else{
                    stateMap.remove(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        ImageView ivHeadImage;
        TextView tvUserName;
        TextView tvTime;
        TextView tvMessage;
        View vRedDot;
        CheckBox cbMSG;
    }
}
