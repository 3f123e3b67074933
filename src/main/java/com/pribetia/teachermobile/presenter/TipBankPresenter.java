/*
 * Manages a homework tip bank for a view: fetching the list, deleting a tip by id and adding a
 * tip, each through HomeworkListBiz with an untyped OnCommonRetrofitListener. Every operation
 * shares the same failure path, calling the view's onFail with or without a message, and only the
 * success callback differs.
 */
package com.pribetia.teachermobile.presenter;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.ITipBankView;

import java.util.List;

public class TipBankPresenter {
    private ITipBankView iTipBankView;
    private IHomeworkListBiz iHomeworkListBiz;

    public TipBankPresenter(ITipBankView iTipBankView) {
        iHomeworkListBiz = new HomeworkListBiz();
        this.iTipBankView = iTipBankView;
    }


    public void getHomeworkTipBankList(){
        iHomeworkListBiz.getHomeworkTipBankList(new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object entity) {
                try {
                    // The untyped entity is cast to a raw List; if the cast or the view call
                    // throws, the exception is only printed and the view gets neither a list nor a
                    // failure.
                    iTipBankView.onGetTipBankList((List)entity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                iTipBankView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iTipBankView.onFail(msg);
            }
        });
    }


    public void deleteTipBank(String id){
        iHomeworkListBiz.deleteTipBank(id, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object entity) {
                // The returned entity is ignored, and the view is only told that the delete
                // finished.
                iTipBankView.deleteSuccess();
            }

            @Override
            public void onFail() {
                iTipBankView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iTipBankView.onFail(msg);
            }
        });
    }


    public void addHomeworkTip(String tip,Integer id,Integer tagId){
        // The tip text, id and tag id go to the business layer unchanged, and the success entity
        // is again ignored.
        iHomeworkListBiz.addHomeworkTip(tip, id, tagId, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object entity) {
                iTipBankView.onAddTipSuccess();
            }

            @Override
            public void onFail() {
                iTipBankView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iTipBankView.onFail(msg);
            }
        });
    }


}
