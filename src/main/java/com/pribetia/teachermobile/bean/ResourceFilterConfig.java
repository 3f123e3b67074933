/*
 * Mutable set of filter values for a resource list. The numeric settings baseType, resTypeL1,
 * shareLevel and knowAndTextType are ints that default to 0, while the codes, keyword, sort order
 * and paging are strings that stay null until set. A fresh instance therefore has baseType 0 and a
 * resTypeL1 of 0, which matches none of the listed resource types. Because the whole object is
 * turned into JSON, every field name, including those without getters, is part of that JSON shape,
 * and renaming a field changes what the receiving page gets.
 */
package com.pribetia.teachermobile.bean;

/**
 * 资源页的筛选条件：ResourceBiz 用它拼列表请求，题库页把它整个转成 JSON 放进 URL 的 param（字段名即页面约定）。
 */
public class ResourceFilterConfig {

    /** 0 学科类, 1 通识类（专题） */
    private int baseType;
    /** 10 视频, 20 文档, 30 试卷, 50 题库 */
    private int resTypeL1;
    /**
     * The first-level type is an int but this second-level type is a string, so the two are
     * serialized and compared differently.
     */
    private String resTypeL2;
    private String sectionCode;
    private String gradeCode;
    private String subjectCode;
    private String tbvCode;
    /**
     * Plural by name but held as one string each, so any list of chapter or knowledge point codes
     * arrives here already combined into text.
     */
    private String tbcCodes;
    private String kpCodes;
    private String resSpecialTypeL1;
    private String resSpecialTypeL2;
    private String keyword;
    /** "10" 按时间, "20" 按热度 */
    private String sortType;
    /**
     * Paging is kept as strings, unlike the int paging in TeachConfig, so any page arithmetic has
     * to parse them first; both stay null until set.
     */
    private String pageNo;
    private String pageSize;
    /**
     * shareLevel and the two questionType fields have setters only, so their values leave this
     * object only through whole-object serialization, never through a getter.
     */
    private int shareLevel;
    /** 传给筛选页的 type：1 按知识点, 2 按课本, 其他（如 3）不限 */
    private int knowAndTextType;
    private String questionTypeSubject;
    private String questionTypeSubjectOrg;

    public ResourceFilterConfig() {
    }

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

    public String getTbvCode() {
        return tbvCode;
    }

    public void setTbvCode(String tbvCode) {
        this.tbvCode = tbvCode;
    }

    public String getTbcCodes() {
        return tbcCodes;
    }

    public void setTbcCodes(String tbcCodes) {
        this.tbcCodes = tbcCodes;
    }

    public String getKpCodes() {
        return kpCodes;
    }

    public void setKpCodes(String kpCodes) {
        this.kpCodes = kpCodes;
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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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

    public void setShareLevel(int shareLevel) {
        this.shareLevel = shareLevel;
    }

    public int getKnowAndTextType() {
        return knowAndTextType;
    }

    public void setKnowAndTextType(int knowAndTextType) {
        this.knowAndTextType = knowAndTextType;
    }

    public void setQuestionTypeSubject(String questionTypeSubject) {
        this.questionTypeSubject = questionTypeSubject;
    }

    public void setQuestionTypeSubjectOrg(String questionTypeSubjectOrg) {
        this.questionTypeSubjectOrg = questionTypeSubjectOrg;
    }
}
