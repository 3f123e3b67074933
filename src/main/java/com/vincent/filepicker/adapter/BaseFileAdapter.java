/*
 * Base adapter for the pickers: it holds the file list, an optional leading camera tile and a
 * running selection count that is checked against a limit. Subclasses build and bind rows with
 * holder, cameraHolder and bindCheckBox, and map adapter positions to data indexes with index. The
 * count changes only through setCurrentNumber and taps, so the caller keeps it in step with
 * preselected files.
 */
package com.vincent.filepicker.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.R;
import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 可选择的文件列表：数据、已选数量和上限。勾选框选中或取消一个文件，已选满时不再选中并提示；
 * 选中状态的变化通过 OnSelectStateListener 告诉选择页。
 */
public abstract class BaseFileAdapter<T extends BaseFile> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_CAMERA = 0;
    static final int TYPE_FILE = 1;

    protected Context mContext;
    /**
     * 第一格是否为拍照（录像）入口
     */
    private boolean isNeedCamera;
    protected List<T> mList = new ArrayList<>();
    private int mMaxNumber;
    private int mCurrentNumber = 0;
    private OnSelectStateListener<T> mListener;

    BaseFileAdapter(Context context, boolean isNeedCamera, int maxNumber) {
        mContext = context;
        this.isNeedCamera = isNeedCamera;
        mMaxNumber = maxNumber;
    }

    @Override
    public int getItemViewType(int position) {
        // With the camera tile, position 0 is the camera and every file moves down by one.
        return isNeedCamera && position == 0 ? TYPE_CAMERA : TYPE_FILE;
    }

    @Override
    public int getItemCount() {
        return mList.size() + (isNeedCamera ? 1 : 0);
    }

    /**
     * 列表位置对应的文件序号（去掉拍照入口）
     */
    int index(int position) {
        // With the camera tile, position 3 maps to file 2, while position 0 gives -1, so only file
        // rows should be passed here.
        return isNeedCamera ? position - 1 : position;
    }

    public void refresh(List<T> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter until
        // the next refresh.
        mList = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<T> getDataSet() {
        return mList;
    }

    public void setCurrentNumber(int number) {
        mCurrentNumber = number;
    }

    public void setOnSelectStateListener(OnSelectStateListener<T> listener) {
        mListener = listener;
    }

    RecyclerView.ViewHolder holder(ViewGroup parent, int layout) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false)) {
        };
    }

    /**
     * 勾选框显示 file 的选中状态，点击时切换
     */
    void bindCheckBox(final CheckBox checkBox, final T file) {
        // Only clicks are listened to, so this setChecked, and the one that undoes a refused tap,
        // never change the count.
        checkBox.setChecked(file.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The CheckBox has already toggled when onClick runs, so isChecked is the state
                // the user asked for.
                boolean select = checkBox.isChecked();
                if (select && mCurrentNumber >= mMaxNumber) {
                    checkBox.setChecked(false);
                    Toast.makeText(mContext, "最多只能选择" + mMaxNumber + "个", Toast.LENGTH_SHORT).show();
                    return;
                }
                file.setSelected(select);
                // The count is not clamped, so it stays accurate only if it started in step with
                // the files' flags.
                mCurrentNumber += select ? 1 : -1;
                if (mListener != null) {
                    mListener.OnSelectStateChanged(select, file);
                }
            }
        });
    }

    /**
     * 列表第一格的拍照（录像）入口：点击后由相机把文件写到 DCIM 下的新文件，结果以 requestCode 回到所在的 Activity
     */
    RecyclerView.ViewHolder cameraHolder(ViewGroup parent, String text, final String action,
                                         final String suffix, final int requestCode) {
        RecyclerView.ViewHolder holder = holder(parent, R.layout.item_pick_camera);
        ((TextView) holder.itemView).setText(text);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                dir.mkdirs();
                // Names the file with the current millisecond count followed by the suffix, such
                // as .jpg.
                File file = new File(dir, System.currentTimeMillis() + suffix);
                // The subclass keeps this path because, with EXTRA_OUTPUT set, the camera's result
                // usually carries no data that names the new file.
                onCapture(file.getAbsolutePath());
                Intent intent = new Intent(action);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            }
        });
        return holder;
    }

    /**
     * 相机即将写入的文件
     */
    void onCapture(String path) {
    }
}
