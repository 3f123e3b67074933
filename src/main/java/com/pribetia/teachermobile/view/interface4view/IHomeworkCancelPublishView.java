package com.pribetia.teachermobile.view.interface4view;

public interface IHomeworkCancelPublishView{
    void showToast(String tip);
    void cancel();//发布成功后左上角的叉图标触发事件
    void publish(String publishedObjectCode);
    void cancelSuccess();
    void cancelFail();
    void gotoPublish();
    /**
     * homeworkId and position are both int, so passing them swapped still compiles.
     */
    void cancelPublish(int homeworkId, String publishedObjectCode, int position);
    /**
     * Arguments are the dialog type and the row position, as in the publish views.
     */
    void showTimeSettingDialog(int type, int position);
    void publishSuccess();
    void publishFail();
    void showMsgDialog(String tip);
    void showLoadingView();//网络连接时显示
    void hideLoadingView();
    void continueCancel();
}
