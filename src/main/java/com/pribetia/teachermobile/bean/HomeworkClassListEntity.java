/*
 * Mutable holder for one class's display name and code. There is no logic or validation, so each
 * field stays null until its setter runs, and each getter returns whatever was last set.
 */
package com.pribetia.teachermobile.bean;

/**
 * 可布置作业的一个班级（名称和编码），由 HomeworkChangeBiz 从 exercise/getExercisePublish 里状态为 10 的项整理而来。
 */
public class HomeworkClassListEntity {

    private String className;
    private String classCode;

    public HomeworkClassListEntity() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
