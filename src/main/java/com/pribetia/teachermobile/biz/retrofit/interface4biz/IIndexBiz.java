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
 * Home screen requests. getLoginUserInfo takes the session id as a String. getDocType and
 * getTestInfo both report through OnDocTypeListener. saveNumToSP writes the course, homework and
 * question counts into SP. It takes no listener, so it reports no result or failure back.
 */
public interface IIndexBiz {
    /**
     * 获取登录的用户信息
     *
     * @param _sessionid4pad_
     * @param onUserInfoListener
     */
    void getLoginUserInfo(final String _sessionid4pad_, final OnUserInfoListener onUserInfoListener);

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
    void getTestInfo(Context mContext, final String testCode, OnDocTypeListener listener);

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
     * @param courseNum
     * @param homeworkNum
     * @param questionNum
     */
    void saveNumToSP(Context mContext, int courseNum, int homeworkNum, int questionNum);
}
