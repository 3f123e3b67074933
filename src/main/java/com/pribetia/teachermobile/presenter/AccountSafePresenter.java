/*
 * Fetches the account-security information for the bound view. The constructor builds its own
 * AccountSafeBiz, and getAccountSafeInfo hands it a listener that forwards either the returned
 * data bean or the failure straight to the view. No loading indicator is shown or hidden here, so
 * any progress display belongs to the caller.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.AccountSafeInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.AccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnAccountSafeInfoListener;
import com.pribetia.teachermobile.view.interface4view.IAccountSafeView;

/**
 * 账号安全Presenter
 */

public class AccountSafePresenter {
    private IAccountSafeView iAccountSafeView;
    private IAccountSafeBiz iAccountSafeBiz;

    public AccountSafePresenter(IAccountSafeView iAccountSafeView) {
        this.iAccountSafeView = iAccountSafeView;
        iAccountSafeBiz = new AccountSafeBiz();
    }

    /**
     * The context is only passed through to the business layer. The view receives
     * onGetAccountSafeInfoSuccess or onFail, whichever listener method the business layer calls.
     */
    public void getAccountSafeInfo(Context context) {
        iAccountSafeBiz.getAccountInfo(context, new OnAccountSafeInfoListener() {
            @Override
            public void onSuccess(AccountSafeInfoEntity.DataBean dataBean) {
                iAccountSafeView.onGetAccountSafeInfoSuccess(dataBean);
            }

            @Override
            public void onFail() {
                iAccountSafeView.onFail();
            }
        });
    }

}
