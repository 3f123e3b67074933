/*
 * Shows tip texts in a RecyclerView and works in two modes. In normal mode a tap sends the tip's
 * id to ITipBankView.onSelectTipToHomework; in edit mode a tap marks or unmarks the row for
 * deletion. changeType sets the mode and rebinds every row, and onBindViewHolder chooses the
 * background and text color from the mode and from whether the row's position is in deleteMap.
 * deleteMap is keyed by adapter position and changed by selectAllMap, deSelectedAllMap and delete,
 * while getDeleteMap hands out that same map object for the caller to act on.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipBankEntity;
import com.pribetia.teachermobile.view.interface4view.ITipBankView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkTipBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mode values passed to changeType; onBindViewHolder and the click handler test only for
     * COMMON and EDIT.
     */
    public static final int COMMON = 10;
    public static final int EDIT = 20;
    public static final int DELETE = 30;


    private List<HomeworkTipBankEntity.DataBean> list;
    private Context context;
    private ITipBankView iTipBankView;
    private int currentType;
    /**
     * Marked rows keyed by position. A key means whatever item sits at that index, and neither
     * setList nor addList clears it.
     */
    private Map<Integer, HomeworkTipBankEntity.DataBean> deleteMap;

    public HomeworkTipBankAdapter(Context context, List<HomeworkTipBankEntity.DataBean> list, ITipBankView iTipBankView) {
        this.context = context;
        this.list = list;
        this.iTipBankView = iTipBankView;
        currentType = COMMON;
        deleteMap = new HashMap<Integer, HomeworkTipBankEntity.DataBean>();
    }

    // 创建一个新的View
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every viewType, so each holder is an ItemViewHolder and the cast in
        // onBindViewHolder holds.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.item_tip, parent, false);
        return new ItemViewHolder(v);
    }

    // 设置数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final HomeworkTipBankEntity.DataBean dataBean = list.get(position);
        itemViewHolder.tvTip.setText(dataBean.getContent());

        switch (currentType) {
            case COMMON:
                itemViewHolder.tvTip.setBackgroundResource(R.drawable.shape_homework_tip_bank);
                itemViewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.col_tip_txt_grey));
                break;
            case EDIT:
                itemViewHolder.tvTip.setBackgroundResource(R.drawable.shape_homework_tip_grey_dotted_line);
                itemViewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.col_tip_text_grey));
                break;
        }

        // In EDIT mode this overrides the style the switch just set: marked rows get the red
        // dotted outline and unmarked rows the grey one.
        if (currentType == EDIT) {
            if (deleteMap.get(position) != null) {
                itemViewHolder.tvTip.setBackgroundResource(R.drawable.shape_homework_tip_red_dotted_line);
                itemViewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.col_red));
            } else {
                itemViewHolder.tvTip.setBackgroundResource(R.drawable.shape_homework_tip_grey_dotted_line);
                itemViewHolder.tvTip.setTextColor(context.getResources().getColor(R.color.col_tip_txt_grey));
            }
        }
        //设置点击事件
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // The position is captured at bind time. In EDIT mode the tap toggles the mark
                // through delete, which rebinds only this row.
                if (currentType == EDIT) {
                    if (deleteMap.get(position) != null) {
                        delete(false, position, dataBean);
                    } else {
                        delete(true, position, dataBean);
                    }
                } else {
                    iTipBankView.onSelectTipToHomework(dataBean.getId());
                }

            }
        });
    }

    // 获得条目数量
    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTip;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tip);
        }
    }

    public void setList(List<HomeworkTipBankEntity.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public void addList(List<HomeworkTipBankEntity.DataBean> list) {
        // Appends to the list object the adapter currently holds, which is the one last passed to
        // the constructor or setList, so that list must be mutable.
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void changeType(int type) {
        currentType = type;
        notifyDataSetChanged();
    }

    public HomeworkTipBankEntity.DataBean getItemData(int position) {
        return list.get(position);
    }
    public void deSelectedAllMap(){
        deleteMap.clear();
        notifyDataSetChanged();
    }

    public void selectAllMap() {
        // Marks every index from 0 to size-1; for a list of 3 the map ends up with keys 0, 1 and
        // 2.
        for (int i = 0; i < list.size(); i++) {
            deleteMap.put(i, list.get(i));
        }
        notifyDataSetChanged();

    }

    /**
     * A true b marks the row and a false b unmarks it; in both cases only that position is
     * rebound.
     */
    public void delete(boolean b, int position,
                       HomeworkTipBankEntity.DataBean dataBean) {

        if (b) {
            deleteMap.put(position, dataBean);
            notifyItemChanged(position);
        } else {
            deleteMap.remove(position);
            notifyItemChanged(position);
        }
    }


    public Map<Integer, HomeworkTipBankEntity.DataBean> getDeleteMap() {
        return deleteMap;
    }

    /**
     * Replaces the map without rebinding, so rows show the new marks only after the next notify.
     */
    public void setDeleteMap(Map<Integer, HomeworkTipBankEntity.DataBean> deleteMap) {
        this.deleteMap = deleteMap;
    }
}
