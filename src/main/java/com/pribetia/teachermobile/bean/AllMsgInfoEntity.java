/*
 * Mutable message-list entry filled field by field through setters after the no-argument
 * constructor, then passed whole as a Serializable. messageId can only be written and isChoosed
 * can only be read, so neither round-trips through this class's methods. Int fields read 0 until
 * their setter runs, which looks the same as a real 0.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * One entry of the message lists (答疑 type 1 / 论坛 type 2), built by MyMsgListBiz from the
 * server's rows; Serializable because it is passed in a Bundle ("trouble_msg", "discuss_entity").
 */
public class AllMsgInfoEntity implements Serializable {

    /**
     * Write-only: there is no getter, so the value leaves this object only through serialization.
     */
    private String messageId;
    private String msgContent;
    private String sendTime;
    private String userName;
    private String className;
    private String avatarsImg;
    private String receiveAvatarsImg;
    private String teachingClassCode;
    /**
     * Plain ints: an id that was never set reads as 0, so 0 cannot be told apart from a missing
     * value.
     */
    private int id;
    private int lessonId;
    private int classLessonId;
    private int sysVer;
    /**
     * 1 答疑, 2 论坛.
     */
    private int type;
    /**
     * 列表编辑时是否勾选；没有调用方设置它，所以一直是 false。
     */
    private boolean isChoosed;

    /**
     * Every field starts as null, 0 or false until its setter runs.
     */
    public AllMsgInfoEntity() {
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getAvatarsImg() {
        return avatarsImg;
    }

    public void setAvatarsImg(String avatarsImg) {
        this.avatarsImg = avatarsImg;
    }

    public String getReceiveAvatarsImg() {
        return receiveAvatarsImg;
    }

    public void setReceiveAvatarsImg(String receiveAvatarsImg) {
        this.receiveAvatarsImg = receiveAvatarsImg;
    }

    public String getTeachingClassCode() {
        return teachingClassCode;
    }

    public void setTeachingClassCode(String teachingClassCode) {
        this.teachingClassCode = teachingClassCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getClassLessonId() {
        return classLessonId;
    }

    public void setClassLessonId(int classLessonId) {
        this.classLessonId = classLessonId;
    }

    public int getSysVer() {
        return sysVer;
    }

    public void setSysVer(int sysVer) {
        this.sysVer = sysVer;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChoosed() {
        return isChoosed;
    }
}
