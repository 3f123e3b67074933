/*
 * Measures and empties the app's internal and external cache directories by walking each tree
 * recursively. Both the size count and the deletion tolerate a null or missing directory.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;

import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;

import java.io.File;

/**
 * 应用缓存（内部 cache 目录和外部 cache 目录）的大小统计与清理。
 * 只动 cache 目录，files 目录（www、server_config.json 等）不受影响。
 */
public class ClearCache {

    /**
     * 缓存总大小，如 "1.5 MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // then adds 0.
        size += getFolderSize(context.getExternalCacheDir());
        return OfflineVideoDownloadUtils.convertFileSize(size);
    }

    /**
     * 清空内部和外部缓存目录中的所有内容
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            // Children are emptied before delete because File.delete fails on a non-empty
            // directory. Failures are ignored, so anything left over simply stays.
            child.delete();
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or an unreadable directory; that subtree then
        // counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }
}
