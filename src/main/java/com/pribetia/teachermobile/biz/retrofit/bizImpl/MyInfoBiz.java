/*
 * Fetches the logged-in teacher's profile from the server and caches its fields in preferences
 * before notifying the listener. The request is keyed by the account stored in preferences. When
 * both the HTTP status and the body's success flag pass, the code writes the teacher,
 * organization, subject and grade values, then flattens the class list into one display string.
 * Every other outcome, including a network failure, ends in the listener's no-argument onFail.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.MyInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnMyInfoListener;
import com.pribetia.teachermobile.biz.retrofit.service.MyInfoService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoBiz extends BaseBiz implements IMyInfoBiz {

    /**
     * Created once per instance through BaseBiz.createService and reused by every getUserInfo
     * call.
     */
    MyInfoService myInfoService = createService(MyInfoService.class);

    @Override
    public void getUserInfo(Context context, final OnMyInfoListener listener) {
        Call<MyInfoEntity> call = myInfoService.getMyInfo(PreferencesUtils.getAccount(context));
        // enqueue runs the request asynchronously, so getUserInfo returns before any preference is
        // written and the listener is called later from the callback.
        call.enqueue(new Callback<MyInfoEntity>() {
            @Override
            public void onResponse(Call<MyInfoEntity> call, Response<MyInfoEntity> response) {
                // isSuccessful only covers the HTTP status; the body's own success flag is checked
                // next as the server's business result.
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        // All preferences are written before listener.onSuccess, so a listener
                        // that reads them in onSuccess sees the new values.
                        PreferencesUtils.setTeacherName(context,response.body().getData().getTeacherName());
                        PreferencesUtils.setOrgName(context,response.body().getData().getOrgName());
                        PreferencesUtils.setOrgCode(context,response.body().getData().getOrgCode());
                        PreferencesUtils.setSubjectCode(context,response.body().getData().getSubjectCode());
                        PreferencesUtils.setSubjectName(context,response.body().getData().getSubjectName());
                        PreferencesUtils.setGradeCode(context,response.body().getData().getGradeCode());
                        PreferencesUtils.setGradeName(context,response.body().getData().getGradeName());

                        // Each class becomes "name(subject)". Entries are joined by "、" and the
                        // last one is followed by "\b". For example, classes A/math and B/art give
                        // "A(math)、B(art)\b". An empty class list leaves the string empty, and
                        // that empty string is still stored.
                        StringBuffer sbTeachingClassName = new StringBuffer();
                        for(int i=0; i<response.body().getData().getClassList().size(); i++){
                            // Every index except the last one gets the "、" separator.
                            if(i != response.body().getData().getClassList().size()-1){
                                sbTeachingClassName.append(response.body().getData().getClassList().get(i).getTeachingClassName()+"("+response.body().getData().getClassList().get(i).getSubjectName()+")、");
                            } else{
                                sbTeachingClassName.append(response.body().getData().getClassList().get(i).getTeachingClassName()+"("+response.body().getData().getClassList().get(i).getSubjectName()+")\b");
                            }
                        }
                        PreferencesUtils.setTeachingClassName(context,sbTeachingClassName.toString());
                        listener.onSuccess();
                    } else {
                        // HTTP succeeded but the server reported a business failure; its message
                        // is not passed on.
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyInfoEntity> call, Throwable t) {
                listener.onFail();
            }
        });

    }
}
