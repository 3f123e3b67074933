/*
 * Declares callbacks for a list of AllMsgInfoEntity items. showList hands over a full list and
 * loadMore hands over a further batch. There are also completion hooks, loading-bar hooks, a
 * check-success hook and two failure overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.AllMsgInfoEntity;

import java.util.ArrayList;

public interface IAllMsgView{
    void showList(ArrayList<AllMsgInfoEntity> arrayList);
    void loadMore(ArrayList<AllMsgInfoEntity> arrayList);
    void onFail();
    void onFail(String tip);
    void hideLoadingBar();
    void showLoadingBar();
    void onPtrRefreshComplete();
	void loadMoreComplete();
    void checkSuccess();
}
