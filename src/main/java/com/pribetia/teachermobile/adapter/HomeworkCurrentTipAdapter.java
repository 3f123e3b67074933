/*
 * Shows homework tips as a RecyclerView list with two modes switched by editState. In COMMON mode
 * a tip has the plain background and grey text, and a tap asks the ICurrentTipView to open the
 * homework preview with the tip's publish id, tag id and student code. In EDIT mode it has the red
 * dotted background, and a tap asks the view to delete the tip by its id.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipListEntity;
import com.pribetia.teachermobile.view.interface4view.ICurrentTipView;

import java.util.List;

public class HomeworkCurrentTipAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<HomeworkTipListEntity.DataBean> list;
    private ICurrentTipView iCurrentTipView;

    public static final int COMMON = 10;
    public static final int EDIT = 20;

    public static final int COMMON_BLACK = 0;
    public static final int DELETE = 1;
    public static final int EDIT_GREY = 2;
    public static final int COMMON_SELECT = 3;

    /**
     * Holds COMMON or EDIT; it is set to COMMON in the constructor and changed only by editState.
     */
    private int currentType;


    public HomeworkCurrentTipAdapter(Context context,
                                     List<HomeworkTipListEntity.DataBean> list,
                                     ICurrentTipView iCurrentTipView) {
        this.context = context;
        this.list = list;
        this.iCurrentTipView = iCurrentTipView;
        currentType = COMMON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_tip, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final HomeworkTipListEntity.DataBean dataBean = list.get(position);
        itemViewHolder.tvTip.setText(dataBean.getContent());
        // Any mode other than COMMON gets the edit styling.
        if (currentType == COMMON) {
            itemViewHolder.tvTip.setBackgroundResource(R.drawable.shape_homework_tip_bank);
            itemViewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.col_tip_txt_grey));
        } else {
            itemViewHolder.tvTip.setBackgroundResource(R.drawable.shape_homework_tip_red_dotted_line);
            itemViewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.col_red));
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentType is read when the tap happens, not when the row was bound, so a mode
                // switch changes tap behavior at once, even for rows not yet rebound.
                if (currentType == EDIT) {
                    iCurrentTipView.deleteFromCurrentTip(dataBean.getId());
                } else {
                    iCurrentTipView.gotoHomeworkPreviewByTip(dataBean.getPublishId(), dataBean.getTagId(), dataBean.getStudentCode());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(List<HomeworkTipListEntity.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object last given to the constructor or setList, so the caller's list
     * grows as well.
     */
    public void addList(List<HomeworkTipListEntity.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * notifyDataSetChanged rebinds every row so backgrounds and text colors follow the new mode.
     */
    public void editState(boolean isEdit) {
        if (isEdit) {
            currentType = EDIT;
        } else {
            currentType = COMMON;
        }
        notifyDataSetChanged();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException from list.get.
     */
    public HomeworkTipListEntity.DataBean getItemData(int position) {
        return list.get(position);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTip;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }
}
