/*
 * Declares a time-change dialog callback that takes a position and a start-time string, plus
 * loading-bar hooks and result hooks.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IHomeworkChangeTimeView{
    void showChangeTimeDialog(int position, String startTime);//变更时间
    void showLoadingBar();
    void hideLoadingBar();
    void changeTimeSuccess();
    void changeTimeFail();
}
