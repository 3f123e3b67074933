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
    void addTipBankSuccess(Integer tagId);//加入点评库成功
    void addHomeworkTipSuccess();//添加成功，刷新点评列表
    /**
     * publishId and tagId are both int, so swapped arguments still compile.
     */
    void gotoHomeworkPreviewByTip(int publishId, int tagId, String studentCode);//跳转到批改页面
    void deleteFromCurrentTip(int tagId);//删除成功，刷新列表
}
