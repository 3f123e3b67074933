/*
 * Callback passing an integer type and a suffix string, or a bare failure.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnDocTypeListener {
    void onSuccess(int type, String suffix);

    void onFail();
}
