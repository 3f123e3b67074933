/*
 * Binds document rows that show only the file name taken from each path, with no camera tile, and
 * uses the base checkbox logic.
 */
package com.vincent.filepicker.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.vincent.filepicker.R;
import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;

/**
 * 文件列表（文件名），点勾选框选中
 */
public class NormalFilePickAdapter extends BaseFileAdapter<NormalFile> {

    public NormalFilePickAdapter(Context context, int maxNumber) {
        // With no camera tile, adapter positions equal indexes into mList.
        super(context, false, maxNumber);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holder(parent, R.layout.item_file_pick);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is used directly because index() would return it unchanged here.
        NormalFile file = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(new File(file.getPath()).getName());
        bindCheckBox((CheckBox) holder.itemView.findViewById(R.id.cb_select), file);
    }
}
