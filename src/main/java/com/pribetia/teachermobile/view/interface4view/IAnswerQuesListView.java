/*
 * Declares callbacks for a list of AllMsgInfoEntity items, refresh completion and loading-view
 * show and hide. It also has two failure overloads and separate success and failure hooks for
 * deletion.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.AllMsgInfoEntity;

import java.util.ArrayList;

public interface IAnswerQuesListView{
    void showList(ArrayList<AllMsgInfoEntity> arrayList);
    void onFail();
    void onFail(String errMsg);
    void onPtrRefreshComplete();
    void showLoadingView();
    void hideLoadingView();
    void delFail();
    void delSuccess();
}
