/*
 * Mutable record for one teaching class in a statistics view, keyed by subject, grade and teaching
 * class. Subject and class each carry a code and a display name, but grade carries only its code,
 * so any grade name shown must come from elsewhere. Every field is a string that stays null until
 * set, and nothing checks that the three codes belong together.
 */
package com.pribetia.teachermobile.bean;

/**
 * 统计页里教师任教的一个班级（学科、年级、教学班）。
 */
public class StatisticsClassInfoEntity {

    private String subjectCode;
    private String subjectName;
    private String gradeCode;
    private String teachingClassCode;
    private String teachingClassName;

    public StatisticsClassInfoEntity() {
    }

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
