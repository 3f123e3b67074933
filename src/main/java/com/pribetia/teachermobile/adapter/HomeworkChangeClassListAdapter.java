/*
 * Shows one row per class with its name and current end time, and lets the user ask for a new end
 * time by tapping the row's time area. Taps go to IHomeworkChangeTimeView.showChangeTimeDialog
 * with the row position and that item's start time. The chosen time comes back through updateView,
 * which writes it straight into the row view found by index in llClass, so setLinearLayoutList
 * must be given the container holding these rows in position order first.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.view.interface4view.IHomeworkChangeTimeView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkChangeClassListAdapter extends BaseAdapter{
    public final static int SURE=1;
    public final static int CHANGE_FAIL=2;
    public final static int CHANGED=3;
    private LayoutInflater mInflater;
    private ArrayList<HomeworkChangeTimeEntity> list=new ArrayList<HomeworkChangeTimeEntity>();
    private IHomeworkChangeTimeView iHomeworkChangeTimeView;
    /**
     * Overwritten on each bind and on each updateView with a non-null time, so it holds the time
     * written last, not a value per row.
     */
    private String endTime=null;
    /**
     * Kept parallel to the rows: entry i is the publish id of the item last bound at position i.
     */
    private List<Integer> publishId =new ArrayList<>();
    private Context context;
    private LinearLayout llClass;
    public HomeworkChangeClassListAdapter(Context context, ArrayList<HomeworkChangeTimeEntity> list, IHomeworkChangeTimeView iHomeworkChangeTimeView) {
        this.list = list;
        this.iHomeworkChangeTimeView=iHomeworkChangeTimeView;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    public void onDataChanged(ArrayList<HomeworkChangeTimeEntity> newlist) {
        this.list = newlist;
        notifyDataSetChanged();
    }
    public void setLinearLayoutList(LinearLayout lv){
        llClass=lv;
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
        final HomeworkChangeTimeEntity homeworkChangeTimeEntity=list.get(position);
        if (convertView == null) {
            holder= new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_homework_change_class,null);
            holder.tvClass= (TextView) convertView.findViewById(R.id.tv_className);
            holder.tvEndTime= (TextView) convertView.findViewById(R.id.tv_endTime);
            holder.llEndTime= (LinearLayout) convertView.findViewById(R.id.ll_endTime);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        endTime=homeworkChangeTimeEntity.getTime();
        holder.tvEndTime.setText(endTime);
        holder.tvClass.setText(homeworkChangeTimeEntity.getClassName());
        // A position already bound is replaced. A new one goes through List.add(int, E), which requires position <= current size.
        if (position < publishId.size()) {
            publishId.set(position, Integer.valueOf(homeworkChangeTimeEntity.getPublishId()));
        } else {
            publishId.add(position, Integer.valueOf(homeworkChangeTimeEntity.getPublishId()));
        }
        holder.llEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start time is read from the list when the tap happens, not captured when the
                // row is bound.
                iHomeworkChangeTimeView.showChangeTimeDialog(position,list.get(position).getStartTime());
            }
        });

        return convertView;
    }
    public void updateView(final String time, final int position){
        Handler handler=new Handler();
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; a null time leaves both the row and endTime unchanged.
        handler.post(new Runnable(){
            @Override
            public void run() {
                View view=llClass.getChildAt(position);
                TextView tvEndTime= (TextView) view.findViewById(R.id.tv_endTime);
                if(time!=null){
                    endTime=time;
                    tvEndTime.setText(time);
                }
            }
        });


    }
    class ViewHolder{
        TextView tvClass;
        TextView tvEndTime;
        LinearLayout llEndTime;
    }
}
