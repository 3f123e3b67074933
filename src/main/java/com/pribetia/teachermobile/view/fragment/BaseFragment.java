/*
 * Gives fragments shared helpers for a short toast and for opening another activity. Both use the
 * host activity as context, so they only work while the fragment is attached.
 */
package com.pribetia.teachermobile.view.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.pribetia.teachermobile.common.ToastUtil;

/**
 * Fragment基类：提示和页面跳转。
 */
public class BaseFragment extends Fragment {

    public void shortToast(String msg) {
        ToastUtil.shortToast(getActivity(), msg);
    }

    protected void readyGo(Class<?> clazz) {
        startActivity(new Intent(getActivity(), clazz));
    }
}
