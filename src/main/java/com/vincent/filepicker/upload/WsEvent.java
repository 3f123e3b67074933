package com.vincent.filepicker.upload;

/**
 * EventBus event for the classroom WebSocket: msg is the kind ("connect_open", "connect_close",
 * "get_msg", "close_image_window"), data the received action for "get_msg".
 */
public class WsEvent {

    private String msg;
    private String data;

    public WsEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
