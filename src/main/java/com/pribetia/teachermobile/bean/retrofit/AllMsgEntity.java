/*
 * Response for a message list: success and bizMsg give the outcome, and data holds one DataBean
 * per message. All fields are read-only and filled reflectively from JSON, so a missing list
 * leaves getData null rather than empty.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 我的消息列表（message/STUDENT/list）的返回。
 */
public class AllMsgEntity {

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
     * 一条消息；msgPropertiesJson 是含 teachingClassCode、lessonId、classLessonId、tapId
     * 的 JSON 文本。
     */
    public static class DataBean {
        private String messageId;
        private String msgContent;
        private String sendTime;
        private String userName;
        private String teachingClassName;
        private String avatarsImg;
        private String receiveAvatarsImg;
        /**
         * Stored as raw JSON text rather than an object, so whoever reads it must parse the keys
         * inside separately. A malformed or null string is not caught here.
         */
        private String msgPropertiesJson;

        public String getMessageId() {
            return messageId;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getUserName() {
            return userName;
        }

        public String getTeachingClassName() {
            return teachingClassName;
        }

        public String getAvatarsImg() {
            return avatarsImg;
        }

        public String getReceiveAvatarsImg() {
            return receiveAvatarsImg;
        }

        public String getMsgPropertiesJson() {
            return msgPropertiesJson;
        }
    }
}
