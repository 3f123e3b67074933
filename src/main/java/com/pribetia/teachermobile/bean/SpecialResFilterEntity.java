/*
 * Read-only result holder for a special-topic selection, where each of the two levels carries a
 * code and a display name. There are no setters or constructor arguments, so only reflective JSON
 * parsing fills it. A level absent from the JSON leaves both of its fields null.
 */
package com.pribetia.teachermobile.bean;

/**
 * 通识类（专题）资源筛选页（resource/special.html）getSelect() 返回的 JSON，由 Gson 读入：一级、二级专题类型的编码和名称。
 */
public class SpecialResFilterEntity {

    private String resSpecialTypeL1;
    private String resSpecialTypeL1Name;
    private String resSpecialTypeL2;
    private String resSpecialTypeL2Name;

    public SpecialResFilterEntity() {
    }

    public String getResSpecialTypeL1() {
        return resSpecialTypeL1;
    }

    public String getResSpecialTypeL1Name() {
        return resSpecialTypeL1Name;
    }

    public String getResSpecialTypeL2() {
        return resSpecialTypeL2;
    }

    public String getResSpecialTypeL2Name() {
        return resSpecialTypeL2Name;
    }
}
