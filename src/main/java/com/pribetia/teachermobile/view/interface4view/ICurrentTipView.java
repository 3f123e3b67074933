package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.HomeworkTipListEntity;

import java.util.List;

public interface ICurrentTipView{
    void onFail();
    void onFail(String errorMsg);
    void onGetEvaluate(List<HomeworkTipListEntity.DataBean> tipList);
    void deleteCurrentTipSuccess();//删除点评
    /**
     * The boxed Integer may be null, and unboxing it into an int throws NullPointerException.
     */
    void addTipBankSuccess(Integer currentTipCount);//加入点评库成功
    void addHomeworkTipSuccess();//添加成功，刷新点评列表
    /**
     * type and position are both int, so swapped arguments still compile.
     */
    void gotoHomeworkPreviewByTip(int type, int position, String errorContent);//跳转到批改页面
    void deleteFromCurrentTip(int position);//删除成功，刷新列表
}
