/*
 * Binds class entries into rows showing each class name, highlights one selected row, and passes
 * taps on other rows to whichever of two screen callbacks was given at construction. The selection
 * index starts at 0 and changes only in setClass, which recolors rows inside the LinearLayout
 * given to setLinearLayoutList, so that layout must be set before setClass runs. A tap does not
 * move the highlight by itself: it hands the row's publish data and position to reloadHomework,
 * and setClass is what moves the highlight.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;
import com.pribetia.teachermobile.view.interface4view.IHomeworkStatisticsView;
import com.pribetia.teachermobile.view.interface4view.IReadHomeworkView;

import java.util.ArrayList;

/**
 * 班级列表适配器
 */
public class HomeworkReadClassListAdapter extends BaseAdapter {
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Each constructor sets only one of these two callbacks and leaves the other null, so the
     * click handler tests them in turn.
     */
    private IHomeworkStatisticsView iHomeworkStatisticsView;
    private IReadHomeworkView iReadHomeworkView;
    private Context context;
    private LinearLayout llClass;
    /**
     * Index of the highlighted row, also used as a child index into llClass, so rows are expected
     * to sit in llClass in list order.
     */
    private int lastSelectedPosition = 0;

    public HomeworkReadClassListAdapter(Context context, IHomeworkStatisticsView iHomeworkStatisticsView, ArrayList<HomeworkInsideListEntity> list) {
        this.context = context;
        this.iHomeworkStatisticsView = iHomeworkStatisticsView;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public HomeworkReadClassListAdapter(Context context, IReadHomeworkView iReadHomeworkView, ArrayList<HomeworkInsideListEntity> list) {
        this.context = context;
        this.iReadHomeworkView = iReadHomeworkView;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Stores the given list reference and redraws, so the adapter reads from the caller's list
     * from then on.
     */
    public void onDataChanged(ArrayList<HomeworkInsideListEntity> newlist) {
        this.list = newlist;
        notifyDataSetChanged();
    }

    /**
     * 设置显示班级的布局
     */
    public void setLinearLayoutList(LinearLayout lv) {
        llClass = lv;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final HomeworkInsideListEntity entity = list.get(position);
        // On first use the row is inflated and its two views are cached in a ViewHolder stored as
        // the tag; recycled rows reuse those lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_read_homework_class, null);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_class);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvClass.setText(entity.getTeachingClass());
        // Only the selected row is recolored here; setClass is what sets rows back to the default
        // color.
        if (position == lastSelectedPosition) {
            holder.tvClass.setTextColor(Color.parseColor("#0e9eee"));
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the highlighted row do nothing. Because only setClass moves
                // lastSelectedPosition, tapping another row keeps triggering a reload until
                // setClass is called.
                if (position != lastSelectedPosition) {
                    if (iReadHomeworkView != null) {
                        // The entity is read from list when the tap happens, so it reflects the
                        // list at that moment rather than at bind time.
                        iReadHomeworkView.reloadHomework(list.get(position).getPublishedObjectCode(), list.get(position).getPublishId(), list.get(position).getTeachingClass(), position);
                    } else if (iHomeworkStatisticsView != null) {
                        iHomeworkStatisticsView.reloadHomework(list.get(position).getPublishedObjectCode(), list.get(position).getPublishId(), list.get(position).getTeachingClass(), position);
                    }
                }

            }
        });
        return convertView;
    }

    /**
     * 设置选中班级
     *
     * @param position
     */
    public void setClass(final int position) {
        // The Handler is bound to the calling thread's Looper, so the recolor runs after this call
        // returns. By then llClass must have children at both the old and the new index, or
        // getChildAt returns null.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                View lastView = llClass.getChildAt(lastSelectedPosition);
                TextView tvLastClass = (TextView) lastView.findViewById(R.id.tv_class);
                tvLastClass.setTextColor(Color.parseColor("#333333"));
                View view = llClass.getChildAt(position);
                TextView tvClass = (TextView) view.findViewById(R.id.tv_class);
                tvClass.setTextColor(Color.parseColor("#0e9eee"));
                // Example: with row 0 highlighted, setClass(2) gives child 0 the default color,
                // highlights child 2 and stores 2.
                lastSelectedPosition = position;
            }
        });
    }

    class ViewHolder {
        TextView tvClass;
        LinearLayout llItem;
    }
}
