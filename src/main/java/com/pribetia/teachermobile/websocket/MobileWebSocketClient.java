package com.pribetia.teachermobile.websocket;

import android.app.Activity;
import android.util.Log;

import de.tavendo.autobahn.WebSocket.WebSocketConnectionObserver.WebSocketCloseNotification;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * WebSocket connection to the classroom PC (互动课堂助手) at ws://serverIp:3000/, carried by OkHttp.
 * Every callback is delivered on the main thread through the Activity; a connection reports
 * onClose exactly once, either when disconnect() is called or when the connection ends.
 */
public class MobileWebSocketClient {
    private static final String TAG = "MobileWebSocketClient";

    /**
     * 课堂助手端口：与其HTTP遥控服务同一端口（TestWebSocketActivity 对同一主机用 http://ip:3000）。
     */
    private static final int WS_PORT = 3000;

    private Activity activity;
    private String wsUrl;
    private MobileWebSocketCallback callback;
    private OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * The current connection, or null. Only read and written on the main thread; events of an
     * older connection are dropped.
     */
    private WebSocket webSocket;

    public MobileWebSocketClient(Activity activity, String serverIp, MobileWebSocketCallback callback) {
        this.activity = activity;
        this.wsUrl = "ws://" + serverIp + ":" + WS_PORT + "/";
        this.callback = callback;
    }

    /**
     * 建立连接。已有连接（或正在连接）时不重复建立。
     */
    public void connect() {
        if (webSocket != null) {
            Log.e(TAG, "connect: already connected or connecting to " + wsUrl);
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(wsUrl).build();
        } catch (IllegalArgumentException e) {
            // e.g. an empty serverIp
            Log.e(TAG, "connect: bad url " + wsUrl, e);
            callback.onClose(WebSocketCloseNotification.CANNOT_CONNECT, e.getMessage());
            return;
        }
        webSocket = okHttpClient.newWebSocket(request, new Listener());
    }

    /**
     * 关闭连接，并立即回调 onClose(NORMAL)。
     */
    public void disconnect() {
        if (webSocket == null) {
            return;
        }
        WebSocket ws = webSocket;
        webSocket = null;
        ws.close(1000, "disconnect");
        callback.onClose(WebSocketCloseNotification.NORMAL, "disconnect");
    }

    /**
     * 发送文本消息，未连接时只记录日志。
     */
    public void send(String msg) {
        if (webSocket == null || !webSocket.send(msg)) {
            Log.e(TAG, "send failed, not connected: " + msg);
        }
    }

    /**
     * Maps the close code of a completed close handshake (RFC 6455 section 7.4.1).
     */
    private static WebSocketCloseNotification toNotification(int code) {
        switch (code) {
            case 1002:
            case 1003:
            case 1007:
            case 1009:
            case 1010:
                return WebSocketCloseNotification.PROTOCOL_ERROR;
            case 1011:
                return WebSocketCloseNotification.INTERNAL_ERROR;
            default:
                return WebSocketCloseNotification.NORMAL;
        }
    }

    /**
     * Receives OkHttp's events on its reader thread and replays them on the main thread.
     */
    private class Listener extends WebSocketListener {
        private boolean opened = false;

        @Override
        public void onOpen(final WebSocket ws, Response response) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ws != webSocket) {
                        return;
                    }
                    opened = true;
                    callback.onOpen();
                }
            });
        }

        @Override
        public void onMessage(final WebSocket ws, final String text) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ws == webSocket) {
                        callback.onMessage(text);
                    }
                }
            });
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            // The peer started the close handshake: answer it, onClosed follows.
            ws.close(1000, null);
        }

        @Override
        public void onClosed(final WebSocket ws, final int code, final String reason) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ws != webSocket) {
                        return;
                    }
                    webSocket = null;
                    callback.onClose(toNotification(code), reason);
                }
            });
        }

        @Override
        public void onFailure(final WebSocket ws, final Throwable t, Response response) {
            Log.e(TAG, "WebSocket failure: " + wsUrl, t);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (ws != webSocket) {
                        return;
                    }
                    webSocket = null;
                    callback.onClose(opened ? WebSocketCloseNotification.CONNECTION_LOST
                            : WebSocketCloseNotification.CANNOT_CONNECT, t.getMessage());
                }
            });
        }
    }

    /**
     * WebSocket事件回调，均在主线程执行
     */
    public interface MobileWebSocketCallback {
        void onOpen();

        void onMessage(String body);

        void onClose(WebSocketCloseNotification code, String reason);
    }
}
