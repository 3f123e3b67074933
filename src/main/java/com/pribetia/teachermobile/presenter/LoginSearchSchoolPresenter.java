/*
 * Fetches one page of schools matching an organisation name and hands the list, or a failure, to
 * the view. The listener forwards each outcome directly, with no Handler, so the view is called on
 * whatever thread the business layer uses for its callbacks.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.LoginBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILoginBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.view.interface4view.ILoginSearchSchoolView;

import java.util.ArrayList;

public class LoginSearchSchoolPresenter {

    private ILoginSearchSchoolView iLoginSearchSchoolView;
    private ILoginBiz iLoginBiz;

    public LoginSearchSchoolPresenter(ILoginSearchSchoolView iLoginSearchSchoolView){
        this.iLoginSearchSchoolView = iLoginSearchSchoolView;
        iLoginBiz = new LoginBiz();
    }

    /**
     * 获取学校列表
     */
    public void getSchoolList(Context context, String orgName, int pageNum, int pageSize){
        // pageNum and pageSize are passed through unchanged, so page numbering and size limits are
        // whatever the business call applies.
        iLoginBiz.getSchoolList(context, orgName, pageNum, pageSize,new OnCommonListListener<ArrayList<LoginSearchSchoolEntity.DataBean>>() {
            @Override
            public void onSuccess(ArrayList<LoginSearchSchoolEntity.DataBean> list) {
                iLoginSearchSchoolView.onGetSchoolListSuccess(list);
            }

            @Override
            public void onFail() {
                iLoginSearchSchoolView.onFail();
            }

            @Override
            public void onFail(String msg) {
                // A failure with a message reaches the view's message overload, and one without
                // reaches the no-argument overload, so the view must handle both.
                iLoginSearchSchoolView.onFail(msg);
            }
        });
    }
}
