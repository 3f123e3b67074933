/*
 * Declares image-upload results, one success carrying a URL string and two failure overloads,
 * submission results and loading-bar hooks.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IFeedBackView{
    void showLoadingBar();//上传进度
    void hideLoadingBar();//上传成功或者失败隐藏进度
    void upLoadImgSuccess(String url);//图片上传成功，返回图片key
    void upLoadImgFail();
    void upLoadImgFail(String errMsg);
    void onSuccess();//提交信息成功弹框
    void onFail();
    void onFail(String errorMsg);
}
