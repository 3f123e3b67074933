/*
 * Lists teaching-class names and marks one as selected by its text color. A row tap on a position
 * other than lastSelectedPosition is passed to the IHomeworkPersonalCountView through
 * setClass(name, position). The adapter's own setClass(int) then recolors rows inside the
 * LinearLayout given by setLinearLayoutList. That layout must be set before setClass runs, and its
 * children are found by list position, so it has to hold one row per list entry in the same order.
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
import com.pribetia.teachermobile.view.interface4view.IHomeworkPersonalCountView;

import java.util.ArrayList;

public class HomeworkCountClassListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private IHomeworkPersonalCountView iHomeworkPersonalCountView;
    private ArrayList<HomeworkInsideListEntity> list = new ArrayList<>();
    /**
     * Index of the highlighted row; starting at 0 makes the first class the selected one before
     * any tap, and onDataChanged leaves it unchanged.
     */
    private int lastSelectedPosition = 0;
    private LinearLayout llClass;

    public HomeworkCountClassListAdapter(Context context, IHomeworkPersonalCountView iHomeworkPersonalCountView, ArrayList<HomeworkInsideListEntity> list) {
        this.context = context;
        this.iHomeworkPersonalCountView = iHomeworkPersonalCountView;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void onDataChanged(ArrayList<HomeworkInsideListEntity> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }

    public void setLinearLayoutList(LinearLayout lv) {
        this.llClass = lv;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeworkInsideListEntity entity = list.get(position);
        final ViewHolder holder;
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
        // Only the selected row gets the highlight color here; moving the highlight later is done
        // by setClass.
        if (position == lastSelectedPosition) {
            holder.tvClass.setTextColor(Color.parseColor("#0e9eee"));
        }
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the view is told only
                // about a real change.
                if (position != lastSelectedPosition) {
                    iHomeworkPersonalCountView.setClass(list.get(position).getTeachingClass(), position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvClass;
        LinearLayout llItem;
    }

    /**
     * Moves the highlight: the old row's text goes to "#333333" and the new row's to the highlight
     * color, then lastSelectedPosition is updated so the next call knows which row to clear. For
     * example, going from 0 to 2 recolors child 0 and child 2 of llClass.
     */
    public void setClass(final int position) {
        // The Handler is bound to the calling thread's Looper, so the recolor runs on a later turn
        // of that thread rather than inside this call.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                View lastView = llClass.getChildAt(lastSelectedPosition);
                TextView tvLastClass = (TextView) lastView.findViewById(R.id.tv_class);
                tvLastClass.setTextColor(Color.parseColor("#333333"));
                View view = llClass.getChildAt(position);
                TextView tvClass = (TextView) view.findViewById(R.id.tv_class);
                tvClass.setTextColor(Color.parseColor("#0e9eee"));
                lastSelectedPosition = position;
            }
        });
    }
}
