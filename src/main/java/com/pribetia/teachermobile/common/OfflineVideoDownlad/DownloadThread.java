/*
 * Runs one xUtils HTTP GET that saves a video to external storage, and copies each stage of that
 * request into the video's database row. Download builds the request and registers callbacks.
 * These callbacks record the state and byte counts on the entity and store them through
 * OfflineVideoDownloadUtils, and success also posts the full row list on EventBus. A failure
 * restarts the same entity through OfflineVideoDownloadUtils.startDownload(entity) until the retry
 * limit is reached. The end of each request calls the no-argument startDownload, so the next
 * waiting row can begin. downLoadCancel needs an earlier Download call, because it uses the handle
 * that call stores.
 */
package com.pribetia.teachermobile.common.OfflineVideoDownlad;

import android.os.Environment;
import android.util.Log;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.OfflineEventBusClass;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.common.Constants;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 下载线程
 */

public class DownloadThread {

    /**
     * Row being fetched; each Download call replaces it, and the callbacks update it in place.
     */
    private OfflineVideoDaoEntity entity;

    /**
     * Handle of the last request; it is null until Download runs, so calling downLoadCancel before
     * then throws.
     */
    private Callback.Cancelable cancelable;
    //重试次数
    private int retryCount = 0;
    //下载类型
    private int downType = 0;

    private int length;
    private int downlenth;

    /**
     * The save path is built from the package name and resCode with an .mp4 suffix, so rows
     * sharing a resCode share one file; auto-resume lets xUtils continue a partial file at that
     * path.
     */
    public void Download(final OfflineVideoDaoEntity entity) {
        this.entity = entity;
        RequestParams params = new RequestParams(entity.getUrl());
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/" + LoginUserMsgApplication.getInstance().getPackageName() + "/BZTDownLoad/" + entity.getResCode()+".mp4");
        // 7天
        params.setCacheMaxAge(604800000L);
        //断点续传
        params.setAutoResume(true);
        //自动重命名
        params.setAutoRename(false);
        //取消时立即停止下载
        params.setCancelFast(true);
        // This is the retry inside one xUtils request; the retryCount check in onError adds whole
        // restarts on top of it.
        params.setMaxRetryCount(3);
        params.setConnectTimeout(Constants.NETWORK_TIMEOUT_MS);

        cancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.e("", "onWaiting:等待中...");
                downType = OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE;
                // saveDb inserts or replaces, so the row exists before onLoading calls updateDb;
                // the item stays unclickable until bytes arrive.
                entity.setIsItemClickAble(false);
                OfflineVideoDownloadUtils.saveDb(entity);
            }

            @Override
            public void onStarted() {
                Log.e("", "onStarted:开始下载...");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoading) {
                Log.e("", "total = " + total + "   current = " + current + "  isDownLoading = " + isDownLoading);

                // Each progress tick writes the byte counts and the downloading state to the row;
                // startDownload(entity) reads that state to decide whether another download is
                // running.
                entity.setCurrentLong(current);
                entity.setTotalLong(total);
                downType = OfflineVideoDaoEntity.DOWNLOAD_ING_TYPE;
                entity.setDownType(downType);
                entity.setIsItemClickAble(true);
                OfflineVideoDownloadUtils.updateDb(entity);

            }


            @Override
            public void onSuccess(File result) {
                Log.e("", "下载成功");
                downType = OfflineVideoDaoEntity.DOWNLOAD_SUCCESS_TYPE;
                entity.setDownType(downType);
                OfflineVideoDownloadUtils.updateDb(entity);
                // Subscribers receive the whole table, not only this row.
                EventBus.getDefault().post(new OfflineEventBusClass(OfflineVideoDownloadUtils.getOfflineVideoDaoEntityList()));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "下载失败" + ex.getMessage() + ";cause:" + ex.getCause());
                Log.e("", "下载失败次数" + retryCount);
                // retryCount lives on this instance, so it carries over only when the restart
                // reaches this same cached instance: failures one to three raise it to 1, 2 and 3
                // and restart; the fourth sees 3, resets it to 0 and marks the row as an error.
                if (retryCount == 3) {
                    retryCount = 0;
                    downType = OfflineVideoDaoEntity.DOWNLOAD_ERROR_TYPE;
                    entity.setDownType(downType);
                    entity.setIsItemClickAble(true);
                    OfflineVideoDownloadUtils.saveDb(entity);
                } else {
                    retryCount++;
                    OfflineVideoDownloadUtils.startDownload(entity);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("", "下载取消");
                // A row put back to waiting (0) when the network went away stays waiting, so that
                // Wi-Fi resumes it; any other cancel pauses it.
                OfflineVideoDaoEntity stored = OfflineVideoDownloadUtils.getOfflineVideoDaoEntity(entity.getId());
                // A null lookup, for example after the row was deleted, falls to the cancel state.
                downType = stored != null && stored.getDownType() == OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE ? OfflineVideoDaoEntity.DOWNLOAD_WAITING_TYPE : OfflineVideoDaoEntity.DOWNLOAD_CANCEL_TYPE;
                entity.setDownType(downType);
                OfflineVideoDownloadUtils.updateDb(entity);
            }

            @Override
            public void onFinished() {
                Log.e("", "下载完成" + entity.getDownType());
                // xUtils calls onFinished after success, error or cancel, so every ending tries to
                // start the first row still waiting.
                OfflineVideoDownloadUtils.startDownload();
            }
        });
    }

    public void downLoadCancel() {
        // Only stops the request; onCancelled decides which state is written to the row.
        cancelable.cancel();
    }
}
