/*
 * Reads an image file's EXIF orientation as a clockwise angle and rotates a Bitmap by an angle, so
 * readPictureDegree's result can be passed straight to rotateImageView to turn a photo upright.
 */
package com.pribetia.teachermobile.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 读取照片 EXIF 中的旋转角度，并按角度旋转图片
 */
public class RotatePicUtils {

    /**
     * 读取图片的旋转角度（0、90、180、270），读取失败返回 0
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        if (path == null) {
            return degree;
        }
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            // A missing tag reads as ORIENTATION_NORMAL; that value and the mirrored orientations
            // fall to default and leave degree at 0.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 将图片顺时针旋转 angle 度，角度为 0 时原样返回
     */
    public static Bitmap rotateImageView(int angle, Bitmap bitmap) {
        // Any multiple of 360, such as 360 or -720, returns the same Bitmap object without
        // copying.
        if (bitmap == null || angle % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // Creates a new filtered Bitmap; a 90 degree turn of a 400x300 image gives 300x400. The
        // input Bitmap is not recycled.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
