package com.pribetia.teachermobile.view.interface4view;

public interface IHomeworkCancelPublishView{
    void showToast(String tip);
    void cancel();//发布成功后左上角的叉图标触发事件
    void publish(String time);
    void cancelSuccess();
    void cancelFail();
    void gotoPublish();
    /**
     * type and errorCode are both int, so passing them swapped still compiles.
     */
    void cancelPublish(int type, String currentTime, int errorCode);
    /**
     * Arguments are hour and minute here, unlike the year and month of the publish views.
     */
    void showTimeSettingDialog(int hour, int minute);
    void publishSuccess();
    void publishFail();
    void showMsgDialog(String tip);
    void showLoadingView();//网络连接时显示
    void hideLoadingView();
    void continueCancel();
}
