/*
 * Runs page and app updates from start to finish. One stub server on loopback serves every test;
 * the class starts it before the first test and stops it after the last. Each test either walks
 * the real screens through AppDriver or calls UpdateUtils and DownloadUtil directly. It then idles
 * the main looper until the asynchronous result shows up, because network answers arrive from
 * other threads. Results are checked on disk (the unzipped pages, the downloaded files), in the
 * stored page version code, in the events UpdateUtils posts on the default EventBus, and in the
 * install intent that AppDriver records.
 */
package com.pribetia.teachermobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.bean.eventbus.ApkUpdateStartEvent;
import com.pribetia.teachermobile.bean.eventbus.ZipFinishCheckEvent;
import com.pribetia.teachermobile.view.activity.LoginActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import stubserver.StubServer;

/** Page and app updates from the server stand-in, through the real screens and UpdateUtils. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest {
    /**
     * Shared by every test in the class.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void choosingAPlatformWithNewerPagesUnzipsTheServersPages() throws Exception {
        // The test chooses a school the way a user does. It types the keyword, searches, waits
        // until the list has rows (the answer comes from another thread), picks the first row and
        // confirms in the dialog.
        final AppDriver app = new AppDriver().launch();
        app.type("et_search_keyword", "明湖").click("tv_search");
        app.await(() -> ((android.widget.ListView) app.view("lv_school_items")).getCount() > 0);
        app.item("lv_school_items", 0).dialogButton("去登录");
        app.await(() -> app.current() instanceof LoginActivity);

        Context ctx = RuntimeEnvironment.getApplication();
        // By the time the login screen shows, the page zip has been unzipped under the files
        // directory. The version marker in the page shows that the server's newer pages were
        // written there.
        String page = new String(Files.readAllBytes(new File(ctx.getFilesDir(), "www/teacher/notice.html").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(page.contains("第 2 版"));
        assertTrue(new File(ctx.getFilesDir(), "www/teacher/common.js").isFile());
        // The stored page version matches the served one. The default of -1 would show that no
        // version was ever stored.
        assertEquals(2, PreferencesUtils.getWebZipVersionCode(ctx, -1));
    }

    @Test
    public void aNewerAppVersionAsksAndSendsTheDownloadedApkToTheInstaller() throws Exception {
        // With a platform, an account, a password and login flag 1 saved, the launch logs in
        // straight to the main screen. The JSON and APK paths point its update check at the stub's
        // newer app version.
        Context ctx = StandInServer.platformChosen();
        PreferencesUtils.setJsonPath(ctx, "http://service.example:9999/update/mhq/teacher-phone-version.json");
        PreferencesUtils.setApkPath(ctx, "http://service.example:9999/update/mhq/teacher-phone.apk");
        PreferencesUtils.setAccount(ctx, "teacher01");
        PreferencesUtils.setPassword(ctx, "123456");
        PreferencesUtils.setLoginFlag(ctx, 1);

        final AppDriver app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity);
        app.await(() -> app.screen().contains("发现新版本"));
        app.dialogButton("是");
        // AppDriver records the intents the app sends. The installer intent is the first one.
        app.await(() -> !app.sent.isEmpty());

        Intent install = app.sent.get(0);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Opening the file as a ZipFile and finding a known entry shows that the whole APK was
        // downloaded, not just part of it.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertTrue(apk.getEntry("assets/release-notes.txt") != null);
        }
        // The download's dialog closes once the APK has been handed to the installer.
        app.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** What UpdateUtils posts: the end of the page check, the start of an app update. */
    public static class Events {
        /**
         * Collects the posted events in the order they arrive. With EventBus's default thread
         * mode, each one is added on the posting thread.
         */
        final List<Object> posted = new ArrayList<>();

        @Subscribe
        public void on(ZipFinishCheckEvent event) {
            posted.add(event);
        }

        @Subscribe
        public void on(ApkUpdateStartEvent event) {
            posted.add(event);
        }
    }

    @Test
    public void versionsEqualToTheInstalledOnesDownloadNothing() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        File zip = new File(ctx.getCacheDir(), "bzt-teacher-phone.zip");
        final Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            // The stored page version is 2, equal to the server's. So the check should only post
            // the end event and never download the zip to the cache directory.
            PreferencesUtils.setWebZipVersionCode(ctx, 2);
            new UpdateUtils(ctx).checkZipVersion("http://service.example:9999/update/mhq/www-version.json",
                    "http://service.example:9999/update/mhq/www.zip");
            StandInServer.await(() -> !events.posted.isEmpty());
            assertTrue(events.posted.get(0) instanceof ZipFinishCheckEvent);
            assertFalse(zip.exists());

            // the first platform's app version is the installed one (1)
            File json = new File(Environment.getExternalStorageDirectory(), "bztUpdate-teacher-phone.json");
            // Both the app version check and the page check post onto the same Events list. So a
            // count that stays at 1 proves no update start was posted.
            new UpdateUtils(ctx).checkApkVersion("http://service.example:9999/update/teacher-phone-version.json",
                    "http://service.example:9999/update/teacher-phone.apk");
            // The check writes the version JSON to external storage first. The extra idle second
            // leaves time for any event that would follow.
            StandInServer.await(json::isFile);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, events.posted.size());
        } finally {
            // The default EventBus is process-wide, so unregistering in finally keeps this
            // subscriber out of later tests.
            EventBus.getDefault().unregister(events);
        }
    }

    @Test
    public void aServerConfigSentWithoutLengthStillDownloads() throws Exception {
        // Port 0 picks a free port. A response length of 0 in sendResponseHeaders makes HttpServer
        // send a chunked body with no Content-Length.
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write("{\"serverUrlBase\":\"http://service.example:9999/\"}".getBytes());
            exchange.close();
        });
        chunked.start();
        final File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "server_config.json");
        // A one-element array lets the anonymous callback set the flag that the await lambda
        // reads.
        final boolean[] done = new boolean[1];
        try {
            new DownloadUtil("http://127.0.0.1:" + chunked.getAddress().getPort() + "/config.json", target.getPath(), 1,
                    RuntimeEnvironment.getApplication()).download(new DownloadUtil.Callback() {
                @Override
                public void onSuccess() {
                    done[0] = true;
                }

                @Override
                public void onFail() {
                }
            });
            // onFail does nothing, so a failed download only shows up as the await's 15-second
            // timeout.
            StandInServer.await(() -> done[0]);
        } finally {
            chunked.stop(0);
        }
        assertTrue(FileUtils.getStringFromFile(target).contains("serverUrlBase"));
    }
}
