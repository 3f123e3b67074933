/*
 * Backs a ListView of resources that use two row layouts, video and document, chosen per item by
 * the entity's own view type. On first use getView inflates the matching layout and builds a
 * holder. On reuse it takes that holder back from the view tag and only rebinds the text, counts
 * and cover. Video rows load a remote cover with Glide, while document rows pick a fixed icon from
 * the document type. The list is held by reference: onDataChanged swaps it, onLoadMore appends
 * into it, and both refresh the whole list.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.common.HandleNumUtils;

import java.util.List;

public class ResourceListAdapter extends BaseAdapter {
	
	/**
	 * View-type codes returned by getItemViewType; ListView needs them within
	 * 0..getViewTypeCount()-1, that is 0 or 1.
	 */
	public static final int TYPE_VIDEO = 0;  //视频
	public static final int TYPE_DOC = 1;  //课件
	
	
	/**
	 * Document-type codes matched against ResourceEntity.getDocType() to pick a row icon.
	 */
	public static final int DOC_TYPE_WORD=0;  //word
	public static final int DOC_TYPE_EXCEL=1;  //excel
	public static final int DOC_TYPE_PPT=2;  //ppt
	public static final int DOC_TYPE_PDF=3;  //pdf
	public static final int DOC_TYPE_TEST=4;  //考试
	
	private LayoutInflater mInflater;
	private List<ResourceEntity> mResList;
	private Context mContext;

	public ResourceListAdapter(Context context, List<ResourceEntity> resList) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mResList = resList;
	}

	
	@Override
	public int getCount() {

		// getCount, getItem, getItemViewType and getView all index this same held list, so it must
		// not be null.
		return mResList.size();
	}

	@Override
	public Object getItem(int position) {
		return mResList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public void onDataChanged(List<ResourceEntity> resList){
		mResList = resList;
		notifyDataSetChanged();
	}
	
	/**
	 * Appends into the list currently held, which is the caller's own list object from the
	 * constructor or the last onDataChanged, so that list is modified too.
	 */
	public void onLoadMore(List<ResourceEntity> moreList){
		mResList.addAll(moreList);
		notifyDataSetChanged();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ResourceEntity entity = mResList.get(position);
		// The type decides both which layout is inflated and which holder class the tag is cast
		// back to; ListView only passes a convertView that came from a row of the same type, which
		// keeps the cast valid.
		final int type = getItemViewType(position);
		if (convertView == null) {
			
			switch (type) {
			
			//视频
			case TYPE_VIDEO:
				ViewHolderVideo videoHolder = new ViewHolderVideo();
				// Inflating with no parent means the layout width and height set on the row's root
				// element are not applied.
				convertView = mInflater.inflate(R.layout.res_shipin_item, null);
				videoHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_shipin_fm);
				Glide.with(mContext).
					load(entity.getCoverUrl())
					.placeholder(R.drawable.img_video_cover_default) // 默认背景
					.error(R.drawable.img_video_cover_default).into(videoHolder.ivCover);
				videoHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_shipin_biaoti);
				videoHolder.tvTitle.setText(entity.getTitle());
				videoHolder.tvAccessCount = (TextView) convertView.findViewById(R.id.tv_shipin_chakan_cishu);
				// Counts go through HandleNumUtils.HandleCount before display, the same way for
				// views, references and favourites in both layouts.
				videoHolder.tvAccessCount.setText(HandleNumUtils.HandleCount(entity.getAccessCount()));
				videoHolder.tvRefCount = (TextView) convertView.findViewById(R.id.tv_shipin_yinyong_cishu);
				videoHolder.tvRefCount.setText(HandleNumUtils.HandleCount(entity.getRefCount()));
				videoHolder.tvUploadDate = (TextView) convertView.findViewById(R.id.tv_shipin_shangchuan_shijian);
				videoHolder.tvUploadDate.setText(entity.getUploadDate());
				videoHolder.tvCollectCount = (TextView) convertView.findViewById(R.id.tv_shipin_shoucang_cishu);
				videoHolder.tvCollectCount.setText(HandleNumUtils.HandleCount(entity.getGoodCount()));
				videoHolder.tvSource = (TextView) convertView.findViewById(R.id.tv_shiping_laiyuan);
				videoHolder.tvSource.setText(entity.getSource());
				// The holder is stored as the tag so the reuse branch below can skip the
				// findViewById lookups.
				convertView.setTag(videoHolder);
				break;
				
			//课件
			case TYPE_DOC:
				ViewHolderDoc docHolder = new ViewHolderDoc();
				convertView = mInflater.inflate(R.layout.res_wendang_item, null);
				docHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_wendang_fm);
				
				// 文档类型
				switch (entity.getDocType()) {

				//word
				case DOC_TYPE_WORD:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_word);
					break;
					
				//excel	
				case DOC_TYPE_EXCEL:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_excel);
					break;
					
				//ppt
				case DOC_TYPE_PPT:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_ppt);
					break;
					
				//pdf
				case DOC_TYPE_PDF:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_pdf);
					break;
				
				//考试
				case DOC_TYPE_TEST:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_ceshi);
					break;

				}
				docHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_wendang_biaoti);
				docHolder.tvTitle.setText(entity.getTitle());
				docHolder.tvAccessCount = (TextView) convertView.findViewById(R.id.tv_wendang_chakan_cishu);
				docHolder.tvAccessCount.setText(HandleNumUtils.HandleCount(entity.getAccessCount()));
				docHolder.tvRefCount = (TextView) convertView.findViewById(R.id.tv_wendang_yinyong_cishu);
				docHolder.tvRefCount.setText(HandleNumUtils.HandleCount(entity.getRefCount()));
				docHolder.tvUploadDate = (TextView) convertView.findViewById(R.id.tv_wendang_shangchuan_shijian);
				docHolder.tvUploadDate.setText(entity.getUploadDate());
				docHolder.tvCollectCount = (TextView) convertView.findViewById(R.id.tv_wendang_shoucang_cishu);
				docHolder.tvCollectCount.setText(HandleNumUtils.HandleCount(entity.getGoodCount()));
				docHolder.tvSource = (TextView) convertView.findViewById(R.id.tv_wendang_laiyuan);
				docHolder.tvSource.setText(entity.getSource());
				convertView.setTag(docHolder);
				break;
				
			}


		} else {

			switch (type) {
			case TYPE_VIDEO:
				ViewHolderVideo videoHolder = (ViewHolderVideo) convertView
						.getTag();
				// The cover is requested again on every reuse; Glide replaces any load still
				// pending on the same ImageView, so a fast-scrolled row does not end up with an
				// earlier item's image.
				Glide.with(mContext)
				.load(entity.getCoverUrl())
				.placeholder(R.drawable.img_video_cover_default) // 默认背景
				.error(R.drawable.img_video_cover_default)
				.into(videoHolder.ivCover);
				videoHolder.tvTitle.setText(entity.getTitle());
				videoHolder.tvAccessCount.setText(HandleNumUtils.HandleCount(entity.getAccessCount()));;
				videoHolder.tvRefCount.setText(HandleNumUtils.HandleCount(entity.getRefCount()));
				videoHolder.tvUploadDate.setText(entity.getUploadDate());
				videoHolder.tvCollectCount.setText(HandleNumUtils.HandleCount(entity.getGoodCount()));
				videoHolder.tvSource.setText(entity.getSource());
				break;
				
			case TYPE_DOC:
				ViewHolderDoc docHolder = (ViewHolderDoc) convertView.getTag();
				
				// 文档类型
				switch (entity.getDocType()) {

				//word
				case DOC_TYPE_WORD:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_word);
					break;
					
				//excel	
				case DOC_TYPE_EXCEL:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_excel);
					break;
					
				//ppt
				case DOC_TYPE_PPT:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_ppt);
					break;
					
				//pdf
				case DOC_TYPE_PDF:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_pdf);
					break;
				
				//考试
				case DOC_TYPE_TEST:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_ceshi);
					break;

				default:
					docHolder.ivCover.setImageResource(R.drawable.icon_list_word);
					break;

				}
				docHolder.tvTitle.setText(entity.getTitle());
				docHolder.tvAccessCount.setText(HandleNumUtils.HandleCount(entity.getAccessCount()));
				docHolder.tvRefCount.setText(HandleNumUtils.HandleCount(entity.getRefCount()));
				docHolder.tvUploadDate.setText(entity.getUploadDate());
				docHolder.tvCollectCount.setText(HandleNumUtils.HandleCount(entity.getGoodCount()));
				docHolder.tvSource.setText(entity.getSource());
				break;

			}
		} 
		
		return convertView;
	}

	/** Item视图的类型数 */ 
	@Override
	public int getViewTypeCount()
	{
		// ListView keeps one recycle pool per type, so this count must cover both TYPE_VIDEO and
		// TYPE_DOC.
		return 2;
	}

	/** 获取不同类型的View */  
	@Override
	public int getItemViewType(int position)
	{
		// The entity carries its own type code, and ListView requires it to be 0 or 1 here.
		return mResList.get(position).getViewType();
	}

	/**
	 * Holds the seven views of a video row, looked up once at inflation.
	 */
	class ViewHolderVideo {
		private ImageView ivCover;
		
		private TextView tvTitle;
		
		private TextView tvAccessCount;
		
		private TextView tvRefCount;
		
		private TextView tvUploadDate;
		
		private TextView tvCollectCount;
		
		private TextView tvSource;
		
	}
	
	/**
	 * Holds the same seven views as the video holder, found under the document layout's ids.
	 */
	class ViewHolderDoc{
		private ImageView ivCover;
		
		private TextView tvTitle;
		
		private TextView tvAccessCount;
		
		private TextView tvRefCount;
		
		private TextView tvUploadDate;
		
		private TextView tvCollectCount;
		
		private TextView tvSource;
		
	}
	
	class ViewHolderExamination{
		
		private TextView tvTitle;
		
		private TextView tvAccessCount;
		
		private TextView tvRefCount;
		
		private TextView tvUploadDate;
		
	}
	
	class ViewHolderQuestionLib{
		
		private TextView tvTitle;
		
		private TextView tvAccessCount;
		
		private TextView tvRefCount;
		
		private TextView tvUploadDate;
		
	}
	
}
