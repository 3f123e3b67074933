package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.RelevantResEntity;

/**
 * Video download screen: receives the queried video size, and the related-video list asks it to
 * download an entry or to say that the entry is already cached.
 */
public interface IVideoDownloadDefinitionView {
    void onGetVideoSize(String size);

    void downloadRelevantVideo(RelevantResEntity videoEntity);

    void showToast();
}
