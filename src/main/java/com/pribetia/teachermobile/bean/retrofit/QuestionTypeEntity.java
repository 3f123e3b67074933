/*
 * Carries a subject's question types as read-only data. Each type has a code, a display name and
 * the subject code it belongs to. The list stays null when the response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of the question type lists (questiontypesubject, questiontypesubjectorg).
 */
public class QuestionTypeEntity {

    private boolean success;
    private List<QuestionType> data;

    public boolean isSuccess() {
        return success;
    }

    public List<QuestionType> getData() {
        return data;
    }

    /**
     * One question type of a subject.
     */
    public static class QuestionType {
        /**
         * Lets a caller group or filter the types by subject without another call.
         */
        private String subjectCode;
        private String name;
        private String code;

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }
    }
}
