package com.fm.openinstall;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;

import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.pribetia.teachermobile.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.OpenLinkServer;

/**
 * README example, not a test: how an app uses the bundled OpenInstall library, run under
 * Robolectric against the attribution server's stand-in (stubserver.OpenLinkServer, HTTPS on
 * loopback): mvn test -Dtest=OpenInstallExample
 * The app gives the library its key when it starts; its launch screen asks once for the install
 * data (the share link whose page was opened before the install) and for the link that opened it.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpenInstallExample {
    static final String APP_KEY = "example-app";

    /** The app's launch screen. */
    public static class LaunchActivity extends Activity {
        final List<String> results = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            OpenInstall.getInstall(this, (data, error) -> results.add("install " + text(data, error)));
            OpenInstall.getWakeUp(this, (data, error) -> results.add("wake-up " + text(data, error)));
        }

        private static String text(AppData data, Error error) {
            return error != null ? "error " + error.getCode() : "channel=" + data.getChannel() + " data=" + data.getData();
        }
    }

    /** Opens the launch screen from this link (null: from the launcher); its two answers. */
    static List<String> launch(String link) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class);
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        final LaunchActivity screen = Robolectric.buildActivity(LaunchActivity.class, intent).setup().get();
        StandInServer.await(() -> screen.results.size() == 2);
        return screen.results;
    }

    /** The phone's browser opens a share link's page, before the app is installed. */
    static void visit(String link) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(link).openConnection();
        page.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
        page.getResponseCode();
        page.disconnect();
    }

    /** A link that carries its data itself: /c/ and the JSON {c: channel, d: data} in URL-safe Base64. */
    static String dataLink(String json) {
        return "https://openlink.cc/c/" + Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP);
    }

    @Test
    public void run() throws Exception {
        OpenLinkServer server = OpenLinkServer.start();
        try {
            server.link(APP_KEY, "k8Qx2", "wechat-share", "{\"school\":\"XHQ0101\"}");
            visit("https://openlink.cc/h/k8Qx2");
            OpenInstall.setDebug(true);
            OpenInstall.init(RuntimeEnvironment.getApplication(), APP_KEY);
            for (String link : new String[]{null, dataLink("{\"c\":\"poster\",\"d\":\"room=301\"}"),
                    "https://openlink.cc/h/k8Qx2"}) {
                System.out.println((link == null ? "from the launcher" : link) + ": " + launch(link));
            }
            StandInServer.await(() -> server.stats.size() == 2);
            System.out.println("stats the server received: " + server.stats);
        } finally {
            OpenInstall.destory();
            server.stop();
        }
    }
}
