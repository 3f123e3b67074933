/*
 * Mutable pair of a school-year term code and its display name; both are strings left null until
 * set, and nothing ties the name to the code.
 */
package com.pribetia.teachermobile.bean;

/**
 * 统计页学期下拉里的一个学年学期（编码和名称）。
 */
public class StatisticsTermInfoEntity {

    private String yearTermCode;
    private String yearTermName;

    public StatisticsTermInfoEntity() {
    }

    public String getYearTermCode() {
        return yearTermCode;
    }

    public void setYearTermCode(String yearTermCode) {
        this.yearTermCode = yearTermCode;
    }

    public String getYearTermName() {
        return yearTermName;
    }

    public void setYearTermName(String yearTermName) {
        this.yearTermName = yearTermName;
    }
}
