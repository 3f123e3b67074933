/*
 * Shows the user's resources in two row layouts, video and document, picking one for each item
 * from the entity's view type. A video row loads its cover from a URL with Glide. A document row
 * shows a fixed icon chosen by document type. Both kinds show title, date and source, plus a date
 * label chosen by the time type: upload, collect or quote time. New rows are bound in the inflate
 * branch and recycled rows in the other branch, so any change to the binding has to be made in
 * both places. onDataChanged replaces the list, and onLoadMore appends to it in place.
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

import java.util.List;

public class MyResourceListAdapter extends BaseAdapter {
    /**
     * The view type values must be 0 and 1. ListView requires getItemViewType to return a value
     * from 0 up to getViewTypeCount() minus 1.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_DOC = 1;

    /**
     * These select the document row icon. A value outside 0–4 matches no case.
     */
    public static final int DOC_TYPE_WORD = 0;
    public static final int DOC_TYPE_EXCEL = 1;
    public static final int DOC_TYPE_PPT = 2;
    public static final int DOC_TYPE_PDF = 3;
    public static final int DOC_TYPE_TEST = 4;

    /**
     * These select the date label prefix. They start at 1, so a value of 0 matches no case and
     * sets no label.
     */
    public static final int TIME_TYPE_CREATE = 1;
    public static final int TIME_TYPE_COLLECT = 2;
    public static final int TIME_TYPE_QUOTE = 3;


    private Context mContext;
    private LayoutInflater mInflater;
    private List<ResourceEntity> mResList;

    public MyResourceListAdapter(Context context, List<ResourceEntity>resList){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mResList = resList;
    }

    @Override
    public int getCount() {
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
        this.mResList = resList;
        notifyDataSetChanged();
    }

    public void onLoadMore(List<ResourceEntity>moreResList){
        // Mutates the held list, so the list given earlier must allow addAll.
        this.mResList.addAll(moreResList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceEntity  resourceEntity = mResList.get(position);
        // ListView hands back only a convertView built for the same view type, so the tag casts in
        // the recycle branch match the layout.
        int type = getItemViewType(position);
        if(convertView == null){
            switch(type){
                case TYPE_VIDEO:
                    ViewHolderVideo viewHolderVideo = new ViewHolderVideo();
                    convertView = mInflater.inflate(R.layout.item_my_resource_video, null);
                    viewHolderVideo.ivCover = (ImageView)convertView.findViewById(R.id.iv_shipin_fm);
                    // While the load runs, or if the cover URL fails, the default video cover is
                    // shown.
                    Glide.with(mContext)
                            .load(resourceEntity.getCoverUrl())
                            .placeholder(R.drawable.img_video_cover_default)
                            .error(R.drawable.img_video_cover_default)
                            .into(viewHolderVideo.ivCover);
                    viewHolderVideo.tvTitle = (TextView)convertView.findViewById(R.id.tv_shipin_biaoti);
                    viewHolderVideo.tvTitle.setText(resourceEntity.getTitle());
                    viewHolderVideo.tvUploadDate = (TextView)convertView.findViewById(R.id.tv_shipin_shangchuan_shijian);
                    viewHolderVideo.tvUploadDate.setText(resourceEntity.getUploadDate());
                    viewHolderVideo.tvSource = (TextView)convertView.findViewById(R.id.tv_shiping_laiyuan);
                    viewHolderVideo.tvSource.setText(resourceEntity.getSource());
                    viewHolderVideo.tvTimeType = (TextView)convertView.findViewById(R.id.tv_shangchuanshijan);
                    // The switch has no default, so any other time type leaves the label text as
                    // the inflated layout sets it.
                    switch(resourceEntity.getMyResourceTimeType()){
                        case TIME_TYPE_CREATE:
                            viewHolderVideo.tvTimeType.setText("上传时间：");
                            break;
                        case TIME_TYPE_COLLECT:
                            viewHolderVideo.tvTimeType.setText("收藏时间：");
                            break;
                        case TIME_TYPE_QUOTE:
                            viewHolderVideo.tvTimeType.setText("引用时间：");
                            break;
                    }
                    convertView.setTag(viewHolderVideo);
                    break;
                case TYPE_DOC:
                    ViewHolderDoc viewHolderDoc = new ViewHolderDoc();
                    convertView = mInflater.inflate(R.layout.item_my_resource_doc, null);
                    viewHolderDoc.ivCover = (ImageView)convertView.findViewById(R.id.iv_wendang_fm);
                    // Picks a bundled drawable rather than loading a remote image, because
                    // documents have no cover URL here.
                    switch(resourceEntity.getDocType()){
                        case DOC_TYPE_WORD:
                            viewHolderDoc.ivCover.setImageResource( R.drawable.icon_list_word);
                            break;
                        case DOC_TYPE_EXCEL:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_excel);
                            break;
                        case DOC_TYPE_PPT:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_ppt);
                            break;
                        case DOC_TYPE_PDF:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_pdf);
                            break;
                        case DOC_TYPE_TEST:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_ceshi);
                            break;
                    }
                    viewHolderDoc.tvTitle = (TextView)convertView.findViewById(R.id.tv_wendang_biaoti);
                    viewHolderDoc.tvTitle.setText(resourceEntity.getTitle());
                    viewHolderDoc.tvUploadDate = (TextView)convertView.findViewById(R.id.tv_wendang_shangchuan_shijian);
                    viewHolderDoc.tvUploadDate.setText(resourceEntity.getUploadDate());
                    viewHolderDoc.tvSource = (TextView)convertView.findViewById(R.id.tv_wendang_laiyuan);
                    viewHolderDoc.tvSource.setText(resourceEntity.getSource());

                    viewHolderDoc.tvTimeType = (TextView)convertView.findViewById(R.id.tv_chuangjianshijian);
                    switch(resourceEntity.getMyResourceTimeType()){
                        case TIME_TYPE_CREATE:
                            viewHolderDoc.tvTimeType.setText("上传时间：");
                            break;
                        case TIME_TYPE_COLLECT:
                            viewHolderDoc.tvTimeType.setText("收藏时间：");
                            break;
                        case TIME_TYPE_QUOTE:
                            viewHolderDoc.tvTimeType.setText("引用时间：");
                            break;
                    }
                    convertView.setTag(viewHolderDoc);
                    break;
            }
        }else {
            // Rebinds every field of the recycled holder, since each one still shows the previous
            // row's data.
            switch(type){
                case TYPE_VIDEO:
                    ViewHolderVideo viewHolderVideo = (ViewHolderVideo)convertView.getTag();
                    // Loading into the same ImageView again lets Glide replace the earlier request
                    // for the previous row's cover.
                    Glide.with(mContext)
                            .load(resourceEntity.getCoverUrl())
                            .placeholder(R.drawable.img_video_cover_default)
                            .error(R.drawable.img_video_cover_default)
                            .into(viewHolderVideo.ivCover);
                    viewHolderVideo.tvTitle.setText(resourceEntity.getTitle());
                    viewHolderVideo.tvUploadDate.setText(resourceEntity.getUploadDate());
                    viewHolderVideo.tvSource.setText(resourceEntity.getSource());
                    switch(resourceEntity.getMyResourceTimeType()){
                        case TIME_TYPE_CREATE:
                            viewHolderVideo.tvTimeType.setText("上传时间：");
                            break;
                        case TIME_TYPE_COLLECT:
                            viewHolderVideo.tvTimeType.setText("收藏时间：");
                            break;
                        case TIME_TYPE_QUOTE:
                            viewHolderVideo.tvTimeType.setText("引用时间：");
                            break;
                    }
                    break;
                case TYPE_DOC:
                    ViewHolderDoc viewHolderDoc = (ViewHolderDoc)convertView.getTag();
                    // The switch has no default, so a document type outside 0–4 leaves the
                    // recycled row with the icon it showed before.
                    switch(resourceEntity.getDocType()){
                        case DOC_TYPE_WORD:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_word);
                            break;
                        case DOC_TYPE_EXCEL:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_excel);
                            break;
                        case DOC_TYPE_PPT:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_ppt);
                            break;
                        case DOC_TYPE_PDF:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_pdf);
                            break;
                        case DOC_TYPE_TEST:
                            viewHolderDoc.ivCover.setImageResource(R.drawable.icon_list_ceshi);
                            break;
                    }
                    viewHolderDoc.tvTitle.setText(resourceEntity.getTitle());
                    viewHolderDoc.tvUploadDate.setText(resourceEntity.getUploadDate());
                    viewHolderDoc.tvSource.setText(resourceEntity.getSource());
                    // The switch has no default, so an unmatched time type keeps the previous
                    // row's label.
                    switch(resourceEntity.getMyResourceTimeType()){
                        case TIME_TYPE_CREATE:
                            viewHolderDoc.tvTimeType.setText("上传时间：");
                            break;
                        case TIME_TYPE_COLLECT:
                            viewHolderDoc.tvTimeType.setText("收藏时间：");
                            break;
                        case TIME_TYPE_QUOTE:
                            viewHolderDoc.tvTimeType.setText("引用时间：");
                            break;
                    }
                    break;
            }
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay in step with the number of TYPE_ constants, because ListView keeps one recycle
        // pool per type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the type from the entity, so an entity whose view type is not 0 or 1 breaks the
        // ListView's recycling.
        return mResList.get(position).getViewType();
    }

    /**
     * Caches the video row's views, so findViewById runs only once for each inflated row.
     */
    class ViewHolderVideo{
        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvUploadDate;
        private TextView tvSource;
        private TextView tvTimeType;   //My Resource List  Time Using types 1:create time 2:collect time 3:refcount time

    }

    /**
     * Holds the same fields as the video holder, but ivCover shows a drawable instead of a loaded
     * image.
     */
    class ViewHolderDoc{
        private ImageView ivCover;
        private TextView tvTitle;
        private TextView tvUploadDate;
        private TextView tvSource;
        private TextView tvTimeType;      //My Resource List  Time Using types 1:create time 2:collect time 3:refcount time
    }

    class ViewHolderExamination{
        private TextView tvTitle;
        private TextView tvUploadDate;
        private TextView tvRefCount;
        private TextView tvAccessCount;
    }

    class ViewHolderQuestionLib{
        private TextView tvTitle;
        private TextView tvUploadDate;
        private TextView tvRefCount;
        private TextView tvAccessCount;
    }
}
