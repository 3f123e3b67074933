/*
 * Read-only holder for a class list: success is the business flag, and data lists DataBean
 * entries, each pairing a teaching class with its subject and grade code.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of lesson/share/teacher/getYearTermClassList: the teacher's classes in a term.
 */
public class StatisticsClassEntity {

    private boolean success;
    /**
     * Null when the body has no data field.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One teaching class and its subject.
     */
    public static class DataBean {
        private String subjectCode;
        private String subjectName;
        /**
         * Each code has a matching display-name field except gradeCode, which has none here.
         */
        private String teachingClassCode;
        private String teachingClassName;
        private String gradeCode;

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTeachingClassCode() {
            return teachingClassCode;
        }

        public String getTeachingClassName() {
            return teachingClassName;
        }

        public String getGradeCode() {
            return gradeCode;
        }
    }
}
