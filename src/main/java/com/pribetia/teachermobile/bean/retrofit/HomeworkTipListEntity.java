/*
 * Carries the comment tags already given to one student on one question as read-only data. The
 * list stays null when the response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 某学生某题已有的点评标签（exercise/tag/student/question/tag）的返回。
 */
public class HomeworkTipListEntity {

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
     * 一条点评：id 是这条记录，tagId 是所用标签。
     */
    public static class DataBean {
        private int id;
        private String content;
        /**
         * Ties the comment to one publish record, the same kind of id as publishId in the homework
         * list.
         */
        private int publishId;
        private int tagId;
        /**
         * Identifies the student the comment was given to. It is kept as a string code, not a
         * number.
         */
        private String studentCode;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getPublishId() {
            return publishId;
        }

        public int getTagId() {
            return tagId;
        }

        public String getStudentCode() {
            return studentCode;
        }
    }
}
