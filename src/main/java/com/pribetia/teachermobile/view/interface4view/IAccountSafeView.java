/*
 * Declares a success callback that receives an AccountSafeInfoEntity.DataBean and a failure
 * callback that takes no arguments.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.AccountSafeInfoEntity;

public interface IAccountSafeView{
    void onGetAccountSafeInfoSuccess(AccountSafeInfoEntity.DataBean info);
    void onFail();
}
