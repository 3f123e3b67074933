/*
 * Finds local files in two ways and returns them grouped by folder. query runs a media store
 * loader through the activity's LoaderManager, with the type as loader id, and reads the DATA path
 * column. scan walks external storage with find and matches on a new thread, then posts the result
 * to the UI thread. Both end in group, which turns paths into ImageFile, VideoFile or NormalFile
 * objects inside Directory lists.
 */
package com.vincent.filepicker.filter;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.vincent.filepicker.filter.callback.FilterResultCallback;
import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.Directory;
import com.vincent.filepicker.filter.entity.ImageFile;
import com.vincent.filepicker.filter.entity.NormalFile;
import com.vincent.filepicker.filter.entity.VideoFile;
import com.vincent.filepicker.filter.loader.ScanImageLoader;
import com.vincent.filepicker.filter.loader.ScanVideoLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 查找本地文件，结果按所在文件夹分组、在主线程回调：get 开头的图片和视频从系统媒体库查询（ScanImageLoader、
 * ScanVideoLoader），scan 开头的和普通文件在外部存储中按后缀名逐个文件夹查找（后缀为 null 时不筛选）。
 */
public class FileFilter {

    /**
     * Also used as loader ids, so images and videos each get their own loader.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    private static final int TYPE_FILE = 2;

    public static void getImages(FragmentActivity activity, FilterResultCallback<ImageFile> callback) {
        query(activity, TYPE_IMAGE, callback);
    }

    public static void getVideos(FragmentActivity activity, FilterResultCallback<VideoFile> callback) {
        query(activity, TYPE_VIDEO, callback);
    }

    public static void scanImages(FragmentActivity activity, FilterResultCallback<ImageFile> callback, String[] suffix) {
        scan(activity, TYPE_IMAGE, callback, suffix);
    }

    public static void scanVideos(FragmentActivity activity, FilterResultCallback<VideoFile> callback, String[] suffix) {
        scan(activity, TYPE_VIDEO, callback, suffix);
    }

    public static void getFiles(FragmentActivity activity, FilterResultCallback<NormalFile> callback, String[] suffix) {
        scan(activity, TYPE_FILE, callback, suffix);
    }

    private static <T extends BaseFile> void query(final FragmentActivity activity, final int type,
                                                   final FilterResultCallback<T> callback) {
        // restartLoader：每次都重新查询（拍照、录像后要看到新文件）
        activity.getSupportLoaderManager().restartLoader(type, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // Any type other than image gets the video loader; getFiles never reaches query.
                return type == TYPE_IMAGE ? new ScanImageLoader(activity) : new ScanVideoLoader(activity);
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                List<String> paths = new ArrayList<>();
                // 没有媒体库时 cursor 为 null，结果为空
                if (cursor != null && cursor.moveToFirst()) {
                    // Paths are read in cursor order, so the grouping below follows the loader's
                    // sort order.
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    do {
                        paths.add(cursor.getString(column));
                    } while (cursor.moveToNext());
                }
                callback.onResult(FileFilter.<T>group(type, paths));
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
            }
        });
    }

    private static <T extends BaseFile> void scan(final FragmentActivity activity, final int type,
                                                  final FilterResultCallback<T> callback, final String[] suffix) {
        // Walking all of external storage can be slow, so it runs off the main thread and only the
        // callback is posted back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> paths = new ArrayList<>();
                find(Environment.getExternalStorageDirectory(), suffix, paths);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(FileFilter.<T>group(type, paths));
                    }
                });
            }
        }).start();
    }

    /**
     * 在 dir 及其子文件夹（隐藏文件夹除外）中查找后缀名符合的文件，按路径排序
     */
    private static void find(File dir, String[] suffix, List<String> paths) {
        // listFiles returns null for unreadable folders or I/O errors, and that branch then ends
        // quietly.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        // Sorting by path makes the order stable: a.txt comes before b.txt, and files and
        // subfolders are visited in one name order.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                // Skips folders whose names start with a dot, such as .thumbnails, together with
                // everything below them.
                if (!child.getName().startsWith(".")) {
                    find(child, suffix, paths);
                }
            } else if (matches(child.getName().toLowerCase(), suffix)) {
                paths.add(child.getAbsolutePath());
            }
        }
    }

    private static boolean matches(String name, String[] suffix) {
        if (suffix == null) {
            return true;
        }
        for (String s : suffix) {
            // endsWith checks the whole name: .doc matches report.doc but not report.docx, which
            // needs its own entry.
            if (name.endsWith(s.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseFile> List<Directory<T>> group(int type, List<String> paths) {
        // LinkedHashMap keeps folders in the order in which their first file appears in paths.
        Map<String, Directory<T>> directories = new LinkedHashMap<>();
        for (String path : paths) {
            // getParent is null for a path with no folder part, and such files share the null key.
            String parent = new File(path).getParent();
            Directory<T> directory = directories.get(parent);
            if (directory == null) {
                directory = new Directory<>();
                directories.put(parent, directory);
            }
            // Anything other than the image or video type becomes a NormalFile.
            BaseFile file = type == TYPE_IMAGE ? new ImageFile(path)
                    : type == TYPE_VIDEO ? new VideoFile(path) : new NormalFile(path);
            // The unchecked cast holds only while each type is paired with the matching callback,
            // as the public methods do.
            directory.getFiles().add((T) file);
        }
        // Example: a/1.jpg, b/2.jpg and a/3.jpg give two directories: a holding 1.jpg and 3.jpg,
        // then b holding 2.jpg.
        return new ArrayList<>(directories.values());
    }
}
