/*
 * Declares callbacks that hand over a MyMsgChatEntity.DataBean as content and a
 * CourseInfoDetailEntity as course info. It also has a bottom-bar hide hook and two failure
 * overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgChatEntity;

public interface IAnswerTroubleView{
    void setContent(MyMsgChatEntity.DataBean dataBean);
    void setCourseInfo(CourseInfoDetailEntity courseInfo);
    void hideBottomBar();//隐藏底部操作栏
    void onFail();
    void onFail(String tipStr);
}
