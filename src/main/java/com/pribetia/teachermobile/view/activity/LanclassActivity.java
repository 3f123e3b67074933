/*
 * Control screen for the classroom assistant running on a PC. onCreate shows the saved assistant
 * address, creates the presenter and a RealtimeVideoBiz for that address, registers with EventBus
 * and starts the WebSocket through the application object. WsEvent messages then drive the
 * connection label and isConnected. The buttons send page keys and commands through
 * RealtimeVideoBiz, or start QR scanning, screen casting, remote control, file picking, or a
 * camera capture whose photo goes to the picture editor. onDestroy unregisters from EventBus and
 * closes the WebSocket, so leaving the screen by any path ends the connection.
 */
package com.pribetia.teachermobile.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.LanclassCommonEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.RealtimeVideoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.classassistant.ScreenPlayActivity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.common.QRScanUtils;
import com.pribetia.teachermobile.presenter.LanclassPresenter;
import com.pribetia.teachermobile.view.interface4view.ILanclassView;
import com.renvotro.renvotroCamera.internal.view.EditPicActivity;
import com.vincent.filepicker.activity.FilePickActivity;
import com.vincent.filepicker.upload.UploadActivity;
import com.vincent.filepicker.upload.WsEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;

/**
 * 互动课堂入口：首页扫描课堂助手二维码并保存其地址后打开。进入时连接课堂 WebSocket、显示连接状态，
 * 可扫码让电脑播放资源、手机投屏、翻页、遥控电脑、上传图片视频文件、拍照编辑后上传和断开连接；
 * 关闭界面时断开 WebSocket。
 */
public class LanclassActivity extends BaseActivity implements ILanclassView {

    /**
     * 扫码界面返回的请求码，与 QRScanUtils 启动 CaptureActivity 时一致
     */
    public static final int QRSCAN_REQUEST_CODE = 0;
    /**
     * 相机拍照返回的请求码
     */
    private static final int TAKE_PHOTO_REQUEST_CODE = 2;
    /**
     * 课堂助手按键码：上、下方向键（翻页）
     */
    private static final int KEY_CODE_UP = 38;
    private static final int KEY_CODE_DOWN = 40;

    private RelativeLayout rlBack;
    private TextView tvServer;
    private TextView tvConnectState;
    private LinearLayout llScanPlay;
    private LinearLayout llScreenPlay;
    private Button btnPageUp;
    private Button btnPageDown;
    private Button btnDisconnect;

    private LanclassPresenter presenter;
    /**
     * The presenter sends scanned QR content for the PC to play; RealtimeVideoBiz sends key
     * presses and mobile actions.
     */
    private RealtimeVideoBiz realtimeVideoBiz;
    /**
     * 仅在 connect_open 与 connect_close 之间为 true
     */
    private boolean isConnected = false;
    /**
     * 相机写入照片的路径
     */
    private String photoPath;
    /**
     * 只通知电脑端、不处理结果的指令（断开连接、关闭图片窗口）
     */
    private final OnCommonRetrofitListener<LanclassCommonEntity> ignoreResult = new OnCommonRetrofitListener<LanclassCommonEntity>() {
        @Override
        public void onSuccess(LanclassCommonEntity entity) {
        }

        @Override
        public void onFail() {
        }

        @Override
        public void onFail(String msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera app can keep the screen in the background long enough for the system to
        // destroy this activity, so the path saved in onSaveInstanceState is restored here for
        // onActivityResult.
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath");
        }
        setContentView(R.layout.activity_lanclass);
        initView();
        initEvent();

        // 首页在打开本界面前已保存课堂助手地址，LanclassBiz 和 RealtimeVideoBiz 都以它为基础地址
        String uploadUrl = PreferencesUtils.getUploadUrl(this, "");
        tvServer.setText(uploadUrl);
        presenter = new LanclassPresenter(this);
        // The address is read once here, so a later change to the saved address is not used until
        // the screen is created again.
        realtimeVideoBiz = new RealtimeVideoBiz(uploadUrl);

        // Registered before connect so that no event from the new socket is missed.
        EventBus.getDefault().register(this);
        connect();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoPath", photoPath);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the socket is closed, so the connect_close that follows no longer
        // reaches this finishing screen.
        EventBus.getDefault().unregister(this);
        LoginUserMsgApplication.getInstance().closeWsClient();
        super.onDestroy();
    }

    private void initView() {
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvServer = (TextView) findViewById(R.id.tv_server);
        tvConnectState = (TextView) findViewById(R.id.tv_connect_state);
        llScanPlay = (LinearLayout) findViewById(R.id.ll_scan_play);
        llScreenPlay = (LinearLayout) findViewById(R.id.ll_screen_play);
        btnPageUp = (Button) findViewById(R.id.btn_page_up);
        btnPageDown = (Button) findViewById(R.id.btn_page_down);
        btnDisconnect = (Button) findViewById(R.id.btn_disconnect);
    }

