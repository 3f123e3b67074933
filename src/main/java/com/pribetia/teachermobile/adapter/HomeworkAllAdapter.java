/*
 * Feeds a ListView of homework cards, each drawn in one of three layouts picked by the entity's
 * type: NEED_READ, UNPUBLISH or CHECK. getView inflates item_homework once per recycled view,
 * caches its children in a ViewHolder, clears them with resetViewHolder on reuse, then shows or
 * hides the middle and right sections for the type. For NEED_READ and CHECK, setAdapter builds a
 * fresh HomeworkNeedReadInsideAdapter from the entity's class list into the shared adapter field.
 * getView then copies each of that adapter's row views into llPublishInside, so the per-class rows
 * are plain child views rather than a nested list.
 */
package com.pribetia.teachermobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkInsideListEntity;

import java.util.ArrayList;

public class HomeworkAllAdapter extends BaseAdapter{
    /**
     * Values of HomeWorkEntity.getType() that choose the card layout; any other type gets only its
     * title set.
     */
    public static final int NEED_READ=0;
    public static final int UNPUBLISH=1;
    public static final int CHECK=2;
    private LayoutInflater mInflater;
    private ArrayList<HomeWorkEntity> list=new ArrayList<HomeWorkEntity>();
    private Context context;
    /**
     * Replaced by setAdapter on each NEED_READ or CHECK bind, so it holds the class rows of the
     * card bound most recently; getView reads it right after calling setAdapter.
     */
    private HomeworkNeedReadInsideAdapter adapter;
    public HomeworkAllAdapter(Context context, ArrayList<HomeWorkEntity> list) {
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }
    /**
     * Swaps in the new list by reference, so a later onLoadMore appends to that list.
     */
    public void onDataChanged(ArrayList<HomeWorkEntity> newlist) {
        this.list = newlist;
        notifyDataSetChanged();
    }

    public void onLoadMore(ArrayList<HomeWorkEntity> moreList) {
        list.addAll(moreList);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        HomeWorkEntity entity=list.get(position);
        int type=entity.getType();
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_homework, null);
            holder.tvTitle= (TextView) convertView.findViewById(R.id.tv_homework_title);

            holder.rlUnPublishMiddle= (RelativeLayout) convertView.findViewById(R.id.rl_homework_unPublish_middle);

            holder.tvExamNum= (TextView) convertView.findViewById(R.id.tv_homework_unPublish_examNum);
            holder.tvUnPublishCreateTime= (TextView) convertView.findViewById(R.id.tv_homework_unPublish_createTime);
            holder.tvUnPublishShareLevel= (TextView) convertView.findViewById(R.id.tv_homework_share);

            holder.llPublishInside= (LinearLayout) convertView.findViewById(R.id.ll_homework_publish_inside);

            holder.llRightNeedRead= (LinearLayout) convertView.findViewById(R.id.ll_homework_right_needRead);
            holder.tvAllNum= (TextView) convertView.findViewById(R.id.tv_homework_allNum);

            holder.llRightCheck= (LinearLayout) convertView.findViewById(R.id.ll_homework_right_check);

