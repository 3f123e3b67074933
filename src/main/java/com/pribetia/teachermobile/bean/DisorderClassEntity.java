/*
 * Selectable class entry. The name and code are fixed by the constructor and have no setters; only
 * the selection flag can change, through setSelect. After a round trip through an Intent, only the
 * flags can differ from the list that was sent.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * 发布作业时可标为乱序（disorder）的一个班级；Serializable，整个列表经 Intent 传给乱序班级选择页并带回。
 */
public class DisorderClassEntity implements Serializable {

    private String className;
    private String classCode;
    private boolean isSelect;

    public DisorderClassEntity(String className, String classCode, boolean isSelect) {
        this.className = className;
        this.classCode = classCode;
        this.isSelect = isSelect;
    }

    public String getClassName() {
        return className;
    }

    public String getClassCode() {
        return classCode;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
