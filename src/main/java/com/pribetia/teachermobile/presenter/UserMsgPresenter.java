/*
 * Presenter for the user-info view: it asks the user-info business layer to fetch the current
 * user's info for a Context and, through a listener, tells the view to show that info on success
 * or an error on failure.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnMyInfoListener;
import com.pribetia.teachermobile.view.interface4view.IUserMsgView;

/**
 * @description: 用户信息Presenter
 */

public class UserMsgPresenter {

    private IUserMsgView userMsgView;
    private IMyInfoBiz myInfoBiz;
    private Handler mHandler = new Handler();
    public UserMsgPresenter(IUserMsgView userMsgView){
        this.userMsgView = userMsgView;
        myInfoBiz = new MyInfoBiz();
    }


    public void getUserInfo(Context context)
    {
        // The listener's callbacks carry no data, so they only choose which outcome the view
        // displays.
        myInfoBiz.getUserInfo(context, new OnMyInfoListener() {
            @Override
            public void onSuccess() {
                userMsgView.showMyInfo();
            }

            @Override
            public void onFail() {
                    userMsgView.showError();
            }
        });
    }



}
