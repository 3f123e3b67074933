package com.pribetia.teachermobile.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.AboutUsActivity;
import com.pribetia.teachermobile.view.activity.ChangePswActivity;
import com.pribetia.teachermobile.view.activity.HelpActivity;
import com.pribetia.teachermobile.view.activity.LoginActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.UserSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import stubserver.StubServer;

/** The user tab's jobs through the real screens, from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserTabJobTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the app with a saved login and opens the user tab. */
    public static AppDriver userTab(String account, String password) throws Exception {
        StandInServer.savedLogin(account, password);
        final AppDriver app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity);
        return app.click("ll_user");
    }

    @Test
    public void tabAndProfileShowTheTeacherFromTheServer() throws Exception {
        final AppDriver app = userTab("teacher01", "123456");
        assertEquals("王丽", app.text("tv_user_name"));
        assertEquals("星河区实验中学", app.text("tv_user_school"));

        app.click("rl_user_top");
        app.await(() -> app.text("tv_usermessage_class").startsWith("初二(1)班(数学)、初二(2)班(数学)"));
        assertEquals("数学", app.text("tv_usermessage_subject"));
        assertEquals("初二", app.text("tv_usermessage_grade"));
    }

    @Test
    public void avatarPickedFromTheGalleryIsUploadedAndShownOnTheTab() throws Exception {
        final AppDriver app = userTab("teacher01", "123456");
        app.click("rl_user_top").click("rl_usermessage_changeHead").click("iv_pick_photo");
        app.picture(AppDriver.makePicture("head.jpg", 0xFF2E7D32)).click("btn_picture");
        app.await(() -> "上传成功!".equals(app.lastToast()));
        String avatar = StandInServer.SERVER_URL_UPLOADED + "/userImage/teacher01/1.jpg";
        assertEquals(avatar, PreferencesUtils.getAvatarsImg(app.current()));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.read() >= 0);
        }

        app.click("rl_usermessage_back");
        app.await(() -> ((ImageView) app.view("iv_user_head")).getDrawable() instanceof TransitionDrawable);
        // the server keeps the new avatar: the next login hands it back
        PreferencesUtils.setAvatarsImg(app.current(), "");
        app.launch().await(() -> app.current() instanceof MainActivity);
        assertEquals(avatar, PreferencesUtils.getAvatarsImg(app.current()));
    }

    @Test
    public void feedbackWithAPictureIsStoredByTheServer() throws Exception {
        final AppDriver app = userTab("teacher01", "123456");
        app.click("rl_user_feedback").type("et_feedBack", "作业列表加载慢").click("btn_submit");
        assertEquals("请输入模块描述", app.lastToast());

        app.click("rl_feedback_module").item("lv_feedback_module", 2).type("et_module_dec", "作业列表");
        RecyclerView pictures = (RecyclerView) app.view("rv_add_img");
        pictures.getChildAt(0).findViewById(R.id.iv_feedback).performClick();
        app.settle(300).grant().picture(AppDriver.makePicture("bug.jpg", 0xFFC62828));
        app.click("btn_picture").await(() -> "上传成功!".equals(app.lastToast()));
        app.click("btn_submit").await(() -> "提交成功".equals(app.lastToast()));

        JsonObject feedback = new JsonParser().parse(server.stateJson()).getAsJsonObject()
                .getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("teacher01", feedback.get("loginAccount").getAsString());
        assertEquals("作业模块", feedback.get("moduleName").getAsString());
        assertEquals("作业列表", feedback.get("moduleDesc").getAsString());
        assertEquals("<p>作业列表加载慢</p><p><img src=\"/assetsView/ewebeditor/teacher01/1.jpg\" border=\"0\"></p>",
                feedback.get("content").getAsString());
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void settingsShowAndClearTheCacheAndOpenAboutChangePasswordAndHelp() throws Exception {
        final AppDriver app = userTab("teacher01", "123456");
        try (FileOutputStream out = new FileOutputStream(new File(app.current().getCacheDir(), "page.tmp"))) {
            out.write(new byte[2048]);
        }
        app.click("rl_user_setting");
        assertTrue(!"0 B".equals(app.text("tv_setting_cache")));
        assertEquals("1.0", app.text("tv_versionName"));
        app.click("rl_cleanCache").dialogButton("确认");
        assertEquals("0 B", app.text("tv_setting_cache"));
        app.click("rl_aboutUs");
        assertTrue(app.current() instanceof AboutUsActivity);

        app.click("tv_about_back").click("rl_changePsw");
        assertTrue(app.current() instanceof ChangePswActivity);
        app.click("rl_changePsw_back").click("rl_back").click("rl_user_help");
        assertTrue(app.current() instanceof HelpActivity);
        assertEquals(Arrays.asList("UserSettingActivity", "AboutUsActivity", "ChangePswActivity", "HelpActivity"),
                app.started.subList(2, 6));

        // the mobile-data switch shows the saved choice when the screen opens again
        app.back().click("rl_user_setting").click("sb_use_4g_download").click("rl_back").click("rl_user_setting");
        assertTrue(((CompoundButton) app.view("sb_use_4g_download")).isChecked());
    }

    @Test
    public void logoutOpensTheLoginScreenAndTheNextStartStaysThere() throws Exception {
        final AppDriver app = userTab("teacher01", "123456");
        app.click("rl_user_quit");
        assertTrue(app.current() instanceof LoginActivity);

        app.launch().settle(1000);
        assertTrue(app.current() instanceof LoginActivity);
        assertEquals("teacher01", app.text("et_login_account"));
    }
}
