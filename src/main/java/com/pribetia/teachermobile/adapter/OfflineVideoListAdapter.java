/*
 * Adapter for the offline video download list: each row shows the name, a cover with a default
 * image, the current and total sizes, a progress bar and a text label for the download state. A
 * tap acts on the state: it starts or resumes a waiting, failed or paused download, pauses or
 * restarts one in progress, and plays a finished one. A long press opens a confirm dialog that
 * deletes that one video. In selection mode, checkbox changes record entities in map keyed by row
 * position and send +1 or -1 to the view, and delete removes every recorded entity.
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
import android.widget.CompoundButton;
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
import com.pribetia.teachermobile.view.interface4view.IOfflineVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<OfflineVideoDaoEntity> list;
    /**
     * Checked entities keyed by the row position captured at bind time.
     */
    private Map<Integer,OfflineVideoDaoEntity> map;
    private IOfflineVideoView iOfflineVideoView;

    /**
     * Built in the constructor: slides the view from its own place to one own-width to the right
     * over 250 ms, with no vertical move.
     */
    private TranslateAnimation mShowAction;//进入动画
    /**
     * Built in the constructor: the reverse slide, from one own-width to the right back to its own
     * place, also over 250 ms.
     */
    private TranslateAnimation mHiddenAction;//出去动画
    /**
     * showCheckBox sets these two as a pair. Before its first call neither is set, and bind leaves
     * checkbox visibility as inflated.
     */
    private boolean checkBoxShowAction = false;
    private boolean checkBoxHideAction = false;
    /**
     * Every bind checks or unchecks each row's checkbox from this one flag.
     */
    private boolean isAllCheckBoxSelected = false;
    /**
     * Read when a tap happens; long presses and checkboxes do not check it.
     */
    private boolean isListClickAble = true;

    public OfflineVideoListAdapter(Context context, ArrayList<OfflineVideoDaoEntity> list,
                                   IOfflineVideoView iOfflineVideoView)
    {
        this.context = context;
        this.list = list;
        this.iOfflineVideoView = iOfflineVideoView;
        this.map = new HashMap<>();

        //进入相对于自身 0.0
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f);
        //时长
        mShowAction.setDuration(250);
        //隐藏 1.0 相对自身
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1.0f,
                Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
                Animation.RELATIVE_TO_SELF,0.0f);

        mHiddenAction.setDuration(250);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.item_offline_video, parent,false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        final OfflineVideoDaoEntity entity = list.get(position);
        itemViewHolder.tvName.setText(entity.getResName());


        // The default cover shows while the image loads and also replaces it if loading fails.
        Glide.with(context).load(entity.getCoverImg()).placeholder(R.drawable.img_video_cover_default)
                .error(R.drawable.img_video_cover_default).into(itemViewHolder.ivCover);
        // Shows the downloaded size and the total size, each converted by the utility and joined
        // by a slash.
        itemViewHolder.tvVideoSize.setText(OfflineVideoDownloadUtils.convertFileSize(entity.getCurrentLong())+"/"+
                OfflineVideoDownloadUtils.convertFileSize(entity.getTotalLong()));

        // Max and progress are both raw byte counts, so the fill fraction is current over total;
        // for example, 50 of 200 bytes fills a quarter of the bar.
        itemViewHolder.progressBar.setMax((int) entity.getTotalLong());
        itemViewHolder.progressBar.setProgress((int) entity.getCurrentLong());

        // The old listener is detached first; otherwise the setChecked below would call it and
        // change map and the button count for the position this holder was last bound to.
        itemViewHolder.mCheckBox.setOnCheckedChangeListener(null);
        if(isAllCheckBoxSelected)
        {
            itemViewHolder.mCheckBox.setChecked(true);
        }
        else
        {
            itemViewHolder.mCheckBox.setChecked(false);
        }
        if (checkBoxShowAction)
        {
            itemViewHolder.mCheckBox.setVisibility(View.VISIBLE);
        }
        if (checkBoxHideAction)
        {
            itemViewHolder.mCheckBox.setVisibility(View.GONE);
        }
        // A downType not listed here leaves the label text from the entity this recycled row last
        // showed.
        switch (entity.getDownType())
        {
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

        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Taps are ignored while the list or the entity itself is marked not clickable.
                if(isListClickAble && entity.getIsItemClickAble())
                {
                    // DOWNLOAD_START_TYPE has no case, so a tap on a row that is starting does
                    // nothing.
                    switch (entity.getDownType())
                    {
                        case OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE:OfflineVideoDownloadUtils.startDownload(entity); break;
                        case OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE:
                            // A null result from the application for this resCode leads to
                            // startDownload; any other result leads to stopDownload.
                            if (LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()) == null)
                            {
                                OfflineVideoDownloadUtils.startDownload(entity);
                            }
                            else
                            {
                                OfflineVideoDownloadUtils.stopDownload(entity);
                            }
                            break;
                        // A finished video goes to the view as a file path string, not as a Uri.
                        case OfflineVideoDaoEntity.DOWNLOAD_SUCCESS_TYPE:iOfflineVideoView.playOfflineVideo(entity.getFileDir()); break;
                        case OfflineVideoDaoEntity.DOWNLOAD_ERROR_TYPE:OfflineVideoDownloadUtils.startDownload(entity); break;
                        case OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE:OfflineVideoDownloadUtils.startDownload(entity); break;
                    }
                }
            }
        });

        itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Only the positive button has a callback, so cancelling or dismissing the dialog
                // changes nothing.
                new MaterialDialog.Builder(context)
                        .title("是否删除此视频")
                        .positiveText("确认")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback()
                        {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which)
                            {
                                // This adapter's list is not edited here; the redraw shows
                                // whatever the list holds once the utility returns.
                                OfflineVideoDownloadUtils.deleteOfflineVideo(entity);
                                notifyDataSetChanged();
                            }
                        })
                        .show();
                // Returning true consumes the long press, so the click listener does not
                // fire when the finger lifts.
                return true;
            }
        });

        // Attached only after the checked state has been set for this bind, so only the user's
        // later changes reach map and the view.
        itemViewHolder.mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(isChecked)
                {
                    // For example, checking the row at position 2 stores map{2: entity} and sends
                    // +1; unchecking it removes key 2 and sends -1.
                    map.put(position,entity);
                    iOfflineVideoView.updateBtnNum(1);
                }
                else
                {
                    map.remove(position);
                    iOfflineVideoView.updateBtnNum(-1);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return list.size();
    }

    /**
     * map keeps its entries across a list swap; delete acts on the stored entities, not on
     * whatever rows now sit at those positions.
     */
    public void setList(List<OfflineVideoDaoEntity> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but redraws only the row at position.
     */
    public void setItem(List<OfflineVideoDaoEntity> list,int position){
        this.list = list;
        notifyItemChanged(position);
    }

    /**
     * Appends in place to the current list object.
     */
    public void addList(ArrayList<OfflineVideoDaoEntity> list)
    {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public OfflineVideoDaoEntity getItemData(int position)
    {
        return list.get(position);
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder
    {
        private TextView tvName;
        private TextView tvVideoState;
        private ProgressBar progressBar;
        private TextView tvVideoSize;
        private AppCompatCheckBox mCheckBox;
        private ImageView ivCover;

        public ItemViewHolder(View itemView)
        {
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
     * Unlike the finished list, leaving selection mode here does not clear map.
     */
    public void showCheckBox(boolean b)
    {
        if (b)
        {
            this.checkBoxShowAction = true;
            this.checkBoxHideAction = false;
        }
        else
        {
            this.checkBoxShowAction = false;
            this.checkBoxHideAction = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Only the flag changes here; checkboxes are set while their listeners are detached, so map
     * and the button count stay as they were.
     */
    public void selectAllOrNot(boolean b)
    {
        isAllCheckBoxSelected = b;
        notifyDataSetChanged();
    }

    /**
     * Deletes each selected entity through the utility. map is cleared; list is left as it is here.
     */
    public void delete()
    {
        for (OfflineVideoDaoEntity offlineVideoDaoEntity : map.values())
        {
            OfflineVideoDownloadUtils.deleteOfflineVideo(offlineVideoDaoEntity);
            // One -1 per deleted entity, so three selected videos lower the view's count by three.
            iOfflineVideoView.updateBtnNum(-1);
        }
        map.clear();
        notifyDataSetChanged();
    }

    /**
     * The flag is read at tap time; the redraw just rebinds every row.
     */
    public void setListClickAble(boolean b)
    {
        isListClickAble = b;
        notifyDataSetChanged();
    }
}
