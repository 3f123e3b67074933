/*
 * Response wrapper for a class list: success and bizMsg report the outcome of the call, and data
 * holds one DataBean per class. The outer fields have no setters, so only a reflective JSON mapper
 * fills them. DataBean has setters, so code can also build rows by hand.
 */
package com.pribetia.teachermobile.bean;

import java.util.ArrayList;

/**
 * 我的收藏筛选页的班级列表（test/teacher/getClassList 的返回）。
 */
public class MyCollectClassFilterEntity {

    private boolean success;
    private String bizMsg;
    /**
     * MyCollectPresenter 把它当作 ArrayList 强转并在 0 位插入“全部班级”项。
     */
    private ArrayList<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    /**
     * One class row, a code plus a display name; both stay null until set.
     */
    public static class DataBean {
        private String teachingClassCode;
        private String teachingClassName;

        public String getTeachingClassCode() {
            return teachingClassCode;
        }

        public void setTeachingClassCode(String teachingClassCode) {
            this.teachingClassCode = teachingClassCode;
        }

        public String getTeachingClassName() {
            return teachingClassName;
        }

        public void setTeachingClassName(String teachingClassName) {
            this.teachingClassName = teachingClassName;
        }
    }
}
