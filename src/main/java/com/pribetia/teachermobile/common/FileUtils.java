/*
 * Reads a whole text file, from disk or from the app's assets, into a String decoded as UTF-8.
 * Both entry points share readString and closeQuietly and return null on any IOException.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取文本文件（本地文件或 assets）为字符串
 */
public class FileUtils {

    /**
     * 以 UTF-8 读取文件全部内容，读取失败返回 null
     */
    public static String getStringFromFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readString(in);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file throws FileNotFoundException, which is an IOException, so it also
            // ends here as null.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * 以 UTF-8 读取 assets 中的文件，文件不存在或读取失败返回 null
     */
    public static String getStringFromAssetsFile(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            return readString(in);
        } catch (IOException e) {
            // Unlike getStringFromFile, this failure path prints nothing.
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    private static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        // Bytes are collected first and decoded once, so a multi-byte character split across two
        // 4096-byte reads still decodes correctly.
        return out.toString("UTF-8");
    }

    private static void closeQuietly(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
