/*
 * Controls the offline video queue on top of OfflineVideoDao and a per-resCode map of
 * DownloadThread instances held by the application. startDownload(entity) starts a row at once
 * only when no other resCode is in the downloading state, and otherwise stores it to wait.
 * startDownload() is called when each request ends; it starts the first waiting row in table order
 * and returns. stopDownload cancels through the same map. Other methods wrap queries, delete a row
 * with its file, and format progress and sizes for display.
 */
package com.pribetia.teachermobile.common.OfflineVideoDownlad;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.OfflineEventBusClass;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.common.NetworkUtils;
import com.pribetia.teachermobile.common.ToastUtil;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 离线视频下载工具类
 */

public class OfflineVideoDownloadUtils {

    /**
     * Only used to reach OfflineVideoDao's static methods.
     */
    private static OfflineVideoDao offlineVideoDao = new OfflineVideoDao();

    /**
     * Starts at once only when no other row is in state 2; the row itself does not count, so a
     * row restarted after an error is not left waiting for itself. Otherwise it stores the entity so
     * a later startDownload() can pick it up. Without a network it only shows a toast and stores
     * nothing.
     */
    public static void startDownload(OfflineVideoDaoEntity entity) {
        if (NetworkUtils.isNetworkAvailable(LoginUserMsgApplication.getInstance())) {
            List<OfflineVideoDaoEntity> list = getOfflineVideoDaoEntityList();
            int loadingCount = 0;

            for (int i = 0; i < list.size(); i++) {
                // Rows are compared by resCode, not id. Example: with A downloading,
                // startDownload(A) after an error counts 0 and restarts A, while startDownload(B)
                // counts 1 and only saves B.
                if (list.get(i).getDownType() == OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE && !list.get(i).getResCode().equals(entity.getResCode())) {
                    loadingCount++;
                }
            }
            if (loadingCount == 0) {
                // A DownloadThread is cached per resCode and reused, so its retry count carries
                // over and stopDownload reaches the latest request.
                if (LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()) == null) {
                    LoginUserMsgApplication.putOfflineVideoMap(entity.getResCode(), new DownloadThread());
                    LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()).Download(entity);
                } else {
                    LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()).Download(entity);
                }
            } else {
                // 已有下载任务时先入库等待
                saveDb(entity);
            }
        }else {
            ToastUtil.shortToast(LoginUserMsgApplication.getInstance(),"当前无网络连接");
        }
    }

    /**
     * Does not check for a running download and does nothing when no row is waiting; the return
     * after the first start keeps it to one new download per call.
     */
    public static void startDownload() {
        if (NetworkUtils.isNetworkAvailable(LoginUserMsgApplication.getInstance())) {
            List<OfflineVideoDaoEntity> list = getOfflineVideoDaoEntityList();

            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getDownType() == OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE) {
                    if (LoginUserMsgApplication.getOfflineVideoMap(list.get(i).getResCode()) == null) {
                        LoginUserMsgApplication.putOfflineVideoMap(list.get(i).getResCode(), new DownloadThread());
                        LoginUserMsgApplication.getOfflineVideoMap(list.get(i).getResCode()).Download(list.get(i));
                        return;
                    } else {
                        LoginUserMsgApplication.getOfflineVideoMap(list.get(i).getResCode()).Download(list.get(i));
                        return;
                    }
                }
            }
        }else {
            ToastUtil.shortToast(LoginUserMsgApplication.getInstance(),"当前无网络连接");
        }
    }

    public static List<OfflineVideoDaoEntity> getOfflineVideoDaoEntityList() {
        return offlineVideoDao.queryAll();
    }

    public static List<OfflineVideoDaoEntity> getHaveDownloadOfflineVideoList() {
        return offlineVideoDao.queryHaveDownLoadVideo();
    }

    /**
     * Filters in memory and keeps loadAll order, unlike queryUnDownLoadVideo, which sorts by
     * DownType.
     */
    public static List<OfflineVideoDaoEntity> getUnDownloadOfflineVideoList() {
        List<OfflineVideoDaoEntity> list = new ArrayList<>();
        List<OfflineVideoDaoEntity> queryList = offlineVideoDao.queryAll();
        for (int i = 0; i < queryList.size(); i++) {
            if (queryList.get(i).getDownType() != OfflineVideoDaoEntity.DOWNLOAD_SUCCESS_TYPE) {
                list.add(queryList.get(i));
            }
        }
        return list;
    }

    public static OfflineVideoDaoEntity getOfflineVideoDaoEntity(Long key) {
        return offlineVideoDao.query(key);
    }

    public static void saveDb(OfflineVideoDaoEntity entity) {
        offlineVideoDao.insertVideo(entity);
    }

    /**
     * Updates the existing row with the entity's key, whereas saveDb inserts or replaces.
     */
    public static void updateDb(OfflineVideoDaoEntity entity) {
        offlineVideoDao.updateVideo(entity);
    }

    /**
     * The row goes first. If no file exists at getFileDir, the same path with ".tmp" is removed
     * instead. The refreshed list is then posted so views can redraw.
     */
    public static void deleteOfflineVideo(OfflineVideoDaoEntity entity) {
        offlineVideoDao.deleteVideo(entity.getId());
        File destDir = new File(entity.getFileDir());
        if (destDir.exists()) {
            destDir.delete();
        }else {
            File destDirTemp = new File(entity.getFileDir()+".tmp");
            destDirTemp.delete();
        }
        EventBus.getDefault().post(new OfflineEventBusClass(getOfflineVideoDaoEntityList()));
    }

    /**
     * Returns the first matching row's path whatever its download state, or null when no row has
     * this resCode.
     */
    public static String checkIsVideoDownload(String resCode) {
        List<OfflineVideoDaoEntity> list = queryDaoByResCode(resCode);
        if (list.size() == 0) {
            return null;
        } else return list.get(0).getFileDir();
    }

    public static List<OfflineVideoDaoEntity> queryDaoByResCode(String resCode) {
        return offlineVideoDao.queryDaoByResCode(resCode);
    }

    /**
     * Does nothing when no DownloadThread was ever cached for this resCode.
     */
    public static void stopDownload(OfflineVideoDaoEntity entity) {
        if (LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()) != null) {
            LoginUserMsgApplication.getOfflineVideoMap(entity.getResCode()).downLoadCancel();
        }
    }

    public String setTextProgress(long totalLong, long progress) {
        // Example: 512 of 2048 gives 0.25, formatted as "进度:25.00%". A total of 0 gives a
        // non-numeric ratio instead of an exception, since this is double division.
        double v = (double) progress / totalLong;
        NumberFormat nt = NumberFormat.getPercentInstance();
        nt.setMinimumFractionDigits(2);
        return "进度:" + nt.format(v);
    }

    /**
     * Binary units are used, and values above 100 drop the decimal. Examples: 500 gives "500 B",
     * 1536 gives "1.5 KB", and 157286400 gives 150 MB, so "150 MB". Gigabytes always keep one
     * decimal, and the separator follows the default locale.
     */
    public static String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else
            return String.format("%d B", size);
    }
}
