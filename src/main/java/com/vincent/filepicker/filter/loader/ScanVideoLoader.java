/*
 * Loader that queries the MediaStore for every video on external storage, newest first. The public
 * constructor uses CursorLoader's context-only form and then sets the URI, a fixed column list
 * ending in DURATION, and the sort order; no selection is set, so all rows are returned.
 */
package com.vincent.filepicker.filter.loader;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * Description: 扫描本地视频
 */

public class ScanVideoLoader extends CursorLoader {
    /**
     * Cursor columns come back in this order, so readers that use column indexes depend on it.
     */
    private static final String[] VIDEO_PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.BUCKET_ID,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION
    };

    private ScanVideoLoader(Context context, Uri uri, String[] projection,
                            String selection, String[] selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    public ScanVideoLoader(Context context) {
        super(context);

        setProjection(VIDEO_PROJECTION);
        setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // DATE_ADDED descending puts the most recently added videos first.
        setSortOrder(MediaStore.Video.Media.DATE_ADDED + " DESC");
    }
}
