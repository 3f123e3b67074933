/*
 * Writes a bitmap as a quality-100 JPEG into a temp folder on external storage and returns the
 * resulting File. It returns null when storage is not mounted, the stream cannot be opened,
 * compression fails, or flushing and closing throw.
 */
package com.renvotro.renvotroCamera.internal.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtil {


    /**
     * 保存bitmap文件
     */
    public static File saveBitmap2file(Bitmap bmp,String filename) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        int quality = 100;
        File file = null;
        OutputStream stream = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = Environment.getExternalStorageDirectory() + "/temp/";
                File scaleFile = new File(path);
                if (!scaleFile.exists()) {
                    // mkdir creates only the last directory level and its result is not checked;
                    // if the folder is still missing, the next line throws FileNotFoundException,
                    // which leads to a null return.
                    scaleFile.mkdir();
                }
                // A file with the same name already in the folder is overwritten.
                stream = new FileOutputStream(path + filename);
                boolean res = bmp.compress(format, quality, stream);
                if (res) {
                    file = new File(path + filename);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.flush();
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        }
        if (file != null) {
            Log.e("tag","文件路径 = " + file.getAbsolutePath());
        }
        return file;
    }
}
