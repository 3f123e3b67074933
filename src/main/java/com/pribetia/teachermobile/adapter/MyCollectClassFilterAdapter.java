/*
 * Supplies the tag views for a class filter shown in a FlowLayout. Each tag is the item_filter_tag
 * text view showing a class's teaching-class name, and getYearTermEntity returns the entry behind
 * a tag position so a chosen position can be mapped back to its data.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.MyCollectClassFilterEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

/**
 * 我的收藏，班级筛选
 */

public class MyCollectClassFilterAdapter extends TagAdapter{
    private ArrayList<MyCollectClassFilterEntity.DataBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public MyCollectClassFilterAdapter(ArrayList<MyCollectClassFilterEntity.DataBean> datas,Context context) {
        super(datas);
        this.list = datas;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(FlowLayout parent, int position, Object o) {

        // Inflated with attachToRoot false so that FlowLayout adds the view itself; the cast
        // requires the item layout's root to be a TextView.
        TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_tag, parent, false);
        tv.setText(list.get(position).getTeachingClassName());
        return tv;
    }
    public MyCollectClassFilterEntity.DataBean getYearTermEntity(int position){
        return list.get(position);
    }
}
