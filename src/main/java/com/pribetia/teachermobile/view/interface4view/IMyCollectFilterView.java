/*
 * Declares callbacks that receive subject filter options as MyCollectSubjectFilterEntity.DataBean
 * items and class filter options as MyCollectClassFilterEntity.DataBean items. It also has two
 * failure overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.MyCollectClassFilterEntity;
import com.pribetia.teachermobile.bean.MyCollectSubjectFilterEntity;

import java.util.ArrayList;

public interface IMyCollectFilterView{
    void onGetSubject(ArrayList<MyCollectSubjectFilterEntity.DataBean> subjectList);
    void onGetClass(ArrayList<MyCollectClassFilterEntity.DataBean> classList);
    void onFail();
    void onFail(String errorMsg);
}
