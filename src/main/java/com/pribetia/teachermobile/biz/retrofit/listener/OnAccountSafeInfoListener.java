/*
 * Callback reporting either the loaded account data bean or a failure without details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.retrofit.AccountSafeInfoEntity;

public interface OnAccountSafeInfoListener {
    void onSuccess(AccountSafeInfoEntity.DataBean course);

    void onFail();
}
