/*
 * Shows classes as rows with a name and a checkbox in a RecyclerView, and reports taps on a row or
 * its checkbox to a MyItemClickListener along with the adapter position. The adapter never changes
 * a DisorderClassEntity itself. A full bind copies isSelect to the checkbox, while a partial bind
 * carrying SELECT or UN_SELECT only sets the checkbox. The listener can read the tapped entity
 * through getItemData and refresh a row with one of those payloads, for example
 * notifyItemChanged(position, SELECT).
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.DisorderClassEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc : Recycler 待批改试卷班级选择适配器
 */

public class DisorderClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<DisorderClassEntity> list;
    private Context context;
    private MyItemClickListener listener;
    /**
     * Payload strings for the partial bind; any other payload leaves the checkbox as it was.
     */
    public static final String SELECT = "select";
    public static final String UN_SELECT = "un_select";

    public DisorderClassAdapter(List<DisorderClassEntity> list, Context context, MyItemClickListener listener){
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rcv_disorder_class, parent, false);
        return new ItemViewHolder(v,listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        DisorderClassEntity disorderClassEntity = list.get(position);
        itemViewHolder.tvClassName.setText(disorderClassEntity.getClassName());
        itemViewHolder.cbSelect.setChecked(disorderClassEntity.isSelect());

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // RecyclerView passes an empty payload list for a full rebind, which falls back to the
        // two-argument bind; only the first payload is checked.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            if(payloads.get(0).equals(SELECT)){
                itemViewHolder.cbSelect.setChecked(true);
            }

            if(payloads.get(0).equals(UN_SELECT)){
               itemViewHolder.cbSelect.setChecked(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(ArrayList<DisorderClassEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public DisorderClassEntity getItemData(int position){
        return list.get(position);
    }


    /**
     * Static, so it holds no adapter reference; it gets the listener through its constructor
     * instead.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvClassName;
        private CheckBox cbSelect;
        private RelativeLayout rlClass;
        MyItemClickListener listener;

        public ItemViewHolder(View itemView,MyItemClickListener listener) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_disorder_class_name);
            cbSelect = (CheckBox) itemView.findViewById(R.id.cb_disorder_class);
            rlClass = (RelativeLayout) itemView.findViewById(R.id.rl_disorder_class);
            this.listener = listener;
            // Both the row and the checkbox are wired, because a checkbox handles its own clicks
            // and the row handler would not receive them.
            rlClass.setOnClickListener(this);
            cbSelect.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if(listener!=null){
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being
                // removed or a layout update is pending.
                listener.onItemClick(v,getAdapterPosition());
            }
        }
    }

    public interface MyItemClickListener {
        //view 被点击 点击的位置
        void onItemClick(View view, int postion);
    }
}
