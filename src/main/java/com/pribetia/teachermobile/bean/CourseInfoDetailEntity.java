/*
 * Display holder filled one field at a time through setters. Every field is a String, including
 * createTime, so no date parsing happens here, and any field left unset stays null. creator and
 * school have setters but no getters, so they can be stored but not read back through this class.
 */
package com.pribetia.teachermobile.bean;

/**
 * 课程详情页顶部的基本信息（创建人、学校、学科、年级、教材、章节等），由 CourseInfoBiz 从 lesson/getLessonBasicInfo 的结果整理而来。
 */
public class CourseInfoDetailEntity {

    private String creator;
    private String school;
    private String subject;
    private String grade;
    private String createTime;
    private String bookVersion;
    private String lessonName;
    private String term;
    private String section;
    /** 各章节全名依次以 ";" 结尾拼成，如 "A;B;" */
    private String bookChapter;

    public CourseInfoDetailEntity() {
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBookVersion() {
        return bookVersion;
    }

    public void setBookVersion(String bookVersion) {
        this.bookVersion = bookVersion;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    /**
     * Split on ";" to get the chapter names back. For example, "A;B;".split(";") yields [A, B],
     * because split drops the trailing empty piece. An empty string yields one empty element.
     */
    public String getBookChapter() {
        return bookChapter;
    }

    public void setBookChapter(String bookChapter) {
        this.bookChapter = bookChapter;
    }
}
