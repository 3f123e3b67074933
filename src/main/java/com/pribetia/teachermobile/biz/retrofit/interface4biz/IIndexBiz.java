package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.RecommendResInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDocTypeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnRecommendResListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnUserInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnWaitingToDoNum;

import java.util.ArrayList;

/**
 * Home screen requests. userType is a String, with 0 for a student and 1 for a teacher as its doc
 * states. getDocType and getTestInfo both report through OnDocTypeListener. saveNumToSP writes a
 * count into SP, keyed by type and subType. It takes no listener, so it reports no result or
 * failure back.
 */
public interface IIndexBiz {
    /**
     * 获取登录的用户信息
     *
     * @param userType       0：学生  1；老师
     * @param onUserInfoListener
     */
    void getLoginUserInfo(final String userType, final OnUserInfoListener onUserInfoListener);

    /**
     * 获取推荐列表的数据
     *
     * @param mrgRecommendResListener
     */
    void getRecommendRes(Context mContext, final OnRecommendResListener<ArrayList<RecommendResInfoEntity>> mrgRecommendResListener);

    /**
     * 获取我的待处理的信息
     *
     * @param onWaitingToDoNum
     */
    void loadWaitingToDoNum(Context mContext, OnWaitingToDoNum onWaitingToDoNum);

    /**
     * 初始化学段等级数据
     *
     * @param type
     */
    void getDocType(Context mContext, final String type, OnDocTypeListener onDocTypeListener);

    /**
     * 获取测试列表按钮数据
     * @param listener
     */
    void getTestInfo(Context mContext, final String isDefault, OnDocTypeListener listener);

    /**
     * 获取积分数字
     * @param listener
     */
    void getPoint(Context mContext, OnCommonRetrofitListener listener);

    /**
     * 通过PC打开视频的接口请求
     * @param videoUrl     视频的url
     * @param onCommonRetrofitListener
     */
    void playQRByPC(Context mContext, String videoUrl, OnCommonRetrofitListener onCommonRetrofitListener);


    /**
     * 作业总数写入到SP中
     *
     * @param type
     * @param count
     */
    void saveNumToSP(Context mContext, int type, int subType, int count);
}
