/*
 * Pairs a message-list view with a message-list business object created in the constructor. It
 * exposes no operations of its own beyond construction.
 */
package com.pribetia.teachermobile.presenter;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyMsgListBiz;
import com.pribetia.teachermobile.view.interface4view.IMyMsgListView;

public class MyMsgListPresenter {

    private IMyMsgListView myMsgListView;
    private IMyMsgListBiz myMsgListBiz;

    public MyMsgListPresenter(IMyMsgListView myMsgListView) {
        this.myMsgListView = myMsgListView;
        myMsgListBiz = new MyMsgListBiz();
    }

}
