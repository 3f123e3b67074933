package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.LanclassCommonEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Commands to a host that streams its screen and replays mouse and keyboard input, following the
 * endpoint notes below. Every reply is a LanclassCommonEntity whose code is 0 on success. In
 * showRealtimeVideo, rw and rh are ints, so a stop request still carries them even though the
 * notes require them only for start. The session id is never sent on these calls.
 */
public interface RealtimeVideoService {
    /*
    *
    * HTTP请求地址：http://localhost:8080/showRealtimeVideo
    * HTTP请求方式：GET
    * 参数：
     * operate	操作	String	Y	提供start/stop两种命令，start提供推流服务,stop停止推流服务
     * rw	客户端屏幕分辨率的宽	int	start时必传	客户端分辨率宽（非实时流分辨率）
    * rh	客户端屏幕分辨率的高	int	start时必传	客户端分辨率高（非实时流分辨率）
    * 返回参数描述：
     * code	推流服务结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
    * 调用示例：http://localhost:8080/showRealtimeVideo?operate=start&rw=800&rh=500
    *
    *
    * HTTP请求地址：http://localhost:8080/mobileAction
    * HTTP请求方式：GET
    * 参数：
     * action	执行命令	String	Y	提供的命令请参考命令表
    * 返回参数描述：
     * code	命令结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
    * */
    @GET("showRealtimeVideo")
    Call<LanclassCommonEntity> showRealtimeVideo(@Query("operate") String operate,@Query("rw") int rw,@Query("rh") int rh);
    /**
     * action is sent as a free String. Retrofit drops it from the URL when it is null.
     */
    @GET("mobileAction")
    Call<LanclassCommonEntity> sendMobileAction(@Query("action") String action);

    /*
    * mouse  鼠标事件（点击、双击、右键）
    *
    * HTTP请求地址：http://localhost:8080/mouse
    * HTTP请求方式：GET
    * 参数：
     * event	事件类型	int	Y	单击：1双击：2右键：	3
     * x	鼠标坐标x轴	int	Y	显示屏幕上鼠标坐标x值
     * y	鼠标坐标y轴	int	Y	显示屏幕上鼠标坐标y值
    * 返回参数描述：
     * code	动作结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
    * 调用示例：http://localhost:8080/mouse?event=2&x=200&y=200
    *
    * HTTP请求地址：http://localhost:8080/mouseclick
    * HTTP请求方式：GET
    * 参数：
     * btn	事件类型	int	Y	左键：1右键：2中点：3模拟单击
    * 返回参数描述：
     * code	命令结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
    * 调用示例：http://localhost:8080/mouseclick?btn=1
    *
    * HTTP请求地址：http://localhost:8080/mousemove
    * HTTP请求方式：GET
    * 参数：
     * x	鼠标坐标x轴	int	Y	显示屏幕上鼠标坐标x值
     * y	鼠标坐标y轴	int	Y	显示屏幕上鼠标坐标y值
    * 返回参数描述：
     * code	动作结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
    * 调用示例：http://localhost:8080/mousemove?x=200&y=200
    * */
    @GET("mouse")
    Call<LanclassCommonEntity> sendTouchEvent(@Query("event") int event,@Query("x") int x, @Query("y") int y);

    /**
     * A move sends no event type, only the x and y screen coordinates described in the notes
     * above.
     */
    @GET("mousemove")
    Call<LanclassCommonEntity> sendTouchMoveEvent(@Query("x") int x, @Query("y") int y);

    /**
     * Takes a button code only, with no coordinates, unlike sendTouchEvent.
     */
    @GET("mouseclick")
    Call<LanclassCommonEntity> sendClickEvent(@Query("btn") int btn);

    /*
    * HTTP请求地址：http://localhost:8080/playppt
    * HTTP请求方式：GET
    * 参数：
     * playType	播放类型	int	0	打开文件：0根据系统32位和64位激活office或者wps 11 打开wps
    * 返回参数描述：
     * code	推流服务结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
    * 调用示例：http://localhost:8080/playppt?playType=0
    * */
    @GET("playppt")
    Call<LanclassCommonEntity> playPPT(@Query("playType") int playType,@Query("path") String path);

    /*
     * HTTP请求地址：http://localhost:8080/keyspress
     * HTTP请求方式：GET
     * 参数：
     * code	模拟键盘按键	int	65表示a键。其他数字请参考备注
     * 127：	LOCK
     * 3：BREAK
     * 8： BACK
     * 9：TAB
     * 12：	CLEAR
     * 10：ENTER
     * 19：PAUSE()
     * 20 : CAPS_LOCK
     * 144 : NUM_LOCK
     * 145 : SCROLL_LOCK
     * 32 : SPACE
     * 33 : PAGE_UP
     * 34 : PAGE_DOWN
     * 35 : END
     * 36 : HOME
     * 37 : LEFT
     * 38 : UP
     * 39 : RIGHT
     * 40 : DOWN
     * 44 : PRINTSCREEN()
     * 45 : INSERT
     * 46 : DELETE
     * 72 : H
     * 96 : NUM_0
     * 97 : NUM_1
     * 98 : NUM_2
     * 99 : NUM_3
     * 100 : NUM_4
     * 101 : NUM_5
     * 102 : NUM_6
     * 103 : NUM_7
     * 104 : NUM_8
     * 105 : NUM_9
     * 111 : DIVIDE(/)
     * 106 : MULTIPLY(*)
     * 109 : SUBTRACT(-)
     * 107 : ADD(+)
     * 110 : DECIMAL(.)
     * 67 : BACK_SPACE
     * 27 : ESC
     * 91 : WINDOWS
     * * 返回参数描述：
     * code	动作结果	int	0：表示成功1：表示异常
     * message	说明	String	包含错误信息
     * 调用示例：http://localhost:8080/keyspress?code=65
     */
    @GET("keyspress")
    Call<LanclassCommonEntity> sendKeysPressEvent(@Query("code") int code);
}
