package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of the captcha check for a password reset: the account the code belongs to.
 */
public class ResetPswUserMsgEntity {

    private boolean success;
    private String bizMsg;
    private Data data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public Data getData() {
        return data;
    }

    /**
     * User and school of the account.
     */
    public static class Data {
        private String userCode;
        private String orgCode;

        public String getUserCode() {
            return userCode;
        }

        public String getOrgCode() {
            return orgCode;
        }
    }
}
