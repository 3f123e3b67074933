/*
 * Copies one file's bytes to another path, overwriting it, and reports any IOException as false
 * after logging instead of throwing.
 */
package com.renvotro.renvotroCamera.internal.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * 把 from 的内容复制到 to（覆盖），失败时返回 false
     */
    public static boolean copyFile(String from, String to) {
        try {
            // The nested finally blocks close the output before the input, and close the input
            // even when the output cannot be opened. A close failure also reaches the catch, which
            // turns an already reached true into false.
            InputStream in = new FileInputStream(new File(from));
            try {
                OutputStream out = new FileOutputStream(new File(to));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    return true;
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e("FileUtils", "copyFile " + from + " -> " + to, e);
            return false;
        }
    }
}
