/*
 * Base for activities that host fragments; it only adds a short-toast shortcut that goes through
 * ToastUtil.
 */
package com.pribetia.teachermobile.view.activity;

import android.support.v4.app.FragmentActivity;

import com.pribetia.teachermobile.common.ToastUtil;

/**
 * 含Fragment页面的Activity基类。
 */
public class BaseFragmentActivity extends FragmentActivity {

    public void shortToast(String msg) {
        ToastUtil.shortToast(this, msg);
    }
}
