/*
 * Carries the resources recommended on the teacher's home page as read-only data. Each entry has
 * its code and name, cover, maker and school, make time, and three counts. The list stays null
 * when the response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of teacher/home/like: resources recommended to the teacher.
 */
public class RecommendResEntity {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One recommended resource.
     */
    public static class DataBean {
        private String resCode;
        private String resName;
        /**
         * A path as the server gives it. Nothing here turns it into a full address.
         */
        private String coverPath;
        private String makerName;
        private String makerOrgName;
        /**
         * The three counts are plain ints and read 0 when the response leaves them out.
         */
        private int browseCount;
        private int favoriteCount;
        private int referCount;
        /**
         * Kept as the server's string. No date parsing happens here.
         */
        private String makeTime;

        public String getResCode() {
            return resCode;
        }

        public String getResName() {
            return resName;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getMakerName() {
            return makerName;
        }

        public String getMakerOrgName() {
            return makerOrgName;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getReferCount() {
            return referCount;
        }

        public String getMakeTime() {
            return makeTime;
        }
    }
}
