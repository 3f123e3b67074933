/*
 * Binds grade-and-subject entries into the rows of a grade picker and marks one row with a
 * highlight color and a visible check icon. Each bind resets a row to the plain style and then
 * highlights row 0, so a fresh bind selects the first entry. A tap reports the entry's subject and
 * grade codes and names, plus its position, to IIndexStatisticsView.selectGrade. The adapter's own
 * selectGrade(int) moves the highlight inside the LinearLayout set by setGradeList, which must be
 * set before it runs.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.IndexStatisticsEntity;
import com.pribetia.teachermobile.view.interface4view.IIndexStatisticsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页，年级选择pop列表适配器
 */
public class IndexStatisticsAdapter extends BaseAdapter {
    private List<IndexStatisticsEntity.DataBean> list;
    private LayoutInflater mInflater;
    private IIndexStatisticsView iIndexStatisticsView;
    private Context context;
    private LinearLayout llSubject;
    /**
     * Index of the highlighted row, used as a child index into llSubject. It is reset to 0
     * whenever row 0 is bound and set to the new index by selectGrade.
     */
    private int lastSelectedPosition;
    private int chosenPosition = 0;

    public IndexStatisticsAdapter(Context context, IIndexStatisticsView iIndexStatisticsView, ArrayList<IndexStatisticsEntity.DataBean> list) {
        this.context = context;
        this.iIndexStatisticsView = iIndexStatisticsView;
        this.list = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setGradeList(LinearLayout lv) {
        llSubject = lv;
    }

    public void onDataChanged(List<IndexStatisticsEntity.DataBean> newlist) {
        this.list = newlist;

        notifyDataSetChanged();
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
        final IndexStatisticsEntity.DataBean dataBean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_grade_pop, null);
            holder.tvCourse = (TextView) convertView.findViewById(R.id.tv_grade_pop);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_pop_check);
            holder.llCourse = (LinearLayout) convertView.findViewById(R.id.ll_grade_pop);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The grade name and subject name are joined with no separator.
        holder.tvCourse.setText(dataBean.getGradeName() + dataBean.getSubjectName());

        // Reset first, since a recycled row may still carry the highlight and visible check from
        // an earlier bind.
        holder.tvCourse.setTextColor(Color.parseColor("#333333"));

        holder.ivSelect.setVisibility(View.GONE);

        // Row 0 is highlighted on every bind and lastSelectedPosition goes back to 0, so after
        // notifyDataSetChanged the highlight returns to the first entry even if another one was
        // chosen.
        if (position == 0) {
            holder.tvCourse.setTextColor(Color.parseColor("#0e9eee"));
            holder.ivSelect.setVisibility(View.VISIBLE);
            lastSelectedPosition = position;
        }


        holder.llCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no same-row check here, so tapping the highlighted row also reports it.
                iIndexStatisticsView.selectGrade(dataBean.getSubjectCode(), dataBean.getSubjectName(), dataBean.getGradeCode(), dataBean.getGradeName(), position);
            }
        });
        return convertView;
    }

    /**
     * 设置选中的年级
     *
     * @param position
     */
    public void selectGrade(final int position) {
        // Posted to the calling thread's Looper, so the change runs after this call returns. Both
        // child indexes must exist in llSubject by then.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                View lastView = llSubject.getChildAt(lastSelectedPosition);
                TextView tvLastGrade = (TextView) lastView.findViewById(R.id.tv_grade_pop);
                ImageView ivLastSelect = (ImageView) lastView.findViewById(R.id.iv_pop_check);
                tvLastGrade.setTextColor(Color.parseColor("#333333"));
                ivLastSelect.setVisibility(View.GONE);
                View view = llSubject.getChildAt(position);
                TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade_pop);
                ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_pop_check);
                tvGrade.setTextColor(Color.parseColor("#0e9eee"));
                ivSelect.setVisibility(View.VISIBLE);
                // Example: with row 0 highlighted, selectGrade(3) dims row 0, hides its check,
                // highlights row 3, shows its check and stores 3.
                lastSelectedPosition = position;
            }
        });
    }

    class ViewHolder {
        TextView tvCourse;
        ImageView ivSelect;
        LinearLayout llCourse;
    }
}
