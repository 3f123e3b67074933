/*
 * Scales a Bitmap to a size worked out by getCompress, which keeps the aspect ratio. The size
 * travels between the two methods as a width-height string that createBitmapThumbnail splits and
 * parses back to ints.
 */
package com.pribetia.teachermobile.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 压缩图片
 */

public class ImageCompress {

    /**
     * Scale factors are target over source per axis, so the Matrix can also enlarge; when
     * getCompress returns the original size both factors are 1. The final true enables bilinear
     * filtering.
     */
    public static Bitmap createBitmapThumbnail(Bitmap bitmap,int compressWidth,int compressHeigth){
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeigth = bitmap.getHeight();
        String[] widthAndHeigth = getCompress(bitmapWidth,bitmapHeigth,compressWidth,compressHeigth).split("-");
        int newWidth = Integer.parseInt(widthAndHeigth[0]);
        int newHeigth = Integer.parseInt(widthAndHeigth[1]);

        float scaleWidth = ((float)newWidth / bitmapWidth);
        float scaleHeigth = ((float)newHeigth / bitmapHeigth);

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeigth);
        return Bitmap.createBitmap(bitmap,0,0,bitmapWidth,bitmapHeigth,matrix,true);
    }

    /**
     * 根据原图的长 宽 欲生成的新图的 长 宽
     * 计算出 新图的实际长 宽
     */
    public static String getCompress(float oldWidth,float oldHeight,float newWidth,float newHeight){
        // The side with the smaller ratio of old to target size is set exactly to its target, and
        // the other side scales by the same factor. Example: 800x600 into 400x400 gives ratios 2
        // and 1.5, so the height becomes 400 and the width 400/600*800, truncated to 533, giving
        // 533-400, wider than the target. Any zero size returns the original size unchanged.
        String result = null;
        float last_width = 0;
        float last_heigth = 0;
        if (oldWidth == 0 || oldHeight ==0 || newWidth == 0 ||newHeight == 0){
            result = (int)oldWidth+"-"+(int)oldHeight;
        }else {
            float wid = oldWidth/newWidth;// 缩小的程度
            float hei = oldHeight/newHeight;// 缩小的程度

            System.out.println(wid+":"+hei);
            if (wid < hei){//更高一下
                last_width = newWidth;
                last_heigth = (newWidth/oldWidth)*oldHeight;
            }else{
                last_heigth = newHeight;
                last_width = (newHeight/oldHeight)*oldWidth;
            }
            result = (int)last_width+"-"+(int)last_heigth;
        }

        return result;
    }
}
