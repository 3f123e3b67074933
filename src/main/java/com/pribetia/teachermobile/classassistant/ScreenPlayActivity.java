/*
 * Lets the user cast the phone screen to a remote computer whose address is read from preferences.
 * A start tap asks that computer, through RealtimeVideoBiz, to open a realtime video page. On
 * success, and after a one-second delay, an RtcEvent asking a subscriber to start casting is
 * posted on EventBus. Connection progress comes back as RtcEvents, which onRtcEvent turns into
 * Handler messages. The Handler then switches the start and finish panels, swaps progress dialogs,
 * and arms or cancels two timeouts. canStart and the statics on LoginUserMsgApplication block a
 * second start while a cast is pending or running.
 */
package com.pribetia.teachermobile.classassistant;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.evententity.RtcEvent;
import com.pribetia.teachermobile.bean.retrofit.LanclassCommonEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.RealtimeVideoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.common.ImageUtil;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 手机投屏页面
 */
public class ScreenPlayActivity extends BaseActivity {
    private static final String TAG = "ScreenPlayActivity";
    /**
     * Matched in onRequestPermissionsResult to pick out the answer to the audio permission
     * request.
     */
    private static final int REQUEST_CODE_RTC = 1001;//RTC相关权限
    
    /**
     * Codes for mHandler. The four RTC codes and the stream code are sent from onRtcEvent. The two
     * timeout codes are delayed messages armed after the start request and after the connection
     * comes up.
     */
    private static final int MSG_WHAT_ON_RTC_CONNECTED = 70002;
    private static final int MSG_WHAT_ON_RTC_DISCONNECTED = 70003;
    private static final int MSG_WHAT_ON_RTC_ERROR = 70004;
    private static final int MSG_WHAT_DISMISS_PROGRESS_DIALOG = 70005;
    private static final int MSG_WHAT_TIMEOUT_CONNECT_ICE = 70006;
    private static final int MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM = 70007;
    private static final int MSG_WHAT_ON_RTC_VIDEO_STREAM_RECEIVE = 70008;

    /**
     * Set only in onCreate when a non-empty address exists, and left null otherwise. The start
     * click reads null as no address and refuses to cast.
     */
    private ScreenPlayActivity thisActivity = null;
    /**
     * Remote computer address with one trailing slash removed. It is passed to RealtimeVideoBiz
     * and is also the data of the start-casting event.
     */
    private String remoteRoomUrl = null;
    /**
     * Shared progress dialog. showProgressDialog reuses it, showProgressDialog4ConnectRtcStream
     * replaces it, and both the stream-received case and the cancel listener set it to null.
     */
    private MaterialDialog progressDialog = null;
    /**
     * False from a start tap until a disconnect, an error, a failed remote request or a finish
     * tap. It is also false on entry if a cast is already running.
     */
    private boolean canStart = true;

