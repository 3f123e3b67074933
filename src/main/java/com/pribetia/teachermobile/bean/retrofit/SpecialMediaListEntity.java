/*
 * Carries a list of special media items as read-only data set by deserialization. isSuccess
 * reports the server's business flag, and getData returns the items; each MediaInfo holds
 * identity, maker, media paths and counters.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of the special (topic) media lists.
 */
public class SpecialMediaListEntity {

    private boolean success;
    /**
     * Null when the response omits data, so callers must treat a missing list apart from an empty
     * one.
     */
    private List<MediaInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public List<MediaInfo> getData() {
        return data;
    }

    /**
     * One special media resource.
     */
    public static class MediaInfo {
        private String resCode;
        private String resName;
        /**
         * resStatus is a raw int code; its values are not defined here.
         */
        private int resStatus;
        private String makerName;
        private String makerOrgName;
        private String makeTime;
        /**
         * The four path strings are independent, and any of them may be null when the server
         * leaves it out.
         */
        private String coverPath;
        private String thumbnailPath;
        private String highPath;
        private String lowPath;
        /**
         * Counters are primitive ints, so a missing counter reads as 0.
         */
        private int browseCount;
        private int referCount;
        private int favoriteCount;
        private int goodCount;

        public String getResCode() {
            return resCode;
        }

        public String getResName() {
            return resName;
        }

        public int getResStatus() {
            return resStatus;
        }

        public String getMakerName() {
            return makerName;
        }

        public String getMakerOrgName() {
            return makerOrgName;
        }

        public String getMakeTime() {
            return makeTime;
        }

        public String getCoverPath() {
            return coverPath;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public String getHighPath() {
            return highPath;
        }

        public String getLowPath() {
            return lowPath;
        }

        public int getBrowseCount() {
            return browseCount;
        }

        public int getReferCount() {
            return referCount;
        }

        public int getFavoriteCount() {
            return favoriteCount;
        }

        public int getGoodCount() {
            return goodCount;
        }
    }
}
