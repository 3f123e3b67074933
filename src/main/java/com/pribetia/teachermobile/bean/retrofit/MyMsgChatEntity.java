package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of lesson/lessonStatistics/getQA: the questions asked in one lesson of a class.
 */
public class MyMsgChatEntity {

    private boolean success;
    private String bizMsg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One question record, matched by its id.
     */
    public static class DataBean {
        private int id;

        public int getId() {
            return id;
        }
    }
}
