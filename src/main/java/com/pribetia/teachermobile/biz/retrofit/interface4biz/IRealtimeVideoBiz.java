package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.LanclassCommonEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;

/**
 * Remote control of classroom playback. Each method sends one command and reports through an
 * OnCommonRetrofitListener typed to LanclassCommonEntity. playPPT's left is a String even though
 * its doc speaks of true and false. Only showRealtimeVideo and sendTouchEvent take a Context.
 */
public interface IRealtimeVideoBiz {

    /**
     * Interface fields are implicitly public static final, which makes these compile-time
     * constants. Code compiled against them keeps the old value until it is rebuilt.
     */
    public static final int KEY_CODE_UP = 38;
    public static final int KEY_CODE_DOWN = 40;

    /**
     * POST 播放ppt
     * @param id      要播放的视频的id
     * @param playType  0，播放视频   1，录制视频
     * @param onCommonListener
     */
    void showRealtimeVideo(Context mContext, String id, int playType, int way, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);

    /**
     * POST 发送点击事件
     * @param way                  传送方式
     */
    void sendMobileAction(String way, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);

    /**
     * POST  发送上下移动的命令
     * @param level        命令的层级
     * @param onCommonListener
     */
    void sendKeysPressEvent(int level, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);

    /**
     * POST  发送触屏事件
     * @param action
     * @param x
     * @param y
     * @param onCommonListener
     */
    void sendTouchEvent(Context mContext, int action,int x,int y, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);

    /**
     * POST 触屏界面移动
     * @param x
     * @param y
     * @param onCommonListener
     */
    void sendTouchMoveEvent(int x, int y, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);

    /**
     * POST ppt的左移和右移
     * @param left    true   左移    false   右移
     * @param onCommonListener
     */
    void playPPT(int id,String left, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);

    /**
     * POST 物体的点击事件
     * @param objectIndex   要点击的物体
     * @param onCommonListener
     */
    void sendClickEvent(int objectIndex, OnCommonRetrofitListener<LanclassCommonEntity> onCommonListener);
}
