package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.StatisticsClassInfoEntity;
import com.pribetia.teachermobile.bean.StatisticsTermInfoEntity;

import java.util.ArrayList;

public interface IStatisticsView{
    void showLoadingBar();//显示网络加载进度
    void hideLoadingBar();//隐藏网络加载进度
    void setTermList(ArrayList<StatisticsTermInfoEntity> termList);//学期列表
    void setClassList(ArrayList<StatisticsClassInfoEntity> classList);
    /**
     * Takes a code, a name and a position; the two String arguments compile in either order.
     */
    void selectTerm(String yearTermCode, String yearTermName, int position);
    void onFail();
}
