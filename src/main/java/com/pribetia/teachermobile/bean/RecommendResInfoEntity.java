/*
 * Mutable list item for one recommended resource, built field by field through setters. It holds
 * an identifying code and name, display text and a cover path, and usage counters. Nothing is
 * validated, so strings stay null and counters stay 0 until set.
 */
package com.pribetia.teachermobile.bean;

/**
 * 首页推荐资源列表的一项，由 IndexBiz 从 teacher/home/like 的结果整理而来。
 */
public class RecommendResInfoEntity {

    private String resCode;
    private String resName;
    private String coverPath;
    private String makerName;
    private String makerOrgName;
    /**
     * The counters are ints defaulting to 0, so an item whose counts were never copied shows zero
     * rather than a missing value.
     */
    private int browseCount;
    private int favoriteCount;
    private int referCount;
    /**
     * Make time is kept as the text it was given; no date parsing or formatting happens here.
     */
    private String makeTime;

    public RecommendResInfoEntity() {
    }

    public String getResCode() {
        return resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getMakerName() {
        return makerName;
    }

    public void setMakerName(String makerName) {
        this.makerName = makerName;
    }

    public String getMakerOrgName() {
        return makerOrgName;
    }

    public void setMakerOrgName(String makerOrgName) {
        this.makerOrgName = makerOrgName;
    }

    public int getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(int browseCount) {
        this.browseCount = browseCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public int getReferCount() {
        return referCount;
    }

    public void setReferCount(int referCount) {
        this.referCount = referCount;
    }

    public String getMakeTime() {
        return makeTime;
    }

    public void setMakeTime(String makeTime) {
        this.makeTime = makeTime;
    }
}
