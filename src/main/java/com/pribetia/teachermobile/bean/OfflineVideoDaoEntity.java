package com.pribetia.teachermobile.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class OfflineVideoDaoEntity {

    @Id(autoincrement = true)
    private Long id;//主键（自增）
    private String resCode;//资源code
    private String resName;//资源名称
    private long currentLong;//暂停时的当前文件下载进度
    private long totalLong;//暂停时的当前文件下载大小
    private String fileDir;//视频的存储地址
    private String url;//下载地址（cdn地址）
    private String coverImg;//视频的封面图片

    //DOWN_TYPE 的值为以下
    public final static String DOWNLOAD_WAITING = "等待中";
    public final static int DOWNLOAD_WAITING_TYPE = 0;

    public final static String DOWNLOAD_START = "启动中";
    public final static int DOWNLOAD_START_TYPE = 1;

    public final static String DOWNLOAD_ING = "缓存中";
    public final static int DOWNLOAD_ING_TYPE = 2;

    public final static String DOWNLOAD_SUCCESS = "下载成功";
    public final static int DOWNLOAD_SUCCESS_TYPE = 3;

    public final static String DOWNLOAD_ERROR = "下载失败";
    public final static int DOWNLOAD_ERROR_TYPE = 4;

    public final static String DOWNLOAD_CANCEL = "下载暂停";
    public final static int DOWNLOAD_CANCEL_TYPE = 5;

    private int downType;

    private boolean isItemClickAble;//item是否能点击

    @Generated(hash = 1512544493)
    public OfflineVideoDaoEntity(Long id, String resCode, String resName,
            long currentLong, long totalLong, String fileDir, String url,
            String coverImg, int downType, boolean isItemClickAble) {
        this.id = id;
        this.resCode = resCode;
        this.resName = resName;
        this.currentLong = currentLong;
        this.totalLong = totalLong;
        this.fileDir = fileDir;
        this.url = url;
        this.coverImg = coverImg;
        this.downType = downType;
        this.isItemClickAble = isItemClickAble;
    }

    @Generated(hash = 23264976)
    public OfflineVideoDaoEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResCode() {
        return this.resCode;
    }

    public void setResCode(String resCode) {
        this.resCode = resCode;
    }

    public String getResName() {
        return this.resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public long getCurrentLong() {
        return this.currentLong;
    }

    public void setCurrentLong(long currentLong) {
        this.currentLong = currentLong;
    }

    public long getTotalLong() {
        return this.totalLong;
    }

    public void setTotalLong(long totalLong) {
        this.totalLong = totalLong;
    }

    public String getFileDir() {
        return this.fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDownType() {
        return this.downType;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public boolean getIsItemClickAble() {
        return isItemClickAble;
    }

    public void setIsItemClickAble(boolean isItemClickAble) {
        this.isItemClickAble = isItemClickAble;
    }
}
