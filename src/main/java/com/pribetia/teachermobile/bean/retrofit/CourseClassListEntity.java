/*
 * Read-only response listing classes for a course: success plus a list of DataBean rows, each with
 * a publish status and the class code and name. publishStatus is an int, so a row without it reads
 * as 0.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 课程可发布班级列表（lesson/getPublishClass/{lessonId}）的返回。
 */
public class CourseClassListEntity {

    private boolean success;
    private String bizMsg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一个班级及其发布状态。
     */
    public static class DataBean {
        private int publishStatus;
        private String teachingClassCode;
        private String teachingClassName;

        public int getPublishStatus() {
            return publishStatus;
        }

        public String getTeachingClassCode() {
            return teachingClassCode;
        }

        public String getTeachingClassName() {
            return teachingClassName;
        }
    }
}
