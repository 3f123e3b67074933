/*
 * Holds one class row of a homework as a mutable model. The nested list builds it through the
 * three-argument constructor for display. The marking, statistics and discussion pages fill it
 * through setters with the class code, name, publish id and status. Fields that are never set keep
 * Java defaults: null for the strings and 0 for the ints.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 作业在一个班级里的一行：作业列表内嵌的班级行（班级、时间段、人数），也用作批改、统计页和
 * 课程讨论页的班级切换项（发布对象代码、发布 id 等）。
 */
public class HomeworkInsideListEntity {

    private String teachingClass;
    private String timePeriod;
    /**
     * Kept as text, so it is shown as received and not counted or compared here.
     */
    private String unReadNum;
    private int homeworkId;
    private String publishedObjectCode;
    private String publishedObjectDesc;
    private int publishId;
    /**
     * 班级的状态；为 10 时内嵌行显示“未发布”，批改和统计页不列出该班。
     */
    private int status;

    /**
     * Used when the row is built field by field through the setters instead of from the display
     * values.
     */
    public HomeworkInsideListEntity() {
    }

    /**
     * Sets only the three display fields. The class code, description, publish id, homework id and
     * status stay null or 0 until their setters run.
     */
    public HomeworkInsideListEntity(String teachingClass, String timePeriod, String unReadNum) {
        this.teachingClass = teachingClass;
        this.timePeriod = timePeriod;
        this.unReadNum = unReadNum;
    }

    public String getTeachingClass() {
        return teachingClass;
    }

    public void setTeachingClass(String teachingClass) {
        this.teachingClass = teachingClass;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getUnReadNum() {
        return unReadNum;
    }

    public void setHomeworkId(int homeworkId) {
        this.homeworkId = homeworkId;
    }

    public String getPublishedObjectCode() {
        return publishedObjectCode;
    }

    public void setPublishedObjectCode(String publishedObjectCode) {
        this.publishedObjectCode = publishedObjectCode;
    }

    public String getPublishedObjectDesc() {
        return publishedObjectDesc;
    }

    public void setPublishedObjectDesc(String publishedObjectDesc) {
        this.publishedObjectDesc = publishedObjectDesc;
    }

    public int getPublishId() {
        return publishId;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
