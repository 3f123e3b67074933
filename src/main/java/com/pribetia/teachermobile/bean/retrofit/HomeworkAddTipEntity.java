/*
 * Read-only response whose data is a boxed Integer, so it is null when absent, and unboxing it
 * into an int would then throw a NullPointerException.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 新建点评标签（exercise/tag/add）的返回；data 是新标签的 id。
 */
public class HomeworkAddTipEntity {

    private boolean success;
    private String bizMsg;
    private Integer data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public Integer getData() {
        return data;
    }
}
