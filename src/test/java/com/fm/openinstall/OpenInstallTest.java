/*
 * Checks the library's install and wake-up answers by using OpenInstallExample's launch, visit and
 * dataLink helpers against one OpenLinkServer. The server is started once for the class and keeps
 * link k8Qx2 for every test. Each test runs between init and destory, so the library starts anew
 * while the server's links and recorded stats carry over. Answers are matched as the "install …"
 * and "wake-up …" strings that the launch screen collects.
 */
package com.fm.openinstall;

import static com.fm.openinstall.OpenInstallExample.APP_KEY;
import static com.fm.openinstall.OpenInstallExample.dataLink;
import static com.fm.openinstall.OpenInstallExample.launch;
import static com.fm.openinstall.OpenInstallExample.visit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.pribetia.teachermobile.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.OpenLinkServer;

/** The bundled OpenInstall library as an app starts it, against the attribution server's stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class OpenInstallTest {
    private static OpenLinkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = OpenLinkServer.start();
        // Binds short code k8Qx2 under the app key to channel wechat-share and its JSON data. The
        // /h/k8Qx2 page visits and links below rely on it.
        server.link(APP_KEY, "k8Qx2", "wechat-share", "{\"school\":\"XHQ0101\"}");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void appStarts() {
        // The library gets its key before each launch, as an app does when it starts.
        OpenInstall.init(RuntimeEnvironment.getApplication(), APP_KEY);
    }

    @After
    public void appEnds() {
        OpenInstall.destory();
    }

    @Test
    public void installAndWakeUpDataComeFromTheLinks() throws Exception {
        // A browser visit to the link's page before the first launch is what gives that launch's
        // install answer its channel and data.
        visit("https://openlink.cc/h/k8Qx2");
        assertTrue(launch(null).contains("install channel=wechat-share data={\"school\":\"XHQ0101\"}"));
        // Install answers first and wake-up second. Here install gives error 7, while the wake-up
        // data is read from the data link's own Base64 JSON: c becomes the channel and d the data.
        assertEquals(Arrays.asList("install error 7", "wake-up channel=poster data=room=301"),
                launch(dataLink("{\"c\":\"poster\",\"d\":\"room=301\"}")));
        assertTrue(launch("https://openlink.cc/h/k8Qx2").contains("wake-up channel=wechat-share data={\"school\":\"XHQ0101\"}"));
        // Stats reach the server from other threads, so the test waits for two of them before it
        // reads the second one's channelCode.
        StandInServer.await(() -> server.stats.size() == 2);
        assertEquals("wechat-share", server.stats.get(1).get("channelCode"));
    }

    @Test
    public void anInstallQueryThatFoundNoNetworkAsksAgainAtTheNextStart() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is saved first and then removed, so this launch's install query
        // answers error 4. The saved network is put back below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(launch(null).contains("install error 4"));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        visit("https://openlink.cc/h/k8Qx2");
        // With the network back and a fresh visit, the next start asks again and gets the link's
        // data.
        assertTrue(launch(null).contains("install channel=wechat-share data={\"school\":\"XHQ0101\"}"));
    }

    @Test
    public void anApkCommentGivesTheInstallDataWithoutAsking() throws Exception {
        // Builds a temporary zip with a single entry whose archive comment is the {c, d} JSON.
        // Pointing the application's sourceDir at it makes that file the app's package.
        File apk = File.createTempFile("app", ".apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.setComment("{\"c\":\"store-a\",\"d\":\"from the store\"}");
        }
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        // The channel store-a and the data come from the zip comment.
        assertTrue(launch(null).contains("install channel=store-a data=from the store"));
        // Waits for any stat naming store-a, since other tests' stats may already sit in the
        // server's list.
        StandInServer.await(() -> server.stats.stream().anyMatch(s -> "store-a".equals(s.get("channelCode"))));
    }

    @Test
    public void linksWithoutDataAnswerErrors() throws Exception {
        // no page visit to bind the install to; a link of another host; an unknown link; a link without JSON
        assertEquals(Arrays.asList("wake-up error 6", "install error 5"), launch(null));
        assertTrue(launch("https://example.com/h/k8Qx2").contains("wake-up error 5"));
        assertTrue(launch("https://openlink.cc/h/nothing").contains("wake-up error 1"));
        // dataLink here encodes the plain word poster, not a JSON object.
        assertTrue(launch(dataLink("poster")).contains("wake-up error 3"));
    }
}
