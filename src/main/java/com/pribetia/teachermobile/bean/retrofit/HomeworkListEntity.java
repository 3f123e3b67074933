/*
 * Carries a teacher's homework list as read-only data: a success flag, a message and the list of
 * homework. Each homework in turn holds its per-class publish records. Callers walk from the list
 * to each homework and then to its exercisePublishVoList to show the classes. The fields have no
 * setters, so their values come only from the deserialized response.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 作业列表（exercise/teacher/mylist、exercise/offline/teacher/mylist）的返回。
 */
public class HomeworkListEntity {

    private boolean success;
    private String bizMsg;
    /**
     * Stays null when the response has no data field. Callers check it before iterating.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一份作业；status 0 为草稿，10 为已发布。
     */
    public static class DataBean {
        private int testId;
        private String testCode;
        private String testName;
        private String makeTime;
        private int questionCount;
        private int shareLevel;
        private int shareCheckStatus;
        private String yearTermCode;
        private int status;
        /**
         * Boxed, unlike the other numeric fields, so it is null when the response leaves it out
         * instead of defaulting to 0. Unboxing it without a null check throws
         * NullPointerException.
         */
        private Integer publishMode;
        private int flagZhuG;
        /**
         * Stays null for a homework whose response carries no publish records. The draft status
         * noted above is one case where callers may meet an empty or absent list.
         */
        private List<ExercisePublishVoListBean> exercisePublishVoList;

        public int getTestId() {
            return testId;
        }

        public String getTestCode() {
            return testCode;
        }

        public String getTestName() {
            return testName;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getShareLevel() {
            return shareLevel;
        }

        public int getShareCheckStatus() {
            return shareCheckStatus;
        }

        public String getYearTermCode() {
            return yearTermCode;
        }

        public int getStatus() {
            return status;
        }

        public Integer getPublishMode() {
            return publishMode;
        }

        public int getFlagZhuG() {
            return flagZhuG;
        }

        public List<ExercisePublishVoListBean> getExercisePublishVoList() {
            return exercisePublishVoList;
        }

        /**
         * 作业在一个班级的发布情况。
         */
        public static class ExercisePublishVoListBean {
            /**
             * Identifies this publish record, apart from the homework's testId. It is the value
             * later carried into HomeworkInsideListEntity's publishId.
             */
            private int publishId;
            private String publishedObjectCode;
            private String publishedObjectDesc;
            /**
             * Both times are kept as the server's strings. No parsing or ordering check happens
             * here.
             */
            private String startTime;
            private String deadline;
            private int status;
            /**
             * Copy counts for this class exactly as the server sends them. No relation between the
             * three counts is enforced here.
             */
            private int publishedCopies;
            private int submitedCopies;
            private int evaluatingCopies;

            public int getPublishId() {
                return publishId;
            }

            public String getPublishedObjectCode() {
                return publishedObjectCode;
            }

            public String getPublishedObjectDesc() {
                return publishedObjectDesc;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getDeadline() {
                return deadline;
            }

            public int getStatus() {
                return status;
            }

            public int getPublishedCopies() {
                return publishedCopies;
            }

            public int getSubmitedCopies() {
                return submitedCopies;
            }

            public int getEvaluatingCopies() {
                return evaluatingCopies;
            }
        }
    }
}
