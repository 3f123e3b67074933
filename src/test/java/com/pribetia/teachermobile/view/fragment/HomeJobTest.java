/*
 * Drives the home tab's tiles and the screens they open: sign-on and counts, questions, the point
 * mall and history, the cloud, statistics, QR scans and messages. Each test starts a new
 * StubServer and launches with teacher01's saved login. Setup waits until the points view reads
 * 49, so every test starts after the home answer has been shown. Tests act through the UI and also
 * as other clients: call sends raw HTTP to the server, invoke imitates a page calling the native
 * bridge, and teacher01 reads the server's state as JSON to check what the app changed. Web pages
 * are checked by the last URL loaded into the WebView, which includes the javascript: URLs the app
 * sends to a page.
 */
package com.pribetia.teachermobile.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.AnswerTroubleActivity;
import com.pribetia.teachermobile.view.activity.CloudDetailActivity;
import com.pribetia.teachermobile.view.activity.CourseDiscussActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.PPTDetailActivity;
import com.pribetia.teachermobile.view.activity.RequirePermissionActivity;
import com.pribetia.teachermobile.view.activity.TestDetailActivity;
import com.pribetia.teachermobile.view.activity.VideoDetailActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Scanner;

import stubserver.StubServer;

/** The home tab's jobs through the real screens, from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    /**
     * A new server is started before each test and stopped after it.
     */
    private StubServer server;
    private AppDriver app;

    /** Starts the app with teacher01's saved login: the home tab, its points signed on. */
    @Before
    public void startOnTheHomeTab() throws Exception {
        server = StandInServer.start();
        StandInServer.savedLogin("teacher01", "123456");
        app = new AppDriver().launch();
        // Waiting on the points text as well as the activity makes sure the home data has been
        // shown before any test acts.
        app.await(() -> app.current() instanceof MainActivity && "49".equals(app.text("tv_points")));
    }

    @After
    public void stopServer() {
        app.close();
        server.stop();
    }

    /** A request to the stand-in as another device or a page sends it; the answer's text. */
    private static String call(String method, String pathAndQuery) throws Exception {
        // The base URL is joined directly to the relative path, so callers pass paths without a
        // leading slash and add the session as _sessionid4pad_.
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.SERVER_URL_BASE + pathAndQuery).openConnection();
        connection.setRequestMethod(method);
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** What a page's window._nativeJS.invoke(name, JSON.stringify(args)) does on this WebView. */
    private void invoke(String webView, String name, Object... args) throws Exception {
        // The arguments become one JSON array string; for example invoke(w, "cloudBackLayer",
        // false) passes "[false]".
        app.invoke(webView, name, new JSONArray(Arrays.asList(args)).toString());
    }

    private JsonObject teacher01() {
        // Takes the first entry of the server state's accounts array as teacher01, so it depends
        // on that account being listed first.
        return new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("accounts").get(0).getAsJsonObject();
    }

    private ListView list(String idName) {
        return (ListView) app.view(idName);
    }

    private String url(String webView) {
        // javascript: URLs count as loads too, so after the app calls into a page this returns the
        // script rather than the page address.
        return shadowOf((WebView) app.view(webView)).getLastLoadedUrl();
    }

    @Test
    public void homeSignsOnOnceADayAndShowsTheServersCounts() throws Exception {
        assertEquals("骨干教师", app.text("tv_index_level"));
        assertEquals("3", app.text("tv_index_courseNum"));
        assertEquals("5", app.text("tv_index_taskNum"));
        assertEquals("2", app.text("tv_index_answerQueNum"));
        Context ctx = app.current();
        // The home answer also stores the section, study year and term codes in preferences.
        assertEquals("3", PreferencesUtils.getSectionCode(ctx));
        assertEquals("2024", PreferencesUtils.getCurrentStudyYearCode(ctx));
        assertEquals("1", PreferencesUtils.getCurrentTermCode(ctx));
        // Today's date is formatted as yyyy-MM-dd in the JVM's default time zone; a run that spans
        // midnight could see a date different from the sign-on date.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, teacher01().get("signOnDate").getAsString());

        // another device deletes a question; pull-to-refresh shows it
        call("POST", "lesson/lessonStatistics/deleteQA?qAId=301&_sessionid4pad_=teacher01");
        PtrFrameLayout pull = (PtrFrameLayout) app.view("ptr_index");
        // the handler the screen gave the layout, as a pull hands over (its scroller needs a moving clock)
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(pull)).onRefreshBegin(pull);
        // onRefreshBegin does what a finished pull would do; the count then drops by the one
        // deleted question.
        app.await(() -> "1".equals(app.text("tv_index_answerQueNum")));

        // the next start of the day signs on no more
        app.launch().await(() -> app.current() instanceof MainActivity).settle(1000);
        assertEquals("49", app.text("tv_points"));
        // A second sign-on would add an entry to pointChanges; 13 is the count expected with only
        // one sign-on.
        assertEquals(13, teacher01().getAsJsonArray("pointChanges").size());
        // the user tab shows them too
        View userTab = app.click("ll_user").view("fl_user");
        assertEquals("49", ((TextView) userTab.findViewById(R.id.tv_points)).getText().toString());
        assertEquals("骨干教师", ((TextView) userTab.findViewById(R.id.tv_index_level)).getText().toString());
    }

    @Test
    public void aQuestionIsAnsweredAndAnotherDeleted() throws Exception {
        app.click("rl_index_answerQuetion");
        // Two open questions; the first row is read from the adapter's item, not from its view.
        app.await(() -> list("lv_answerQuestion").getCount() == 2);
        assertEquals("李华", ((AllMsgInfoEntity) list("lv_answerQuestion").getItemAtPosition(0)).getUserName());

        // Opening the second row leads to AnswerTroubleActivity for that question.
        app.item("lv_answerQuestion", 1);
        assertTrue(app.current() instanceof AnswerTroubleActivity);
        assertEquals("张明的提问", app.text("tv_answer_title"));
        app.await(() -> "一次函数的图像".equals(app.text("tv_answer_course_name")));
        assertEquals("数学  初二  初二(1)班", app.text("tv_answer_course_info"));
        app.click("btn_answer_send");
        // Sending with an empty field only shows a toast and leaves the screen as it is.
        assertEquals("请输入回复内容", app.lastToast());
        app.type("et_answer_content", "k<0 时从左上到右下。").click("btn_answer_send");
        app.await(() -> "回复成功".equals(app.lastToast()));
        // After the reply, the chat list holds two entries and the bottom input bar is hidden.
        assertEquals(2, list("lv_answer_chat").getCount());
        assertEquals(View.GONE, app.view("ll_answer_bottom").getVisibility());

        // Back on the list, the answered question is gone, leaving 1; a long press then offers
        // deletion of that last one.
        app.click("tv_answer_back").await(() -> list("lv_answerQuestion").getCount() == 1);
        app.longItem("lv_answerQuestion", 0).dialogButton("删除");
        app.await(() -> list("lv_answerQuestion").getCount() == 0);

        // With no open questions left, the home count view is hidden rather than showing 0.
        app.click("rl_back").await(() -> app.view("tv_index_answerQueNum").getVisibility() == View.GONE);
        // The server holds two questions for teacher01, the second being 301 with the typed
        // answer.
        JsonObject answered = teacher01().getAsJsonArray("questions").get(1).getAsJsonObject();
        assertEquals(301, answered.get("id").getAsInt());
        assertEquals("k<0 时从左上到右下。", answered.get("answerContent").getAsString());
        assertEquals(2, teacher01().getAsJsonArray("questions").size());
    }

    @Test
    public void aReplyToAQuestionAnsweredMeanwhileShowsTheServersReason() throws Exception {
        app.click("rl_index_answerQuetion").await(() -> list("lv_answerQuestion").getCount() == 2);
        // Opens question 302 and lets the screen load before the question is answered elsewhere.
        app.item("lv_answerQuestion", 0).settle(500);
        // A reply sent over HTTP first makes the app's own reply conflict; the test expects the
        // server's reason as a toast and the send button enabled again.
        call("POST", "lesson/lessonStatistics/replyQA?qAId=302&answerContent=ok&type=1&sysVer=1&_sessionid4pad_=teacher01");
        app.type("et_answer_content", "先验证三边关系。").click("btn_answer_send");
        app.await(() -> "该提问已回复".equals(app.lastToast()));
        assertTrue(app.view("btn_answer_send").isEnabled());
    }

    @Test
    public void aGiftIsExchangedForPointsAndShowsInTheRecords() throws Exception {
        app.click("rl_index_pointMall");
        WebView page = (WebView) app.view("myPoint_index_web");
        // The point mall is a local page that gets the session in its query.
        assertEquals(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/spacehome/point.html?_sessionid4pad_=teacher01", shadowOf(page).getLastLoadedUrl());
        // The page asks to exchange gift G1; after the confirm dialog the app calls the page's
        // convertGoods with the gift code in double quotes.
        invoke("myPoint_index_web", "layerConvert", "G1");
        app.settle(300).dialogButton("确认");
        assertEquals("javascript:convertGoods(\"G1\")", shadowOf(page).getLastLoadedUrl());

        // the page exchanges, then has the app reload the points
        call("POST", "apps/point/convert?goodsCode=G1&convertAmount=1&_sessionid4pad_=teacher01");
        invoke("myPoint_index_web", "searchPoint");
        // searchPoint makes the app reload the points: 49 minus the gift's 20 leaves 29.
        app.await(() -> "29".equals(app.text("tv_myPoint_pointNum")));

        app.click("ll_myPoint_exchangeRecord").await(() -> list("lv_exchangeRecord").getCount() == 2);
        PointRecordEntity record = (PointRecordEntity) list("lv_exchangeRecord").getItemAtPosition(0);
        assertEquals("笔记本", record.getGiftName());
        assertEquals(20, record.getConsumePoints());
        assertEquals(StandInServer.SERVER_URL_UPLOADED + "/gifts/G1.png", record.getImage());
        // Fetches the record's image URL and checks that its first byte is 0x89, the first byte of
        // the PNG signature.
        try (InputStream in = new URL(record.getImage()).openStream()) {
            assertEquals(0x89, in.read());
        }
        app.click("rl_myPoint_exchange_back").click("rl_myPoint_index_back");
        // Back on home, the points view shows the new total too.
        assertEquals("29", app.text("tv_points"));
    }

    @Test
    public void pointHistoryPagesThroughEarnedAndSpentAndTheRulesShow() throws Exception {
        app.click("ll_points").click("ll_myPoint_pointRecord");
        // The first page holds 10 earned entries; scrolling to the end loads the remaining 2, and
        // another scroll finds none and shows a toast.
        app.await(() -> list("lv_myPoint_getRecord").getCount() == 10);
        assertEquals("每日签到", ((PointRecordEntity) list("lv_myPoint_getRecord").getItemAtPosition(0)).getActionName());
        app.scrollToEnd("lv_myPoint_getRecord");
        app.await(() -> list("lv_myPoint_getRecord").getCount() == 12);
        app.scrollToEnd("lv_myPoint_getRecord");
        app.await(() -> "没有更多了".equals(app.lastToast()));
        // Spent entries sit in a separate list and carry type -1.
        PointRecordEntity spent = (PointRecordEntity) list("lv_myPoint_useRecord").getItemAtPosition(0);
        assertEquals("兑换中性笔套装", spent.getActionName());
        assertEquals(-1, spent.getType());

        app.click("tv_point_record_back").click("ll_myPoint_pointRule");
        // Only the start of the rules text is checked: the first rule, a newline, then the start
        // of the second rule.
        app.await(() -> app.text("tv_point_rule").startsWith("每日签到  +5  每天第一次打开应用\n发布课程  +10"));
    }

    @Test
    public void cloudPageOpensAFileAndItsBridgeDrivesTheTitleBar() throws Exception {
        app.click("rl_index_cloud");
        WebView page = (WebView) app.view("wv_cloud");
        assertEquals(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/cloud/index.html?_sessionid4pad_=teacher01", shadowOf(page).getLastLoadedUrl());
        // After cloudBackLayer(false), the back button is passed to the page as cloudGoBack()
        // instead of acting on the screen.
        invoke("wv_cloud", "cloudBackLayer", false);
        app.click("rl_back");
        assertEquals("javascript:cloudGoBack()", shadowOf(page).getLastLoadedUrl());
        // With true, the multi-select button calls muchCheck() in the page; checkBox(false) then
        // sets the button's label back.
        invoke("wv_cloud", "cloudBackLayer", true);
        app.click("tv_multiSelect");
        assertEquals("javascript:muchCheck()", shadowOf(page).getLastLoadedUrl());
        invoke("wv_cloud", "checkBox", false);
        app.settle(300);
        assertEquals("多选", app.text("tv_multiSelect"));

        // goForward with type doc and a file URL opens CloudDetailActivity on that URL; the file
        // is then fetched directly to check the content the server serves.
        String file = StandInServer.SERVER_URL_BASE + "cloud/file/4?_sessionid4pad_=teacher01";
        invoke("wv_cloud", "goForward", "doc", file);
        app.await(() -> app.current() instanceof CloudDetailActivity);
        assertEquals(file, url("wv_cloud_detail"));
        assertEquals("教学目标：会用两点法画一次函数的图像。", call("GET", "cloud/file/4?_sessionid4pad_=teacher01"));
    }

    @Test
    public void statisticsLoadThePageOfTheChosenGradeAndSubject() throws Exception {
        app.click("rl_index_studySituation").await(() -> "初二数学".equals(app.text("tv_course")));
        // The page query carries the subject and grade codes of the chosen course.
        String page = LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX
                + "/spacehome/statistics.html?_sessionid4pad_=teacher01&subjectCode=314&gradeCode=302";
        assertEquals(page, url("wv_statistics"));
        ((WebView) app.view("wv_statistics")).loadUrl("about:blank");
        app.click("ll_select").click("ll_grade_pop");
        assertEquals(page, url("wv_statistics"));
    }

    @Test
    public void scannedResourceCodesOpenTheirScreens() throws Exception {
        // qr sets the code the scanner returns; the first scan goes through
        // RequirePermissionActivity, and after grant the resource opens. resTypeL1 picks the
        // screen: 20 a PPT, 30 a test, 10 a video.
        app.qr("http://service.example:9999/share?resCode=D06&resTypeL1=20").click("iv_index_qrscan");
        assertTrue(app.current() instanceof RequirePermissionActivity);
        app.grant().await(() -> app.current() instanceof PPTDetailActivity);
        assertEquals("英语时态课件", app.text("tv_ppt_detail_title"));
        app.back().qr("http://service.example:9999/share?resCode=T01&resTypeL1=30").click("iv_index_qrscan");
        app.await(() -> app.current() instanceof TestDetailActivity);
        assertEquals("一次函数单元测试", app.text("tv_test_detail_title"));
        app.back().qr("http://service.example:9999/share?resCode=V03&resTypeL1=10").click("iv_index_qrscan");
        // Once permission is granted, later scans open their screens without the permission step.
        assertTrue(app.current() instanceof VideoDetailActivity);
        // The video page URL ends with the scanned type and code, in the opposite order from the
        // scanned URL.
        assertTrue(url("wv_video_detail").endsWith("resTypeL1=10&resCode=V03"));
    }

    @Test
    public void messagesOpenTheirQuestionOrDiscussionAndTheChosenAreDeleted() throws Exception {
        // The message list mixes questions and course discussion posts: row 0 opens a question and
        // row 3 a discussion.
        app.click("rl_index_message").await(() -> list("lv_myMSg_troubleshooting").getCount() == 6);
        app.item("lv_myMSg_troubleshooting", 0).await(() -> app.current() instanceof AnswerTroubleActivity);
        assertEquals("李华的提问", app.text("tv_answer_title"));
        app.click("tv_answer_back").item("lv_myMSg_troubleshooting", 3);
        app.await(() -> app.current() instanceof CourseDiscussActivity);
        assertEquals(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/course/bbsDetail.html?teachingClassCode=C0202"
                + "&postId=4&lessonId=101&_sessionid4pad_=teacher01", url("wv_course_discuss"));
        assertEquals("初二(2)班", app.text("tv_class"));
        // Opened from a message, the discussion shows its class and hides the drop-down arrow.
        assertEquals(View.GONE, app.view("iv_xiala").getVisibility());

        // In edit mode rows 1 and 2 are checked and deleted, leaving 4 of 6, so the old row 3
        // moves to position 1.
        app.back().click("tv_myMSG_edit").check("lv_myMSg_troubleshooting", 1).check("lv_myMSg_troubleshooting", 2);
        app.click("rl_myMsg_delete");
        assertEquals(4, list("lv_myMSg_troubleshooting").getCount());
        AllMsgInfoEntity second = (AllMsgInfoEntity) list("lv_myMSg_troubleshooting").getItemAtPosition(1);
        assertEquals("赵强", second.getUserName());
        assertEquals(2, second.getType());
    }
}
