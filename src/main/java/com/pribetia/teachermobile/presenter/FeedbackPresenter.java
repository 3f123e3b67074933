/*
 * Sends user feedback and uploads images, reporting both to an IFeedBackView. submitFeedback wraps
 * its request in the loading bar. upLoadImg shows no loading bar and reports through its own
 * success and failure methods. The two requests are independent here: submitFeedback takes no
 * image argument, so any link between an uploaded image and the feedback is up to the caller.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.FeedbackBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.UploadImgBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IFeedbackBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IUploadImgBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.IFeedBackView;

import java.io.File;

public class FeedbackPresenter {
    private IFeedBackView iFeedBackView;
    private IUploadImgBiz iUploadImgBiz;
    private IFeedbackBiz iFeedbackBiz;

    public FeedbackPresenter(IFeedBackView iFeedBackView) {
        this.iFeedBackView = iFeedBackView;
        this.iUploadImgBiz = new UploadImgBiz();
        this.iFeedbackBiz = new FeedbackBiz();
    }

    /**
     * On success the loading bar is hidden before onSuccess is called. On failure the view is told
     * first and the bar is hidden afterwards. Either way, the bar is hidden once the callback
     * ends.
     */
    public void submitFeedback(Context context, String content, String moduleDesc, String moduleName) {
        iFeedBackView.showLoadingBar();
        iFeedbackBiz.submitFeedback(context, content, moduleDesc, moduleName, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iFeedBackView.hideLoadingBar();
                iFeedBackView.onSuccess();
            }

            @Override
            public void onFail() {
                iFeedBackView.onFail();
                iFeedBackView.hideLoadingBar();
            }

            @Override
            public void onFail(String result) {
                iFeedBackView.onFail(result);
                iFeedBackView.hideLoadingBar();
            }

        });
    }

    public void upLoadImg(File file) {

        // The result is cast to String before it reaches upLoadImgSuccess, so any other type
        // throws ClassCastException inside this callback. Failures use the view's separate
        // upLoadImgFail overloads rather than the general onFail.
        iUploadImgBiz.uploadFile(file, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                iFeedBackView.upLoadImgSuccess((String) result);
            }

            @Override
            public void onFail() {
                iFeedBackView.upLoadImgFail();
            }

            @Override
            public void onFail(String result) {
                iFeedBackView.upLoadImgFail(result);
            }
        });
    }


}
