/*
 * Carries the teacher's comment-tag library as read-only data, where each entry pairs a tag id
 * with its text. The list stays null if the response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 点评标签库（exercise/tag/query）的返回。
 */
public class HomeworkTipBankEntity {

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
     * 标签库中的一个标签。
     */
    public static class DataBean {
        /**
         * The identifier that a comment record refers to through its tagId.
         */
        private int id;
        private String content;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }
    }
}
