/*
 * Declares callbacks that receive HomeworkTipBankEntity.DataBean items, pick a tip by int id, and
 * report delete or add success. There are also two failure overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.HomeworkTipBankEntity;

import java.util.List;

public interface ITipBankView{
    void onGetTipBankList(List<HomeworkTipBankEntity.DataBean> list);
    void onFail();
    void onFail(String errorMsg);
    void onSelectTipToHomework(int tipId);//获取某个点评详情
    void deleteSuccess();//删除点评成功
    void onAddTipSuccess();//添加点评成功
}
