/*
 * Turns image files and Uris into usable bitmaps, bytes and paths. It decodes with sampling to
 * limit size, scales, rotates, compresses to JPEG bytes or a file, and resolves a content, file or
 * document Uri to a filesystem path. The two sampling decoders first read only the bounds, choose
 * inSampleSize, then decode again. getImageAbsolutePath branches on the Uri type and sends content
 * lookups to getDataColumn, which reads the MediaStore DATA column. Nothing is cached; every
 * method works only on its arguments.
 */
package com.pribetia.teachermobile.common;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具：解码、缩放、旋转、压缩成字节、保存，以及由 Uri 取得图片的文件路径
 */
public class ImageUtils {

    /**
     * 采样压缩时图片最长边的上限（像素）
     */
    private static final int SAMPLING_MAX_SIDE = 1280;

    /**
     * 先等比缩小到 width x height 以内，再按 quality 压成 JPEG 字节
     */
    public static byte[] BitMap2ByteWithCompress(Bitmap bitmap, int quality, int width, int height) {
        Bitmap scaled = bitmap;
        // Only shrinks: a bitmap already within width x height is compressed at its own size.
        if (bitmap.getWidth() > width || bitmap.getHeight() > height) {
            // The smaller ratio keeps the aspect ratio: 2000x1000 into 800x800 gives min(0.4, 0.8)
            // = 0.4, so 800x400.
            float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
            // Math.max(1, ...) keeps very thin images from rounding to a zero dimension, which
            // createScaledBitmap rejects.
            int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
            scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        return Bitmap2Bytes(scaled, quality);
    }

    /**
     * 按 quality 压成 JPEG 字节
     */
    public static byte[] Bitmap2Bytes(Bitmap bitmap, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        return baos.toByteArray();
    }

    /**
     * 解码图片文件，失败返回 null
     */
    public static Bitmap convertToBitmap(String path) {
        if (path == null) {
            return null;
        }
        // decodeFile returns null when the file is missing or is not a decodable image.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 将图片旋转 degrees 度（正数为顺时针）
     */
    public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        // Rotation uses the bitmap's own dimensions, so at 90 or 270 degrees the result's width
        // and height swap.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 以 JPEG 保存图片到 path（覆盖已有文件），失败只打印异常
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // Missing parent directories are created first; a failed mkdirs shows up only as the
        // FileNotFoundException caught below.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 按屏幕宽度采样解码图片：图片比屏幕宽多少倍就按多少倍（取整）缩小
     */
    public static Bitmap getScaleBitmap(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode, with inJustDecodeBounds set, fills only outWidth and outHeight
        // without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int sampleSize = 1;
        // If the bounds decode failed, outWidth is -1 and sampleSize stays 1.
        if (screenWidth > 0 && options.outWidth > screenWidth) {
            // Integer division: a 3000 px wide image on a 1080 px screen gives 2, so it decodes at
            // about 1500 px wide.
            sampleSize = options.outWidth / screenWidth;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 采样压缩解码：inSampleSize 逐次翻倍，直到最长边不超过 1280 像素
     */
    public static Bitmap samplingCompress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // If the bounds decode fails, both outs are -1, the loop never runs, and the final decode
        // also fails and returns null.
        int maxSide = Math.max(options.outWidth, options.outHeight);
        // Doubles until the longer side fits: 4000x3000 tries 4000, then 2000, then 1000, which is
        // within 1280, ending at 4 and about 1000x750.
        while (maxSide / sampleSize > SAMPLING_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 由 Uri 取得图片的绝对路径，支持 file://、content:// 以及 4.4 以上的 Document Uri，取不到返回 null
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getImageAbsolutePath(Context context, Uri imageUri) {
        if (context == null || imageUri == null) {
            return null;
        }
        // Document Uris also use the content scheme, so they must be checked before the plain
        // content branch below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && DocumentsContract.isDocumentUri(context, imageUri)) {
            if (isExternalStorageDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                String[] split = docId.split(":");
                // Only the primary volume is mapped: a docId like primary:Pictures/a.jpg becomes
                // the external storage directory plus /Pictures/a.jpg, and other volumes fall
                // through to null.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if (isDownloadsDocument(imageUri)) {
                String id = DocumentsContract.getDocumentId(imageUri);
                // A raw: prefix already holds a path, which is returned without the prefix.
                if (id.startsWith("raw:")) {
                    return id.substring("raw:".length());
                }
                try {
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if (isMediaDocument(imageUri)) {
                String docId = DocumentsContract.getDocumentId(imageUri);
                String[] split = docId.split(":");
                // The docId part before the colon selects the MediaStore table, so image:42
                // queries Images with _id = 42.
                String type = split[0];
                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null || split.length < 2) {
                    return null;
                }
                String selection = MediaStore.MediaColumns._ID + "=?";
                String[] selectionArgs = new String[]{split[1]};
                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(imageUri.getScheme())) {
            // Google 相册的 Uri 最后一段即为路径
            if (isGooglePhotosUri(imageUri)) {
                return imageUri.getLastPathSegment();
            }
            return getDataColumn(context, imageUri, null, null);
        } else if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            return imageUri.getPath();
        }
        // Reached for any other scheme and for document Uris from other authorities or non-primary
        // volumes.
        return null;
    }

    /**
     * Queries only the DATA column and reads it from the first row; a null cursor, an empty result
     * or a missing column all give null.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = MediaStore.MediaColumns.DATA;
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception e) {
            // Exceptions from the provider, such as a missing permission, are printed and turn
            // into null.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }
}
