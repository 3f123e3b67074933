/*
 * Loader that queries the MediaStore for every image on external storage, newest first. The public
 * constructor uses CursorLoader's context-only form and then sets the URI, a fixed column list and
 * the sort order; no selection is set, so all rows are returned.
 */
package com.vincent.filepicker.filter.loader;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * Description: 扫描本地图片
 */

public class ScanImageLoader extends CursorLoader {
    /**
     * Cursor columns come back in this order, so readers that use column indexes depend on it.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.ORIENTATION
    };

    private ScanImageLoader(Context context, Uri uri, String[] projection,
                            String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public ScanImageLoader(Context context) {
        super(context);

        setProjection(IMAGE_PROJECTION);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // DATE_ADDED descending puts the most recently added images first.
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
