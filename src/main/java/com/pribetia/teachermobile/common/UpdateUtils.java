/*
 * Checks a remote JSON manifest and, when it reports a newer version number, downloads either a
 * web-content zip or an APK, telling the rest of the app how it went through EventBus events. The
 * zip path runs checkZipVersion and then downloadZip, which unpacks into the app's files directory
 * and records the new number in preferences; each success, error or parse failure on that path
 * posts ZipFinishCheckEvent. The APK path is split in two: checkApkVersion only posts
 * ApkUpdateStartEvent when the server number is above the installed versionCode, and a listener
 * must then call downloadApk, which uses the apkPath stored by that check. Each request keeps its
 * Cancelable handle so the two cancel methods can stop the check and the download of either path.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.pribetia.teachermobile.bean.eventbus.ApkUpdateFinishEvent;
import com.pribetia.teachermobile.bean.eventbus.ApkUpdateStartEvent;
import com.pribetia.teachermobile.bean.eventbus.ZipFinishCheckEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Ota升级更新
 */
public final class UpdateUtils {
    /**
     * Used for preferences, the cache and files directories, package lookup and starting the
     * installer activity.
     */
    private Context mContext;
    /**
     * Each handle stays null until its request is started and is overwritten by every new call, so
     * the cancel methods reach only the latest request of each kind.
     */
    private Callback.Cancelable zipVerCancelable, apkVerCancelable, zipCancelable, apkCancelable;
    /**
     * Download URLs saved by the check methods and read later by downloadZip and downloadApk, so
     * the matching check must run first.
     */
    private String zipPath,apkPath;

