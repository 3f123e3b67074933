/*
 * Carries the schools that match a name search at login as read-only data. Each match pairs an org
 * code with its display name. The list stays null when the response has no data field.
 */
package com.pribetia.teachermobile.bean.retrofit;

import java.util.List;

/**
 * 登录时按名称搜索学校（resorg/public/common/shareorglist）的返回。
 */
public class LoginSearchSchoolEntity {

    private boolean success;
    private String bizMsg;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一所学校。
     */
    public static class DataBean {
        /**
         * Unlike the other response beans, the school entry has setters, so a caller can also
         * build or change one by hand.
         */
        private String orgCode;
        private String orgName;

        public String getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(String orgCode) {
            this.orgCode = orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }
}
