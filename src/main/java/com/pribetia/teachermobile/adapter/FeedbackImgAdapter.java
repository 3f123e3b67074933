/*
 * Shows feedback images in a RecyclerView, each row either an add-image tile or an uploaded
 * picture with a delete icon, with the entity's type choosing the look. Both image views of a row
 * report clicks through one OnItemClickListener with the row position, so the caller tells add,
 * open and delete apart by the clicked view. The list given to the constructor or setList is kept
 * by reference, and removeItem and addList change it in place.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.FeedbackImgEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedbackImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<FeedbackImgEntity> mList;

    private OnItemClickListener mOnItemClickListener;

    public FeedbackImgAdapter(Context context, ArrayList<FeedbackImgEntity> list,
            OnItemClickListener onItemClickListener) {

        mContext = context;
        mList = list;
        mOnItemClickListener = onItemClickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.item_feedback_img, parent,
                false);
        // Each holder keeps the listener given to the constructor, and the adapter has no setter
        // for it.
        return new ItemViewHolder(v, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder itemViewHolder = (FeedbackImgAdapter.ItemViewHolder) holder;

        // Types other than 0 and 1 match no case, so a recycled holder keeps whatever image and
        // delete visibility it showed before.
        switch (mList.get(position).getType()) {
            // "add image" placeholder item
            case 0:
                Glide.with(mContext)
                        .load(R.drawable.icon_img_add)
                        .into(itemViewHolder.ivFeedback);
                itemViewHolder.ivDelete.setVisibility(View.GONE);
                break;

            // uploaded image item
            case 1:
                // The image address is the prefix read through PreferencesUtils joined directly to
                // the item's relative path, and the breakdown icon shows both while loading and
                // when loading fails.
                Glide.with(mContext)
                        .load(PreferencesUtils.getServerUrlUploaded(mContext, "")
                                + mList.get(position).getImgUrl())
                        .placeholder(R.drawable.icon_img_breakdown)
                        .error(R.drawable.icon_img_breakdown)
                        .into(itemViewHolder.ivFeedback);
                itemViewHolder.ivDelete.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public int getItemCount() {

        return mList.size();
    }

    public void removeItem(int position) {

        // Removing shifts every later position down by one; notifyItemRemoved updates just that
        // row instead of rebinding the whole list.
        mList.remove(position);
        notifyItemRemoved(position);

    }

    public void setList(ArrayList<FeedbackImgEntity> list) {

        mList = list;
        notifyDataSetChanged();

    }

    public void addList(List<FeedbackImgEntity> list) {

        mList.addAll(list);
        notifyDataSetChanged();

    }

    public FeedbackImgEntity getItemData(int position) {

        return mList.get(position);

    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        private ImageView ivFeedback;
        private ImageView ivDelete;

        OnItemClickListener listener;

        public ItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {

            super(itemView);

            ivFeedback = (ImageView) itemView.findViewById(R.id.iv_feedback);
            ivDelete = (ImageView) itemView.findViewById(R.id.iv_delete);

            this.listener = onItemClickListener;

            ivFeedback.setOnClickListener(this);
            ivDelete.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {

            // getAdapterPosition gives the row's position after earlier removals, and can be
            // RecyclerView.NO_POSITION while a change is still pending layout.
            if (listener != null)
                listener.onItemClick(v, getAdapterPosition());

        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }

}
