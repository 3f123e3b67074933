/*
 * Holds only a class name and is Serializable, so the whole object can be written out and restored
 * as one value; className stays null until setClassName is called.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * 批改作业页 JS getQuestionInfo() 返回的本次作业统计信息（Gson 读入），再补上当前班级名后传给统计页；Serializable。
 */
public class HomeworkStatisticsEntity implements Serializable {

    private String className;

    public HomeworkStatisticsEntity() {
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
