/*
 * Response for a course list: success and data, where each DataBean is one course with its id,
 * name, create and publish times, mode, and the classes it was published to. Everything is
 * read-only and filled reflectively from JSON.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 课程列表（lesson/list）的返回。
 */
public class CourseDataEntity {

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
     * 一节课程；lessonMode 为 10 表示翻转课堂。
     */
    public static class DataBean {
        private int id;
        private String lessonName;
        private String createTime;
        private String publishTime;
        /**
         * An int, so a course without this key reads as 0, which is not the flipped-classroom
         * value.
         */
        private int lessonMode;
        /**
         * Null rather than an empty list when the JSON omits it, so check it before iterating.
         */
        private List<PublishedClassObjectBean> publishedClassObject;

        public int getId() {
            return id;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public int getLessonMode() {
            return lessonMode;
        }

        public List<PublishedClassObjectBean> getPublishedClassObject() {
            return publishedClassObject;
        }

        /**
         * 课程已发布到的班级。
         */
        public static class PublishedClassObjectBean {
            private String classCode;
            private String className;

            public String getClassCode() {
                return classCode;
            }

            public String getClassName() {
                return className;
            }
        }
    }
}
