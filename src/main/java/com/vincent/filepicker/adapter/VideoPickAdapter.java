/*
 * Binds video rows that show the file name. The camera tile starts video capture into a new .mp4
 * under DCIM and keeps that path in mVideoPath; file rows use the base checkbox logic.
 */
package com.vincent.filepicker.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vincent.filepicker.R;
import com.vincent.filepicker.filter.entity.VideoFile;

import java.io.File;

/**
 * 视频网格（显示文件名）：isNeedCamera 时第一格录像（请求码 513），点勾选框选中
 */
public class VideoPickAdapter extends BaseFileAdapter<VideoFile> {

    /**
     * 录像时视频的保存路径
     */
    public String mVideoPath;

    public VideoPickAdapter(Context context, boolean isNeedCamera, int maxNumber) {
        super(context, isNeedCamera, maxNumber);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            // Request code 513 reaches the hosting activity, which forwards it to the fragment.
            return cameraHolder(parent, "录像", MediaStore.ACTION_VIDEO_CAPTURE, ".mp4", 513);
        }
        return holder(parent, R.layout.item_video_pick);
    }

    @Override
    void onCapture(String path) {
        // Holds only the most recent capture target.
        mVideoPath = path;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_CAMERA) {
            return;
        }
        // index() skips the camera tile, so when the tile is enabled, adapter position 1 binds
        // file 0.
        VideoFile file = mList.get(index(position));
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(new File(file.getPath()).getName());
        bindCheckBox((CheckBox) holder.itemView.findViewById(R.id.cb_select), file);
    }
}
