/*
 * Holds the result of the homework adjustment calls (deadline, revoke, delete, check, and which
 * classes a homework went to) as read-only data. Its fields have no setters, so they are set only
 * when the response is deserialized.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 作业发布调整类接口（截止时间、撤销、删除、检查、发布班级查询）的返回。
 */
public class HomeworkChangeEntity {

    private boolean success;
    private String bizMsg;
    /**
     * Stays null when the response has no data field, so callers must check it before iterating.
     */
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
     * 作业在一个班级的发布记录；status 为 10 表示已发布。
     */
    public static class DataBean {
        private int status;
        private String publishedObjectCode;
        private String publishedObjectDesc;

        public int getStatus() {
            return status;
        }

        public String getPublishedObjectCode() {
            return publishedObjectCode;
        }

        public String getPublishedObjectDesc() {
            return publishedObjectDesc;
        }
    }
}
