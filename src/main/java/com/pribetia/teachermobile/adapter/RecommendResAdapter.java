/*
 * Feeds a RecyclerView with one card per recommended resource, showing its title, browse and refer
 * counts, make time, maker and organisation, and a cover image loaded through Glide. The list is
 * held by reference and swapped as a whole by onDataChanged, which forces a full rebind. Tapping a
 * card hands its entity to the IRecommendResView given at construction, and that view decides what
 * to open.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.RecommendResInfoEntity;
import com.pribetia.teachermobile.common.LoadVideoImgUtils;
import com.pribetia.teachermobile.view.interface4view.IRecommendResView;

import java.util.ArrayList;

public class RecommendResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    private Context context;
    private IRecommendResView iRecommendResView;
    private ArrayList<RecommendResInfoEntity> list = new ArrayList<>();

    public RecommendResAdapter(Context context, ArrayList<RecommendResInfoEntity> list, IRecommendResView iRecommendResView) {
        this.context = context;
        this.iRecommendResView = iRecommendResView;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the backing list rather than copying it, so later changes the caller makes to
     * newlist show up on the next rebind; notifyDataSetChanged redraws every visible row.
     */
    public void onDataChanged(ArrayList<RecommendResInfoEntity> newlist) {
        this.list = newlist;
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_recommend_res, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RecommendResInfoEntity entity = list.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.tvTitle.setText(entity.getResName());
        // Appending "" turns each value into a String, so a numeric count is not routed to the
        // setText(int) overload, which treats an int as a string-resource id.
        itemViewHolder.tvWatchCount.setText(entity.getBrowseCount() + "");
        itemViewHolder.tvQuoteCount.setText(entity.getReferCount() + "");
        itemViewHolder.tvSubmitTime.setText(entity.getMakeTime() + "");
        // Joins maker and organisation with a slash, e.g. maker "A" and org "B" show "A/B"; a null
        // part prints as "null".
        itemViewHolder.tvFrom.setText(entity.getMakerName() + "/" + entity.getMakerOrgName() + "");
        // Glide shows the default cover while the image loads and also when the load fails.
        Glide.with(context)
                .load(LoadVideoImgUtils.loadCoverPath(entity.getCoverPath()))
                .placeholder(R.drawable.img_video_cover_default)
                .error(R.drawable.img_video_cover_default) //error image
                .into(itemViewHolder.ivVideo);

        // The listener is set again on every bind, so a recycled holder always reports the entity
        // now bound to it and not the one from its previous position.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iRecommendResView.gotoResDetail(entity);
            }
        });
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView ivVideo;
        TextView tvTitle;
        TextView tvFrom;
        TextView tvWatchCount;
        TextView tvQuoteCount;
        TextView tvSubmitTime;
        public ItemViewHolder(View itemView) {
            super(itemView);
            ivVideo = (ImageView) itemView.findViewById(R.id.iv_video);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvFrom = (TextView) itemView.findViewById(R.id.tv_from);
            tvWatchCount = (TextView) itemView.findViewById(R.id.tv_watch_count);
            tvQuoteCount = (TextView) itemView.findViewById(R.id.tv_quote_count);
            tvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
        }
    }
}
