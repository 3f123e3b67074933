/*
 * Immutable grid cell: both values are set once in the constructor, so turning an add cell into an
 * image means replacing the entry.
 */
package com.pribetia.teachermobile.bean;

/**
 * 意见反馈页图片格子里的一项：type 0 是“添加图片”格，type 1 是已上传的图片（imgUrl 为服务器返回的路径）。
 */
public class FeedbackImgEntity {

    private String imgUrl;
    private int type;

    public FeedbackImgEntity(String imgUrl, int type) {
        this.imgUrl = imgUrl;
        this.type = type;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }
}
