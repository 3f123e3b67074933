/*
 * Fills the left navigation ListView with buttons, drawing a selected entry with white text on the
 * highlight color and other entries in the plain colors. The ListView given to the constructor is
 * used only to resize it. After each onDataChanged, its height is set to the summed height of all
 * rows, so the whole list shows at full height.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.NavButtonEntity;

import java.util.List;

/**
 * 左侧导航按钮 适配器
 */

public class NaviButtonAdapter extends BaseAdapter {
    private List<NavButtonEntity> mList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Needed so onDataChanged can measure the rows and set the list's height.
     */
    private ListView mListView;


    public NaviButtonAdapter(Context context, List<NavButtonEntity> list, ListView listView){
        mList = list;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mListView = listView;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the held list itself, so changes made to it appear only after the next redraw.
     */
    public List<NavButtonEntity> getEntityList(){
        return mList;
    }

    public void onDataChanged(List<NavButtonEntity> list){
        this.mList = list;
        notifyDataSetChanged();
        // Runs after the list is swapped, so the height is worked out from the new items, read
        // through the ListView's adapter.
        setListViewHeightBasedOnChildren(mListView);
    }

    /**
     * 根据ListView的子项，确定ListView的高度
     * @param listView 需要确定高度的ListView
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Returns when the ListView has no adapter yet, for example if onDataChanged is called
        // before setAdapter.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Passing null inflates a fresh, detached row for each item, so every row is measured
            // from its own layout, not from a recycled one.
            View listItem = listAdapter.getView(i, null, listView);
            // A spec of 0 means UNSPECIFIED with size 0, so each row reports its natural height,
            // not a height limited by the parent.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Rows are summed plus one divider between each pair. For example, 3 rows of 48px with 2px
        // dividers give 144 + 2 * 2 = 148. With an empty list no divider is counted, so the height
        // becomes zero.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
        // listView.getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // getBtnText must not be null, because trim is called on it.
        final NavButtonEntity entity = mList.get(position);
        if(convertView == null){
            ViewHolder holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.left_nav_button, null);
            holder.btn = (TextView)convertView.findViewById(R.id.tv_nav_btn_name);
            holder.btnBackground = (LinearLayout)convertView.findViewById(R.id.ll_nav_btn);
            holder.btn.setText(entity.getBtnText().trim());
            // Both branches set text and background colors, because a recycled row keeps the
            // colors of the entry it showed before.
            if(entity.isSelected()) {
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.col_white));
                holder.btnBackground.setBackgroundColor(mContext.getResources().getColor(R.color.col_res_left_select));
            }else{
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.col_res_left_select));
                holder.btnBackground.setBackgroundColor(mContext.getResources().getColor(R.color.col_res_left_bg));
            }
            convertView.setTag(holder);
        }else{
            ViewHolder holder = (ViewHolder)convertView.getTag();
            holder.btn.setText(entity.getBtnText().trim());
            if(entity.isSelected()) {
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.col_white));
                holder.btnBackground.setBackgroundColor(mContext.getResources().getColor(R.color.col_res_left_select));
            }else{
                holder.btn.setTextColor(mContext.getResources().getColor(R.color.col_res_left_select));
                holder.btnBackground.setBackgroundColor(mContext.getResources().getColor(R.color.col_res_left_bg));
            }
        }
        return convertView;
    }

    class ViewHolder{
        TextView btn;
        LinearLayout btnBackground;
    }
}
