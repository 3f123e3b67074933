/*
 * Holds the filter chosen on the my-resource filter page, read from that page's JSON. Section,
 * grade and subject each come as a code plus its display name. It has no setters, so its values
 * come only from the parsed JSON.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * Filter chosen on the my-resource filter page, parsed from the page's res_filter JSON.
 */
public class MyResourceFilterEntity {

    /**
     * Kept as a string code, unlike the boolean share flag in MyResourceFilterConfig.
     */
    private String shareCode;
    private String sectionCode;
    private String sectionName;
    private String gradeCode;
    private String gradeName;
    private String subjectCode;
    private String subjectName;

    public String getShareCode() {
        return shareCode;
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
}
