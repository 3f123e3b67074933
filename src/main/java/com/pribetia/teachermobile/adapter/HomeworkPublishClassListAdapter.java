/*
 * Lists the classes a homework can be published to, each row with a checkbox, a class name, and a
 * hint row that opens a drawer with start- and end-time rows. Tapping a time row asks the
 * IHomeworkPublishView to show a time dialog with SET_START_TIME or SET_END_TIME and the row
 * position. Once times are picked, updateView writes them into the matching row of the
 * LinearLayout set by setLinearLayoutList. Checkbox state is kept in classSelectedMap by position,
 * so it survives row recycling and can be read from outside.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.HomeworkChangeTimeEntity;
import com.pribetia.teachermobile.view.interface4view.IHomeworkPublishView;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeworkPublishClassListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    private IHomeworkPublishView iHomeworkPublishView;
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<>();
    /**
     * Maps row position to 20 when checked and 10 when not. Keys are positions only, so
     * onDataChanged keeps the entries made for the previous list.
     */
    public HashMap<Integer, Integer> classSelectedMap = new HashMap<>();
    /**
     * Must be set before updateView runs; its children are found by list position.
     */
    private LinearLayout llList;

    /**
     * Passed to showTimeSettingDialog to say which of the two times the dialog sets.
     */
    public static final int SET_START_TIME = 1;
    public static final int SET_END_TIME = 2;


    public HomeworkPublishClassListAdapter(ArrayList<HomeworkChangeTimeEntity> list, IHomeworkPublishView iHomeworkPublishView, Context context) {
        this.list = list;
        this.iHomeworkPublishView = iHomeworkPublishView;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    public void onDataChanged(ArrayList<HomeworkChangeTimeEntity> newlist) {
        list = newlist;
        notifyDataSetChanged();
    }

    public void setLinearLayoutList(LinearLayout lv) {
        this.llList = lv;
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
        HomeworkChangeTimeEntity homeworkChangeTimeEntity = list.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_homework_publish_class, null);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_setting_item);
            holder.cbClass = (CheckBox) convertView.findViewById(R.id.cb_class);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_className);
            holder.llHint = (LinearLayout) convertView.findViewById(R.id.ll_setting_time_hint);
            holder.tvHintText = (TextView) convertView.findViewById(R.id.tv_setting_time_hint_text);
            holder.llDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer);
            holder.llStartTimeDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer_startTime);
            holder.tvStartTimeDrawer = (TextView) convertView.findViewById(R.id.tv_drawer_startTime);
            holder.llEndTimeDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer_endTime);
            holder.tvEndTimeDrawer = (TextView) convertView.findViewById(R.id.tv_drawer_endTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvClass.setText(homeworkChangeTimeEntity.getClassName());
        final ViewHolder clickHolder = holder;
        holder.llHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the drawer between GONE and VISIBLE and tints the row while it is
                // open.
                if (clickHolder.llDrawer.getVisibility() == View.GONE) {
                    clickHolder.llDrawer.setVisibility(View.VISIBLE);
                    clickHolder.llItem.setBackgroundColor(Color.parseColor("#e7f6ff"));
                } else {
                    clickHolder.llDrawer.setVisibility(View.GONE);
                    clickHolder.llItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
            }
        });
        holder.llStartTimeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iHomeworkPublishView.showTimeSettingDialog(SET_START_TIME, position);
                // Tapping the start row puts the end-time text back to its prompt, so any earlier
                // end time is no longer shown.
                clickHolder.tvEndTimeDrawer.setText("请设置结束时间");
            }
        });
        holder.llEndTimeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iHomeworkPublishView.showTimeSettingDialog(SET_END_TIME, position);
            }
        });
        // A new position is recorded as 10; a bound one keeps its entry, which the box shows. The
        // entry becomes 20 only through the checkbox listener below.
        holder.cbClass.setOnCheckedChangeListener(null);
        if (!classSelectedMap.containsKey(position)) {
            classSelectedMap.put(position, 10);
        }
        // setChecked runs with no listener attached, because it was cleared just above, so it
        // cannot fire the listener left from this view's previous position and overwrite that
        // position's entry.
        holder.cbClass.setChecked(classSelectedMap.get(position) == 20);
        holder.cbClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each change the user makes writes the new state under this row's position.
                if (isChecked) {
                    classSelectedMap.put(position, 20);
                } else {
                    classSelectedMap.put(position, 10);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        LinearLayout llItem;
        CheckBox cbClass;
        TextView tvClass;
        LinearLayout llHint;
        TextView tvHintText;
        LinearLayout llDrawer;
        LinearLayout llStartTimeDrawer;
        TextView tvStartTimeDrawer;
        LinearLayout llEndTimeDrawer;
        TextView tvEndTimeDrawer;
    }

    /**
     * A null startTime or endTime leaves that text as it is, so one time can be updated alone.
     * When isShowTitleTime is true the hint reads "设置完成" and the checkbox is made visible; nothing
     * here hides it again.
     */
    public void updateView(final String startTime, final String endTime, final boolean isShowTitleTime, final int position) {
        // Posting to a Handler on the calling thread's Looper runs the update later, after the
        // current call returns.
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The row is looked up by position among llList's children; for position 2 that is
                // the third child.
                View view = llList.getChildAt(position);
                TextView tvStartTime = (TextView) view.findViewById(R.id.tv_drawer_startTime);
                TextView tvEndTime = (TextView) view.findViewById(R.id.tv_drawer_endTime);
                LinearLayout llHint = (LinearLayout) view.findViewById(R.id.ll_setting_time_hint);
                TextView tvHintText = (TextView) view.findViewById(R.id.tv_setting_time_hint_text);
                CheckBox cbClass = (CheckBox) view.findViewById(R.id.cb_class);
                if (startTime != null) {
                    tvStartTime.setText(startTime);
                }
                if (endTime != null) {
                    tvEndTime.setText(endTime);
                }
                if (isShowTitleTime) {
                    tvHintText.setText("设置完成");
                    cbClass.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
