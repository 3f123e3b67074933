/*
 * Response wrapper for a grade-and-subject list: success and bizMsg report the call's outcome, and
 * data holds one DataBean per grade-and-subject pair. The outer fields expose only getters and are
 * filled reflectively from JSON. The inner rows carry setters, so code can also build an entry by
 * hand.
 */
package com.pribetia.teachermobile.bean;

import java.util.ArrayList;

/**
 * 我的收藏筛选页的年级学科列表（lesson/share/teacher/getGradeAndSubject 的返回）。
 */
public class MyCollectSubjectFilterEntity {

    private boolean success;
    private String bizMsg;
    /**
     * MyCollectPresenter 把它当作 ArrayList 强转并在 0 位插入“全部”项。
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
     * One row pairing a subject with a grade, each given as a code and a display name; all four
     * fields stay null until set, so a hand-built row may leave some of them empty.
     */
    public static class DataBean {
        private String subjectCode;
        private String subjectName;
        private String gradeCode;
        private String gradeName;

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public void setGradeCode(String gradeCode) {
            this.gradeCode = gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }
    }
}
