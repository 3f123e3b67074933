/*
 * Read-only response for account contact details: success plus a DataBean holding phone and mail
 * with their validation flags. There are no setters, so reflective JSON parsing fills every field,
 * and getData returns null when data is absent.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 账号安全信息（main/account/logininfo）的返回：手机、邮箱及其验证标志。
 */
public class AccountSafeInfoEntity {

    private boolean success;
    private String bizMsg;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * 账号绑定信息；验证标志为 1 表示已绑定。
     */
    public static class DataBean {
        /**
         * Flags are ints, so a missing flag reads as 0, which counts as not bound.
         */
        private int flagPhoneValidate;
        private String mobilePhone;
        private int flagMailValidate;
        private String mail;

        public int getFlagPhoneValidate() {
            return flagPhoneValidate;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getFlagMailValidate() {
            return flagMailValidate;
        }

        public String getMail() {
            return mail;
        }
    }
}
