package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnLoginListener;

import java.util.ArrayList;

/**
 * Login requests. getFlag returns a boxed Integer, so it may be null, and a caller that unboxes it
 * must check first. saveSP stores the user name and password it is given. The login result reaches
 * the caller only through OnLoginListener.
 */
public interface ILoginBiz {
    /**
     * 获取SP中做标识记住密码和自动登录
     *
     * @return
     */
    Integer getFlag(Context mContext);

    /**
     * 保存用户登录的用户名和密码
     *
     * @param userName
     * @param password
     */
    void saveSP(Context mContext, String userName, String password);

    /**
     * 获取学校列表
     *
     * @param schoolName
     * @param onCommonListListener
     */
    void getSchoolList(Context mContext, String schoolName, final int page, final int size, OnCommonListListener<ArrayList<LoginSearchSchoolEntity.DataBean>> onCommonListListener);

    /**
     * 执行登录功能，拿到返回参数
     *
     * @param accountNum
     * @param accountPsw
     * @param noAutoLogin 是否自动登录
     * @param onLoginListener
     */
    void login(Context mContext, String accountNum, String accountPsw, boolean noAutoLogin, OnLoginListener onLoginListener);
}
