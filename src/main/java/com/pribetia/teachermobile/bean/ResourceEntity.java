/*
 * Mutable holder for one resource item, made of fourteen private fields that each have a getter
 * and setter storing or returning the value unchanged, with no validation. Ten fields carry an m
 * prefix that their accessors drop, so getSource() reads mSource, and a JavaBeans property named
 * source maps to that field.
 */
package com.pribetia.teachermobile.bean;

import java.io.Serializable;

/**
 * Every field is a String or an int, so Java serialization of an instance needs no further
 * serializable types.
 */
public class ResourceEntity implements Serializable {

    /**
     * resLowUrl and resHighUrl are independent; setting one never fills in the other, and both
     * read null until set.
     */
    private String resLowUrl;
    private String resHighUrl;
    private int goodCount;
    /**
     * myResourceTimeType, mDocType and mViewType are bare ints with no constants here; any int is
     * accepted, and an unset one reads 0.
     */
    private int myResourceTimeType;
    private String mSource;
    private int mCollectCount;
    private String mResCode;
    private int mDocType;
    private int mViewType;
    private String mTitle;
    /**
     * mUploadDate is kept as a String, so sorting by it orders text rather than time.
     */
    private String mUploadDate;
    private String mCoverUrl;
    private int mAccessCount;
    private int mRefCount;


    public String getResHighUrl() {
        return resHighUrl;
    }

    public void setResHighUrl(String resHighUrl) {
        this.resHighUrl = resHighUrl;
    }

    public String getResLowUrl() {
        return resLowUrl;
    }

    public void setResLowUrl(String resLowUrl) {
        this.resLowUrl = resLowUrl;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getMyResourceTimeType() {
        return myResourceTimeType;
    }

    public void setMyResourceTimeType(int myResourceTimeType) {
        this.myResourceTimeType = myResourceTimeType;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String mSource) {
        this.mSource = mSource;
    }

    public int getCollectCount() {
        return mCollectCount;
    }

    public void setCollectCount(int mCollectCount) {
        this.mCollectCount = mCollectCount;
    }

    public String getResCode() {
        return mResCode;
    }

    public void setResCode(String mResCode) {
        this.mResCode = mResCode;
    }

    public int getDocType() {
        return mDocType;
    }

    public void setDocType(int mDocType) {
        this.mDocType = mDocType;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int mViewType) {
        this.mViewType = mViewType;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getUploadDate() {
        return mUploadDate;
    }

    public void setUploadDate(String mUploadDate) {
        this.mUploadDate = mUploadDate;
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String mCoverUrl) {
        this.mCoverUrl = mCoverUrl;
    }

    public int getAccessCount() {
        return mAccessCount;
    }

    public void setAccessCount(int mAccessCount) {
        this.mAccessCount = mAccessCount;
    }

    public int getRefCount() {
        return mRefCount;
    }

    public void setRefCount(int mRefCount) {
        this.mRefCount = mRefCount;
    }
}
