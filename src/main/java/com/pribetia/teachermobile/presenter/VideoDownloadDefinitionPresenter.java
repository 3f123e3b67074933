/*
 * Asks the resource business layer for the size of a video given its relative file path, and hands
 * the size, as a String, to the view's onGetVideoSize callback.
 */
package com.pribetia.teachermobile.presenter;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.ResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.IVideoDownloadDefinitionView;

public class VideoDownloadDefinitionPresenter {

    private IVideoDownloadDefinitionView videoDownloadDefinitionView;
    private IResourceBiz iResourceBiz;
    public VideoDownloadDefinitionPresenter(IVideoDownloadDefinitionView videoDownloadDefinitionView)
    {
        this.videoDownloadDefinitionView = videoDownloadDefinitionView;
        iResourceBiz = new ResourceBiz();
    }


    public void getVideoSize(String relativeFilePath)
    {
        iResourceBiz.getVideoSize(relativeFilePath, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object object)
            {
                // The result arrives as Object; this cast requires the business layer to deliver a
                // String, and any other type throws ClassCastException here.
                videoDownloadDefinitionView.onGetVideoSize((String)object);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onFail(String msg) {

            }
        });
    }
}
