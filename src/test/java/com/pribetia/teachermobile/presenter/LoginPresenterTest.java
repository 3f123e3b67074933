/*
 * Tests logging in, the start screen's auto-login and the school search by running the real
 * presenters against the stub server on loopback. Each view interface is implemented by a small
 * recorder that stores whatever the presenter reports. A test first writes the chosen platform's
 * addresses into preferences with StandInServer. It then calls the presenter and idles the main
 * looper until the recorder holds an outcome. Finally it checks both that outcome and the
 * preferences left behind. The last test builds the Retrofit services itself and inspects the
 * requests they would send, without sending them.
 */
package com.pribetia.teachermobile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.bean.User;
import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;
import com.pribetia.teachermobile.biz.retrofit.service.AccountSafeService;
import com.pribetia.teachermobile.biz.retrofit.service.LoginUserMsgService;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.ILoginSearchSchoolView;
import com.pribetia.teachermobile.view.interface4view.ILoginView;
import com.pribetia.teachermobile.view.interface4view.IStartView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import stubserver.StubServer;

/** Logging in and the start's auto-login, through the presenters and LoginBiz against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {
    /**
     * Started once before the first test and stopped after the last, so every test shares it.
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

    /** The view side of the login screen: it saves the login when it opens the main screen. */
    private static class LoginView implements ILoginView {
        final Context ctx;
        final String account;
        final String password;
        /**
         * The presenter needs the view to be built, so it is set afterwards. It must be set before
         * login runs, because savetoSP delegates to it.
         */
        LoginPresenter presenter;
        /**
         * Set only on success. The await in login ends once this is true or toast is non-null.
         */
        boolean toMain;
        /**
         * Holds the last value the presenter set. The tests check that the button is clickable
         * again after any answer.
         */
        boolean buttonEnabled = true;
        /**
         * Null until a failure. Both showFailedError and showToast set it, so either failure ends
         * the wait.
         */
        String toast;

        LoginView(Context ctx, String account, String password) {
            this.ctx = ctx;
            this.account = account;
            this.password = password;
        }

        public String getUserName() { return account; }
        public String getPassword() { return password; }
        public void setAccountMsg() { }
        public void setBtnClickable(boolean isClickable) { buttonEnabled = isClickable; }
        public void showLoading() { }
        public void hideLoading() { }
        public void savetoSP(Context context, String acc, String pwd) { presenter.savetoSP(context, acc, pwd); }
        /**
         * The login is saved before the flag is raised. That way the preference checks that run
         * after the await already see it.
         */
        public void toMainActivity(User user, String cookie) { savetoSP(ctx, account, password); toMain = true; }
        public void showFailedError() { toast = "failed"; }
        public void showToast(String tip) { toast = tip; }
    }

    private static LoginView login(String account, String password) throws Exception {
        final LoginView view = new LoginView(StandInServer.platformChosen(), account, password);
        view.presenter = new LoginPresenter(view);
        view.presenter.login(view.ctx, false);
        // Whichever outcome comes first ends the wait. If neither comes within 15 seconds,
        // StandInServer.await throws an AssertionError.
        StandInServer.await(() -> view.toMain || view.toast != null);
        return view;
    }

    @Test
    public void rightPasswordStoresTheLoginAndAutoLoginUsesIt() throws Exception {
        LoginView view = login("teacher01", "123456");

        assertTrue(view.toMain);
        assertTrue(view.buttonEnabled);
        assertEquals("teacher01", PreferencesUtils.getAccount(view.ctx));
        assertEquals("123456", PreferencesUtils.getPassword(view.ctx));
        assertEquals(1, PreferencesUtils.getLoginFlag(view.ctx));
        // The teacher's name and school come from the server's login answer and were saved along
        // with the account.
        assertEquals("王丽", PreferencesUtils.getTeacherName(view.ctx));
        assertEquals("星河区实验中学", PreferencesUtils.getOrgName(view.ctx));

        final String[] result = new String[1];
        StartPresenter start = new StartPresenter(new IStartView() {
            public void toMainActivity() { result[0] = "main"; }
            public void showToast(String s) { result[0] = s; }
        });
        // The successful login left login flag 1, so the start screen takes the auto-login path.
        assertTrue(start.isFlagState(view.ctx));
        start.login(view.ctx);
        StandInServer.await(() -> result[0] != null);
        assertEquals("main", result[0]);

        // Logging out clears the flag that the start reads.
        PreferencesUtils.putInt(view.ctx, "Flag", 0);
        // Writing 0 under the "Flag" key is enough to make isFlagState report false.
        assertTrue(!start.isFlagState(view.ctx));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndSavesNothing() throws Exception {
        LoginView view = login("teacher01", "654321");

        assertEquals("用户名或密码错误", view.toast);
        assertTrue(!view.toMain);
        assertTrue(view.buttonEnabled);
        // A refused login saves nothing. The flag and password are still the preferences'
        // defaults, 0 and "".
        assertEquals(0, PreferencesUtils.getLoginFlag(view.ctx));
        assertEquals("", PreferencesUtils.getPassword(view.ctx));
    }

    @Test
    public void studentAccountIsRefused() throws Exception {
        LoginView view = login("student01", "123456");

        // The trailing space is part of the expected text, so the message must match exactly.
        assertEquals("帐号类型不匹配 ", view.toast);
        assertTrue(!view.toMain);
        assertEquals(0, PreferencesUtils.getLoginFlag(view.ctx));
    }

    @Test
    public void autoLoginWithAChangedPasswordShowsTheServersMessage() throws Exception {
        // The saved login has a password the server no longer accepts, so auto-login gets the
        // server's error instead of opening the main screen.
        Context ctx = StandInServer.savedLogin("teacher02", "old-password");
        final String[] result = new String[1];
        StartPresenter start = new StartPresenter(new IStartView() {
            public void toMainActivity() { result[0] = "main"; }
            public void showToast(String s) { result[0] = s; }
        });

        start.login(ctx);
        StandInServer.await(() -> result[0] != null);

        assertEquals("用户名或密码错误", result[0]);
    }

    @Test
    public void schoolSearchListsTheSchoolsWhoseNameMatches() throws Exception {
        Context ctx = StandInServer.platformChosen();
        final List<ArrayList<LoginSearchSchoolEntity.DataBean>> result = new ArrayList<>();
        LoginSearchSchoolPresenter presenter = new LoginSearchSchoolPresenter(new ILoginSearchSchoolView() {
            public void onGetSchoolListSuccess(ArrayList<LoginSearchSchoolEntity.DataBean> schoolList) { result.add(schoolList); }
            public void onFail() { }
            public void onFail(String errorTip) { }
        });

        presenter.getSchoolList(ctx, "第二", 1, 20);
        StandInServer.await(() -> !result.isEmpty());

        // Only one school's name holds the keyword, so the first answer has exactly one row.
        assertEquals(1, result.get(0).size());
        assertEquals("XHQ0102", result.get(0).get(0).getOrgCode());
        assertEquals("星河区第二小学", result.get(0).get(0).getOrgName());
    }

    /** Login, password change, check and reset send the password in the POST body, never in the address. */
    @Test
    public void passwordsTravelInTheRequestBodyNotInTheAddress() throws Exception {
        // No call is ever executed. Calling request() only builds the OkHttp request, so the
        // server is not contacted.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(StandInServer.SERVER_URL_BASE)
                .addConverterFactory(GsonConverterFactory.create()).build();
        LoginUserMsgService login = retrofit.create(LoginUserMsgService.class);
        AccountSafeService safe = retrofit.create(AccountSafeService.class);
        // Each call is given a value starting with "pw-" as its password argument, so finding that
        // prefix locates where the password went.
        Request[] requests = {
                login.getLoginMsg("teacher01", "pw-1", "teacher01", false, 1, "1.0", "brand", "15").request(),
                login.changePassword("pw-1", "pw-2", "teacher01").request(),
                safe.checkPassword("pw-1", "teacher01").request(),
                safe.resetPassword("teacher01", "XHQ0101", "pw-2", 1, 1, "").request()};
        for (Request request : requests) {
            Buffer body = new Buffer();
            request.body().writeTo(body);
            // The URL itself is the failure message, so a failing request shows where the password
            // leaked.
            assertTrue(request.url().toString(), !request.url().toString().contains("pw-"));
            // In a form-encoded body a value follows "=". Finding "=pw-" there shows that the
            // password was sent as a form field.
            assertTrue(body.readUtf8().contains("=pw-"));
        }
    }
}
