/*
 * Mutable row filled through setters after the no-argument constructor; String fields start null
 * and int fields start 0 until set. stuNum can be written but has no getter, so it cannot be read
 * back through this class. time holds either a publish time or a deadline depending on which page
 * filled it, and startTime is a separate field.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * 作业/课程发布、撤回、改时间等页面班级列表里的一行：班级名、发布对象编码、时间等；Serializable 以便随 Intent 传递。
 */
public class HomeworkChangeTimeEntity implements Serializable {

    private String className;
    private String publishedObjectCode;
    /** 撤回页：0 未发布, 1 已发布 */
    private int type;
    private String startTime;
    /** 发布时间或截止时间 */
    private String time;
    private int stuNum;
    /**
     * Both ids read 0 until set, so 0 doubles as the unset value.
     */
    private int homeworkId;
    private int publishId;

    public HomeworkChangeTimeEntity() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPublishedObjectCode() {
        return publishedObjectCode;
    }

    public void setPublishedObjectCode(String publishedObjectCode) {
        this.publishedObjectCode = publishedObjectCode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setStuNum(int stuNum) {
        this.stuNum = stuNum;
    }

    public int getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }
}
