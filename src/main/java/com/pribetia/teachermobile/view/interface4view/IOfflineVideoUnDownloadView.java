/*
 * Declares the same two selection callbacks as the downloaded-video view, but no playback
 * callback.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IOfflineVideoUnDownloadView{
    void isSelectAll(boolean isSelectAll);
    void updateSelectedDeleteNum(int num);
}