    private void initEvent() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 连接断开后点状态文字重新连接
        tvConnectState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps while connected are ignored; during a connection attempt isConnected is
                // also false, so a tap then restarts the attempt.
                if (!isConnected) {
                    connect();
                }
            }
        });
        llScanPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRScanUtils.startScan(LanclassActivity.this);
            }
        });
        llScreenPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LanclassActivity.this, ScreenPlayActivity.class));
            }
        });
        btnPageUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKey(KEY_CODE_UP);
            }
        });
        btnPageDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendKey(KEY_CODE_DOWN);
            }
        });
        btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disconnect();
            }
        });
        findViewById(R.id.ll_remote_control).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LanclassActivity.this, TestWebSocketActivity.class));
            }
        });
        View.OnClickListener upload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three upload rows: the view id picks the type, and any
                // id other than image or video maps to FILE.
                String type = v.getId() == R.id.ll_upload_image ? UploadActivity.IMAGE
                        : v.getId() == R.id.ll_upload_video ? UploadActivity.VIDEO : UploadActivity.FILE;
                startActivity(FilePickActivity.newIntent(LanclassActivity.this, type));
            }
        };
        findViewById(R.id.ll_upload_image).setOnClickListener(upload);
        findViewById(R.id.ll_upload_video).setOnClickListener(upload);
        findViewById(R.id.ll_upload_file).setOnClickListener(upload);
        findViewById(R.id.ll_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
    }

    /**
     * 拍照上传：相机把照片写到 photoPath，回来后编辑（旋转、裁剪）再上传
     */
    private void takePhoto() {
        // A timestamped name in the app's external pictures directory gives each capture its own
        // file, and onActivityResult passes the same path to the editor.
        photoPath = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to this file, so the result intent is
        // not read for image data.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // API 23+ 先经过权限界面，通过后由 QRScanUtils 再启动扫码
        QRScanUtils.handleCameraPermissonResult(this, requestCode, resultCode, data);
        // A QR result needs the "result" string in its extras; an empty or missing string only
        // shows a toast.
        if (requestCode == QRSCAN_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            String scanResult = data.getExtras().getString("result");
            if (scanResult == null || scanResult.equals("")) {
                shortToast("未识别到二维码");
            } else {
                shortToast("正在电脑上打开…");
                presenter.playQRByPC(this, scanResult);
            }
        }
        // A cancelled capture opens nothing, and photoPath keeps its value until the next capture
        // replaces it.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE && resultCode == RESULT_OK) {
            startActivity(EditPicActivity.newIntent(this, photoPath));
        }
    }

    /**
     * 通过 Application 建立课堂 WebSocket（会先关掉旧连接），结果由 WsEvent 通知
     */
    private void connect() {
        // 先关旧连接（它的 connect_close 在此同步送达），再显示"连接中"，新连接的结果才不会被旧事件覆盖
        LoginUserMsgApplication.getInstance().closeWsClient();
        isConnected = false;
        tvConnectState.setText("连接中…");
        LoginUserMsgApplication.getInstance().initWsClient(this);
    }

    /**
     * 通知课堂助手断开本机，然后离开（onDestroy 中关闭 WebSocket）
     */
    private void disconnect() {
        // 只是通知电脑端，界面随即关闭，结果不再处理
        realtimeVideoBiz.sendMobileAction("disconnectLink", ignoreResult);
        // Finishing does not wait for the request; onDestroy then closes the WebSocket.
        finish();
    }

    private void sendKey(int keyCode) {
        // Each key press is a separate request; success is silent, and failures show a toast with
        // the server's message when one comes back.
        realtimeVideoBiz.sendKeysPressEvent(keyCode, new OnCommonRetrofitListener<LanclassCommonEntity>() {
            @Override
            public void onSuccess(LanclassCommonEntity entity) {
            }

            @Override
            public void onFail() {
                shortToast("操作失败，请检查与电脑的连接");
            }

            @Override
            public void onFail(String msg) {
                shortToast(msg);
            }
        });
    }

    /**
     * 课堂 WebSocket 的连接状态和电脑端发来的指令
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWsEvent(WsEvent event) {
        // ThreadMode.MAIN delivers these on the main thread, so the views can be changed directly;
        // any other message is ignored.
        if ("connect_open".equals(event.getMsg())) {
            isConnected = true;
            tvConnectState.setText("已连接");
        } else if ("connect_close".equals(event.getMsg())) {
            isConnected = false;
            tvConnectState.setText("已断开，点击重连");
        } else if ("get_msg".equals(event.getMsg()) && "disconnectLink".equals(event.getData())) {
            // 电脑端断开了本机
            shortToast("课堂助手已断开连接");
            // Finishing runs onDestroy, which also closes the WebSocket on this side.
            finish();
        } else if ("close_image_window".equals(event.getMsg())) {
            // 上传页面返回：电脑端关闭显示上传图片的窗口
            realtimeVideoBiz.sendMobileAction("closeImageWindow", ignoreResult);
        }
    }

    /**
     * Failure callbacks for the presenter's requests: the no-argument form shows a fixed message,
     * and the other form shows the text it is given.
     */
    @Override
    public void onFail() {
        shortToast("电脑端打开失败");
    }

    @Override
    public void onFail(String tip) {
        shortToast(tip);
    }
}
