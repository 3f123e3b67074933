/*
 * Reports the primary external storage volume's total size, or the part available to the app, in
 * bytes. Each call builds a fresh StatFs and multiplies block count by block size.
 */
package com.pribetia.teachermobile.common;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD 卡（外部存储）空间查询，单位为字节
 */
public class MemorySpaceUtils {

    /**
     * SD 卡总容量
     */
    public static long getSDTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    /**
     * SD 卡剩余可用容量
     */
    public static long getSdAvaliableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
