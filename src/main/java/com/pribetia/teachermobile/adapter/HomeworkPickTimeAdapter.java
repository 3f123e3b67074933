/*
 * Shows a list of time choices, each with a title and a check icon that is visible when the entry
 * is selected. Taps on a row's pick area go from ItemViewHolder to the MyItemClickListener given
 * at construction, together with the adapter position. A selection change can be sent as a partial
 * update: a notify call carrying SELECT or UN_SELECT as payload only flips the icon and leaves the
 * title untouched.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.PickTimeEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeworkPickTimeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<PickTimeEntity> list;
    public static final String SELECT = "select";
    public static final String UN_SELECT = "un_select";
    private MyItemClickListener listener;

    public HomeworkPickTimeAdapter(List<PickTimeEntity> list, Context context, MyItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_rcv_view_time_pick, parent, false);
        return new ItemViewHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder ItemViewHolder = (ItemViewHolder) holder;
        PickTimeEntity entity = list.get(position);
        ItemViewHolder.tvTimeTitle.setText(entity.getTimeTitle());
        ItemViewHolder.ivSelect.setVisibility(entity.isSelect() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, which reads isSelect from the entity.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            ItemViewHolder ItemViewHolder = (ItemViewHolder) holder;
            // Only the first payload is looked at. These branches do not change the entity, so its
            // isSelect must agree, or the next full bind will show the old state.
            if (payloads.get(0).equals(SELECT)) {
                ItemViewHolder.ivSelect.setVisibility(View.VISIBLE);
            }
            if (payloads.get(0).equals(UN_SELECT)) {
                ItemViewHolder.ivSelect.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setList(ArrayList<PickTimeEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Lets the listener read the tapped entry by the position it received.
     */
    public PickTimeEntity getItemData(int position) {
        return list.get(position);
    }


    private static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvTimeTitle;
        private ImageView ivSelect;
        private RelativeLayout rlPick;
        MyItemClickListener listener;
        /**
         * The listener is fixed when the holder is created; every holder gets the adapter's
         * listener.
         */
        public ItemViewHolder(View itemView, MyItemClickListener listener) {
            super(itemView);
            tvTimeTitle = (TextView) itemView.findViewById(R.id.tv_time);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_time_select);
            rlPick = (RelativeLayout) itemView.findViewById(R.id.rl_time_pick);
            this.listener = listener;
            rlPick.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the position is
                // not known, for example while an update is pending, so the listener may receive
                // -1.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position);
    }
}
