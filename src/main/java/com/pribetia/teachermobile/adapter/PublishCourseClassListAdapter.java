/*
 * Fills the class list on the publish-courseware page. Each row shows a class name, a check box
 * and a hint bar that opens a drawer holding start, end and interactive-class time entries. Check
 * state is kept per position in classSelectedMap, and getView writes it back to the box on every
 * bind. Tapping a time entry asks IPublishCourseView to show a time dialog, passing one of the
 * SET_ constants and the row position. The update methods write chosen times into row views found
 * by index in the LinearLayout given to setLinearLayoutList, so that call must come before any of
 * them runs.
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
import com.pribetia.teachermobile.view.interface4view.IPublishCourseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * Description 发布课件页面的班级列表适配器
 */
public class PublishCourseClassListAdapter extends BaseAdapter {
    /**
     * Codes passed to showTimeSettingDialog to say which of the three time entries a tap is for.
     */
    public static final int SET_START_TIME = 1;
    public static final int SET_END_TIME = 2;
    public static final int SET_INTERACTION_CLASS_TIME = 3;
    /**
     * Public so the page can read which positions are checked; being keyed by position, an entry
     * follows the index, not the class.
     */
    public HashMap<Integer, Integer> classSelectedMap = new HashMap<Integer, Integer>();
    private ArrayList<HomeworkChangeTimeEntity> list = new ArrayList<HomeworkChangeTimeEntity>();
    /**
     * Its child at index i is the view the update methods treat as the row for position i.
     */
    private LinearLayout llList;
    private LayoutInflater mInflater;
    private Context context;
    private IPublishCourseView iPublishCourseView;

