/*
 * Carries the login result and the signed-in user's profile. data is public and has no getter, so
 * callers reach the profile directly through the field.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 登录（public/login）的返回；调用方直接读公有字段 data。
 */
public class LoginUserMsgEntity {

    private boolean success;
    private String bizMsg;
    /**
     * Stays null when login fails or returns no data, so it must be checked before its getters are
     * used.
     */
    public DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    /**
     * 登录用户信息；userRole 为 20 表示学生账号。
     */
    public static class DataBean {
        private String userName;
        private String orgCode;
        private String orgName;
        private String avatarsImg;
        /**
         * Read as a number. Callers compare it with 20 to turn away student accounts.
         */
        private int userRole;

        public String getUserName() {
            return userName;
        }

        public String getOrgCode() {
            return orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getAvatarsImg() {
            return avatarsImg;
        }

        public int getUserRole() {
            return userRole;
        }
    }
}
