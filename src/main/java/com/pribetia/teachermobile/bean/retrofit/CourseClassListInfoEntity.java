/*
 * Mutable copy of one class row with the same three fields as the response row, but with setters,
 * so code can build and change it after parsing. Nothing is validated: publishStatus defaults to 0
 * and the strings to null.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 课程可发布的一个班级，由 CourseClassListEntity 的返回逐条转成，供发布课程页面使用。
 */
public class CourseClassListInfoEntity {

    private int publishStatus;
    private String teachingClassCode;
    private String teachingClassName;

    public int getPublishStatus() {
        return publishStatus;
    }

    public void setPublishStatus(int publishStatus) {
        this.publishStatus = publishStatus;
    }

    public String getTeachingClassCode() {
        return teachingClassCode;
    }

    public void setTeachingClassCode(String teachingClassCode) {
        this.teachingClassCode = teachingClassCode;
    }

    public String getTeachingClassName() {
        return teachingClassName;
    }

    public void setTeachingClassName(String teachingClassName) {
        this.teachingClassName = teachingClassName;
    }
}
