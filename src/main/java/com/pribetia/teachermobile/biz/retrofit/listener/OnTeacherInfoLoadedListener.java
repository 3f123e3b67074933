/*
 * Callback passing the loaded User on success, or a failure without details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.User;

public interface OnTeacherInfoLoadedListener {
    void onSuccess(User user);

    void onFail();
}
