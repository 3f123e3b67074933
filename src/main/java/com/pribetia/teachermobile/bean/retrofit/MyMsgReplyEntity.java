package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of the reply and delete calls on a student question (replyQA, deleteQA).
 */
public class MyMsgReplyEntity {

    private boolean success;
    private String bizMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }
}
