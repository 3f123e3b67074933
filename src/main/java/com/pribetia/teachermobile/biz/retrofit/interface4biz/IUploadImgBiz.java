package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;

import java.io.File;

/**
 * 上传图片到服务器
 */
public interface IUploadImgBiz {
    /**
     * 上传图片到服务器
     * @param file
     * @param commonRetrofitListener
     */
     void uploadFile(File file, OnCommonRetrofitListener commonRetrofitListener);
}
