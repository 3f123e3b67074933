package com.pribetia.teachermobile.bean;

/**
 * 登录成功后交给界面的用户对象；登录信息本身存在 PreferencesUtils 里，这里不带字段。
 */
public class User {

    public User() {
    }
}
