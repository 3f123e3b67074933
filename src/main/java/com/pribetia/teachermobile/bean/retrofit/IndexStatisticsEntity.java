/*
 * Carries the grades and subjects a teacher teaches as read-only data. Each entry is one grade and
 * subject pair, stored as a code plus a display name for each side. The list stays null when the
 * response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 教师所教年级和学科（lesson/share/teacher/getGradeAndSubject）的返回。
 */
public class IndexStatisticsEntity {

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
     * 一个年级加学科的组合。
     */
    public static class DataBean {
        /**
         * Each code comes with its name. The codes are what later calls take, and the names are
         * only for display.
         */
        private String gradeCode;
        private String gradeName;
        private String subjectCode;
        private String subjectName;

        public String getGradeCode() {
            return gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
