package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.HomeworkClassListEntity;

import java.util.ArrayList;

public interface IHomeworkPublishView{
    void getClassList();
    void setClassList(ArrayList<HomeworkClassListEntity> classInfoList);
    void setClassListFail();
    /**
     * Takes the dialog type and the row position, as does the cancel-publish view's method of the
     * same name.
     */
    void showTimeSettingDialog(int type, int position);
    void publishSuccess();
    void publishFail();//显示失败提示
    void onFail(String tip);
    void showLoadingBar();
    void hideLoadingBar();
}
