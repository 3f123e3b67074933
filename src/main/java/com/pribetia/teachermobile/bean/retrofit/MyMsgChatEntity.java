package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of lesson/lessonStatistics/getQA: the questions asked in one lesson of a class.
 */
public class MyMsgChatEntity {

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
     * One question record, matched by its id: the student's question and the teacher's answer
     * (answerContent is empty while unanswered).
     */
    public static class DataBean {
        private int id;
        private int sysVer;
        private String content;
        private String submitTime;
        private String studentName;
        private String studentAvatarsImg;
        private String answerContent;
        private String answerTime;

        public int getId() {
            return id;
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

        public String getAnswerContent() {
            return answerContent;
        }

        public String getAnswerTime() {
            return answerTime;
        }
    }
}
