/*
 * Lists unpublished homework, each row showing its title, question count, creation time and a
 * sharing label. getView reuses rows through a ViewHolder and clears their text before binding
 * again. onDataChanged replaces the list, while onLoadMore appends to it.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.HomeWorkEntity;

import java.util.ArrayList;

/**
 * 作业界面，未发布列表适配器
 */
public class HomeworkUnPublishAdapter extends BaseAdapter {
    private ArrayList<HomeWorkEntity> list = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context context;

    public HomeworkUnPublishAdapter(Context context, ArrayList<HomeWorkEntity> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void onDataChanged(ArrayList<HomeWorkEntity> newList) {
        this.list = newList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list currently held, so the caller's list object is changed and must be
     * mutable.
     */
    public void onLoadMore(ArrayList<HomeWorkEntity> moreList) {
        this.list.addAll(moreList);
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
        final HomeWorkEntity entity = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_homework_unpublish, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_title);
            holder.tvExamNum = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_examNum);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_createTime);
            holder.tvShareLevel = (TextView) convertView.findViewById(R.id.tv_homework_unPublish_share);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing matters for the share label: if no branch below sets it, a recycled row
            // shows empty text instead of the previous row's label.
            resetViewHolder(holder);
        }
        holder.tvTitle.setText(entity.getTitle());
        // Shows 共N题, meaning N questions in total; for example 共5题 for five questions.
        holder.tvExamNum.setText("共" + entity.getExcNum() + "题");
        holder.tvTime.setText(entity.getTime());

        // Review status takes precedence over share level. Status 10 shows under review and 5
        // shows review rejected, whatever the share level. Any other status falls through to the
        // level, where 10, 20 and 30 mean private, shared within the school and shared in the
        // region; for example status 0 with level 20 shows within-school sharing.
        if (entity.getShareCheckStatus() == 10) {
            holder.tvShareLevel.setText("审核中");
        } else if (entity.getShareCheckStatus() == 5) {
            holder.tvShareLevel.setText("审核不通过");
        } else {
            switch (entity.getShareLevel()) {
                case 10:
                    holder.tvShareLevel.setText("个人私有");
                    break;
                case 20:
                    holder.tvShareLevel.setText("校内共享");
                    break;
                case 30:
                    holder.tvShareLevel.setText("区域共享");
                    break;
            }
        }
        return convertView;
    }

    public void resetViewHolder(ViewHolder holder) {
        holder.tvTitle.setText(null);
        holder.tvShareLevel.setText(null);
        holder.tvExamNum.setText("");
    }

    class ViewHolder {
        TextView tvTitle;
        TextView tvExamNum;
        TextView tvTime;
        TextView tvShareLevel;
    }
}
