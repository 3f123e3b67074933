/*
 * Mutable holder for one time option with a title, an int and a selected flag, all set by the
 * constructor and changed afterwards only through setters.
 */
package com.pribetia.teachermobile.bean;

public class PickTimeEntity {

    private String timeTitle;
    private int timeNum;
    private boolean isSelect;

    public PickTimeEntity(String timeTitle, int timeNum, boolean isSelect) {
        this.timeTitle = timeTitle;
        this.timeNum = timeNum;
        this.isSelect = isSelect;
    }

    public String getTimeTitle() {
        return timeTitle;
    }

    public void setTimeTitle(String timeTitle) {
        this.timeTitle = timeTitle;
    }

    public int getTimeNum() {
        return timeNum;
    }

    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

    /**
     * With isSelect() and setSelect(), JavaBeans introspection sees a property named select, not
     * isSelect.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
