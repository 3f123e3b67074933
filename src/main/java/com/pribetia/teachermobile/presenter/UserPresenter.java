/*
 * Presenter that starts a fetch of the current user's info through the user-info business layer,
 * passing the given Context and a listener for success and failure.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnMyInfoListener;
import com.pribetia.teachermobile.view.interface4view.IUserView;

/**
 * @description: 用户信息Presenter
 */

public class UserPresenter {

    private IUserView userView;
    private Handler mHandler = new Handler();
    /**
     * Created with the presenter, so each presenter issues requests through its own business
     * object.
     */
    private IMyInfoBiz myInfoBiz = new MyInfoBiz();
    public UserPresenter(IUserView userView){
        this.userView = userView;
    }


    public void getUserInfo(Context context)
    {
        myInfoBiz.getUserInfo(context, new OnMyInfoListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail() {
            }
        });
    }





}
