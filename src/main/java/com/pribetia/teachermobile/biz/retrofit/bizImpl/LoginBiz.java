/*
 * Handles login, remembering credentials, and school search. login sends the credentials with app
 * and phone details; on success it caches the account, organisation, teacher name and avatar in
 * preferences before calling loginSuccess. saveSP and getFlag store and read the credentials and a
 * login flag. getSchoolList fetches one page of schools matching a name. Failures that still carry
 * a server reply forward its bizMsg; HTTP errors and network failures use the no-argument failure
 * callbacks.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;
import android.util.Log;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.User;
import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;
import com.pribetia.teachermobile.bean.retrofit.LoginUserMsgEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILoginBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnLoginListener;
import com.pribetia.teachermobile.biz.retrofit.service.LoginUserMsgService;
import com.pribetia.teachermobile.common.PhoneMsgUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginBiz extends BaseBiz implements ILoginBiz {

    /**
     * Set by the instance initializer below, which runs before any constructor body, so the
     * service exists before any method is called.
     */
    private LoginUserMsgService loginUserMsgService;

    {
        // 登录
        loginUserMsgService = createService(LoginUserMsgService.class);
    }

    /**
     * The user name is sent in two argument positions of getLoginMsg, followed by a fixed 30, the
     * app version name, and the phone maker and software info.
     */
    @Override
    public void login(final Context context, final String userName, final String passWord, boolean isAreaAccount, final OnLoginListener loginListener) {
        // 登录
        Call<LoginUserMsgEntity> call = loginUserMsgService.getLoginMsg(userName,passWord,userName,
                isAreaAccount,30, PhoneMsgUtils.getVersionName(context) ,PhoneMsgUtils.getPhoneFirmsInfo(),PhoneMsgUtils.getPhoneSoftInfo());
        // The log shows the version code, while the request itself carries the version name.
        Log.d("版本号",    "login: "+PhoneMsgUtils.getVersionCode(context));
        call.enqueue(new Callback<LoginUserMsgEntity>() {
            @Override
            public void onResponse(Call<LoginUserMsgEntity> call, Response<LoginUserMsgEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess() == true) {
                        // The User handed to loginSuccess is a new, empty object. Login data
                        // reaches callers only through the preferences written below and the user
                        // role argument.
                        final User loginMsg = new User();
                        // Other requests in this package read this account back through
                        // PreferencesUtils.getAccount, so it must be stored before they run.
                        PreferencesUtils.setAccount(context, userName);
                        PreferencesUtils.setOrgCode(context,response.body().data.getOrgCode());
                        PreferencesUtils.setOrgName(context,response.body().data.getOrgName());
                        PreferencesUtils.setTeacherName(context,response.body().data.getUserName());

                        // The avatar is cleared first so that an earlier user's image cannot
                        // survive this login.
                        PreferencesUtils.setAvatarsImg(context,"");
                        // Only a non-null, non-empty path that does not contain "http" is turned
                        // into a full URL, by prefixing the uploaded-files server base. For
                        // example, "a/b.png" becomes that base followed by "a/b.png", and the
                        // image is marked available. Null, empty or absolute values leave the
                        // avatar empty and mark it unavailable.
                        if (response.body().data.getAvatarsImg() != null
                                && !response.body().data.getAvatarsImg().isEmpty()
                                && !response.body().data.getAvatarsImg().contains("http")) {
                            PreferencesUtils.setAvatarsImg(context, PreferencesUtils.getServerUrlUploaded(LoginUserMsgApplication.getInstance(),"")+response.body().data.getAvatarsImg());
                            LoginUserMsgApplication.getInstance().setImgIsAvailable(true);
                        } else {
                            PreferencesUtils.setAvatarsImg(context,"");
                            LoginUserMsgApplication.getInstance().setImgIsAvailable(false);
                        }

                        loginListener.loginSuccess(loginMsg,response.body().data.getUserRole());
                    }else {
                        // A business failure passes the server's bizMsg on; the no-argument
                        // variant below covers HTTP errors and network failures.
                        loginListener.loginFailed(response.body().getBizMsg());
                    }
                }else {
                    loginListener.loginFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginUserMsgEntity> call, Throwable t) {
                loginListener.loginFailed();
            }
        });
    }

    /**
     * Stores the user name and password and sets the login flag to 1; getFlag returns that flag.
     */
    @Override
    public void saveSP(Context context, String username, String password) {
        PreferencesUtils.setAccount(context, username);
        PreferencesUtils.setPassword(context, password);
        PreferencesUtils.setLoginFlag(context, 1);
    }

    @Override
    public Integer getFlag(Context context) {
        return PreferencesUtils.getLoginFlag(context);
    }

    /**
     * pageNum and pageSize are forwarded unchanged. Each school is reduced to its org code and org
     * name in a new DataBean, and an empty page reaches onSuccess as an empty list.
     */
    @Override
    public void getSchoolList(final Context context, String orgName, int pageNum, int pageSize, final OnCommonListListener<ArrayList<LoginSearchSchoolEntity.DataBean>> listener) {
        // 获取学校集合
        Call<LoginSearchSchoolEntity> call = loginUserMsgService.getSchoolList(orgName, pageNum, pageSize, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<LoginSearchSchoolEntity>() {
            @Override
            public void onResponse(Call<LoginSearchSchoolEntity> call, Response<LoginSearchSchoolEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess() == true) {
                        ArrayList<LoginSearchSchoolEntity.DataBean> schoolData = new ArrayList<LoginSearchSchoolEntity.DataBean>();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            LoginSearchSchoolEntity.DataBean dateBean = new LoginSearchSchoolEntity.DataBean();
                            dateBean.setOrgCode(response.body().getData().get(i).getOrgCode());
                            dateBean.setOrgName(response.body().getData().get(i).getOrgName());
                            schoolData.add(dateBean);
                        }
                        listener.onSuccess(schoolData);
                    }else {
                        listener.onFail(response.body().getBizMsg());
                    }
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LoginSearchSchoolEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
