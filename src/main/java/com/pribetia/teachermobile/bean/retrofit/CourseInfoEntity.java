/*
 * Read-only response for one course's basic details: success and a DataBean with names, dates,
 * codes and the list of chapters the course belongs to. Fields are filled reflectively from JSON,
 * and none has a setter.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 课程基本信息（lesson/getLessonBasicInfo/{lessonId}）的返回。
 */
public class CourseInfoEntity {

    private boolean success;
    private String bizMsg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 课程信息；学年、学期、学段为代码，由调用方换成名称。
     */
    public static class DataBean {
        private String lessonName;
        private String headEditorName;
        private String headEditorOrgName;
        private String subjectName;
        private String gradeName;
        /**
         * Create time is kept as the given text, with no date parsing.
         */
        private String createTime;
        private String textbookVerName;
        /**
         * Year, term and section arrive as codes, while subject, grade and textbook version arrive
         * as names, so only the first three need a lookup before display.
         */
        private String studyYearCode;
        private String termCode;
        private String sectionCode;
        /**
         * Each chapter carries only its full name; the list is null, not empty, when the JSON has
         * no such key.
         */
        private List<ChapterListBean> chapterList;

        public String getLessonName() {
            return lessonName;
        }

        public String getHeadEditorName() {
            return headEditorName;
        }

        public String getHeadEditorOrgName() {
            return headEditorOrgName;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getGradeName() {
            return gradeName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTextbookVerName() {
            return textbookVerName;
        }

        public String getStudyYearCode() {
            return studyYearCode;
        }

        public String getTermCode() {
            return termCode;
        }

        public String getSectionCode() {
            return sectionCode;
        }

        public List<ChapterListBean> getChapterList() {
            return chapterList;
        }

        /**
         * 课程所属的一个章节。
         */
        public static class ChapterListBean {
            private String chapterFullName;

            public String getChapterFullName() {
                return chapterFullName;
            }
        }
    }
}
