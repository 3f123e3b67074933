/*
 * Carries the students' pending questions to this teacher as read-only data. Each entry names the
 * student, the class and the lesson it came from, so a caller can open that lesson's question
 * thread. The list stays null when the response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of teacher/home/qa: the students' questions waiting for this teacher.
 */
public class MyMsgListEntity {

    private boolean success;
    private List<Data> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One student question.
     */
    public static class Data {
        private int id;
        /**
         * Links the question to its lesson. It is the key for fetching that lesson's full question
         * and answer list.
         */
        private int lessonId;
        /**
         * Carried with the question as the server sends it and passed along with it.
         */
        private int sysVer;
        private String content;
        private String submitTime;
        private String studentName;
        private String studentAvatarsImg;
        /**
         * The class is given both as a display name and as a code. The code is what later calls
         * take.
         */
        private String teachingClassName;
        private String teachingClassCode;

        public int getId() {
            return id;
        }

        public int getLessonId() {
            return lessonId;
        }

        public int getSysVer() {
            return sysVer;
        }

        public String getContent() {
            return content;
        }

        public String getSubmitTime() {
            return submitTime;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getStudentAvatarsImg() {
            return studentAvatarsImg;
        }

        public String getTeachingClassName() {
            return teachingClassName;
        }

        public String getTeachingClassCode() {
            return teachingClassCode;
        }
    }
}
