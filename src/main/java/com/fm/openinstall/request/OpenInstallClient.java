/*
 * Runs install and wake-up lookups for the OpenInstall facade, using the app key, a context and a
 * five-thread pool shared by all network work. Wake-up links of type "h" are decoded by the server
 * through WakeUpTask, and type "c" links carry Base64 JSON that is decoded locally. Install data
 * comes from the APK comment when that holds channel data, and from the server through InstallTask
 * otherwise. After a result is delivered, fire-and-forget statistics posts are queued on the same
 * pool. release clears the context and shuts the pool down, so calls that need them must not
 * follow it.
 */
package com.fm.openinstall.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.fm.openinstall.support.DeviceInfo;
import com.fm.openinstall.support.Logger2;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenInstall api 客户端
 */
public final class OpenInstallClient {
    private ExecutorService executor;
    private Context context;
    private String appKey;

    public OpenInstallClient(Context c, String appKey) {
        // AsyncTask requests and stats runnables share these five threads; any further jobs wait
        // in the queue.
        this.executor = Executors.newFixedThreadPool(5);
        this.context = c;
        this.appKey = appKey;
        //主动初始化一下
        DeviceInfo.getInstance();
    }

    public final void release() {
        context = null;
        executor.shutdown();
    }

    public final void handleWakeUpUri(final Uri uri, final AppWakeUpListener listener) {
        final String uriStr = uri.toString();
        Logger2.debug("uri.getPath() = " + uri.getPath());
        List<String> segments = uri.getPathSegments();
        if (segments == null || segments.size() <= 0) {
            Error error = new Error(Error.NO_USE, "");
            listener.onWakeUpFinish(null, error);
            return;
        }
        String type = segments.get(0);
        // For /h/abc, "abc" is posted to the decode endpoint together with appKey, pkg and
        // platform.
        if (type.equalsIgnoreCase("h")) {
            // Other segment counts, such as /h or /h/a/b, report success with an empty AppData and
            // send stats with an empty channel.
            if (segments.size() != 2) {
                listener.onWakeUpFinish(new AppData(), null);
                sendWakeUpStats("", uriStr);
                return;
            }
            // Only this branch needs a reply, so it is the only one that checks connectivity.
            if (!DeviceInfo.isNetworkAvailable(context)) {
                Error error = new Error(Error.NETWORK_NULL, "network unavailable");
                listener.onWakeUpFinish(null, error);
                return;
            }
            String openUrl = "https://openlink.cc/decode/" + segments.get(1);
            HashMap params = new HashMap();
            params.put("appKey", this.appKey);
            params.put("pkg", this.context.getPackageName());
            params.put("platform", "android");
            WakeUpTask task = new WakeUpTask(this, openUrl, params, listener, uriStr);
            task.executeOnExecutor(executor);
        } else if (type.equalsIgnoreCase("c")) {
            if (segments.size() != 2) {
                listener.onWakeUpFinish(new AppData(), null);
                sendWakeUpStats("", uriStr);
                return;
            }
            try {
                // URL_SAFE expects '-' and '_' in place of '+' and '/'; a malformed segment throws
                // IllegalArgumentException and is caught below as DATA_ERROR, just as bad JSON is.
                byte[] data = Base64.decode(segments.get(1), Base64.URL_SAFE);
                String jsonStr = new String(data, Charset.forName("UTF-8"));
                Logger2.debug("link-data = " + jsonStr);
                JSONObject json = new JSONObject(jsonStr);
                AppData appData = new AppData();
                if (json.has("c")) {
                    String channel = json.getString("c");
                    appData.setChannel(channel);
                }
                if (json.has("d")) {
                    String data1 = json.getString("d");
                    appData.setData(data1);
                }
                // Non-h branches call the listener synchronously on the caller's thread, while the
                // h branch calls back from onPostExecute.
                listener.onWakeUpFinish(appData, null);
                sendWakeUpStats(appData.getChannel(), uriStr);
            } catch (JSONException | IllegalArgumentException e) {
                Error error = new Error(Error.DATA_ERROR, e.toString());
                listener.onWakeUpFinish(null, error);
                sendWakeUpStats("", uriStr);
            }
        } else {
            // Any first segment other than h or c, compared case-insensitively, gets NO_USE and no
            // stats post.
            Error error = new Error(Error.NO_USE, "");
            listener.onWakeUpFinish(null, error);
        }
    }

    public final void handleInstall(final AppInstallListener listener) {
        String jsonStr = DeviceInfo.getApkComment(context);
        if (TextUtils.isEmpty(jsonStr)) {
            fetchInstallData(listener);
            return;
        } else {
            Logger2.debug("install-data = " + jsonStr);
            try {
                JSONObject json = new JSONObject(jsonStr);
                // 含 m 字段时保存市场标识，再向服务端查询安装数据
                if (json.has("m")) {
                    String src = json.getString("m");
                    HttpResult.putPreference(context, "FM_market", src);
                    fetchInstallData(listener);
                } else {
                    // Overwrites any earlier marker with an empty string, so a stored market
                    // exists only after the m branch.
                    HttpResult.putPreference(context, "FM_market", "");
                    AppData appData = new AppData();
                    if (json.has("c")) {
                        String channel = json.getString("c");
                        appData.setChannel(channel);
                    }
                    if (json.has("d")) {
                        String data1 = json.getString("d");
                        appData.setData(data1);
                    }
                    // The listener fires before the stats job is queued, so the stats post cannot
                    // change the reported result.
                    listener.onInstallFinish(appData, null);
                    String channel = appData.getChannel();
                    if (channel == null) channel = "";
                    HashMap params = new HashMap();
                    params.put("appKey", this.appKey);
                    params.put("pkg", this.context.getPackageName());
                    params.put("platform", "android");
                    params.put("channelCode", channel);
                    executor.execute(new InstallStatsTask(params));

                }
            } catch (JSONException e) {
                // Invalid JSON reports NO_USE, which OpenInstall.getInstall treats as final, and
                // leaves FM_market untouched.
                Error error = new Error(Error.NO_USE, "");
                listener.onInstallFinish(null, error);
            }
        }
    }

    /**
     * Package-private so WakeUpTask can report its outcome; it reads context, so it must run
     * before release.
     */
    final void sendWakeUpStats(String channel, String url) {
        HashMap params = new HashMap();
        String packageName = context.getPackageName();
        params.put("appKey", appKey);
        params.put("pkg", packageName);
        params.put("platform", "android");
        params.put("url", url);
        if (channel == null) channel = "";
        params.put("channelCode", channel);
        executor.execute(new WakeUpStatsTask(params));
    }

    private void fetchInstallData(final AppInstallListener listener) {
        if (!DeviceInfo.isNetworkAvailable(context)) {
            Error error = new Error(Error.NETWORK_NULL, "network unavailable");
            listener.onInstallFinish(null, error);
            return;
        }
        // The device map is extended in place with the app identifiers before it goes to
        // InstallTask.
        Map params = DeviceInfo.getDeviceInfo();
        String packageName = context.getPackageName();
        params.put("appKey", appKey);
        params.put("pkg", packageName);
        params.put("platform", "android");
        InstallTask installTask = new InstallTask(params, listener);
        installTask.executeOnExecutor(executor);
    }

}
