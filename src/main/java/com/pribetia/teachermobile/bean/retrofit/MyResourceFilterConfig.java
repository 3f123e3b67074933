/*
 * Holds every filter setting of the my-resource screen in one mutable object. It implements
 * Serializable so it can be handed to the filter page, and it is also turned into JSON for the
 * question page. Some fields exist only for that JSON: they have setters but no getters here.
 * Unset strings stay null and unset ints stay 0, and both are carried as they are.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.io.Serializable;

/**
 * Filter state of the my-resource screen, passed to the filter page and sent as JSON to the
 * question page.
 */
public class MyResourceFilterConfig implements Serializable {

    /**
     * Kept as ints while the other codes are strings. Code that reads them as text must convert
     * them.
     */
    private int baseType;
    private int resTypeL1;
    private String resTypeL2;
    private String sectionCode;
    private String gradeCode;
    private String subjectCode;
    /**
     * The setter is named setIsShare, not setShare, so callers must use that name to change this
     * flag.
     */
    private boolean share;
    private String sortType;
    /**
     * Paging values are kept as strings and sent as they are. Nothing here checks that they hold
     * numbers.
     */
    private String pageNo;
    private String pageSize;
    private String shareLevel;
    private String keyword;
    private int bottomTab;
    /**
     * These four have setters only. They leave this object only through its JSON or serialized
     * form.
     */
    private String questionTypeSubject;
    private String questionTypeSubjectOrg;
    private String kpCodes;
    private String tbcCodes;
    private String tbvCode;
    private String resSpecialTypeL1;
    private String resSpecialTypeL2;

    public int getBaseType() {
        return baseType;
    }

    public void setBaseType(int baseType) {
        this.baseType = baseType;
    }

    public int getResTypeL1() {
        return resTypeL1;
    }

    public void setResTypeL1(int resTypeL1) {
        this.resTypeL1 = resTypeL1;
    }

    public String getResTypeL2() {
        return resTypeL2;
    }

    public void setResTypeL2(String resTypeL2) {
        this.resTypeL2 = resTypeL2;
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public void setSectionCode(String sectionCode) {
        this.sectionCode = sectionCode;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public boolean isShare() {
        return share;
    }

    public void setIsShare(boolean share) {
        this.share = share;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getShareLevel() {
        return shareLevel;
    }

    public void setShareLevel(String shareLevel) {
        this.shareLevel = shareLevel;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getBottomTab() {
        return bottomTab;
    }

    public void setBottomTab(int bottomTab) {
        this.bottomTab = bottomTab;
    }

    public void setQuestionTypeSubject(String questionTypeSubject) {
        this.questionTypeSubject = questionTypeSubject;
    }

    public void setQuestionTypeSubjectOrg(String questionTypeSubjectOrg) {
        this.questionTypeSubjectOrg = questionTypeSubjectOrg;
    }

    public void setKpCodes(String kpCodes) {
        this.kpCodes = kpCodes;
    }

    public void setTbcCodes(String tbcCodes) {
        this.tbcCodes = tbcCodes;
    }

    public String getTbvCode() {
        return tbvCode;
    }

    public void setTbvCode(String tbvCode) {
        this.tbvCode = tbvCode;
    }

    public String getResSpecialTypeL1() {
        return resSpecialTypeL1;
    }

    public void setResSpecialTypeL1(String resSpecialTypeL1) {
        this.resSpecialTypeL1 = resSpecialTypeL1;
    }

    public String getResSpecialTypeL2() {
        return resSpecialTypeL2;
    }

    public void setResSpecialTypeL2(String resSpecialTypeL2) {
        this.resSpecialTypeL2 = resSpecialTypeL2;
    }
}
