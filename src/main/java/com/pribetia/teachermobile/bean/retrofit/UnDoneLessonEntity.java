/*
 * Read-only pending-work counts: isSuccess gives the business flag, and the nested Data carries
 * four int counters that read 0 when absent.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of teacher/home/allToDo: counts of the teacher's pending work.
 */
public class UnDoneLessonEntity {

    private boolean success;
    /**
     * This is a public field with no getter, so callers read data directly; it stays null if the
     * body omits it.
     */
    public Data data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Pending counts.
     */
    public static class Data {
        private int publishLessonsCount;
        private int markExerciseCount;
        private int publishExerciseCount;
        private int questionCount;

        public int getPublishLessonsCount() {
            return publishLessonsCount;
        }

        public int getMarkExerciseCount() {
            return markExerciseCount;
        }

        public int getPublishExerciseCount() {
            return publishExerciseCount;
        }

        public int getQuestionCount() {
            return questionCount;
        }
    }
}