    public UpdateUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Downloads the zip manifest from versionURL to a fixed external-storage file, then compares
     * its versionCode with the stored web zip version; zipPath is kept for the later zip download.
     */
    public void checkZipVersion(String versionURL, String zipPath) {
        this.zipPath = zipPath;
        // Removes a manifest left from an earlier check so the file read back in onSuccess comes
        // from this request; this runs only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/bzt-zip-version-teacher-phone.json");
            if (file.exists()) {
                file.delete();
            }
        }
        RequestParams params = new RequestParams(versionURL);
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/bzt-zip-version-teacher-phone.json");
        // Seven days in milliseconds: 1000 * 3600 * 24 = 86,400,000 still fits an int, and the 7L
        // factor makes the product the long 604,800,000.
        params.setCacheMaxAge(1000 * 3600 * 24 * 7L);
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setCancelFast(true);
        // Up to three retries, each using the app's shared connect timeout.
        params.setMaxRetryCount(3);
        params.setConnectTimeout(Constants.NETWORK_TIMEOUT_MS);
        zipVerCancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.e("", "onWaiting:" + "等待中...");
            }

            @Override
            public void onStarted() {
                Log.e("", "onWaiting:" + "开始下载...");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoading) {
                Log.e("", "total = " + total + "   current = " + current + "  isDownLoading = " + isDownLoading);

            }

            @Override
            public void onSuccess(File result) {

                Log.e("", "下载成功");
                // Reads the manifest from the path given to setSaveFilePath rather than from
                // result; with auto-rename off, both refer to the same file.
                String dest = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bzt-zip-version-teacher-phone.json";
                File jsonFile = new File(dest);
                String json = getJson(jsonFile);
                try {
                    // getJson returns null on a read error and an empty string for an empty file;
                    // both skip the download and post the finish event so the app still moves on.
                    if (json != null && !json.isEmpty()) {
                        JSONObject zipMsg = new JSONObject(json);
                        // getInt throws JSONException when the key is missing or not a number,
                        // which the catch below turns into a finish event.
                        int versionCode = zipMsg.getInt("versionCode");
                        // The stored version defaults to -1, so on first run any manifest number
                        // of 0 or more starts a download; with 3 stored, a manifest of 4 calls
                        // downloadZip(4) and a manifest of 3 posts the finish event.
                        if (versionCode > PreferencesUtils.getWebZipVersionCode(mContext, -1)) {
                            downloadZip(versionCode);//下载更新
                        } else {
                            EventBus.getDefault().post(new ZipFinishCheckEvent(""));//更新完成事件，并进入到首页
                        }
                    } else {
                        EventBus.getDefault().post(new ZipFinishCheckEvent(""));//更新完成事件，并进入到首页
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    EventBus.getDefault().post(new ZipFinishCheckEvent(""));//更新完成事件，并进入到首页
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed manifest request also posts the finish event, so the app is not left
                // waiting for the zip check.
                Log.e("", "下载失败" + ex.getMessage() + ";cause:" + ex.getCause());
                EventBus.getDefault().post(new ZipFinishCheckEvent(""));//更新完成事件，并进入到首页

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Cancellation is only logged; no finish event is posted on this path.
                Log.e("", "下载取消");
            }

            @Override
            public void onFinished() {
                Log.e("", "下载完成");
            }
        });
    }

    /**
     * Cancels whichever of the zip manifest request and the zip download has been started; handles
     * still null are skipped.
     */
    public void zipDownLoadCancel() {
        if (zipVerCancelable != null) {
            zipVerCancelable.cancel();
        }
        if (zipCancelable != null) {
            zipCancelable.cancel();
        }
    }

    /**
     * Same as zipDownLoadCancel, for the APK manifest request and the APK download.
     */
    public void apkDownLoadCancel() {
        if (apkVerCancelable != null) {
            apkVerCancelable.cancel();
        }
        if (apkCancelable != null) {
            apkCancelable.cancel();
        }
    }


    /**
     * Downloads the APK manifest and compares its versionCode with the installed app's; the only
     * signal it sends is ApkUpdateStartEvent when the server number is higher.
     */
    public void checkApkVersion(String apkVersionURL,String apkPath) {
        this.apkPath = apkPath;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/bztUpdate-teacher-phone.json");
            if (file.exists()) {
                file.delete();
            }
        }
        RequestParams params = new RequestParams(apkVersionURL);
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/bztUpdate-teacher-phone.json");
        params.setCacheMaxAge(1000 * 3600 * 24 * 7L);
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setCancelFast(true);
        params.setMaxRetryCount(3);
        params.setConnectTimeout(Constants.NETWORK_TIMEOUT_MS);
        apkVerCancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.e("", "onWaiting:" + "等待中...");
            }

            @Override
            public void onStarted() {
                Log.e("", "onWaiting:" + "开始下载...");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoading) {
                Log.e("", "total = " + total + "   current = " + current + "  isDownLoading = " + isDownLoading);

            }

            @Override
            public void onSuccess(File result) {
                Log.e("", "下载成功");
                String dest = Environment.getExternalStorageDirectory().getAbsolutePath() + "/bztUpdate-teacher-phone.json";
                File jsonFile = new File(dest);
                String json = getJson(jsonFile);
                try {
                    if (json != null && !json.isEmpty()) {
                        JSONObject zipMsg = new JSONObject(json);
                        int versionCode = zipMsg.getInt("versionCode");
                        // With 10 installed, a manifest of 11 posts the start event and 10 posts
                        // nothing; getVersionCode returns 0 when the package lookup fails, so any
                        // positive manifest number then counts as newer.
                        if (versionCode > getVersionCode()) {
                            EventBus.getDefault().post(new ApkUpdateStartEvent(""));//通知开始更新apk
                        }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failure is only logged; unlike the zip check, no event is posted.
                Log.e("", "下载失败" + ex.getMessage() + ";cause:" + ex.getCause());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("", "下载取消");
            }

            @Override
            public void onFinished() {
                Log.e("", "下载完成");
            }
        });
    }

    /**
     * Downloads the zip from zipPath into the app cache directory; versionCode is the manifest
     * number to record once unpacking succeeds.
     */
    private void downloadZip(final int versionCode) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(mContext.getCacheDir().getAbsolutePath() + "/bzt-teacher-phone.zip");
            if (file.exists()) {
                file.delete();
            }
        }
        RequestParams params = new RequestParams(zipPath);
        params.setSaveFilePath(mContext.getCacheDir().getAbsolutePath() + "/bzt-teacher-phone.zip");
        params.setCacheMaxAge(1000 * 3600 * 24 * 7L);
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setCancelFast(true);
        params.setMaxRetryCount(3);
        params.setConnectTimeout(Constants.NETWORK_TIMEOUT_MS);
        zipCancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.e("", "onWaiting:" + "等待中...");
            }

            @Override
            public void onStarted() {
                Log.e("", "onWaiting:" + "开始下载...");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoading) {
                Log.e("", "total = " + total + "   current = " + current + "  isDownLoading = " + isDownLoading);

            }

            @Override
            public void onSuccess(File result) {
                Log.e("", "下载成功");
                final String targetFile = mContext.getCacheDir().getAbsolutePath() + "/bzt-teacher-phone.zip";
                final String destPath = mContext.getFilesDir() + "/www";
                // Unpacking runs on a new background thread rather than in the download callback,
                // and the finish event is posted from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            UnzipUtil.unZip(mContext, targetFile, destPath, true);
                            // Reached only when unZip returns without an IOException, so a failed
                            // unpack keeps the old number and the next check downloads the zip
                            // again.
                            PreferencesUtils.setWebZipVersionCode(mContext, versionCode);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // Posted whether unpacking succeeded or failed, so the app always moves on
                        // after a finished download.
                        EventBus.getDefault().post(new ZipFinishCheckEvent(""));//更新完成事件，并进入到首页
                    }
                }).start();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "下载失败" + ex.getMessage() + ";cause:" + ex.getCause());
                EventBus.getDefault().post(new ZipFinishCheckEvent(""));//更新完成事件，并进入到首页
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("", "下载取消");
            }

            @Override
            public void onFinished() {
                Log.e("", "下载完成");
            }
        });
    }

    /**
     * Downloads the APK from apkPath, which checkApkVersion sets, to a fixed external-storage file
     * and then opens it for installation.
     */
    public void downloadApk() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(Environment.getExternalStorageDirectory() + "/bztUpdate-teacher-phone.apk");
            if (file.exists()) {
                file.delete();
            }
        }
        RequestParams params = new RequestParams(apkPath);
        params.setSaveFilePath(Environment.getExternalStorageDirectory() + "/bztUpdate-teacher-phone.apk");
        params.setCacheMaxAge(1000 * 3600 * 24 * 7L);
        params.setAutoResume(false);
        params.setAutoRename(false);
        params.setCancelFast(true);
        params.setMaxRetryCount(3);
        params.setConnectTimeout(Constants.NETWORK_TIMEOUT_MS);
        apkCancelable = x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onWaiting() {
                Log.e("", "onWaiting:" + "等待中...");
            }

            @Override
            public void onStarted() {
                Log.e("", "onWaiting:" + "开始下载...");
            }

            @Override
            public void onLoading(long total, long current, boolean isDownLoading) {
                Log.e("", "total = " + total + "   current = " + current + "  isDownLoading = " + isDownLoading);

            }

            @Override
            public void onSuccess(File result) {
                Log.e("", "下载成功");
                // The finish event goes out before the installer is started, and the error path
                // posts the same event, so a listener cannot tell from the event alone which
                // outcome occurred.
                EventBus.getDefault().post(new ApkUpdateFinishEvent(""));//apk下载完成事件
                String targetFile = Environment.getExternalStorageDirectory() + "/bztUpdate-teacher-phone.apk";
                File fileApk = new File(targetFile);
                openFile(fileApk);//打开apk文件


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("", "下载失败" + ex.getMessage() + ";cause:" + ex.getCause());
                EventBus.getDefault().post(new ApkUpdateFinishEvent(""));//apk下载完成事件
            }

            @Override
            public void onCancelled(CancelledException cex) {
                Log.e("", "下载取消");
            }

            @Override
            public void onFinished() {
                Log.e("", "下载完成");
            }
        });

    }

    /**
     * 打开APK文件
     */
    private void openFile(File f) {

        // Starts an ACTION_VIEW intent with the APK MIME type and a file Uri so the system
        // installer handles it; FLAG_ACTIVITY_NEW_TASK is added because mContext need not be an
        // Activity.
        Log.e("OpenFile", f.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * Joins the file's lines with no separator, which keeps JSON valid because line breaks there
     * are only whitespace; returns null if the file is missing or cannot be read.
     */
    private String getJson(File file) {
        BufferedReader br;
        try {

            StringBuffer stringBuffer = new StringBuffer();
            br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
            br.close();
            return stringBuffer.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到版本号
     */
    private int getVersionCode() {
        // Starts at 0 so a failed package lookup returns 0.
        int versionCode = 0;
        PackageManager pm;
        try {
            pm = mContext.getPackageManager();
            PackageInfo pinfo = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = pinfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
