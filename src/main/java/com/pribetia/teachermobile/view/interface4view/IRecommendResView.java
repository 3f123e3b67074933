/*
 * Declares callbacks that receive an ArrayList of RecommendResInfoEntity on success and signal
 * failure or refresh completion. Another callback opens one entry's detail, and two hooks show or
 * hide the loading bar.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.RecommendResInfoEntity;

import java.util.ArrayList;

public interface IRecommendResView{
    void loadSuccess(ArrayList<RecommendResInfoEntity> arrayList);
    void loadFail();
    void onRefreshComplete();
    void gotoResDetail(RecommendResInfoEntity data);
    void hideLoadingBar();
    void showLoadingBar();
}
