/*
 * Declares callbacks for a button count, for playing a video from a path string, and for starting
 * or stopping a timer.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IOfflineVideoView{

    void updateBtnNum(int num);
    void playOfflineVideo(String videoPath);
    void startTimer();
    void stopTimer();
}
