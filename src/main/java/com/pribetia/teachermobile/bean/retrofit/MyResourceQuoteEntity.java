/*
 * Carries a page of resources the teacher has quoted as read-only data. Each entry names the
 * resource, who made it and where, and when it was quoted. The list stays null when the response
 * has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of the my-quoted resource lists (lesson/myRefer/*, statistics/myRefer/*).
 */
public class MyResourceQuoteEntity {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One quoted resource.
     */
    public static class DataBean {
        private String referedResName;
        /**
         * The code identifies the quoted resource in later calls, while the name is for display.
         */
        private String referedResCode;
        private String referedUserName;
        private String referedOrgName;
        private String referTime;
        /**
         * A JSON string nested inside the response. It must be parsed a second time to read the
         * resource's properties.
         */
        private String referedResPropsJson;

        public String getReferedResName() {
            return referedResName;
        }

        public String getReferedResCode() {
            return referedResCode;
        }

        public String getReferedUserName() {
            return referedUserName;
        }

        public String getReferedOrgName() {
            return referedOrgName;
        }

        public String getReferTime() {
            return referTime;
        }

        public String getReferedResPropsJson() {
            return referedResPropsJson;
        }
    }
}
