/*
 * Shows one video resource in a WebView page and drives the page's player by running JavaScript in
 * it. The page URL carries the account, resource type and resource code. A connectivity receiver
 * keeps currentNetworkType up to date, and when the page finishes loading that type decides
 * whether the video plays at once, a no-network notice appears, or the user is asked to confirm
 * mobile data. The page calls back through JsInteraction to open comments, switch orientation,
 * start a download or change the video; the callbacks that touch the UI hand their work to the
 * main thread through mHandler or the WebView's post. When a downloaded copy exists for the
 * resource code it is swapped into the page's video element, and the position read before a
 * download is written back when the download screen returns.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obnevo.nshelper.webview.WebViewInitUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.VideoInfoEntity;
import com.pribetia.teachermobile.common.LoadVideoImgUtils;
import com.pribetia.teachermobile.common.NetWorkChangeBroadcastReceiver;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.widget.LVCircularJump;
import com.pribetia.teachermobile.widget.ObserveWebView;
import com.google.gson.Gson;

import java.io.File;

/**
 * 视频详情
 */

public class VideoDetailActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread, so JavaScript-interface callbacks, which
     * arrive on a WebView background thread, can post their UI work here.
     */
    private Handler mHandler = new Handler();

    private ObserveWebView mVideoWebView;

    public static final int PLAY_VIDEO_DELAY = 4000;
    /**
     * Shared by every instance and read again before the page loads; it is sent as the page's
     * _sessionid4pad_ query value.
     */
    public static String mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);

    /**
     * Identifies the current resource: read from the launch intent, replaced by changeVideo, and
     * used to look up a downloaded copy.
     */
    private String mResCode;
    /**
     * Changed only by the page's fullScreen callback; while true, both the back key and the back
     * button ask the page to leave full screen instead of closing.
     */
    private boolean mIsFullScreen;
    private WebViewInitUtils mWebUtils;
    private int mResTypeL1;
    private NetReceiver mReceiver;

    private ResourceEntity resourceEntity;
    /**
     * Filled only by changeVideo from the page's JSON; it is the object handed to the download
     * screen.
     */
    private VideoInfoEntity entity;
    private boolean isUsing4G = false;

    private ImageView mVideoBackBtn;
    private boolean mCanPlay;
    /**
     * Playback position in seconds of the page's first video element. It is read before the
     * download screen opens, reset to 0 on changeVideo, and written back after returning from a
     * download.
     */
    private float currentTime;
    private LVCircularJump lvCircularJump;

    //当前网络链接类型（0 无网络，1 Wifi，3 移动数据）
    private int currentNetworkType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_detail);
        ButterKnife.bind(this);

        //注册网络切换监听广播
        IntentFilter filter = new IntentFilter();
        // The receiver runs on the main thread after onCreate returns, so initView has set
        // mVideoWebView before any broadcast is handled; it is unregistered in onDestroy.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiver = new NetReceiver();
        registerReceiver(mReceiver, filter);

        // Must run before initView, which builds the page URL from mResCode and mResTypeL1.
        getResCodeFromIntent();
        initView();
        initEvent();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a return without data (the comment screen left by the back
        // key) brings no comment count.
        super.onActivityResult(requestCode, resultCode, data);
        //处理返回信息
        if (requestCode == OFFLINE_VIDEO) {
            //从视频下载界面返回
            String filePath = OfflineVideoDownloadUtils.checkIsVideoDownload(mResCode);
            // A non-null path means a downloaded copy exists for mResCode, so the page switches to
            // it. The saved position is restored only if the file is actually on disk.
            if (filePath != null) {
                playLocalVideo(true, filePath);
                File destDir = new File(filePath);
                if (destDir.exists()) {
                    //设置离线视频的时间
                    setCurrentTime();
                }
            }
        } else if (data != null) {
            //返回评论数目
            int count = data.getExtras().getInt("res_comment");
            // The count from the comment screen is pushed into the page; for example, 12 becomes
            // javascript:updateComment('12').
            mVideoWebView.loadUrl("javascript:updateComment('" + count + "')");
        }
    }

    /**
     * 网络切换监听广播
     */
    class NetReceiver extends BroadcastReceiver {

        /**
         * Wi-Fi wins when both links are up. Both connected: the first test fails and the second
         * picks WIFI. Mobile only: the third branch picks ONLY_4G. Neither: NO_WIFI_4G.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
                //移动数据和Wifi都没连接
                handleNetworkChange(NetWorkChangeBroadcastReceiver.NO_WIFI_4G);
            } else if (wifiNetInfo.isConnected()) {
                //Wifi已连接
                handleNetworkChange(NetWorkChangeBroadcastReceiver.WIFI);
            } else if (mobNetInfo != null && mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                //移动数据连接
                handleNetworkChange(NetWorkChangeBroadcastReceiver.ONLY_4G);
            }
        }
    }

    /**
     * 根据网络状态进行相应的视频播放
     */
    private void handleNetworkChange(int typeNetwork) {
        Log.v("播放视频", "网络变化: 当前网络" + currentNetworkType);
        // Only a change of type acts, so repeated broadcasts for the same state neither pause the
        // video again nor stack dialogs.
        if (currentNetworkType != typeNetwork) {
            switch (typeNetwork) {
                case NetWorkChangeBroadcastReceiver.WIFI:
                    //Wifi
                    currentNetworkType = NetWorkChangeBroadcastReceiver.WIFI;
                    break;
                case NetWorkChangeBroadcastReceiver.ONLY_4G:
                    //移动数据
                    currentNetworkType = NetWorkChangeBroadcastReceiver.ONLY_4G;
                    //视频暂停
                    mVideoWebView.loadUrl("javascript:_pauseVideo()");
                    // Moving onto mobile data pauses at once. The positive button resumes through
                    // _playVideo, and cancelling leaves the video paused.
                    mCanPlay = false;
                    new MaterialDialog.Builder(this)
                            .title("提示")
                            .content("当前正在使用数据流量，是否继续播放？")
                            .positiveText("继续播放")
                            .negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    mVideoWebView.loadUrl("javascript:_playVideo()");
                                }
                            })
                            .show();
                    break;
                case NetWorkChangeBroadcastReceiver.NO_WIFI_4G:
                    //无网络连接
                    currentNetworkType = NetWorkChangeBroadcastReceiver.NO_WIFI_4G;
            }
        }
    }

    private void initEvent() {
        // Mirrors onKeyDown: in full screen the page is asked to exit it, otherwise the activity
        // closes.
        mVideoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //当前是全屏
                if (mIsFullScreen) {
                    mVideoWebView.loadUrl("javascript:_videoFullScreenChange()");
                } else {
                    //当前是半屏 直接关闭
                    finish();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page's video is paused whenever the activity leaves the foreground.
        mVideoWebView.loadUrl("javascript:_pauseVideo()");
        mCanPlay = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCanPlay = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the WebView is destroyed last.
        unregisterReceiver(mReceiver);
        mVideoWebView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Consumes the back key in full screen. mIsFullScreen flips back only when the page calls
        // fullScreen(false), which also restores portrait.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsFullScreen) {
            mVideoWebView.loadUrl("javascript:_videoFullScreenChange()");
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void initView() {
        // The starting network type is taken directly rather than waiting for a broadcast, because
        // onPageFinished reads it.
        currentNetworkType = NetWorkChangeBroadcastReceiver.initNetworkType(this);
        Log.v("播放视频", "onClick: 当前网络" + currentNetworkType);
        mWebUtils = new WebViewInitUtils(this);

        lvCircularJump = (LVCircularJump) findViewById(R.id.lv_loading);
        mVideoWebView = (ObserveWebView) findViewById(R.id.wv_video_detail);
        mVideoBackBtn = (ImageView) findViewById(R.id.iv_video_back);

        //显示加载中的圈圈
        showLoadingBar();

        //初始化web内核
        mWebUtils.initWebView(mVideoWebView);
        // The page reaches back into this activity through the @JavascriptInterface methods of
        // this object.
        mWebUtils.addJsMethodObject(new JsInteraction());

        // Once the page loads, the loader is hidden, the page is told whether a downloaded copy
        // exists, and the network type at that moment picks autoplay, a notice, or a confirmation.
        mVideoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                //关闭圈圈
                hideLoadingBar();

                //判断是否为离线视频
                String filePath = OfflineVideoDownloadUtils.checkIsVideoDownload(mResCode);
                if (filePath != null) {
                    playLocalVideo(true, filePath);
                } else {
                    playLocalVideo(false, null);
                }

                switch (currentNetworkType) {
                    case NetWorkChangeBroadcastReceiver.WIFI:
                        //免费网络，自动为其播放视频
                        mVideoWebView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                        break;
                    case NetWorkChangeBroadcastReceiver.NO_WIFI_4G:
                        //无网络连接
                        new MaterialDialog.Builder(VideoDetailActivity.this)
                                .title("提示")
                                .content("当前无网络连接")
                                .positiveText("确认")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                        break;
                    case NetWorkChangeBroadcastReceiver.ONLY_4G:
                        //使用数据流量
                        new MaterialDialog.Builder(VideoDetailActivity.this)
                                .title("提示")
                                .content("您正在使用非wifi网络，播放将产生流量费用，是否继续播放？")
                                .positiveText("继续播放")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Same autoplay script as the Wi-Fi case, run only after
                                        // the user accepts data charges.
                                        mVideoWebView.loadUrl("javascript:(function() { var videos = document.getElementsByTagName('video'); for(var i=0;i<videos.length;i++){videos[i].play();}})()");
                                    }
                                })
                                .show();
                        break;
                }
            }
        });

        // The static field was filled once when the class loaded, so the account is read again
        // just before the URL is built.
        mAccount = PreferencesUtils.getAccount(PreferencesUtils.mContext);
        // For example, resTypeL1 2 and resCode R1 give
        // .../resource/videoDetail.html?_sessionid4pad_=<account>&resTypeL1=2&resCode=R1.
        mVideoWebView.loadUrl(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/videoDetail.html?_sessionid4pad_=" + mAccount
                + "&resTypeL1=" + mResTypeL1 + "&resCode=" + mResCode);

    }

    private void getResCodeFromIntent() {
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // A missing res_code becomes an empty string, and a missing resTypeL1 becomes 0 by
        // Bundle.getInt's default.
        mResCode = data.getString("res_code", "");
        mResTypeL1 = data.getInt("resTypeL1");
    }

    /**
     * 下载当前视频
     *
     * @param relevantRes 关联资料
     */
    private void downloadVideos(final String relevantRes) {
        // On Wi-Fi the download screen opens directly, on mobile data only after confirmation, and
        // with no network only a notice is shown.
        switch (currentNetworkType) {
            case NetWorkChangeBroadcastReceiver.WIFI:
                // Starts an asynchronous read of the playback position so onActivityResult can
                // restore it after the download.
                getCurrentTime();

                Intent intent = new Intent(VideoDetailActivity.this, VideoDownloadDefinitionActivity.class);
                Bundle bundle = new Bundle();
                // Carries the entity from the most recent changeVideo call.
                bundle.putSerializable("video_entity", entity);
                intent.putExtras(bundle);
                intent.putExtra(RELEVANT_RES, relevantRes);
                // OFFLINE_VIDEO routes the return to the download branch of onActivityResult.
                startActivityForResult(intent, OFFLINE_VIDEO);
                break;
            case NetWorkChangeBroadcastReceiver.NO_WIFI_4G:
                //无网络连接
                new MaterialDialog.Builder(VideoDetailActivity.this)
                        .title("提示")
                        .content("当前无网络连接")
                        .positiveText("确认")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
                break;
            case NetWorkChangeBroadcastReceiver.ONLY_4G:
                //使用数据流量
                new MaterialDialog.Builder(VideoDetailActivity.this)
                        .title("提示")
                        .content("您正在使用非wifi网络，下载将产生流量费用，是否继续下载？")
                        .positiveText("继续下载")
                        .negativeText("取消")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                getCurrentTime();


                                Intent intent = new Intent(VideoDetailActivity.this, VideoDownloadDefinitionActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("video_entity", entity);
                                intent.putExtras(bundle);
                                intent.putExtra(RELEVANT_RES, relevantRes);
                                startActivityForResult(intent, OFFLINE_VIDEO);
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * 播放本地视频
     *
     * @param isDownloaded 是否在缓存目录下
     * @param filePath     视频地址
     */
    private void playLocalVideo(boolean isDownloaded, String filePath) {
        // Every branch posts to the WebView, so calls arriving from the JavaScript thread in
        // changeVideo still run their scripts on the main thread.
        if (isDownloaded) {
            //是缓存的视频 不显示video
            mVideoWebView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoWebView.loadUrl("javascript:isHuanCun(true)");
                }
            });

            //替换video为本地
            final File destDir = new File(filePath);
            // The video source is replaced only when the file exists. The File's path string is
            // inserted into the script, which uses the page's $ function to reach the first video
            // element.
            if (destDir.exists()) {
                mVideoWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mVideoWebView.evaluateJavascript("$(\"video\")[0].src = \"" + destDir + "\";", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                                Log.e("", "onReceiveValue: " + value);
                            }
                        });
                    }
                });
            }
        } else {
            //不是缓存视频 显示video
            mVideoWebView.post(new Runnable() {
                @Override
                public void run() {
                    mVideoWebView.loadUrl("javascript:isHuanCun(false)");
                }
            });
        }

    }

    /**
     * 获取当前点播视频时间点
     */
    private void getCurrentTime() {
        // The read is asynchronous: currentTime changes only when the callback fires after the
        // posted Runnable runs. evaluateJavascript returns the result as JSON text, so 37.5
        // arrives as "37.5" and parses to 37.5f.
        mVideoWebView.post(new Runnable() {
            @Override
            public void run() {
                mVideoWebView.evaluateJavascript("$(\"video\")[0].currentTime", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("当前时间点", "onReceiveValue: " + value);
                        currentTime = Float.parseFloat(value);
                    }
                });
            }
        });
    }

    /**
     * 设置当前点播视频时间点
     */
    private void setCurrentTime() {
        mVideoWebView.post(new Runnable() {
            @Override
            public void run() {
                // The float is concatenated into the script, so 37.5 yields
                // $("video")[0].currentTime=37.5.
                mVideoWebView.evaluateJavascript("$(\"video\")[0].currentTime=" + currentTime, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("设置时间成功", "onReceiveValue: ");
                    }
                });
            }
        });
    }

    /**
     * Methods called by page script on a WebView background thread, not on the main thread.
     */
    public class JsInteraction {

        @JavascriptInterface
        public void goForward(final int type, final String url) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    //暂停播放
                    mVideoWebView.loadUrl("javascript:_pauseVideo()");

                    //跳入评论列表
                    Intent intent = new Intent(VideoDetailActivity.this, ResCommentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, COMMENT);
                }
            });
        }

        @JavascriptInterface
        public void fullScreen(boolean isFullScreen) {
            if (isFullScreen) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        mIsFullScreen = true;
                    }
                });
            } else {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        mIsFullScreen = false;
                    }
                });
            }
        }

        @JavascriptInterface
        public void downloadVideo(final String relevantRes) {
            Log.e("", "downloadVideo: " + relevantRes);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadVideos(relevantRes);
                }
            });
        }

        @JavascriptInterface
        public void changeVideo(String resEntity) {
            Log.e("", "changeVideo: " + resEntity);
            currentTime = 0.0f;

            Gson gson = new Gson();
            entity = gson.fromJson(resEntity, VideoInfoEntity.class);
            // A null or empty cover path falls back to the thumbnail path for the image.
            if (entity.getCoverPath() != null && !entity.getCoverPath().equals("")) {
                entity.setImgPath(LoadVideoImgUtils.loadCoverPath(entity.getCoverPath()));
            } else {
                entity.setImgPath(LoadVideoImgUtils.loadThumbnailPath(entity.getThumbnailPath()));
            }
            mResCode = entity.getResCode();

            String filePath = OfflineVideoDownloadUtils.checkIsVideoDownload(mResCode);
            if (filePath != null) {
                playLocalVideo(true, filePath);
            } else {
                playLocalVideo(false, null);
            }
        }
    }

    /**
     * Shown in initView while the page loads, and hidden in onPageFinished.
     */
    public void showLoadingBar() {
        lvCircularJump.startAnim();
        lvCircularJump.setVisibility(View.VISIBLE);
    }

    public void hideLoadingBar() {
        lvCircularJump.stopAnim();
        lvCircularJump.setVisibility(View.GONE);
    }

    /**
     * Extra key under which downloadVideos passes the page-supplied related material to the
     * download screen.
     */
    public static final String RELEVANT_RES = "relevant_res";    //关联资料
    /**
     * onActivityResult treats any request other than OFFLINE_VIDEO that returns data as a comment
     * return.
     */
    public static final int COMMENT = 1;   //评论列表获取评论数
    public static final int OFFLINE_VIDEO = 2; //视频离线部分
}
