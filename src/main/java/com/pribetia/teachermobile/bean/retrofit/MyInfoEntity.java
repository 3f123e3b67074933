/*
 * Carries the signed-in teacher's profile as read-only data. The response holds one profile
 * object, not a list, and that profile holds the teacher's class list. Both levels stay null when
 * the response leaves them out. ClassListBean is nested directly in MyInfoEntity, not inside
 * DataBean, so it is named MyInfoEntity.ClassListBean.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of teacher/personal: the signed-in teacher's profile and teaching classes.
 */
public class MyInfoEntity {

    private boolean success;
    /**
     * A single object, unlike most responses here, which return lists. It stays null if the
     * response has no data.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Profile fields of the teacher.
     */
    public static class DataBean {
        private String teacherName;
        private String orgName;
        private String orgCode;
        private String subjectCode;
        private String subjectName;
        private String gradeCode;
        private String gradeName;
        /**
         * Stays null when the teacher has no classes in the response. Callers check it before
         * listing classes.
         */
        private List<ClassListBean> classList;

        public String getTeacherName() {
            return teacherName;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getGradeCode() {
            return gradeCode;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<ClassListBean> getClassList() {
            return classList;
        }
    }

    /**
     * One teaching class of the teacher.
     */
    public static class ClassListBean {
        /**
         * Each class entry carries its own subject name, which can differ from the profile's
         * subjectName when a teacher teaches more than one subject.
         */
        private String teachingClassName;
        private String subjectName;

        public String getTeachingClassName() {
            return teachingClassName;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