    public PublishCourseClassListAdapter(ArrayList<HomeworkChangeTimeEntity> list, IPublishCourseView iPublishCourseView, Context context) {
        this.list = list;
        this.iPublishCourseView = iPublishCourseView;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * classSelectedMap is kept, so a position keeps its checked state even if a different class
     * now sits there.
     */
    public void onDataChanged(ArrayList<HomeworkChangeTimeEntity> newlist) {
        this.list = newlist;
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
        final HomeworkChangeTimeEntity homeworkChangeTimeEntity = list.get(position);
        ViewHolder holder;
        // Views are looked up only when a fresh row is inflated; a recycled convertView brings its
        // holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_course_publish_class, null);
            holder.llItem = (LinearLayout) convertView.findViewById(R.id.ll_setting_item);
            holder.cbClass = (CheckBox) convertView.findViewById(R.id.cb_class);
            // Set in code, so the box shows whatever visibility the layout gives it.
            holder.cbClass.setVisibility(View.VISIBLE);
            holder.tvClass = (TextView) convertView.findViewById(R.id.tv_className);
            holder.llHint = (LinearLayout) convertView.findViewById(R.id.ll_setting_time_hint);
            holder.tvHintText = (TextView) convertView.findViewById(R.id.tv_setting_time_hint_text);
            holder.llDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer);
            holder.llStartTimeDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer_startTime);
            holder.tvStartTimeDrawer = (TextView) convertView.findViewById(R.id.tv_drawer_startTime);
            holder.llEndTimeDrawer = (LinearLayout) convertView.findViewById(R.id.ll_drawer_endTime);
            holder.tvEndTimeDrawer = (TextView) convertView.findViewById(R.id.tv_drawer_endTime);
            holder.llDrawerInteractionClass = (LinearLayout) convertView.findViewById(R.id.ll_drawer_interaction_class);
            holder.tvDrawerInteractionClass = (TextView) convertView.findViewById(R.id.tv_drawer_interaction_class);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvClass.setText(homeworkChangeTimeEntity.getClassName());
        // Final copy so the click listeners below can reach this row's views.
        final ViewHolder clickHolder = holder;
        holder.llHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles the drawer: opening tints the row light blue, closing sets it back
                // to white.
                if (clickHolder.llDrawer.getVisibility() == View.GONE) {
                    clickHolder.llDrawer.setVisibility(View.VISIBLE);
                    clickHolder.llItem.setBackgroundColor(Color.parseColor("#e7f6ff"));
                } else {
                    clickHolder.llDrawer.setVisibility(View.GONE);
                    clickHolder.llItem.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }

            }
        });
        // Listeners are set again on each bind, so the captured position matches the row now
        // shown.
        holder.llStartTimeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPublishCourseView.showTimeSettingDialog(SET_START_TIME, position);
                // The end entry drops back to its placeholder as soon as the start entry is
                // tapped, before any time is chosen.
                clickHolder.tvEndTimeDrawer.setText("请设置结束时间");
            }
        });
        holder.llEndTimeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPublishCourseView.showTimeSettingDialog(SET_END_TIME, position);
            }
        });
        holder.llDrawerInteractionClass.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPublishCourseView.showTimeSettingDialog(SET_INTERACTION_CLASS_TIME, position);
            }
        }));
        // 10 = 未选中, 20 = 已选中
        holder.cbClass.setOnCheckedChangeListener(null);
        // The old listener was detached above so that setChecked on a recycled box cannot write
        // into another position's entry. A position seen for the first time gets 10, so each bound
        // position has an entry and the get below never returns null.
        if (!classSelectedMap.containsKey(position)) {
            classSelectedMap.put(position, 10);
        }
        // Only 20 checks the box: a position stored as 10 shows unchecked.
        holder.cbClass.setChecked(classSelectedMap.get(position) == 20);
        // Setting the listener does not fire it. The entry keeps its value until the user toggles
        // the box.
        holder.cbClass.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    classSelectedMap.put(position, 20);
                } else {
                    classSelectedMap.put(position, 10);
                }
            }
        });
        return convertView;
    }

    /**
     * new Handler() uses the calling thread's Looper, so this must run on a thread that has one,
     * and the text changes happen after the current message finishes. Both entries are reset to
     * their placeholders, then each non-null time replaces its own: a start time with a null end
     * time shows that start and the end placeholder.
     */
    public void updateView(final String startTime, final String endTime, final boolean isShowTitleTime, final int position) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                // Fails with NullPointerException if llList was never set or has no child at
                // position.
                View view = llList.getChildAt(position);
                final TextView tvStartTime = (TextView) view.findViewById(R.id.tv_drawer_startTime);
                TextView tvEndTime = (TextView) view.findViewById(R.id.tv_drawer_endTime);
                final TextView tvHintText = (TextView) view.findViewById(R.id.tv_setting_time_hint_text);
                final CheckBox cbClass = (CheckBox) view.findViewById(R.id.cb_class);
                tvStartTime.setText("请设置开始时间");
                tvEndTime.setText("请设置结束时间");

                if (startTime != null) {
                    tvStartTime.setText(startTime);

                }
                if (endTime != null) {
                    tvEndTime.setText(endTime);
                }
            }

        });
    }

    /**
     * Same reset-then-set as updateView, for the start entry only; null leaves the placeholder.
     */
    public void updateStartTime(final String startTime, final int position) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                View view = llList.getChildAt(position);
                final TextView tvStartTime = (TextView) view.findViewById(R.id.tv_drawer_startTime);
                tvStartTime.setText("请设置开始时间");

                if (startTime != null) {
                    tvStartTime.setText(startTime);
                }
            }

        });
    }

    /**
     * Same reset-then-set, for the end entry only.
     */
    public void updateEndTime(final String endTime, final int position) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                View view = llList.getChildAt(position);
                final TextView tvEndTime = (TextView) view.findViewById(R.id.tv_drawer_endTime);
                tvEndTime.setText("请设置结束时间");

                if (endTime != null) {
                    tvEndTime.setText(endTime);
                }

            }

        });
    }

    /**
     * There is no placeholder step here; the given text is written as it is.
     */
    public void updateInteractionTime(final String interactionTime, final int position) {
        Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                View view = llList.getChildAt(position);
                final TextView tvInteractionTime = (TextView) view.findViewById(R.id.tv_drawer_interaction_class);
                tvInteractionTime.setText(interactionTime);
            }

        });
    }


    /**
     * Holds one row's views; kept in the row's tag so recycled rows skip the lookups.
     */
    class ViewHolder {
        LinearLayout llItem;
        CheckBox cbClass;
        TextView tvClass;

        LinearLayout llHint;
        TextView tvHintText;

        LinearLayout llDrawer;
        LinearLayout llStartTimeDrawer;//抽出布局的开始时间布局
        TextView tvStartTimeDrawer;
        LinearLayout llEndTimeDrawer;//抽出布局的结束时间布局
        TextView tvEndTimeDrawer;
        LinearLayout llDrawerInteractionClass;//抽出布局的互动课时间布局
        TextView tvDrawerInteractionClass;

    }

}
