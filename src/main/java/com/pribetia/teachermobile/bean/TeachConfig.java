/*
 * Filter settings for teaching lists that travel both ways: out through Java serialization and
 * back in from JSON. The term appears twice, as studyYearTermCode and termCode. These are separate
 * fields and nothing here keeps them in step, so code that reads one after a round trip has to
 * copy it into the other itself.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * 教学页（课程、作业列表）的筛选条件；Serializable 以便传给筛选页，也由 Gson 从筛选页 getSelect() 的 JSON 读入。
 */
public class TeachConfig implements Serializable {

    /** 学年编码 + 学期编码 */
    private String studyYearTermCode;
    /** 筛选页返回的学期（即 studyYearTermCode 的值） */
    private String termCode;
    private String sectionCode;
    private String gradeCode;
    private String subjectCode;
    private String tbvCode;
    /**
     * Chapter selection held as one string rather than a list, so its inner format is whatever the
     * filter side sends.
     */
    private String chapterList;
    /**
     * Paging values are ints, so a fresh instance holds page 0 and size 0 until the caller sets
     * them.
     */
    private int pageNo;
    private int pageSize;
    /** 筛选页是否隐藏教材章节树 */
    private boolean isHideTree;

    public TeachConfig() {
    }

    public String getStudyYearTermCode() {
        return studyYearTermCode;
    }

    public void setStudyYearTermCode(String studyYearTermCode) {
        this.studyYearTermCode = studyYearTermCode;
    }

    public String getTermCode() {
        return termCode;
    }

    public void setTermCode(String termCode) {
        this.termCode = termCode;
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

    public String getTbvCode() {
        return tbvCode;
    }

    public void setTbvCode(String tbvCode) {
        this.tbvCode = tbvCode;
    }

    public String getChapterList() {
        return chapterList;
    }

    public void setChapterList(String chapterList) {
        this.chapterList = chapterList;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public boolean isHideTree() {
        return isHideTree;
    }

    /**
     * The setter is named setIsHideTree while the getter is isHideTree. A field-based JSON mapper
     * such as Gson reads and writes the key isHideTree, not hideTree.
     */
    public void setIsHideTree(boolean isHideTree) {
        this.isHideTree = isHideTree;
    }
}
