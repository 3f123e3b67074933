/*
 * Supplies the tag views for a subject filter shown in a FlowLayout. Each tag is the
 * item_filter_tag text view showing the grade name followed by the subject name, and
 * getYearTermEntity returns the entry behind a tag position so a chosen tag can be mapped back to
 * its data.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.MyCollectSubjectFilterEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;

/**
 * 我的收藏，科目筛选
 */

public class MyCollectSubjectFilterAdapter extends TagAdapter{
    private ArrayList<MyCollectSubjectFilterEntity.DataBean> list;
    private LayoutInflater mInflater;
    private Context context;

    public MyCollectSubjectFilterAdapter(ArrayList<MyCollectSubjectFilterEntity.DataBean> datas,Context context) {
        // The same list goes to TagAdapter for counting and is also kept here for lookup by
        // position.
        super(datas);
        this.list = datas;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public View getView(FlowLayout parent, int position, Object o) {

        TextView tv = (TextView) mInflater.inflate(R.layout.item_filter_tag, parent, false);
        // The grade and subject names are joined with no separator.
        tv.setText(list.get(position).getGradeName()+list.get(position).getSubjectName());
        return tv;
    }
    public MyCollectSubjectFilterEntity.DataBean getYearTermEntity(int position){
        return list.get(position);
    }
}
