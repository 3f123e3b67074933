/*
 * Binds image rows in a grid. The camera tile starts image capture and stores the target path in
 * mImagePath. File rows load thumbnails with Glide, report thumbnail taps through
 * OnItemClickListener and use the base checkbox logic.
 */
package com.vincent.filepicker.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vincent.filepicker.R;
import com.vincent.filepicker.filter.entity.ImageFile;

import java.io.File;

/**
 * 图片网格：isNeedCamera 时第一格拍照（请求码 257），点图片浏览，点勾选框选中
 */
public class ImagePickAdapter extends BaseFileAdapter<ImageFile> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * 拍照时照片的保存路径
     */
    public String mImagePath;

    public ImagePickAdapter(Context context, boolean isNeedCamera, int maxNumber) {
        super(context, isNeedCamera, maxNumber);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            // Request code 257 comes back through the hosting activity's onActivityResult.
            return cameraHolder(parent, "拍照", MediaStore.ACTION_IMAGE_CAPTURE, ".jpg", 257);
        }
        return holder(parent, R.layout.item_image_pick);
    }

    @Override
    void onCapture(String path) {
        // Overwritten on each camera tap, so only the latest capture path is kept.
        mImagePath = path;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            return;
        }
        // The index into mList, without the camera tile; it is final so that the click listener
        // reports the data index.
        final int index = index(position);
        ImageFile file = mList.get(index);
        ImageView ivThumbnail = (ImageView) holder.itemView.findViewById(R.id.iv_thumbnail);
        Glide.with(mContext).load(new File(file.getPath())).into(ivThumbnail);
        ivThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // With the camera tile, a tap at adapter position 1 is reported as 0.
                    mOnItemClickListener.onItemClick(v, index);
                }
            }
        });
        bindCheckBox((CheckBox) holder.itemView.findViewById(R.id.cb_select), file);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
