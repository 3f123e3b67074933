/*
 * Failure result handed to the listeners: a code from the constants below plus a message. Both are
 * fixed at construction because there are no setters. The code is a plain int, so the constructor
 * accepts a value outside 1 to 7 without any check.
 */
package com.fm.openinstall.model;

/**
 * 获取安装/唤醒数据失败时的错误：错误码和说明。0 表示成功，不会用作错误码。
 */
public class Error {
    /** 服务端返回非200 */
    public static final int FAILURE = 1;
    /** 请求异常 */
    public static final int EXCEPTION = 2;
    /** 返回数据解析失败 */
    public static final int DATA_ERROR = 3;
    /** 无网络 */
    public static final int NETWORK_NULL = 4;
    /** 无可用数据（非本SDK的链接或内容） */
    public static final int NO_USE = 5;
    /** 启动 Intent 不带链接 */
    public static final int NOT_LINK = 6;
    /** 安装数据已获取过，不再查询 */
    public static final int NOT_INSTALL = 7;

    private int code;
    private String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