            holder.tvOfflineHomework= (TextView) convertView.findViewById(R.id.tv_offline_homework);
            holder.tvCheckOrStatistic= (TextView) convertView.findViewById(R.id.tv_check_or_statistic);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Clearing matters most for llPublishInside: without removeAllViews a reused view
            // would keep the previous card's class rows, and the child-count check below would
            // skip adding the new ones.
            resetViewHolder(holder);
        }

        holder.tvTitle.setText(entity.getTitle());

        switch(type){
            case NEED_READ:
                // Must run before the loop below, since the loop reads the adapter field that this
                // call replaces.
                setAdapter(position,NEED_READ);
                holder.rlUnPublishMiddle.setVisibility(View.GONE);
                holder.llPublishInside.setVisibility(View.VISIBLE);
                holder.llRightNeedRead.setVisibility(View.VISIBLE);
                holder.llRightCheck.setVisibility(View.GONE);
                // Appending an empty string turns the number into text; an int passed to setText
                // would be taken as a string resource id.
                holder.tvAllNum.setText(entity.getTotalStuNum()+"");
                // After resetViewHolder this container is empty, so the rows are added on each
                // bind; each one comes from getView(i, null, null), so no row view is shared
                // between cards.
                if(holder.llPublishInside.getChildCount()==0){
                    for(int i=0;i<adapter.getCount();i++){
                        holder.llPublishInside.addView(adapter.getView(i,null,null));
                    }

                }
                break;
            case UNPUBLISH:
                holder.rlUnPublishMiddle.setVisibility(View.VISIBLE);
                holder.llPublishInside.setVisibility(View.GONE);
                holder.llRightNeedRead.setVisibility(View.GONE);
                holder.llRightCheck.setVisibility(View.VISIBLE);
                holder.tvCheckOrStatistic.setText("发布");

                holder.tvExamNum.setText("共"+entity.getExcNum()+"题");
                holder.tvUnPublishCreateTime.setText(entity.getTime());
                // Review status comes first: 10 shows the 审核中 (under review) label and 5 the 审核不通过
                // (rejected) label. Only other values reach the share-level switch, where 10, 20
                // and 30 pick the private, in-school and regional labels, and any other level
                // leaves the field empty.
                if(entity.getShareCheckStatus()==10){
                    holder.tvUnPublishShareLevel.setText("审核中");
                }else if(entity.getShareCheckStatus()==5){
                    holder.tvUnPublishShareLevel.setText("审核不通过");
                }else{
                    switch (entity.getShareLevel()) {
                        case 10:
                            holder.tvUnPublishShareLevel.setText("个人私有");
                            break;
                        case 20:
                            holder.tvUnPublishShareLevel.setText("校内共享");
                            break;
                        case 30:
                            holder.tvUnPublishShareLevel.setText("区域共享");
                            break;
                        default:
                            break;
                    }
                }
                break;
            case CHECK:
                setAdapter(position,CHECK);
                holder.rlUnPublishMiddle.setVisibility(View.GONE);
                holder.llPublishInside.setVisibility(View.VISIBLE);
                holder.llRightNeedRead.setVisibility(View.GONE);
                holder.llRightCheck.setVisibility(View.VISIBLE);
                // A getFlagZhuG() of 0 labels the button 统计 (statistics); any other value labels
                // it 查看 (view).
                if(entity.getFlagZhuG()==0){
                    holder.tvCheckOrStatistic.setText("统计");
                }else{
                    holder.tvCheckOrStatistic.setText("查看");
                }
                if(holder.llPublishInside.getChildCount()==0){
                    for(int i=0;i<adapter.getCount();i++){
                        holder.llPublishInside.addView(adapter.getView(i,null,null));
                    }

                }
                break;
            default:
                break;
        }
        return convertView;
    }
    /**
     * Clears the texts each type sets, so a recycled card shows nothing of its previous item;
     * section visibility is not reset because each handled type sets all four sections itself.
     */
    public void resetViewHolder(ViewHolder holder){
        holder.tvTitle.setText(null);
        holder.tvExamNum.setText(null);
        holder.tvUnPublishCreateTime.setText(null);
        holder.tvUnPublishShareLevel.setText(null);
        holder.llPublishInside.removeAllViews();
        holder.tvAllNum.setText(null);
        holder.tvOfflineHomework.setVisibility(View.GONE);
    }
    /**
     * Maps each class info of the entity into a HomeworkInsideListEntity of class name, class time
     * and a third value that depends on the type. NEED_READ uses the student count with a 人
     * suffix, so 35 becomes "35人", while CHECK passes the submit count as returned. Both copy the
     * status, and for any other type the new adapter stays empty.
     */
    public void setAdapter(int position, int type){
        // A new adapter on each call, so rows from the previously bound card cannot leak into this
        // one.
        adapter=new HomeworkNeedReadInsideAdapter(context,new ArrayList<HomeworkInsideListEntity>());
        ArrayList<HomeworkInsideListEntity> insideList=new ArrayList<HomeworkInsideListEntity>();
        switch(type){
            case NEED_READ:
                for(int i= 0;i<list.get(position).getClassInfos().size();i++){
                    HomeworkInsideListEntity insideListEntity=new HomeworkInsideListEntity(list.get(position).getClassInfos().get(i).getClassName(),list.get(position).getClassInfos().get(i).getClassTime(),list.get(position).getClassInfos().get(i).getStuNum()+"人");
                    insideListEntity.setStatus(list.get(position).getClassInfos().get(i).getStatus());
                    insideList.add(insideListEntity);
                }
                adapter.onDataChanged(insideList);
                break;
            case CHECK:
                for(int i= 0;i<list.get(position).getClassInfos().size();i++){
                    HomeworkInsideListEntity insideListEntity=new HomeworkInsideListEntity(list.get(position).getClassInfos().get(i).getClassName(),list.get(position).getClassInfos().get(i).getClassTime(),list.get(position).getClassInfos().get(i).getSubmitNum());
                    insideListEntity.setStatus(list.get(position).getClassInfos().get(i).getStatus());
                    insideList.add(insideListEntity);
                }
                adapter.onDataChanged(insideList);
                break;
            default:
                break;
        }
    }
    class ViewHolder{
        TextView tvTitle;//左边共用
        RelativeLayout rlUnPublishMiddle;
        TextView tvExamNum;//中间unPublish部分
        TextView tvUnPublishCreateTime;
        TextView tvUnPublishShareLevel;
        LinearLayout llPublishInside;//中间作业发布状态后的内部班级列表
        LinearLayout llRightNeedRead;//右边NeedRead部分
        TextView tvAllNum;
        LinearLayout llRightCheck;//右边check部分
        TextView tvCheckOrStatistic;
        TextView tvOfflineHomework;

    }
}
