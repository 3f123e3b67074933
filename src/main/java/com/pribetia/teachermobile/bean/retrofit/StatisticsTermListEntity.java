/*
 * Read-only term list: success is the business flag, and data lists year terms as code and
 * display-name pairs; data stays null if the body omits it.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * Response of orgCommon/org/yearTermListByOrgCode: the school's year terms.
 */
public class StatisticsTermListEntity {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One year term.
     */
    public static class DataBean {
        /**
         * Both strings may be null.
         */
        private String yearTermCode;
        private String yearTermName;

        public String getYearTermCode() {
            return yearTermCode;
        }

        public String getYearTermName() {
            return yearTermName;
        }
    }
}
