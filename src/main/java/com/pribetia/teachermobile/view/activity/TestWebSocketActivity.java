/*
 * A test screen that controls a remote host over two channels: a WebSocket client and HTTP calls
 * made through RealtimeVideoBiz. onCreate binds the views, reads the saved host address, and
 * builds both clients from it. The buttons then connect or close the socket, send text, start or
 * stop a PPT, send up/down keys or mobile actions, and click mouse buttons. Mouse clicks and moves
 * from the touch pad go over the socket while isWsConnected is true and fall back to HTTP
 * otherwise. The socket callbacks set that flag and report to the UI through handler messages:
 * what 0 relabels the PPT button, and what 1 toasts and logs text.
 */
package com.pribetia.teachermobile.view.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.bean.retrofit.LanclassCommonEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.RealtimeVideoBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IRealtimeVideoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.common.CommonUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.websocket.MobileWebSocketClient;

import de.tavendo.autobahn.WebSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class TestWebSocketActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TestWebSocket";

    @BindView(R.id.btn_connect)
    Button btnConnect;

    @BindView(R.id.btn_send)
    Button btnSend;

    @BindView(R.id.btn_close)
    Button btnClose;

    @BindView(R.id.btn_play_ppt)
    Button btnPlayPPT;

    @BindView(R.id.btn_keys_up)
    Button btnUp;

    @BindView(R.id.btn_keys_down)
    Button btnDown;

    @BindView(R.id.et_text)
    EditText etText;

    @BindView(R.id.tv_receive_text)
    TextView tvMsg;

    @BindView(R.id.btn_show_mouse_board)
    Button btnShowMouseBoard;

    @BindView(R.id.sv_msg_text)
    ScrollView svText;

    @BindView(R.id.ll_mouse_board)
    LinearLayout llMouseBoard;

    @BindView(R.id.view_mouse_board)
    View viewMouse;

    @BindView(R.id.btn_left_button)
    Button btnLeft;

    @BindView(R.id.btn_right_button)
    Button btnRight;

    @BindView(R.id.btn_disconnec_link)
    Button btnDisconnectLink;

    @BindView(R.id.btn_close_image_window)
    Button btnCloseImage;

    /**
     * Holds every line shown in tvMsg. Only appendMsg touches it and nothing clears it, so the log
     * grows for the life of the activity.
     */
    private StringBuilder sb = new StringBuilder();

    /**
     * The HTTP channel to the same host as the socket. It carries PPT, key and mobile-action
     * requests and is the fallback for mouse events.
     */
    private RealtimeVideoBiz biz;

    /**
     * Changed only by a successful playPPT response. It picks stop or play for the next PPT click
     * and the button label.
     */
    private boolean isPlayingPpt = false;

    /**
     * The data string returned when play succeeds; it is sent back to stop that playback.
     */
    private String currPptPath = null;

    /**
     * Filled in onCreate and only logged.
     */
    private float density;

    private MobileWebSocketClient wsClient;

    /**
     * True between the onOpen and onClose callbacks. onConnect resets it too, so nothing goes over
     * the socket until the open is confirmed.
     */
    private boolean isWsConnected = false;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 0 takes no payload. what 1 calls toString on obj, so senders must always attach
            // a non-null object.
            switch (msg.what) {
                case 0:
                    // 播放ppt通知
                    if (isPlayingPpt) {
                        btnPlayPPT.setText("停止播放");
                    } else {
                        btnPlayPPT.setText("播放PPT");
                    }
                    break;
                case 1:
                    longToast(msg.obj.toString());
                    appendMsg(msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_webscoket);
        // Binding must follow setContentView because the lookups search the inflated layout; every
        // bound field is non-null after this.
        ButterKnife.bind(this);

        btnConnect.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnPlayPPT.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        btnShowMouseBoard.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnDisconnectLink.setOnClickListener(this);
        btnCloseImage.setOnClickListener(this);

        // mouseTouchListener is a field initializer, so it already exists when onCreate runs.
        viewMouse.setOnTouchListener(mouseTouchListener);

        density = getResources().getDisplayMetrics().density;

        Log.e(TAG, "TestWebSocketActivity onCreate, density=" + density
                + ", scaledDensity=" + getResources().getDisplayMetrics().scaledDensity);

        appendMsg("TestWebSocketActivity onCreate");

        // 课堂助手地址：首页扫码保存的地址（LanclassActivity 也用它）
        String pcUrl = PreferencesUtils.getUploadUrl(this, "http://192.168.1.141:3000");
        // biz and wsClient below share one saved address, so HTTP and socket traffic reach the
        // same machine.
        biz = new RealtimeVideoBiz(pcUrl);

        isWsConnected = false;

        wsClient = new MobileWebSocketClient(this, Uri.parse(pcUrl).getHost(), new TestWsClientCallback());
    }

    @Override
    protected void onDestroy() {
        if (wsClient != null) {
            // Disconnecting on destroy stops callbacks from posting for this activity after it is
            // gone.
            wsClient.disconnect();
        }
        // A null token removes every pending message, so queued what 0/1 messages never reach
        // views that are being torn down.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. Ids not listed fall through and do nothing.
        switch (view.getId()) {
            case R.id.btn_connect:
                // 建立连接
                onConnect();
                break;

            case R.id.btn_send:
                // 发送消息
                onSend();
                break;

            case R.id.btn_close:
                // 关闭连接
                onClose();
                break;

            case R.id.btn_disconnec_link:
                // 发送移动端消息"disconnectLink"
                onSendMobileAction("disconnectLink");
                break;

            case R.id.btn_close_image_window:
                // 发送移动端消息"closeImageWindow"
                onSendMobileAction("closeImageWindow");
                break;

            case R.id.btn_play_ppt:
                // Stop is sent only when playing and a path is known. After a play that returned
                // path "a.pptx", the next click sends (0, "a.pptx"). If that path had come back
                // empty, it sends (-1, null) again.
                if (isPlayingPpt && CommonUtils.isNotEmpty(currPptPath)) {
                    onPlayPPT(0, currPptPath);
                } else {
                    onPlayPPT(-1, null);
                }
                break;

            case R.id.btn_keys_up:
                onKeyUp();
                break;

            case R.id.btn_keys_down:
                onKeyDown();
                break;

            case R.id.btn_show_mouse_board:
                // Toggles between the message log and the mouse pad. Exactly one of the two is
                // visible after each click, based on the log's current state.
                if (svText.getVisibility() == View.GONE) {
                    llMouseBoard.setVisibility(View.GONE);
                    svText.setVisibility(View.VISIBLE);
                } else {
                    svText.setVisibility(View.GONE);
                    llMouseBoard.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_left_button:
                onLeftButton();
                break;

            case R.id.btn_right_button:
                onRightButtton();
                break;
        }
    }

    /**
     * 建立连接
     */
    private void onConnect() {
        if (wsClient != null) {
            // The flag is cleared before connecting, so sends wait for onOpen instead of using a
            // stale state.
            isWsConnected = false;
            wsClient.connect();
        } else {
            Log.e(TAG, "onConnect wsClient is null");
        }
    }

    /**
     * 发送消息
     */
    private void onSend() {
        String txt = etText.getText().toString();

        // Free text goes only over the socket. With no open connection it is dropped with a log
        // and has no HTTP fallback.
        if (wsClient != null && isWsConnected) {
            wsClient.send(txt);
        } else {
            Log.e(TAG, "onSend wsClient is null");
        }
    }

    /**
     * 关闭连接
     */
    private void onClose() {
        if (wsClient != null) {
            wsClient.disconnect();
        } else {
            Log.e(TAG, "onClose wsClient is null");
        }
    }

    /**
     * 播放/停止播放ppt
     *
     * @param playType -1、1：播放ppt；0：停止播放ppt
     */
    private void onPlayPPT(final int playType, String path) {
        // playType -1 or 1 marks playing when the request succeeds; any other value, as 0, marks
        // stopped.
        biz.playPPT(playType, path, new OnCommonRetrofitListener<LanclassCommonEntity>() {
            @Override
            public void onSuccess(LanclassCommonEntity entity) {
                int bizCode = entity.getBizCode();
                Log.e(TAG, "播放ppt： bizCode=" + bizCode + ", bizMsg=" + entity.getBizMsg()
                        + ", data=" + entity.getData());
                // A response reaching onSuccess can still be a business failure: bizCode 1 only
                // shows the server message and leaves the PPT state unchanged.
                if (bizCode == 1) {
                    // 失败
                    Toast.makeText(TestWebSocketActivity.this, entity.getBizMsg(), Toast.LENGTH_LONG).show();
                } else {
                    if (playType == -1 || playType == 1) {
                        isPlayingPpt = true;
                        // The returned data becomes the path used by the next stop request.
                        currPptPath = entity.getData();
                    } else {
                        isPlayingPpt = false;
                        currPptPath = null;
                    }

                    // The label is changed through the handler, which applies the new isPlayingPpt
                    // on the main thread.
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onFail() {
                Log.e(TAG, "播放PPT失败");
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "播放PPT失败：" + msg);
            }
        });
    }

    /**
     * 发送Up键
     */
    private void onKeyUp() {
        // Key presses use HTTP only, whatever the socket state; the outcome is only logged.
        biz.sendKeysPressEvent(IRealtimeVideoBiz.KEY_CODE_UP, new OnCommonRetrofitListener<LanclassCommonEntity>() {
            @Override
            public void onSuccess(LanclassCommonEntity o) {
                Log.e(TAG, "发送按键UP成功");
            }

            @Override
            public void onFail() {
                Log.e(TAG, "发送按键UP失败");
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "发送按键UP失败:" + msg);
            }
        });
    }

    /**
     * 发送Down键
     */
    private void onKeyDown() {
        biz.sendKeysPressEvent(IRealtimeVideoBiz.KEY_CODE_DOWN, new OnCommonRetrofitListener<LanclassCommonEntity>() {
            @Override
            public void onSuccess(LanclassCommonEntity o) {
                Log.e(TAG, "发送按键DOWN成功");
            }

            @Override
            public void onFail() {
                Log.e(TAG, "发送按键DOWN失败");
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "发送按键DOWN失败:" + msg);
            }
        });
    }

    /**
     * 鼠标点击左键
     */
    private void onLeftButton() {
        // Over the socket the click is sent as {"mouseaction":"mouseclick","btn":0}, where btn 0
        // is the left button and onRightButtton sends 1. Without a connection the same button
        // number goes to sendClickEvent.
        if (wsClient != null && isWsConnected) {
            try {
                JSONObject json = new JSONObject();
                json.put("mouseaction", "mouseclick");
                json.put("btn", 0);
                String jsonStr = json.toString();
                Log.e(TAG, "send WS Message:" + jsonStr);
                wsClient.send(jsonStr);
            } catch (JSONException e) {
                Log.e(TAG, "onLeftButton: send ws msg error:" + e.getMessage(), e);
            }
        } else {
            biz.sendClickEvent(0, new OnCommonRetrofitListener<LanclassCommonEntity>() {
                @Override
                public void onSuccess(LanclassCommonEntity o) {
                    Log.e(TAG, "发送左键点击成功");
                }

                @Override
                public void onFail() {
                    Log.e(TAG, "发送左键点击失败");
                }

                @Override
                public void onFail(String msg) {
                    Log.e(TAG, "发送左键点击失败:" + msg);
                }
            });
        }
    }

    /**
     * 鼠标点击右键
     */
    private void onRightButtton() {
        // Same as onLeftButton but with btn 1 on both channels.
        if (wsClient != null && isWsConnected) {
            try {
                JSONObject json = new JSONObject();
                json.put("mouseaction", "mouseclick");
                json.put("btn", 1);
                String jsonStr = json.toString();
                Log.e(TAG, "send WS Message:" + jsonStr);
                wsClient.send(jsonStr);
            } catch (JSONException e) {
                Log.e(TAG, "onLeftButton: send ws msg error:" + e.getMessage(), e);
            }
        } else {
            biz.sendClickEvent(1, new OnCommonRetrofitListener<LanclassCommonEntity>() {
                @Override
                public void onSuccess(LanclassCommonEntity o) {
                    Log.e(TAG, "发送右键点击成功");
                }

                @Override
                public void onFail() {
                    Log.e(TAG, "发送右键点击失败");
                }

                @Override
                public void onFail(String msg) {
                    Log.e(TAG, "发送右键点击失败:" + msg);
                }
            });
        }
    }

    /**
     * 鼠标移动
     */
    private void onMouseMove(int x, int y) {
        // x and y are relative moves from the touch listener, not positions. A 3 px right, 2 px up
        // drag is sent as {"mouseaction":"mousemove","x":3,"y":-2}.
        if (wsClient != null && isWsConnected) {
            try {
                JSONObject json = new JSONObject();
                json.put("mouseaction", "mousemove");
                json.put("x", x);
                json.put("y", y);
                String jsonStr = json.toString();
                Log.e(TAG, "send WS Message:" + jsonStr);
                wsClient.send(jsonStr);
            } catch (JSONException e) {
                Log.e(TAG, "onLeftButton: send ws msg error:" + e.getMessage(), e);
            }
        } else {
            // The HTTP fallback receives the same relative values.
            biz.sendTouchMoveEvent(x, y, new OnCommonRetrofitListener<LanclassCommonEntity>() {
                @Override
                public void onSuccess(LanclassCommonEntity o) {
                    Log.e(TAG, "发送鼠标移动成功");
                }

                @Override
                public void onFail() {
                    Log.e(TAG, "发送鼠标移动失败");
                }

                @Override
                public void onFail(String msg) {
                    Log.e(TAG, "发送鼠标移动失败:" + msg);
                }
            });
        }
    }

    /**
     * 发送移动端消息
     */
    private void onSendMobileAction(final String action) {
        // Mobile actions go over HTTP only. action is captured so each callback can name the
        // command in its log.
        biz.sendMobileAction(action, new OnCommonRetrofitListener<LanclassCommonEntity>() {
            @Override
            public void onSuccess(LanclassCommonEntity lanclassCommonEntity) {
                Log.e(TAG, "发送Moible指令\"" + action + "\"成功");
            }

            @Override
            public void onFail() {
                Log.e(TAG, "发送Moible指令\"" + action + "\"失败");
            }

            @Override
            public void onFail(String msg) {
                Log.e(TAG, "发送Moible指令\"" + action + "\"失败：" + msg);
            }
        });
    }

    /**
     * 追加到信息框
     */
    private void appendMsg(String msg) {
        sb.append(msg);
        sb.append("\n");

        // The whole accumulated text is set again on every call, not just the new line.
        tvMsg.setText(sb.toString());
    }

    /**
     * -1 means no ACTION_DOWN has been seen yet. The guards below then give a zero delta rather
     * than a jump from the origin.
     */
    private int downX = -1;
    private int downY = -1;
    private int lastX = -1;
    private int lastY = -1;
    private int moveCount = 0;

    /**
     * 鼠标区域触摸监听器
     */
    private View.OnTouchListener mouseTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Other action values, such as cancel, match no branch and leave the tracking state as
            // it is.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Down records both the tap origin (downX/Y) and the move reference (lastX/Y), and
                // restarts the move count.
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                moveCount = 0;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Every move event is counted, even one that yields no delta, because the tap test
                // below limits the count.
                moveCount++;
                int x = (int)event.getX();
                int y = (int) event.getY();
                int dx = 0;
                int dy = 0;
                // Each delta is measured from the previous event. With last (100,200) and now
                // (103,198), onMouseMove(3,-2) is sent. Because of the int truncation, moves
                // within the same whole pixel give zero and send nothing.
                if (lastX >= 0) {
                    dx = x - lastX;
                }
                if (lastY >= 0) {
                    dy = y - lastY;
                }
                Log.e(TAG, "mouse move: dx=" + dx + ", dy=" + dy);
                if (dx != 0 || dy != 0) {
                    onMouseMove(dx, dy);
                }

                // The reference advances only after sending, so the next delta starts from this
                // event.
                lastX = x;
                lastY = y;

            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int)event.getX();
                int y = (int) event.getY();
                int dx = 0;
                int dy = 0;

                if (downX >= 0) {
                    // Tap distance is measured from the down point, not the last move, so a drag
                    // that returns near its start can still count as a tap.
                    dx = Math.abs(x - downX);
                }
                if (downY >= 0) {
                    dy = Math.abs(y - downY);
                }
                Log.e(TAG, "mouse up: dx=" + dx + ", dy=" + dy + ", moveCount=" + moveCount);

                // A tap becomes a left click. For example, down (50,50), up (52,49) and 4 moves
                // gives dx 2, dy 1, so it clicks; up at (53,50) gives dx 3, so it does not. Eleven
                // or more move events also block the click.
                if (dx <= 2 && dy <= 2 && moveCount <= 10) {
                    onLeftButton();
                }
            }

            // Returning true for every event, including ACTION_DOWN, keeps MOVE and UP events
            // coming to this view.
            return true;
        }
    };

    /**
     * WebSocket事件监听器
     */
    private class TestWsClientCallback implements MobileWebSocketClient.MobileWebSocketCallback {

        @Override
        public void onOpen() {
            // The status is posted before the flag is set.
            handler.sendMessage(handler.obtainMessage(1, "WebSocket建立连接"));
            isWsConnected = true;
        }

        @Override
        public void onMessage(String msg) {
            // The raw text is always logged first, so a non-JSON message still appears.
            handler.sendMessage(handler.obtainMessage(1, "WebSocket收到消息：" + msg));

            try {
                // Expects a JSON object with a string "action". Anything else throws, is caught,
                // and is only logged, with nothing more shown.
                String action = new JSONObject(msg).getString("action");
                handler.sendMessage(handler.obtainMessage(1, "收到指令：" + action));
            } catch (Exception e) {
                Log.e(TAG, "收到WS消息异常：" + e.getMessage(), e);
            }
        }

        @Override
        public void onClose(WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification code, String reason) {
            handler.sendMessage(handler.obtainMessage(1, "WebSocket关闭连接"));
            // Clearing the flag makes later mouse events use the HTTP fallback and makes onSend
            // drop text.
            isWsConnected = false;
        }
    }
}
