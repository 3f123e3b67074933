/*
 * Holds the platform search result as read-only data: the getters only return fields set by
 * deserialization, and there are no setters. success is the response's business flag, and data
 * lists each returned platform as a PlatformEntity.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of global/platform/service/settings: the platforms (schools) matching a name.
 */
public class SearchPlatformEntity {

    private boolean success;
    /**
     * Stays null when the body carries no data field, so check it before iterating.
     */
    private List<PlatformEntity> data;

    public boolean isSuccess() {
        return success;
    }

    public List<PlatformEntity> getData() {
        return data;
    }

    /**
     * One platform and where its settings and packages are.
     */
    public static class PlatformEntity {
        private String platformName;
        private String platformCode;
        /**
         * Plain int values, so an absent value reads as 0, not null.
         */
        private int flagActivated;
        private int deployLevel;
        private String serviceFileUrl;
        private String aphoneUpdateFile4t;
        private String aphonePackage4t;

        public String getPlatformName() {
            return platformName;
        }

        public String getPlatformCode() {
            return platformCode;
        }

        public int getFlagActivated() {
            return flagActivated;
        }

        public int getDeployLevel() {
            return deployLevel;
        }

        public String getServiceFileUrl() {
            return serviceFileUrl;
        }

        public String getAphoneUpdateFile4t() {
            return aphoneUpdateFile4t;
        }

        public String getAphonePackage4t() {
            return aphonePackage4t;
        }
    }
}
