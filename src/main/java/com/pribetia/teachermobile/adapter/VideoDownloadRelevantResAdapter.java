/*
 * Shows related resources on the video download screen as RecyclerView cards with title, make
 * time, browse and refer counts and a Glide cover. Each entity's isDownloadAble flag drives both
 * the title colour and the tap action. A downloadable entity goes to downloadRelevantVideo, and
 * any other one triggers showToast on the IVideoDownloadDefinitionView. setList swaps the list and
 * refreshes every card.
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
import com.pribetia.teachermobile.bean.RelevantResEntity;
import com.pribetia.teachermobile.view.interface4view.IVideoDownloadDefinitionView;

import java.util.List;

public class VideoDownloadRelevantResAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	private List<RelevantResEntity> list;
	private IVideoDownloadDefinitionView iVideoDownloadDefinitionView;

	public VideoDownloadRelevantResAdapter(Context context, List<RelevantResEntity> list, IVideoDownloadDefinitionView iVideoDownloadDefinitionView) {
		this.context = context;
		this.list = list;
		this.iVideoDownloadDefinitionView = iVideoDownloadDefinitionView;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(context).inflate(R.layout.item_offline_relevant_res, parent, false);
		return new ItemViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
		final RelevantResEntity entity = list.get(position);
		itemViewHolder.tvTitle.setText(entity.getResName());
		itemViewHolder.tvSubmitTime.setText(entity.getMakeTime());
		// Appending "" makes a String, so a numeric count is not taken as a string-resource id by
		// setText(int).
		itemViewHolder.tvWatchCount.setText(entity.getBrowseCount()+"");
		itemViewHolder.tvQuoteCount.setText(entity.getReferCount()+"");
		// Both colours are set on every bind because holders are recycled; downloadable titles use
		// col_text_black and the others use col_blue.
		if(entity.isDownloadAble()){
			itemViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.col_text_black));
		}else {
			itemViewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.col_blue));
		}
		// The default cover is shown while the image loads and also if the image source fails.
		Glide.with(context)
				.load(entity.getImgSrc())
				.placeholder(R.drawable.img_video_cover_default)
				.error(R.drawable.img_video_cover_default) //error image
				.into(itemViewHolder.ivCover);

		itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The flag is read at tap time from the entity captured at bind time, so the row's
				// colour and its action agree for that bind.
				if(entity.isDownloadAble()){
					iVideoDownloadDefinitionView.downloadRelevantVideo(entity);
				}else{
					iVideoDownloadDefinitionView.showToast();
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	/**
	 * Replaces the reference without copying, so later edits the caller makes to this list show on
	 * the next rebind.
	 */
	public void setList(List<RelevantResEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private static class ItemViewHolder extends RecyclerView.ViewHolder {
		private TextView tvTitle;
		private TextView tvWatchCount;
		private TextView tvQuoteCount;
		private TextView tvSubmitTime;
		private ImageView ivCover;

		public ItemViewHolder(View itemView) {
			super(itemView);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
			tvWatchCount = (TextView) itemView.findViewById(R.id.tv_watch_count);
			tvQuoteCount = (TextView) itemView.findViewById(R.id.tv_quote_count);
			tvSubmitTime = (TextView) itemView.findViewById(R.id.tv_submit_time);
			ivCover = (ImageView) itemView.findViewById(R.id.iv_video);
		}
	}
}