    /**
     * Screen size sent to the remote page. It is first taken from display metrics and then raised
     * to a screenshot's size where that is larger. It stays -1 until initScreenSize runs.
     */
    private int sHeight = -1;
    private int sWidth = -1;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_start)                //开始投屏标识
    TextView tvStart;
    @BindView(R.id.ll_start_play)           //启动投屏
    LinearLayout llStartPlay;
    @BindView(R.id.tv_finished)             //结束投屏标识
    TextView tvFinished;
    @BindView(R.id.ll_finish_play)          //结束投屏显示
    LinearLayout llFinishPlay;

    /**
     * Built without a Looper argument, so it runs on the thread that constructs the activity.
     * Every UI change driven by RTC events or timeouts is applied here, in message order.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The connection is up, so show the finish panel and cancel the 30 s ICE timeout.
                // Then wait up to 40 s (40*1000 ms) for the remote side to report the video
                // stream, behind a dialog that can cancel the cast.
                case MSG_WHAT_ON_RTC_CONNECTED:
                    llStartPlay.setVisibility(View.GONE);
                    llFinishPlay.setVisibility(View.VISIBLE);

                    dismissProgressDialog();
                    if(mHandler.hasMessages(MSG_WHAT_TIMEOUT_CONNECT_ICE)) {//如果ice连接超时消息存在，移除
                        mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_ICE);
                    }

                    showProgressDialog4ConnectRtcStream();//提供用户取消投屏的功能
                    //连接视频流超时消息，启动
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM, 40*1000);
                    break;
                // This message also arrives from onRtcConnectTimeout and from the cancel button.
                // It clears both timeouts and lets the user start again.
                case MSG_WHAT_ON_RTC_DISCONNECTED:
                    llStartPlay.setVisibility(View.VISIBLE);
                    llFinishPlay.setVisibility(View.GONE);

                    mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_ICE);
                    mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM);
                    dismissProgressDialog();
                    canStart = true;
                    break;
                // Same reset as a disconnect, plus a failure toast.
                case MSG_WHAT_ON_RTC_ERROR:
                    llStartPlay.setVisibility(View.VISIBLE);
                    llFinishPlay.setVisibility(View.GONE);

                    mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_ICE);
                    mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM);

                    canStart = true;
                    dismissProgressDialog();
                    shortToast("投屏失败");
                    break;
                case MSG_WHAT_DISMISS_PROGRESS_DIALOG:
                    dismissProgressDialog();
                    break;
                // Both timeouts end the same way: whichever fires, onRtcConnectTimeout tears the
                // cast down.
                case MSG_WHAT_TIMEOUT_CONNECT_ICE://RTC的ICE连接超时
                    onRtcConnectTimeout();
                    break;
                case MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM://连接视频流超时
                    onRtcConnectTimeout();
                    break;
                // The stream is confirmed. The dialog reference is dropped so the next
                // showProgressDialog builds a fresh dialog instead of reusing the one with the
                // cancel button. The 40 s timeout is cleared.
                case MSG_WHAT_ON_RTC_VIDEO_STREAM_RECEIVE://远端收到本地视频流

                    dismissProgressDialog();
                    progressDialog = null;
                    if(mHandler.hasMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM)) {//如果视频流连接超时消息存在，移除
                        mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_play);
        ButterKnife.bind(this);

        remoteRoomUrl = PreferencesUtils.getUploadUrl(ScreenPlayActivity.this, null);
        //去掉最后一个"/"符号
        if(remoteRoomUrl != null && remoteRoomUrl.length() > 0
                && remoteRoomUrl.charAt(remoteRoomUrl.length() - 1) == '/') {
            remoteRoomUrl = remoteRoomUrl.substring(0, remoteRoomUrl.length() - 1);
        }

        // initView must run after ButterKnife.bind because it uses the bound views. initScreenSize
        // supplies the first size guess.
        initView();
        initScreenSize();

        //RTC所需权限也提前请求
        if(!checkRtcPermission()) {
            requireRtcPermission();
        }

        // With no address, thisActivity stays null and EventBus is not registered, so start taps
        // only show a toast. A malformed address only triggers a warning, and registration still
        // goes ahead.
        if(remoteRoomUrl == null || "".equals(remoteRoomUrl)) {
            longToast("还未获取互动课堂助手通信地址，请先扫描二维码获取");
        } else {

            if(!validateUrl(remoteRoomUrl)) {
                longToast("互动课堂助手通信地址错误，请确认后再试");
            }

            thisActivity = this;
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Removing pending messages stops a timeout from running onRtcConnectTimeout, which builds
        // a dialog, after the activity is gone.
        if(mHandler.hasMessages(MSG_WHAT_TIMEOUT_CONNECT_ICE)) {
            mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_ICE);
        }
        if(mHandler.hasMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM)) {
            mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM);
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    //-------------------------------------EventBus 接收事件-------------------------------------//

    /**
     * 接收RTC相关的EventBus事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRtcEvent(RtcEvent event) {
        Log.d(TAG, "onRtcEvent:" + event.getAction() + ", data=" + event.getData());

        // Runs on the main thread because of the MAIN mode. Four actions are forwarded to mHandler
        // as messages, the media-projection request is handled directly, and any other action is
        // ignored.
        String action = event.getAction();
        if("RTC_ACTION_ON_RTC_CONNECTED".equals(action)) {//RTC服务连接成功
            mHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_CONNECTED);
        }
        else if("RTC_ACTION_ON_RTC_DISCONNECTED".equals(action)) {//RTC服务断开连接
            mHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_DISCONNECTED);
        }
        else if("RTC_ACTION_ON_RTC_ERROR".equals(action)) {//RTC服务连接发生错误
            mHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_ERROR);
        }
        else if("RTC_ACTION_ON_RTC_VIDEO_STREAM_RECEIVE".equals(action)) {//远端收到本地视频流
            mHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_VIDEO_STREAM_RECEIVE);
        }
        else if("RTC_ACTION_ON_RTC_REQUIRE_MEDIA_PROJECTION".equals(action)) {
            /*---------------------------------------MediaProjection-----------------------------------------*/
            requireMediaProjection();
        }
    }

    //-------------------------------------私有辅助方法-------------------------------------//

    private void initView() {
        //标题导航栏
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //退出本页面
                onBackPressed();
            }
        });
        tvTitle.setText("手机投屏");

        //开启、结束投屏
        if(LoginUserMsgApplication.isRtcScreenPlay) {//正在投屏
            // isRtcScreenPlay is static and outlives this activity. Reopening the page during a
            // cast therefore shows the finish panel and blocks a new start.
            llStartPlay.setVisibility(View.GONE);
            llFinishPlay.setVisibility(View.VISIBLE);

            canStart = false;

        } else {//未投屏
            llStartPlay.setVisibility(View.VISIBLE);
            llFinishPlay.setVisibility(View.GONE);

            canStart = true;
        }

        //手机投屏：点击进入实时页面
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked in order: busy first, then missing address. Only after both pass is the
                // start flag taken.
                if (!canStart) {
                    shortToast("正在投屏中...");
                } else if (thisActivity == null) {
                    longToast("还未获取互动课堂助手通信地址，请先扫描二维码获取");
                } else {

                    // Taken before any asynchronous work, so a second tap cannot send another
                    // request.
                    canStart = false;

                    /*----------------------------------------------------------------------------*/

                    showProgressDialog("正在连接远端计算机...");

                    //以防截图尺寸未获取到准确的宽高
                    Bitmap ssBitmap = ImageUtil.screenshot(thisActivity);
                    // A screenshot can be larger than display metrics, and each dimension only
                    // grows. Example: metrics of 1080x1920 against a 1080x2160 capture leave
                    // sWidth at 1080 and set sHeight to 2160.
                    if (ssBitmap != null) {
                        Log.e(TAG, "截图尺寸：w=" + ssBitmap.getWidth() + ", h=" + ssBitmap.getHeight());
                        if (sWidth < ssBitmap.getWidth()) {
                            sWidth = ssBitmap.getWidth();
                        }
                        if (sHeight < ssBitmap.getHeight()) {
                            sHeight = ssBitmap.getHeight();
                        }
                    } else {
                        Log.e(TAG, "截图失败");
                    }

                    // Releases the decor view's drawing cache once the screenshot has been taken.
                    View decorview = thisActivity.getWindow().getDecorView();
                    decorview.setDrawingCacheEnabled(false);
                    decorview.destroyDrawingCache();

                    //打开远端实时页面
                    showRemoteRealtimeVideoPage();
                }
            }
        });

        //手机投屏：结束投屏
        tvFinished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stop event is sent only when a capture proxy exists. The panels flip at once
                // without waiting for a disconnect event, and a message closes the dialog one
                // second later.
                if(LoginUserMsgApplication.screenCaptureProxy != null) {

                    showProgressDialog("结束投屏中，请稍后...");

                    EventBus.getDefault().post(new RtcEvent("RTC_ACTION_STOP_SCREEN_PLAY"));

                    llStartPlay.setVisibility(View.VISIBLE);
                    llFinishPlay.setVisibility(View.GONE);

                    canStart = true;

                    //dialog等1s自动关闭
                    mHandler.sendEmptyMessageDelayed(MSG_WHAT_DISMISS_PROGRESS_DIALOG, 1000);

                } else {
                    Log.e(TAG, "结束投屏：screenCaptureProxy is null");
                }
            }
        });
    }

    private void initScreenSize() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Pixel size as reported by display metrics, before any screenshot correction.
        sWidth = dm.widthPixels;
        sHeight = dm.heightPixels;

        Log.e(TAG, "screenWidth*screenHeight="+sWidth+"*"+sHeight+", dpi="+dm.densityDpi);
    }

    /**
     * Request code for screen-capture consent. onActivityResult routes results carrying this code
     * to the capture proxy.
     */
    private static final int OVERLAY_PERMISSION_REQ_CODE = 2111;
    @TargetApi(21)
    private void requireMediaProjection() {
        //5.0及以上版本，先申请截屏权限
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) thisActivity
                .getApplication().getSystemService(MEDIA_PROJECTION_SERVICE);
        // Asks the user for screen-capture consent, and the answer arrives in onActivityResult.
        // thisActivity is non-null here because the triggering event only arrives once
        // registration has set it.
        Intent permissionIntent = mediaProjectionManager.createScreenCaptureIntent();
        thisActivity.startActivityForResult(permissionIntent, OVERLAY_PERMISSION_REQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The consent result goes to the shared capture proxy if one exists and is otherwise
        // dropped. Results with any other code go to the base class.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            if (LoginUserMsgApplication.screenCaptureProxy != null) {
                LoginUserMsgApplication.screenCaptureProxy.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 远端打开实时视频页面
     */
    private void showRemoteRealtimeVideoPage() {
        Log.e(TAG, "final screenWidth*screenHeight="+sWidth+"*"+sHeight);

        // A new biz object is created for each tap. "0" and the measured width and height are sent
        // with the request.
        RealtimeVideoBiz realtimeVideoBiz = new RealtimeVideoBiz(remoteRoomUrl);
        realtimeVideoBiz.showRealtimeVideo(ScreenPlayActivity.this, "0", sWidth,
                sHeight, new OnCommonRetrofitListener<LanclassCommonEntity>() {
                    @Override
                    public void onSuccess(LanclassCommonEntity o) {
                        Log.d(TAG, "打开pc端实时页面成功");

                        //延时1s后开始投屏
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //广播开始投屏的通知，
                                RtcEvent e = new RtcEvent("RTC_ACTION_START_SCREEN_PLAY");
                                e.setData(remoteRoomUrl);
                                EventBus.getDefault().post(e);

                                dismissProgressDialog();
                                //已经向远端请求连接投屏，等候30s
                                showProgressDialog("连接投屏服务中...");

                                //连接ice超时消息，启动
                                mHandler.sendEmptyMessageDelayed(MSG_WHAT_TIMEOUT_CONNECT_ICE, 30*1000);
                            }
                        }, 1000);
                    }

                    @Override
                    public void onFail() {
                        Log.d(TAG, "打开pc端实时页面失败");

                        longToast("打开远端实时页面失败");

                        dismissProgressDialog();
                        canStart = true;
                    }

                    @Override
                    public void onFail(String msg) {
                        Log.d(TAG, "打开pc端实时页面失败: "+msg);

                        longToast("打开远端实时页面失败");

                        dismissProgressDialog();
                        canStart = true;
                    }
                });
    }

    //连接超时：断开投屏并提示用户重试
    private void onRtcConnectTimeout() {
        // Shared by both timeouts. It sends a disconnect message to reset the panels and canStart,
        // and releases the capture proxy only if a cast was marked running. It then clears that
        // flag and shows a notice.
        dismissProgressDialog();
        mHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_DISCONNECTED);

        if(LoginUserMsgApplication.screenCaptureProxy != null && LoginUserMsgApplication.isRtcScreenPlay) {
            //释放实例
            LoginUserMsgApplication.screenCaptureProxy.onDestroy();
        }

        LoginUserMsgApplication.isRtcScreenPlay = false;

        new MaterialDialog.Builder(thisActivity)
                .title("提示")
                .content("长时间未连接成功，已断开连接，请重试")
                .positiveText("知道了")
                .show();
    }

    /**
     * 通信地址：格式校验
     * @param url
     * @return
     */
    private boolean validateUrl(String url) {
        return URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url);
    }

    //-------------------------------------私有辅助方法-------------------------------------//

    private boolean checkRtcPermission() {
        // Both audio permissions must be granted; if either is missing this returns false and
        // onCreate requests them.
        int modifyAudioSettingsPerm = ContextCompat.checkSelfPermission(ScreenPlayActivity.this, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        int audioRecordPerm = ContextCompat.checkSelfPermission(ScreenPlayActivity.this, Manifest.permission.RECORD_AUDIO);

        return ((modifyAudioSettingsPerm == PackageManager.PERMISSION_GRANTED) && (audioRecordPerm == PackageManager.PERMISSION_GRANTED));
    }

    //请求RTC相关权限
    private void requireRtcPermission() {
        // Runtime requests exist only from API 23 (M). Earlier versions get a notice pointing to
        // system settings instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(ScreenPlayActivity.this, new String[]{Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_RTC);

            ActivityCompat.shouldShowRequestPermissionRationale(ScreenPlayActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);//返回值未使用
        } else {
            new MaterialDialog.Builder(this)
                    .title("提示")
                    .content("本应用录音权限可能被禁用，请检查系统设置或第三方安全软件的相关设置")
                    .positiveText("知道了")
                    .show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Results come back in request order, so index 0 is MODIFY_AUDIO_SETTINGS and index 1
            // is RECORD_AUDIO. Fewer than two entries, or any denial, shows a notice.
            case REQUEST_CODE_RTC://相关权限请求
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                } else {

                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("请允许本引用开启录音权限，否则实时演示将无法正常使用")
                            .positiveText("知道了")
                            .show();

                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理progress dialog
     * @param msg
     */
    private void showProgressDialog(String msg) {
        // The first call builds a non-cancelable spinner. Later calls dismiss that same dialog,
        // set the new text and show it again.
        if(progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(this)
                    .content(msg)
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
        } else {
            dismissProgressDialog();
            progressDialog.setContent(msg);
            progressDialog.show();
        }
    }
    /**
     * Always builds a new dialog and replaces the shared reference. Its cancel button tears the
     * cast down the way a timeout does, but without the notice.
     */
    private void showProgressDialog4ConnectRtcStream() {
        dismissProgressDialog();
        progressDialog = new MaterialDialog.Builder(this)
                .content("投屏视频流连接中...")
                .progress(true, 0)
                .negativeText("取消投屏")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mHandler.sendEmptyMessage(MSG_WHAT_ON_RTC_DISCONNECTED);

                        if(LoginUserMsgApplication.screenCaptureProxy != null && LoginUserMsgApplication.isRtcScreenPlay) {
                            //释放实例
                            LoginUserMsgApplication.screenCaptureProxy.onDestroy();
                        }

                        LoginUserMsgApplication.isRtcScreenPlay = false;

                        //连接视频流超时消息，移除
                        if(mHandler.hasMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM)) {
                            mHandler.removeMessages(MSG_WHAT_TIMEOUT_CONNECT_VIDEO_STREAM);
                        }

                        // cancel fires the cancel listener set below, which nulls progressDialog
                        // so that later calls build a fresh dialog.
                        dialog.cancel();
                    }
                })
                .cancelable(false)
                .show();

        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                progressDialog = null;
            }
        });
    }

    /**
     * Dismissing keeps the object, so showProgressDialog can show it again with new text.
     */
    private void dismissProgressDialog() {
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
