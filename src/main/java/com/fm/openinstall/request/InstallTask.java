/*
 * Fetches install data from the server: doInBackground posts the device parameters to the unbind
 * endpoint on the client's executor, and onPostExecute, which AsyncTask runs on the main thread,
 * turns the HttpResult into exactly one listener call.
 */
package com.fm.openinstall.request;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.fm.openinstall.support.Logger2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class InstallTask extends AsyncTask<Object, Void, HttpResult> {

    private Map params;
    private AppInstallListener listener;

    InstallTask(Map params, AppInstallListener listener) {
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected final HttpResult doInBackground(Object[] objects) {
        // params is typed Map, so the Map overload of postForResult is chosen.
        return HttpClient.postForResult("https://openlink.cc/unbind/", params);
    }

    @Override
    protected final void onPostExecute(HttpResult result) {
        if (result.getCode() == 0) {
            Logger2.debug("install->data = " + result.getMessage());
            // A 200 reply with an empty body counts as no data (NO_USE), not as a parse failure.
            if (TextUtils.isEmpty(result.getMessage())) {
                Error error = new Error(Error.NO_USE, "");
                listener.onInstallFinish(null, error);
                return;
            }
            try {
                JSONObject json = new JSONObject(result.getMessage());
                AppData appData = new AppData();
                // Keys c and d are optional, and a missing key leaves its field unset; e.g.
                // {"c":"x"} gives channel x and no data.
                if (json.has("c")) {
                    String channel = json.getString("c");
                    appData.setChannel(channel);
                }
                if (json.has("d")) {
                    String data = json.getString("d");
                    appData.setData(data);
                }
                listener.onInstallFinish(appData, null);
            } catch (JSONException e) {
                Error error = new Error(Error.DATA_ERROR, e.toString());
                listener.onInstallFinish(null, error);
            }
        } else {
            Logger2.debug("install->error = " + result.getMessage());
            // FAILURE and EXCEPTION codes pass through unchanged, which is what lets
            // OpenInstall.getInstall try again on its next call.
            Error error = new Error(result.getCode(), result.getMessage());
            listener.onInstallFinish(null, error);
        }
    }

}
