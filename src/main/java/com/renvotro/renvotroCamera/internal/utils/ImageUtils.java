/*
 * Static helpers that decode an image file into a Bitmap, rotate a Bitmap, and write it out as PNG
 * or JPEG.
 */
package com.renvotro.renvotroCamera.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /**
     * 读取图片文件，不是图片时返回 null
     */
    public static Bitmap convertToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 顺时针旋转 degrees 度后的新图片
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Example: a 400x300 bitmap turned 90 degrees comes back 300x400, and the true flag turns
        // on filtering of the transformed pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 把图片写到 path（覆盖）：.png 存为 PNG，其余存为 JPEG
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        // The extension test ignores case, so "A.PNG" is saved as PNG. Quality 100 below affects
        // only JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try {
            OutputStream out = new FileOutputStream(path);
            try {
                // The compress result is returned unless closing the stream fails, in which case
                // the catch returns false.
                return bitmap.compress(format, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "saveBitmap " + path, e);
            return false;
        }
    }
}
