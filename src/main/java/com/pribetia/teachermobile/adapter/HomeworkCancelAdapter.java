/*
 * Lists the classes a homework was given to, each row with a publish-state button and a drawer for
 * picking start and end times, and forwards actions to an IHomeworkCancelPublishView. The button's
 * own text is the row's state: the click handler switches on it, and getView, updateView,
 * publishSuccess and cancelSuccess move it between labels such as 发布 (publish), 确认发布 (confirm
 * publish), 取消发布 (cancel publish) and 已发布 (published). The update methods reach rows through
 * llClass by child index, so setLinearLayoutList must be given the container holding this
 * adapter's row views in position order before any of them run.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.view.interface4view.IHomeworkCancelPublishView;

import java.util.ArrayList;

public class HomeworkCancelAdapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private ArrayList<HomeworkChangeTimeEntity> list=new ArrayList<HomeworkChangeTimeEntity>();
    private Context context;
    private boolean isItemClickAble=true;
    private IHomeworkCancelPublishView iHomeworkCancelPublishView;
    private LinearLayout llClass;
    private int lastSelectedPosition;
    public HomeworkCancelAdapter(Context context, ArrayList<HomeworkChangeTimeEntity> list, IHomeworkCancelPublishView iHomeworkCancelPublishView) {
        this.list = list;
        this.context = context;
        this.iHomeworkCancelPublishView=iHomeworkCancelPublishView;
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
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Final so the click listeners created below can reach this row's views.
        final ViewHolder itemHolder;
        final HomeworkChangeTimeEntity homeworkChangeTimeEntity=list.get(position);
        if (convertView == null) {
            itemHolder= new ViewHolder();
            convertView=mInflater.inflate(R.layout.item_homework_cancel_publish,null);
            itemHolder.tvClass= (TextView) convertView.findViewById(R.id.tv_className);
            itemHolder.tvTime= (TextView) convertView.findViewById(R.id.tv_time);
            itemHolder.btnCancel= (Button) convertView.findViewById(R.id.btn_cancel_publish);
            itemHolder.llDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer);
            itemHolder.llStartTimeDrawer= (LinearLayout) convertView.findViewById(R.id.ll_drawer_startTime);
            itemHolder.tvStartTimeDrawer= (TextView) convertView.findViewById(R.id.tv_drawer_startTime);
            itemHolder.llEndTimeDrawer= (LinearLayout) convertView.findViewById(R.id.ll_drawer_endTime);
            itemHolder.tvEndTimeDrawer= (TextView) convertView.findViewById(R.id.tv_drawer_endTime);
            convertView.setTag(itemHolder);

        }else{
            itemHolder=(ViewHolder)convertView.getTag();
        }
        itemHolder.tvClass.setText(homeworkChangeTimeEntity.getClassName());

        // Type 0 starts the row unpublished with the publish label, and type 1 shows its time with
        // the cancel-publish label; any other type keeps the labels the recycled view already had.
        switch(homeworkChangeTimeEntity.getType()){
            case 0:
                itemHolder.tvTime.setText("未发布");
                itemHolder.btnCancel.setText("发布");
                break;
            case 1:
                itemHolder.tvTime.setText(homeworkChangeTimeEntity.getTime());
                itemHolder.btnCancel.setText("取消发布");
                break;
            default:
                break;
        }
        // A new listener is set on each bind and captures this position and entity, so a recycled
        // view never calls back with its old row.
        itemHolder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The current label, not the entity, decides the action, so a label set later by
                // updateView or by the 取消 branch changes what the next click does; a label with no
                // case, such as 已发布, does nothing.
                String type = itemHolder.btnCancel.getText().toString();
                switch(type){
                    case "取消发布":
                        iHomeworkCancelPublishView.cancelPublish(homeworkChangeTimeEntity.getHomeworkId(),homeworkChangeTimeEntity.getPublishedObjectCode(),position);
                        break;
                    case "发布":
                        iHomeworkCancelPublishView.gotoPublish();
                        break;
                    case "确认发布":
                        iHomeworkCancelPublishView.publish(homeworkChangeTimeEntity.getPublishedObjectCode());
                        break;
                    case "取消":
                        // 取消 (cancel) closes the drawer and returns the row to the plain publish
                        // state, with prompt texts back in both time fields.
                        itemHolder.llDrawer.setVisibility(View.GONE);
                        iHomeworkCancelPublishView.cancel();
                        isItemClickAble=true;
                        itemHolder.btnCancel.setText("发布");
                        itemHolder.tvTime.setText("作业时间:--");
                        itemHolder.tvStartTimeDrawer.setText("请设置开始时间");
                        itemHolder.tvEndTimeDrawer.setText("请设置结束时间");
                        break;
                    default:
                        break;
                }
            }
        });
        itemHolder.llStartTimeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the start time puts the end-time field back to its prompt and blanks
                // the summary time, so the end time must be set again after a new start.
                iHomeworkCancelPublishView.showTimeSettingDialog(HomeworkPublishClassListAdapter.SET_START_TIME,position);
                itemHolder.tvEndTimeDrawer.setText("请设置结束时间");
                itemHolder.tvTime.setText("");
            }
        });
        itemHolder.llEndTimeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iHomeworkCancelPublishView.showTimeSettingDialog(HomeworkPublishClassListAdapter.SET_END_TIME,position);
            }
        });
        return convertView;
    }

    public void updateView(final String startTime, final String endTime, final boolean isSetTimeDone, final int position){
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the update runs as a posted message, not inline.
        Handler handler=new Handler();
        handler.post(new Runnable(){
            @Override
            public void run() {
                // The row is found by index in llClass, not through getView, so the change lives
                // only in that view and is lost if the rows are rebuilt.
                View view=llClass.getChildAt(position);
                TextView tvStartTime= (TextView) view.findViewById(R.id.tv_drawer_startTime);
                TextView tvEndTime= (TextView)view.findViewById(R.id.tv_drawer_endTime);
                TextView tvTime= (TextView)view.findViewById(R.id.tv_time);
                Button btnCancel= (Button) view.findViewById(R.id.btn_cancel_publish);
                // A null time leaves its field unchanged, so start and end can arrive in separate
                // calls; once isSetTimeDone is true the summary reads A~B from whatever the two
                // fields show, for start A and end B.
                if(startTime!=null){
                    tvStartTime.setText(startTime);
                }
                if(endTime!=null){
                    tvEndTime.setText(endTime);
                }
                if(isSetTimeDone){
                    btnCancel.setText("确认发布");
                    tvTime.setText(tvStartTime.getText()+"~"+tvEndTime.getText());
                }
            }

        });
    }
    /**
     * Closes the drawer and sets the label to 已发布, which the click handler has no case for, so the
     * button does nothing afterwards.
     */
    public void publishSuccess(final int position){
            Handler handler=new Handler();
            handler.post(new Runnable(){
                @Override
                public void run() {
                    View view=llClass.getChildAt(position);
                    Button btnCancel= (Button) view.findViewById(R.id.btn_cancel_publish);
                    LinearLayout drawer= (LinearLayout) view.findViewById(R.id.ll_drawer);
                    drawer.setVisibility(View.GONE);
                    btnCancel.setText("已发布");
                    isItemClickAble=true;
                }
            });

    }
    /**
     * Returns a row whose publication was cancelled to the publish label, so its next click goes
     * to gotoPublish.
     */
    public void cancelSuccess(final int position){
        Handler handler=new Handler();
        handler.post(new Runnable(){
            @Override
            public void run() {
                View view=llClass.getChildAt(position);
                Button btnCancel= (Button) view.findViewById(R.id.btn_cancel_publish);
                TextView tvTime= (TextView) view.findViewById(R.id.tv_time);
                btnCancel.setText("发布");
                tvTime.setText("作业时间:--");
            }
        });

    }
    class ViewHolder{
        TextView tvClass;
        TextView tvTime;
        Button btnCancel;
        LinearLayout llDrawer;
        LinearLayout llStartTimeDrawer;
        TextView tvStartTimeDrawer;
        LinearLayout llEndTimeDrawer;
        TextView tvEndTimeDrawer;
    }
}
