/*
 * JUnit Robolectric tests that walk the account screens, from password change and phone or mail
 * binding to forgotten password, against a StubServer that StandInServer.start() creates before
 * each test and that is stopped after it. The tests read server.stateJson() for two things: to
 * check what the server stored, and, through inbox() and code(), to fetch the messages it sent, so
 * a verification code or mail link can be used as a person would use it. accountSafe() reaches the
 * account security screen from UserTabJobTest.userTab and waits for it to load. logIn() proves
 * credentials work by landing on MainActivity.
 */
package com.pribetia.teachermobile.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.view.fragment.UserTabJobTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubserver.StubServer;

/**
 * The account jobs (account security, password, phone and mail, forgotten password) through the
 * real screens, from the launcher, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {
    /**
     * A new server for each test, so a changed password or binding never carries into the next
     * test.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The last message that the stand-in sent to a phone or mailbox. */
    private String inbox(String device) {
        // Parses the state JSON and reads inbox[device] as a string. The device must already have
        // a message, because Gson's get returns null for a missing member.
        return new JsonParser().parse(server.stateJson()).getAsJsonObject()
                .getAsJsonObject("inbox").get(device).getAsString();
    }

    private String code(String device) {
        // Strips every non-digit from the last message. For example, a text reading "code 482913"
        // yields 482913, so the message must hold no other digits.
        return inbox(device).replaceAll("\\D", "");
    }

    private static AppDriver accountSafe(String account, String password) throws Exception {
        final AppDriver app = UserTabJobTest.userTab(account, password).click("rl_user_account_safe");
        // tv_change is filled once the account data arrives, so an empty label means the screen is
        // still loading.
        app.await(() -> !app.text("tv_change").isEmpty());
        return app;
    }

    private static void logIn(AppDriver app, String account, String password) throws Exception {
        app.type("et_login_account", account).type("et_login_password", password).click("btn_login");
        // Reaching MainActivity is the proof that the server accepted the credentials.
        app.await(() -> app.current() instanceof MainActivity);
    }

    @Test
    public void changedPasswordIsCheckedAndLogsInNextTime() throws Exception {
        // teacher01 starts with 13800001111 bound, so the phone label reads 更改, and with no mail
        // bound, so the mail label reads 绑定.
        final AppDriver app = accountSafe("teacher01", "123456");
        assertEquals("13800001111", app.text("tv_phoneNum"));
        assertEquals("更改", app.text("tv_change"));
        assertEquals("绑定", app.text("tv_change_mail"));

        // The wrong old password 654321 passes the form checks and reaches the server, whose
        // refusal comes back in a MaterialDialog rather than a toast.
        app.click("rl_login_psw").type("et_OriginalPsw", "654321").type("et_NewPsw", "newpass1")
                .type("et_makeSureNewPsw", "newpass1").click("tv_changePsw_save");
        app.await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("原密码错误", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // After the dialog closes only the old password is retyped, because the new-password
        // fields keep their text.
        app.dialogButton("确认").type("et_OriginalPsw", "123456").click("tv_changePsw_save");
        app.await(() -> app.current() instanceof AccountSafeActivity);
        assertEquals("密码修改成功", app.lastToast());

        // Relaunching shows LoginActivity, and logging in with newpass1 proves the server stored
        // the change.
        app.launch().await(() -> app.current() instanceof LoginActivity);
        logIn(app, "teacher01", "newpass1");
    }

    @Test
    public void passwordAndMailFormsStopBadInputBeforeTheServer() throws Exception {
        final AppDriver app = accountSafe("teacher01", "123456");
        // Each bad case gets its toast before any request. A 5-character old password breaks the
        // 6–16 rule, a space is refused, mismatched confirmations are refused, and a new password
        // equal to the old one is refused. Each step fixes the field the previous step broke.
        app.click("rl_login_psw").type("et_OriginalPsw", "12345").type("et_NewPsw", "newpass1")
                .type("et_makeSureNewPsw", "newpass1").click("tv_changePsw_save");
        assertEquals("密码只能为6-16位的字母、数字或符号！", app.lastToast());
        app.type("et_OriginalPsw", "123456").type("et_NewPsw", "new pass").type("et_makeSureNewPsw", "new pass").click("tv_changePsw_save");
        assertEquals("禁止输入空格", app.lastToast());
        app.type("et_NewPsw", "newpass1").type("et_makeSureNewPsw", "newpass2").click("tv_changePsw_save");
        assertEquals("两次密码不一致", app.lastToast());
        app.type("et_NewPsw", "123456").type("et_makeSureNewPsw", "123456").click("tv_changePsw_save");
        assertEquals("新密码不能与旧密码相同", app.lastToast());

        // An address without @ is refused by the form. The stateJson checks then show the server
        // kept the old password and never received the address.
        app.click("rl_changePsw_back").click("rl_mail_binding").type("et_phoneNum", "wangli.xhq.example").click("btn_complete");
        assertEquals("请正确填写邮箱", app.lastToast());
        assertTrue(server.stateJson().contains("\"password\":\"123456\""));
        assertTrue(!server.stateJson().contains("wangli"));
    }

    @Test
    public void phoneIsBoundWithTheTextedCodeAndMailByTheMailedLink() throws Exception {
        // teacher02 has no phone bound, so the phone label reads 绑定 and binding starts from an
        // empty number.
        final AppDriver app = accountSafe("teacher02", "abc123");
        assertEquals("绑定", app.text("tv_change"));
        app.click("rl_mobile_binding").type("et_phoneNum", "13900002222").click("ll_get_verification_code");
        // The code is read from the server inbox only after the label shows 已发送, when the text has
        // been sent.
        app.await(() -> app.text("tv_send_time").startsWith("已发送"));
        app.type("et_verification_code", "wrong").click("btn_complete");
        app.await(() -> "验证码错误".equals(app.lastToast()));
        app.type("et_verification_code", code("13900002222")).click("btn_complete");
        app.await(() -> app.current() instanceof AccountSafeActivity && "更改".equals(app.text("tv_change")));
        assertEquals("13900002222", app.text("tv_phoneNum"));

        // A second driver, for teacher01, checks mail binding. That binding completes outside the
        // app: the mail's second space-separated word is the link.
        final AppDriver app1 = accountSafe("teacher01", "123456");
        app1.click("rl_mail_binding").type("et_phoneNum", "wangli@xhq.example").click("btn_complete");
        app1.await(() -> "邮件发送成功".equals(app1.lastToast()));
        String link = inbox("wangli@xhq.example").split(" ")[1];
        // Opening the link with a plain URL stream acts as the mail reader's click. The \A
        // delimiter reads the whole page as one token.
        try (InputStream page = new URL(link).openStream()) {
            assertTrue(new Scanner(page, "UTF-8").useDelimiter("\\A").next().contains("绑定成功"));
        }
        // Going back reloads the security screen, and its mail label turns to 更改 once the server
        // reports the bound address.
        app1.click("rl_back").await(() -> "更改".equals(app1.text("tv_change_mail")));
        assertEquals("wangli@xhq.example", app1.text("tv_mail"));
    }

    @Test
    public void boundPhoneIsChangedAndUnboundAfterThePasswordCheck() throws Exception {
        final AppDriver app = accountSafe("teacher01", "123456");
        // Both changing and unbinding the number first ask for the password, and 000000 is refused
        // with 密码错误.
        app.click("rl_mobile_binding").click("btn_change_phoneNum").type("et_enter_psw", "000000").click("btn_enter_psw_next");
        app.await(() -> "密码错误".equals(app.lastToast()));
        app.type("et_enter_psw", "123456").click("btn_enter_psw_next");
        app.await(() -> app.current() instanceof MobileBindingActivity);
        // The same MobileBindingActivity is reused, retitled 更换手机号 for a change of number.
        assertEquals("更换手机号", app.text("tv_binding_phone_num_title"));
        app.type("et_phoneNum", "13700003333").click("ll_get_verification_code");
        app.await(() -> app.text("tv_send_time").startsWith("已发送"));
        app.type("et_verification_code", code("13700003333")).click("btn_complete");
        app.await(() -> app.current() instanceof AccountSafeActivity && "13700003333".equals(app.text("tv_phoneNum")));

        // Unbinding after the password check returns the phone label to 绑定 with the toast 解绑成功.
        app.click("rl_mobile_binding").click("btn_unBundling").type("et_enter_psw", "123456").click("btn_enter_psw_next");
        app.await(() -> app.current() instanceof AccountSafeActivity && "绑定".equals(app.text("tv_change")));
        assertEquals("解绑成功", app.lastToast());
    }

    @Test
    public void forgottenPasswordIsResetByPhoneAndTheNewOneLogsIn() throws Exception {
        StandInServer.platformChosen();
        // There is no saved login here, so the test starts from the login screen's
        // forgotten-password link.
        final AppDriver app = new AppDriver().launch();
        app.click("tv_login_forget_psw").dialogButton("通过手机号找回");
        app.type("et_phoneNum", "13911112222").click("ll_get_verification_code");
        // An unbound number is refused before any code is sent.
        app.await(() -> "该手机号未绑定帐号".equals(app.lastToast()));
        app.type("et_phoneNum", "13800001111").click("ll_get_verification_code");
        app.await(() -> app.text("tv_send_time").startsWith("已发送"));
        app.type("et_verification_code", "wrong").click("btn_complete");
        app.await(() -> "验证码错误".equals(app.lastToast()));
        app.type("et_verification_code", code("13800001111")).click("btn_complete");
        // The right code from the inbox leads to ResetPasswordActivity, where the new password is
        // set without the old one.
        app.await(() -> app.current() instanceof ResetPasswordActivity);

        app.type("et_NewPsw", "reset01").type("et_makeSureNewPsw", "reset01").click("btn_save_password");
        app.await(() -> app.current() instanceof ResetPasswordSuccessActivity);
        app.click("btn_reset_success_login");
        assertTrue(app.current() instanceof LoginActivity);
        logIn(app, "teacher01", "reset01");
    }

    @Test
    public void forgottenPasswordMailIsSentAndSentAgain() throws Exception {
        StandInServer.platformChosen();
        final AppDriver app = new AppDriver().launch();
        app.click("tv_login_forget_psw").dialogButton("通过邮箱找回");
        app.type("et_phoneNum", "nobody@xhq.example").click("btn_complete");
        app.await(() -> "该邮箱未绑定帐号".equals(app.lastToast()));
        app.type("et_phoneNum", "chengang@xhq.example").click("btn_complete");
        app.await(() -> app.current() instanceof SendResetPswMailSuccessActivity);
        assertEquals("chengang@xhq.example", app.text("tv_send_mail_address"));
        // The inbox keeps only the last message, so the first mail is saved to show that the
        // resend produced a different one.
        String first = inbox("chengang@xhq.example");

        app.click("btn_send_mail_resend").await(() -> "邮件发送成功".equals(app.lastToast()));
        assertTrue(!first.equals(inbox("chengang@xhq.example")));
    }
}
