/*
 * Read-only holder. It has only getters, so its fields are filled by Gson writing them directly,
 * and a JSON key is matched only when it equals a field name exactly, such as tbvCode. Keys
 * missing from the JSON leave their field null, so callers must check each code before using it.
 */
package com.pribetia.teachermobile.bean;

/**
 * 学科类资源筛选页（resource/filter.html）getSelect() 返回的 JSON，由 Gson 读入：学段、年级、学科、教材版本、章节、知识点。
 */
public class ChapterFilterEntity {

    private String sectionCode;
    private String sectionName;
    private String gradeCode;
    private String gradeName;
    private String subjectCode;
    private String subjectName;
    private String tbvCode;
    private String tbcCode;
    private String kpCode;

    public ChapterFilterEntity() {
    }

    public String getSectionCode() {
        return sectionCode;
    }

    public String getSectionName() {
        return sectionName;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getTbvCode() {
        return tbvCode;
    }

    public String getTbcCode() {
        return tbcCode;
    }

    public String getKpCode() {
        return kpCode;
    }
}
