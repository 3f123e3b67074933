/*
 * Shows offline videos that are not yet fully downloaded as a RecyclerView list, each row with a
 * cover, a name, byte progress and a state label. Taps outside selection mode start, pause, resume
 * or retry downloads through OfflineVideoDownloadUtils. Once showCheckBox(true) turns selection
 * mode on, taps instead toggle the row's entry in map, keyed by resCode, and report the count and
 * the all-selected state to the view interface. map is the one selection store shared by row taps,
 * selectAllOrNot, delete and getMap, and each bind reads it back into the check box.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.view.interface4view.IOfflineVideoUnDownloadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineVideoUnDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    /**
     * Rows in display order; getItemCount and onBindViewHolder read it by index, and setList,
     * setItem and addList are what change it.
     */
    private List<OfflineVideoDaoEntity> list ;
    private IOfflineVideoUnDownloadView iOfflineVideoUnDownloadView;
    private Context context ;
    /**
     * Moves its view from its own place to one full width to the right in 250 ms; mHiddenAction
     * runs the reverse, from one width right back into place.
     */
    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;
    /**
     * Both flags stay false until showCheckBox is first called, so rows keep the layout's own
     * check box visibility; after that exactly one of them is true.
     */
    private boolean checkBoxShowAction = false;
    private boolean checkBoxHideAction = false;
    private boolean isAllCheckBoxSelected =false;
    /**
     * Selected rows keyed by resCode; rows that share a resCode share one entry, so map.size()
     * counts distinct codes.
     */
    private Map<String,OfflineVideoDaoEntity> map ;
    public OfflineVideoUnDownloadListAdapter(Context context, ArrayList<OfflineVideoDaoEntity> list, IOfflineVideoUnDownloadView iOfflineVideoUnDownloadView) {
        this.context = context;
        this.list = list;
        this.iOfflineVideoUnDownloadView = iOfflineVideoUnDownloadView;
        map = new HashMap<>();
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(250);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        mHiddenAction.setDuration(250);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false gives the row the parent's layout params while leaving the attaching
        // to RecyclerView.
        View v = LayoutInflater.from(context).inflate(R.layout.item_offline_video, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        final OfflineVideoDaoEntity entity = list.get(position);
        itemViewHolder.tvName.setText(entity.getResName());
        // The default cover shows both while the image loads and when loading fails.
        Glide.with(context).load(entity.getCoverImg()).placeholder(R.drawable.img_video_cover_default).error(R.drawable.img_video_cover_default).into(itemViewHolder.ivCover);
        itemViewHolder.tvVideoSize.setText(OfflineVideoDownloadUtils.convertFileSize(entity.getCurrentLong()) + "/" + OfflineVideoDownloadUtils.convertFileSize(entity.getTotalLong()));
        // Max and progress come from the same byte counts, so the bar fills in proportion: 50 MB
        // of 200 MB draws a quarter-full bar.
        itemViewHolder.progressBar.setMax((int) entity.getTotalLong());
        itemViewHolder.progressBar.setProgress((int) entity.getCurrentLong());
        // Every bind sets the box from map, which holds both single picks and select-all picks.
        itemViewHolder.mCheckBox.setChecked(map.containsKey(entity.getResCode()));
        //列表刷新时保持复选框的显示或隐藏状态
        if (checkBoxShowAction) {
            itemViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
        // The flags never both hold, so at most one of these two branches changes the box.
        if (checkBoxHideAction) {
            itemViewHolder.mCheckBox.setVisibility(View.GONE);
        }
        // A state not listed here leaves the label from the row this holder showed before.
        switch (entity.getDownType()) {
            case OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE:
                itemViewHolder.tvVideoState.setText("等待中");
                break;
            case OfflineVideoDaoEntity.DOWNLOAD_START_TYPE:
                itemViewHolder.tvVideoState.setText("启动中");
                break;
            case OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE:
                itemViewHolder.tvVideoState.setText("缓存中");
                break;
            case OfflineVideoDaoEntity.DOWNLOAD_SUCCESS_TYPE:
                itemViewHolder.tvVideoState.setText("下载成功");
                break;
            case OfflineVideoDaoEntity.DOWNLOAD_ERROR_TYPE:
                itemViewHolder.tvVideoState.setText("下载失败");
                break;
            case OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE:
                itemViewHolder.tvVideoState.setText("下载暂停");
                break;
        }
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read at tap time, not at bind time, so a mode switch applies to
                // listeners that are already set.
                if (checkBoxShowAction) {
                    if (itemViewHolder.mCheckBox.isChecked()) {
                        itemViewHolder.mCheckBox.setChecked(false);
                        map.remove(entity.getResCode());
                    } else {
                        itemViewHolder.mCheckBox.setChecked(true);
                        map.put(entity.getResCode(), (entity));
                    }
                    // Select-all is reported only when every row is in map: with 3 rows and 2
                    // picked, 2 is not 3, so false is sent.
                    if(map.size()==list.size()){
                        iOfflineVideoUnDownloadView.isSelectAll(true);
                    }else{
                        iOfflineVideoUnDownloadView.isSelectAll(false);
                    }
                    // Sent after each toggle so the view's delete count follows map.size().
                    iOfflineVideoUnDownloadView.updateSelectedDeleteNum(map.size());
                } else {
                    // A tap outside selection mode works as follows. 0 waiting becomes 5 paused
                    // and is saved. 2 pauses if a running task is registered under resCode,
                    // otherwise it starts one. 4 retries. 5 resumes; with nothing downloaded yet
                    // it goes back to waiting first, so it starts now or after the running one.
                    // 1 and 3 ignore the tap.
                    switch (entity.getDownType()) {
                        case OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE:
                            entity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE);
                            OfflineVideoDownloadUtils.updateDb(entity);
                            break;

                        case OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE:
                            if (LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()) == null) {
                                OfflineVideoDownloadUtils.startDownload(entity);
                            } else {
                                OfflineVideoDownloadUtils.stopDownload(entity);
                            }
                            break;
                        case OfflineVideoDaoEntity.DOWNLOAD_ERROR_TYPE:
                            OfflineVideoDownloadUtils.startDownload(entity);
                            break;
                        case OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE:
                            if (entity.getCurrentLong() == 0) {
                                entity.setDownType(OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE);
                                OfflineVideoDownloadUtils.startDownload(entity);
                            } else {
                                OfflineVideoDownloadUtils.startDownload(entity);
                            }
                            break;
                    }
                }
            }
        });
        // Returning true consumes the long press, so the row's click listener does not also fire.
        itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                new MaterialDialog.Builder(context)
                        .title("是否删除此视频")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Runs only after the confirm button; cancel just closes the
                                // dialog.
                                OfflineVideoDownloadUtils.deleteOfflineVideo(entity);
                                notifyDataSetChanged();
                            }
                        })
                        .show();
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * map keeps its entries, so rows whose resCode is still in the new list stay checked.
     */
    public void setList(List<OfflineVideoDaoEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    /**
     * Only the row at position is redrawn; other rows keep their old display until they are next
     * bound.
     */
    public void setItem(List<OfflineVideoDaoEntity> list,int position) {
        this.list = list;
        notifyItemChanged(position);
    }
    /**
     * Appends to the list this adapter currently holds, then redraws every row.
     */
    public void addList(ArrayList<OfflineVideoDaoEntity> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public OfflineVideoDaoEntity getItemData(int position){
        return list.get(position);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvVideoState;
        private ProgressBar progressBar ;
        private TextView tvVideoSize;
        private AppCompatCheckBox mCheckBox ;
        private ImageView ivCover;
        /**
         * Each row view is looked up once, when the holder is made, so binding only sets values.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_title);
            tvVideoState = (TextView) itemView.findViewById(R.id.tv_video_state);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            tvVideoSize = (TextView) itemView.findViewById(R.id.tv_video_size);
            mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_shipin_fm);
        }
    }
    /**
     * Turning selection off empties map, so reopening it starts with nothing picked; turning it on
     * keeps map as it is.
     */
    public void showCheckBox(boolean isShow) {
        if (isShow) {
            checkBoxShowAction = true;
            checkBoxHideAction = false;
        } else {
            checkBoxShowAction = false;
            checkBoxHideAction = true;
            map.clear();
            selectAllOrNot(false);
        }
        notifyDataSetChanged();
    }
    /**
     * notifyDataSetChanged only schedules a rebind for the next layout pass, so the rows read the
     * map as it stands after the loop below.
     */
    public void selectAllOrNot(boolean isSelectAll) {
        this.isAllCheckBoxSelected = isSelectAll;
        notifyDataSetChanged();
        if (isSelectAll) {
            // Unlike a row tap, this does not call isSelectAll or updateSelectedDeleteNum on the
            // view.
            for (int i = 0; i <list.size(); i++) {
                map.put(list.get(i).getResCode(), list.get(i));
            }
        } else {
            map.clear();
        }
    }
    /**
     * Stops each selected download before deleting its video, then redraws all rows.
     */
    public void delete(){
        for(OfflineVideoDaoEntity offlineVideoDaoEntity:map.values()){
            OfflineVideoDownloadUtils.stopDownload(offlineVideoDaoEntity);
            OfflineVideoDownloadUtils.deleteOfflineVideo(offlineVideoDaoEntity);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so a caller's changes alter what the rows show at their next bind.
     */
    public Map<String, OfflineVideoDaoEntity> getMap() {
        return map;
    }
}
