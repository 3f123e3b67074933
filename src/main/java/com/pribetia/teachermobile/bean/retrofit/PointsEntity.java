package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of apps/point/org/user: the teacher's points, rank and today's sign-on flag.
 */
public class PointsEntity {

    private boolean success;
    public Data data;

    public boolean isSuccess() {
        return success;
    }

    /**
     * Points state of the teacher.
     */
    public static class Data {
        private int flagSignon;
        private String currentPoints;
        private String rankName;

        public int getFlagSignon() {
            return flagSignon;
        }

        public String getCurrentPoints() {
            return currentPoints;
        }

        public String getRankName() {
            return rankName;
        }
    }
}
