/*
 * Declares a callback that receives an ArrayList of LoginSearchSchoolEntity.DataBean entries, plus
 * two failure overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;

import java.util.ArrayList;

public interface ILoginSearchSchoolView{
    void onGetSchoolListSuccess(ArrayList<LoginSearchSchoolEntity.DataBean> schoolList);
    void onFail();
    void onFail(String errorTip);
}
