/*
 * Declares callbacks that play a video by Uri and report whether all items are selected, along
 * with the selected count.
 */
package com.pribetia.teachermobile.view.interface4view;

import android.net.Uri;

public interface IOfflineVideoHaveDownloadView{
    void watchVideo(Uri uri);

    void isSelectAll(boolean isSelectAll);

    void updateSelectedDeleteNum(int num);
}
