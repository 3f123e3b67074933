/*
 * Runs the app's start flow under Robolectric from launch: school choice and login on a fresh
 * install, a saved login, and a wrong password. One StubServer is started before all tests and
 * stopped after them, so every test in the class shares it. Tests that need earlier state set it
 * up through StandInServer before launching. Each test drives screens through AppDriver by view id
 * name, then checks the current activity, view text, stored preferences and the order of started
 * activities.
 */
package com.pribetia.teachermobile.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.common.PreferencesUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import stubserver.StubServer;

/** The start job through the real activities, from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Fills the login screen's account and password fields, then taps login; the chain works
     * because each AppDriver step returns the driver.
     */
    private static void logIn(final AppDriver app, String account, String password) throws Exception {
        app.type("et_login_account", account).type("et_login_password", password).click("btn_login");
    }

    @Test
    public void freshInstallChoosesSchoolLogsInAndShowsTheHomeCounts() throws Exception {
        // Nothing is saved beforehand, so the launcher ends on the school choice screen.
        final AppDriver app = new AppDriver().launch();
        assertTrue(app.current() instanceof SelectSchoolActivity);

        app.type("et_search_keyword", "星河").click("tv_search");
        // The view is type-checked before the cast because a lookup by id name can give any View;
        // a count above zero means the search answer is on screen.
        app.await(() -> app.view("lv_school_items") instanceof android.widget.ListView
                && ((android.widget.ListView) app.view("lv_school_items")).getCount() > 0);
        // Taps the first school, then confirms its dialog with the button that leads to
        // LoginActivity.
        app.item("lv_school_items", 0).dialogButton("去登录");
        app.await(() -> app.current() instanceof LoginActivity);

        Context ctx = RuntimeEnvironment.getApplication();
        // Choosing a school stores the server base URL and puts settings.js under the files
        // directory; the empty default would show if nothing had been stored.
        assertEquals(StandInServer.SERVER_URL_BASE, PreferencesUtils.getServerUrlBase(ctx, ""));
        assertTrue(new File(ctx.getFilesDir(), "www/teacher/settings.js").isFile());

        logIn(app, "teacher01", "123456");
        app.await(() -> app.current() instanceof MainActivity);
        // The counts fill in after MainActivity appears, so the first one is awaited and the rest
        // are checked directly.
        app.await(() -> "3".equals(app.text("tv_index_courseNum")));
        assertEquals("5", app.text("tv_index_taskNum"));
        assertEquals("2", app.text("tv_index_answerQueNum"));
        assertEquals("王丽", app.text("tv_name"));
        assertEquals(1, PreferencesUtils.getLoginFlag(ctx));
    }

    @Test
    public void savedLoginGoesStraightToTheMainScreen() throws Exception {
        // Stores teacher02's login before launch, so the launcher can skip school choice and the
        // login screen.
        StandInServer.savedLogin("teacher02", "abc123");

        final AppDriver app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity);

        // started lists activity class names in start order; exactly these two means no login or
        // school screen was opened.
        assertEquals(Arrays.asList("StartActivity", "MainActivity"), app.started);
        app.await(() -> "陈刚".equals(app.text("tv_name")));
    }

    @Test
    public void wrongPasswordKeepsTheLoginScreenWithTheServersMessage() throws Exception {
        // Only the platform is chosen and no login is saved, so the launcher opens LoginActivity.
        StandInServer.platformChosen();

        final AppDriver app = new AppDriver().launch();
        assertTrue(app.current() instanceof LoginActivity);
        logIn(app, "teacher01", "wrong");
        app.await(() -> "用户名或密码错误".equals(app.lastToast()));

        // Settling after the toast gives any late move to another screen time to happen before the
        // checks below.
        app.settle(500);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals(Arrays.asList("StartActivity", "LoginActivity"), app.started);
    }
}
