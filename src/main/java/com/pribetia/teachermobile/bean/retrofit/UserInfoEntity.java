/*
 * Holds the signed-in user's profile as read-only data: isSuccess is the business flag, and
 * getData returns a DataBean of code strings plus the section name.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of login/user: section, grade, subject and current term of the signed-in user.
 */
public class UserInfoEntity {

    private boolean success;
    /**
     * Null when the body omits data, so a chained getData().getX() needs a null check first.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * User details.
     */
    public static class DataBean {
        private String userSectionCode;
        private String userSectionName;
        private String userGradeCode;
        private String teacherSubjectCode;
        /**
         * The current year and the current term arrive as two separate code strings rather than
         * one combined code.
         */
        private String currentStudyYearCode;
        private String currentTermCode;

        public String getUserSectionCode() {
            return userSectionCode;
        }

        public String getUserSectionName() {
            return userSectionName;
        }

        public String getUserGradeCode() {
            return userGradeCode;
        }

        public String getTeacherSubjectCode() {
            return teacherSubjectCode;
        }

        public String getCurrentStudyYearCode() {
            return currentStudyYearCode;
        }

        public String getCurrentTermCode() {
            return currentTermCode;
        }
    }
}
