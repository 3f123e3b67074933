/*
 * Looks up an "h" wake-up link on the server: doInBackground posts to the decode URL on the
 * client's executor, and onPostExecute, run by AsyncTask on the main thread, reports to the
 * listener. Each outcome then has the client send wake-up statistics for the original URI.
 */
package com.fm.openinstall.request;

import android.os.AsyncTask;

import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.fm.openinstall.support.Logger2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class WakeUpTask extends AsyncTask<Object, Void, HttpResult> {

    private OpenInstallClient client;
    private String url;
    private HashMap params;
    private String originalUri;
    private AppWakeUpListener listener;

    WakeUpTask(OpenInstallClient client, String url, HashMap params, AppWakeUpListener listener,
               String originalUri) {
        this.client = client;
        this.url = url;
        this.params = params;
        this.listener = listener;
        this.originalUri = originalUri;
    }

    @Override
    protected final HttpResult doInBackground(Object[] objects) {
        // params is a HashMap, so the HashMap overload of postForResult handles it.
        return HttpClient.postForResult(url, params);
    }

    @Override
    protected final void onPostExecute(HttpResult result) {
        if (result.getCode() == 0) {
            Logger2.debug("link->data = "+result.getMessage());
            try {
                // Unlike InstallTask, there is no separate empty-body check, so an empty 200 reply
                // fails to parse and is reported as DATA_ERROR.
                JSONObject json = new JSONObject(result.getMessage());
                AppData appData = new AppData();
                if (json.has("c")) {
                    String channel = json.getString("c");
                    appData.setChannel(channel);
                }
                if (json.has("d")) {
                    String data = json.getString("d");
                    appData.setData(data);
                }
                listener.onWakeUpFinish(appData, null);
                // Only this path sends the decoded channel with the stats; the failure paths send
                // an empty one.
                client.sendWakeUpStats(appData.getChannel(), originalUri);
            } catch (JSONException e) {
                Error error = new Error(Error.DATA_ERROR, e.toString());
                listener.onWakeUpFinish(null, error);
                client.sendWakeUpStats("", originalUri);
            }
        } else {
            Logger2.debug("link->error = "+ result.getMessage());
            Error error = new Error(result.getCode(), result.getMessage());
            listener.onWakeUpFinish(null, error);
            client.sendWakeUpStats("", originalUri);
        }
    }

}
