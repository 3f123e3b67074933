/*
 * Extracts zip archives from assets or a local file into a directory. Both public entry points
 * open a stream, pass it to the shared private unZip and close it in finally. The private method
 * walks the entries in order, rejects any whose canonical path leaves the target, creates
 * directories, and writes files unless one already exists and overwriting is off. An IOException
 * stops extraction and leaves the files already written in place.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 解压 zip（assets 中的或本地文件）到指定目录
 */
public class UnzipUtil {

    /**
     * 解压 assets 中的 zip 文件
     *
     * @param assetName  assets 中的文件名，如 "www.zip"
     * @param destDir    解压目标目录
     * @param isReWrite  目标文件已存在时是否覆盖
     */
    public static void unZipAssets(Context context, String assetName, String destDir, boolean isReWrite) throws IOException {
        InputStream in = context.getAssets().open(assetName);
        try {
            unZip(in, destDir, isReWrite);
        } finally {
            in.close();
        }
    }

    /**
     * 解压本地 zip 文件
     *
     * @param zipPath    zip 文件路径
     * @param destDir    解压目标目录
     * @param isReWrite  目标文件已存在时是否覆盖
     */
    public static void unZip(Context context, String zipPath, String destDir, boolean isReWrite) throws IOException {
        InputStream in = new FileInputStream(zipPath);
        try {
            unZip(in, destDir, isReWrite);
        } finally {
            in.close();
        }
    }

    private static void unZip(InputStream in, String destDir, boolean isReWrite) throws IOException {
        File dest = new File(destDir);
        if (!dest.exists()) {
            dest.mkdirs();
        }
        // The trailing separator makes the prefix check exact: with target /data/www, a resolved
        // /data/www2/a.js starts with "/data/www" but not with "/data/www/".
        String destCanonical = dest.getCanonicalPath() + File.separator;
        ZipInputStream zis = new ZipInputStream(in);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            File file = new File(dest, entry.getName());
            // 防止条目路径跳出目标目录
            if (!file.getCanonicalPath().startsWith(destCanonical)) {
                throw new IOException("zip entry outside target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else if (isReWrite || !file.exists()) {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream out = new FileOutputStream(file);
                try {
                    int len;
                    // read returns -1 at the end of the current entry, not of the whole archive,
                    // so each pass of this loop copies exactly one file.
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                } finally {
                    out.close();
                }
            }
            zis.closeEntry();
        }
    }
}
