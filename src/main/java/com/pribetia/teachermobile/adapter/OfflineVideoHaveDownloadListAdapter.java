/*
 * Adapter for the list of finished offline videos: each row shows the video's name, its cover
 * loaded through Glide, and its total size. showCheckBox switches between two tap modes. In
 * selection mode a tap toggles the row in map, which is keyed by resCode, and reports to the view
 * whether every row is selected and how many are. Outside selection mode a tap hands the video's
 * file location to the view for playback. bind, selectAllOrNot, showCheckBox, delete and
 * getMap/setMap all share the same map.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.view.interface4view.IOfflineVideoHaveDownloadView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 离线视频-缓存完成适配器
 */
public class OfflineVideoHaveDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private Context context;
    private List<OfflineVideoDaoEntity> list;
    /**
     * Selected entities keyed by resCode. Row taps and selectAllOrNot fill it, leaving selection
     * mode empties it, and bind, delete and getMap callers read it.
     */
    private Map<String,OfflineVideoDaoEntity> map;
    private IOfflineVideoHaveDownloadView iOfflineVideoHaveDownloadView;

    /**
     * showCheckBox sets these two as a pair, so after its first call exactly one is true. Before
     * that call neither is set, and bind leaves checkbox visibility as inflated.
     * checkBoxShowAction also decides whether a tap selects a row or plays it.
     */
    private boolean checkBoxShowAction = false;
    private boolean checkBoxHideAction = false;
    /**
     * Records the last select-all request; bind takes each checkbox's checked state from map.
     */
    private boolean isAllCheckBoxSelected = false;

    public OfflineVideoHaveDownloadListAdapter(Context context,ArrayList<OfflineVideoDaoEntity> list,
                                               IOfflineVideoHaveDownloadView iOfflineVideoHaveDownloadView)
    {
        this.context = context;
        this.list = list;
        this.map = new HashMap<>();
        this.iOfflineVideoHaveDownloadView = iOfflineVideoHaveDownloadView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v = LayoutInflater.from(context).inflate(R.layout.item_offline_video_have_download, parent,false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        final ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        final OfflineVideoDaoEntity entity = list.get(position);

        itemViewHolder.tvName.setText(entity.getResName());
        Glide.with(context).load(entity.getCoverImg()).into(itemViewHolder.ivCover);
        itemViewHolder.tvVideoSize.setText(OfflineVideoDownloadUtils.convertFileSize(entity.getTotalLong()));
        // Reset on every bind so a recycled row never keeps text from an earlier entity.
        itemViewHolder.tvVideoFrom.setText("");

        // The checked state is taken from map on each bind, so a recycled checkbox shows this
        // entity's selection rather than the previous one's.
        if(map.containsKey(entity.getResCode()))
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

        // The listener reads checkBoxShowAction when the tap happens, not at bind time, so a mode
        // change applies without waiting for a rebind.
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(checkBoxShowAction)
                {
                    if (itemViewHolder.mCheckBox.isChecked())
                    {
                        itemViewHolder.mCheckBox.setChecked(false);
                        map.remove(entity.getResCode());
                    }
                    else
                    {
                        itemViewHolder.mCheckBox.setChecked(true);
                        map.put(entity.getResCode(),entity);
                    }
                    // All-selected means the map has as many entries as there are rows. For
                    // example, with 3 rows and 3 resCodes in map the view gets true; after one
                    // more tap there are 2 entries and it gets false.
                    if (map.size() == list.size())
                    {
                        iOfflineVideoHaveDownloadView.isSelectAll(true);
                    }
                    else
                    {
                        iOfflineVideoHaveDownloadView.isSelectAll(false);
                    }
                    // Sent after every toggle, so the view's count always matches map.size().
                    iOfflineVideoHaveDownloadView.updateSelectedDeleteNum(map.size());
                }
                else
                {
                    // fileDir is parsed as a Uri and passed as is.
                    iOfflineVideoHaveDownloadView.watchVideo(Uri.parse(entity.getFileDir()));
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
     * Replaces the list and redraws every row. map is not cleared, so rows whose resCode is still
     * selected stay checked.
     */
    public void setList(List<OfflineVideoDaoEntity> list)
    {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list but redraws only the row at position; other rows show new data only
     * when they are bound again.
     */
    public void setItem(List<OfflineVideoDaoEntity> list,int position){
        this.list = list;
        notifyItemChanged(position);
    }

    /**
     * Appends in place to the current list object, which is the one given to the constructor or to
     * setList.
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
        private TextView tvVideoFrom;
        private TextView tvVideoSize;
        private AppCompatCheckBox mCheckBox;
        private ImageView ivCover;

        public ItemViewHolder(View itemView)
        {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_title);
            tvVideoFrom = (TextView) itemView.findViewById(R.id.tv_video_from);
            tvVideoSize = (TextView) itemView.findViewById(R.id.tv_video_size);
            mCheckBox = (AppCompatCheckBox) itemView.findViewById(R.id.checkbox);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_shipin_fm);
        }
    }

    /**
     * Turning selection mode off empties map through selectAllOrNot(false), so no earlier
     * selection survives into the next selection session.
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
            map.clear();
            selectAllOrNot(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Selecting all fills map with every current row by resCode. Clearing empties it. The notify
     * comes first; bind reads map when the rows are redrawn afterwards.
     */
    public void selectAllOrNot(boolean b)
    {
        isAllCheckBoxSelected = b;
        notifyDataSetChanged();
        if(b)
        {
            for(int i=0;i<list.size();i++)
            {
                map.put(list.get(i).getResCode(),list.get(i));
            }
        }
        else
        {
            map.clear();
        }
    }

    /**
     * Returns the live map, not a copy, so the caller's changes show up on the next bind.
     */
    public Map<String ,OfflineVideoDaoEntity> getMap()
    {
        return map;
    }

    /**
     * From here on, bind, taps and delete use the given map.
     */
    public void setMap(Map<String ,OfflineVideoDaoEntity> map)
    {
        this.map = map;
    }

    /**
     * Hands each selected entity to the download utility and redraws the rows. Neither map nor
     * list is changed here.
     */
    public void delete()
    {
        for (OfflineVideoDaoEntity offlineVideoDaoEntity : map.values())
        {
            OfflineVideoDownloadUtils.deleteOfflineVideo(offlineVideoDaoEntity);
        }
        notifyDataSetChanged();
    }
}
