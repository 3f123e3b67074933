package com.pribetia.teachermobile.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.view.activity.CurrentTipActivity;
import com.pribetia.teachermobile.view.activity.HomeworkCancelPublishActivity;
import com.pribetia.teachermobile.view.activity.HomeworkChangeTimeActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPersonalCountActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPersonalInfoActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPreviewActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPreviewByTipActivity;
import com.pribetia.teachermobile.view.activity.HomeworkPublishActivity;
import com.pribetia.teachermobile.view.activity.HomeworkStaActivity;
import com.pribetia.teachermobile.view.activity.HomeworkStatisticsActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.MyCollectionPreviewActivity;
import com.pribetia.teachermobile.view.activity.ReadHomeworkActivity;
import com.pribetia.teachermobile.view.activity.TeachFilterActivity;
import com.pribetia.teachermobile.view.activity.ThisHomeworkCountActivity;
import com.pribetia.teachermobile.view.activity.TipBankActivity;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The teach tab's homework jobs, from the launcher with a saved login, against the server
 * stand-in. The all list (newest first): 0 平行四边形预习作业 T204, 1 T205, 2 T206 (drafts), 3 勾股定理随堂测验
 * T202, 4 一次函数课后练习 T201 (to mark), 5 实数单元测试 T203 (marked).
 */
@RunWith(RobolectricTestRunner.class)
public class TeachHomeworkJobTest {
    /**
     * Id of the list holding every homework; its positions follow the order given in the class
     * comment.
     */
    private static final String ALL = "lv_homework_all";
    private StubServer server;
    private AppDriver app;

    @Before
    public void startLoggedIn() throws Exception {
        server = StandInServer.start();
        StandInServer.savedLogin("teacher01", "123456");
        app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity);
        // Answers arrive from other threads, so the tile's load is awaited until all six fixture
        // homeworks are in the list.
        app.click("rl_index_task");
        app.await(() -> rows(ALL) == 6);
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, so the app is closed and the port freed for the next test.
        app.close();
        server.stop();
    }

    private int rows(String list) {
        // Counts the adapter's items, so rows not laid out on screen are counted too.
        return ((ListView) app.view(list)).getAdapter().getCount();
    }

    /** The texts of a list row's shown views, in order, space-joined. */
    private String row(String list, int position) {
        ListView view = (ListView) app.view(list);
        // A null convertView makes the adapter build a fresh row, so the text does not depend on
        // which rows are currently on screen; trim drops the trailing space every TextView adds.
        return texts(view.getAdapter().getView(position, null, view)).trim();
    }

    private static String texts(View view) {
        // A view that is not VISIBLE contributes nothing, and neither do its children, so hidden
        // labels never appear in a row's text.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Depth-first: a row with a TextView "A" followed by a layout holding "B" and "C" gives "A
        // B C ".
        StringBuilder text = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + " " : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** Where the app's local pages are (this run's files). */
    private static String local() {
        // Page URLs the app loads are asserted against this prefix, so the tests pass wherever
        // this run keeps its local pages.
        return LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/";
    }

    private String url(String webView) {
        return shadowOf((WebView) app.view(webView)).getLastLoadedUrl();
    }

    /** Calls the screen's bridge as the page does: _nativeJS.invoke(name, JSON of the arguments). */
    private void page(String webView, String method, Object... args) throws Exception {
        app.invoke(webView, method, new Gson().toJson(args));
    }

    /** Posts a form to the stand-in as a local page does. */
    private static void pagePost(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.SERVER_URL_BASE + path).openConnection();
        // setDoOutput turns the request into a POST whose body is the form.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // The \A delimiter makes next() return the whole answer body, which must report success.
        assertTrue(new java.util.Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("\"success\":true"));
    }

    /** The stand-in's record of the teacher's exercise testId. */
    private JsonObject exercise(int testId) {
        for (JsonElement e : new JsonParser().parse(server.stateJson()).getAsJsonObject().getAsJsonArray("accounts")
                .get(0).getAsJsonObject().getAsJsonArray("exercises")) {
            if (e.getAsJsonObject().get("testId").getAsInt() == testId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void pickTime(String rowPart) {
        // Confirms the time the picker offers without changing it.
        app.click(rowPart).dialogButton("确认");
    }

    /** Picks the time a year after the one the picker offers. */
    private void pickYearLater(String rowPart) {
        app.click(rowPart);
        // Reaches the year wheel through the dialog's content: its first child holds the wheels,
        // and the first wheel of that layout's second child is taken as the year.
        View wheels = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) wheels).getChildAt(1)).getChildAt(0);
        year.setValue(year.getValue() + 1);
        app.dialogButton("确认");
    }

    @Test
    public void homeTileOpensTheThreeListsWhichFollowTheFilterAndStopAtTheEnd() throws Exception {
        assertEquals(View.VISIBLE, app.view("ll_teach_homework").getVisibility());
        // Row 0 is draft T204; the row text joins title, question count, time, sharing level and
        // the publish label.
        assertEquals("平行四边形预习作业 共1题 9/20 20:00 个人私有 发布", row(ALL, 0));
        // A homework to mark lists each published class with its window and student count, then
        // the count still to mark.
        assertEquals("一次函数课后练习 初二(1)班 9/05 08:00~9/07 22:00 2人 初二(2)班 9/05 08:00~9/08 22:00 2人 3 总人数",
                row(ALL, 4));
        assertEquals("实数单元测试 初二(2)班 9/02 08:00~9/04 22:00 2/3 查看", row(ALL, 5));
        app.await(() -> rows("lv_homework_unPublish") == 3);
        ((ViewPager) app.view("vp_homework")).setCurrentItem(2);
        app.await(() -> rows("lv_homework_needread") == 2);
        assertTrue(row("lv_homework_needread", 1).startsWith("一次函数课后练习"));

        LoadMoreListView list = (LoadMoreListView) app.view(ALL);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 0, 6, 6);
        app.await(() -> "没有更多了".equals(app.lastToast()));
        assertEquals(6, rows(ALL));

        app.click("ll_teach_filter");
        assertTrue(app.current() instanceof TeachFilterActivity);
        // The filter page is opened with an empty chapter list and version when no chapter is
        // chosen.
        assertTrue(url("wv_res_filter").endsWith("&chapterList=null&version="));
        app.click("rl_res_filter_reset");
        // Reset runs a script in the page; this reply is the filter it returns, after which all
        // three lists come back empty for that term and subject.
        app.reply("wv_res_filter",
                "{\"termCode\":\"20231\",\"sectionCode\":\"3\",\"gradeCode\":\"\",\"subjectCode\":\"314\"}");
        app.await(() -> app.current() instanceof MainActivity);
        app.await(() -> rows(ALL) == 0 && rows("lv_homework_unPublish") == 0 && rows("lv_homework_needread") == 0);
    }

    @Test
    public void deletingADraftRemovesItFromTheServerAndTheList() throws Exception {
        // Long-pressing the first draft offers 删除, which deletes at once with no confirmation.
        app.longItem(ALL, 0).dialogButton("删除");
        app.await(() -> rows(ALL) == 5);
        assertEquals("删除成功", app.lastToast());
        assertEquals(null, exercise(204));

        app.await(() -> rows("lv_homework_unPublish") == 3);
        // In the unpublished list a delete asks for confirmation first.
        app.longItem("lv_homework_unPublish", 1).dialogButton("删除").dialogButton("确认");
        app.await(() -> rows("lv_homework_unPublish") == 1);
        assertEquals(null, exercise(205));
    }

    @Test
    public void publishingADraftSendsItsTimesViewTimeLateAnswersAndShuffledClass() throws Exception {
        app.item(ALL, 0);
        app.await(() -> app.current() instanceof HomeworkPublishActivity
                && ((ViewGroup) app.view("ll_homework_publish_Class")).getChildCount() == 2);
        app.click("ll_setting_time_hint");
        pickTime("ll_drawer_startTime");
        pickTime("ll_drawer_endTime");
        app.click("cb_class").click("tv_homework_pb_time_choose").item("rv_view_time", 2).click("tv_sure");
        assertEquals("批改完成后", app.text("tv_homework_pb_time_choose"));
        // Switching off late answers and shuffling class 0 give allowAnswerAfterDeadline 0 and
        // disorder true on the publish.
        app.click("sb_UnableAnswer").click("rl_homework_publish_disorder").item("rv_disorder_class", 0).click("tv_sure");
        app.click("rl_homework_publish");
        // The list reloads with the newly published homework at position 0, now showing its class.
        app.await(() -> app.current() instanceof MainActivity && row(ALL, 0).contains("初二(1)班"));
        assertEquals("发布成功！", app.lastToast());
        // "0/3" shows that none of the 3 students has submitted yet.
        assertTrue(row(ALL, 0).endsWith("0/3 查看"));

        JsonObject publish = exercise(204).getAsJsonArray("publishes").get(0).getAsJsonObject();
        assertEquals("C0201", publish.get("publishedObjectCode").getAsString());
        assertEquals("2", publish.get("seeAnswersAnalysisTime").getAsString());
        assertEquals(0, publish.get("allowAnswerAfterDeadline").getAsInt());
        assertTrue(publish.get("disorder").getAsBoolean());
        assertEquals(3, publish.getAsJsonArray("copies").size());
    }

    @Test
    public void publishIsRefusedForAnEmptyHomeworkMissingTimesAndNoChosenClass() throws Exception {
        app.item(ALL, 2);
        // Position 2 is the empty draft T206, which is refused with a dialog before any publish
        // screen opens.
        assertTrue(app.screen().contains("作业数目为空，无法发布"));
        app.dialogButton("确认").item(ALL, 1);
        app.await(() -> app.current() instanceof HomeworkPublishActivity
                && ((ViewGroup) app.view("ll_homework_publish_Class")).getChildCount() == 2);
        app.click("rl_homework_publish");
        // No start or end time is set yet, so the time check fails before the class check.
        assertEquals("请设置正确时间", app.lastToast());
        app.click("rl_homework_publish_batch");
        pickTime("ll_startTime_batch");
        // The end time is moved a year past the start, so the batch times pass the time check.
        pickYearLater("ll_endTime_batch");
        app.click("rl_sure");
        assertEquals("设置完成", app.text("tv_setting_time_hint_text"));
        app.click("rl_homework_publish");
        assertEquals("请至少勾选一个班级！", app.lastToast());
        assertEquals(0, exercise(205).get("status").getAsInt());
    }

    @Test
    public void cancellingIsForcedAfterSubmissionsAndTheClassIsPublishedAgain() throws Exception {
        app.longItem(ALL, 4).dialogButton("修改发布");
        assertTrue(app.current() instanceof HomeworkCancelPublishActivity);
        app.click("btn_cancel_publish").dialogButton("确认");
        // T201 has submissions, so the first cancel is answered with a request to force it.
        app.await(() -> app.screen().contains("已有学生提交了作业，是否强制取消发布？"));
        app.dialogButton("确认");
        app.await(() -> "取消发布成功".equals(app.lastToast()));
        assertEquals("发布", app.text("btn_cancel_publish"));
        assertEquals(10, exercise(201).getAsJsonArray("publishes").get(0).getAsJsonObject().get("status").getAsInt());

        // The button now reads 发布, so it opens the publish screen with only the cancelled class
        // listed.
        app.click("btn_cancel_publish");
        app.await(() -> app.current() instanceof HomeworkPublishActivity
                && ((ViewGroup) app.view("ll_homework_publish_Class")).getChildCount() == 1);
        assertEquals("初二(1)班", app.text("tv_className"));
        app.click("ll_setting_time_hint");
        pickTime("ll_drawer_startTime");
        pickTime("ll_drawer_endTime");
        app.click("cb_class").click("rl_homework_publish");
        // Position 4 now lists the republished class with 0 students submitted before 初二(2)班.
        app.await(() -> app.current() instanceof MainActivity && row(ALL, 4).contains(" 0人 初二(2)班"));

        // nobody has submitted the new copies: the cancel goes through at once
        app.longItem(ALL, 4).dialogButton("修改发布").click("btn_cancel_publish").dialogButton("确认");
        app.await(() -> "取消发布成功".equals(app.lastToast()));
    }

    @Test
    public void changedDeadlineIsSavedAndShownInTheList() throws Exception {
        app.longItem(ALL, 4).dialogButton("修改时间");
        assertTrue(app.current() instanceof HomeworkChangeTimeActivity);
        // The fixture deadline of the first class of T201.
        assertEquals("2024-09-07 22:00:00", app.text("tv_endTime"));
        pickTime("ll_endTime");
        // Confirming the picked end time saves it straight away, with no separate save button.
        app.await(() -> "修改成功！".equals(app.lastToast()));
        String deadline = exercise(201).getAsJsonArray("publishes").get(0).getAsJsonObject().get("deadline").getAsString();
        assertEquals(deadline, app.text("tv_endTime"));

        app.click("rl_changeTime_back");
        // Builds the list's form from the saved deadline: "2024-09-07 22:00:00" gives month 9 and
        // "07 22:00", so "9/07 22:00".
        String shown = Integer.parseInt(deadline.substring(5, 7)) + "/" + deadline.substring(8, 16);
        app.await(() -> app.current() instanceof MainActivity && row(ALL, 4).contains("~" + shown));
    }

    @Test
    public void previewShowsTheHomeworksTestPage() throws Exception {
        app.longItem(ALL, 0).dialogButton("预览");
        assertTrue(app.current() instanceof HomeworkPreviewActivity);
        assertEquals("平行四边形预习作业", app.text("tv_test_detail_title"));
        // hideBottom=1 and resTypeL1=30 are passed with the test code, so the test page opens as a
        // preview.
        assertEquals(local() + "resource/testDetail.html?_sessionid4pad_=teacher01&resTypeL1=30&testCode=T204&hideBottom=1",
                url("wv_test_detail"));
    }

    @Test
    public void correctingLoadsEachClassAndAMarkLowersTheCountToCorrect() throws Exception {
        ((ViewPager) app.view("vp_homework")).setCurrentItem(2);
        app.await(() -> rows("lv_homework_needread") == 2);
        // The row ends with the number of answers still to mark, 3 before the page marks one.
        assertTrue(row("lv_homework_needread", 1).endsWith(" 3 总人数"));
        app.item("lv_homework_needread", 1);
        assertTrue(app.current() instanceof ReadHomeworkActivity);
        assertEquals("初二(1)班", app.text("tv_title"));
        assertEquals(local() + "homework/correct.html?testId=201&publishId=401&correctType=0&teachingClassCode=C0201"
                + "&testCode=T201&_sessionid4pad_=teacher01", url("wv_read"));
        app.click("tv_title");
        ((ViewGroup) app.view("ll_class")).getChildAt(1).findViewById(app.view("ll_item").getId()).performClick();
        app.settle(300);
        assertEquals("初二(2)班", app.text("tv_title"));
        assertTrue(url("wv_read").contains("publishId=402&correctType=0&teachingClassCode=C0202"));

        page("wv_read", "goToMyCollection", "402");
        assertTrue(app.current() instanceof MyCollectionPreviewActivity);
        assertEquals(local() + "myInfo/myCollectionAnswer.html?publishId=402&_sessionid4pad_=teacher01", url("wv_collection"));
        app.back();

        app.click("rl_statistics");
        // The statistics button first asks the page for its question info; the reply below carries
        // the class that the count screen shows.
        assertEquals("getQuestionInfo()", shadowOf((WebView) app.view("wv_read")).getLastEvaluatedJavascript());
        app.reply("wv_read", "{\"className\":\"初二(2)班\",\"questionCount\":3,\"answerCount\":6,\"unmarkedCount\":3}");
        assertTrue(app.current() instanceof ThisHomeworkCountActivity);
        assertEquals("初二(2)班", app.text("tv_class"));
        assertTrue(url("wv_count").startsWith(local() + "homework/homeworkSta.html?publishId=402&"));
        app.back();

        // the page marks 李华's last answer
        pagePost("exercise/correct/mark", "_sessionid4pad_=teacher01&studentTestId=5004&questionCode=Q03&right=1");
        app.click("rl_back");
        app.await(() -> app.current() instanceof MainActivity && row("lv_homework_needread", 1).endsWith(" 2 总人数"));
        assertEquals(2, exercise(201).get("unmarkedCopies").getAsInt());
    }

    @Test
    public void tagsOfAnAnswerAreAddedDeletedTakenFromTheBankAndOpenTheTaggedAnswers() throws Exception {
        app.item(ALL, 4);
        // The page passes the question and the student's answer as one JSON string.
        page("wv_read", "gotoCurrentTip", "{\"questionCode\":\"Q03\",\"studentTestId\":5002}");
        assertTrue(app.current() instanceof CurrentTipActivity);
        app.await(() -> "计算错误".equals(app.text("tv_tip")));

        app.click("btn_add_tip");
        // "android:input" is the add dialog's input box.
        app.type("android:input", "步骤跳跃");
        app.dialogButton("确定");
        app.await(() -> ((ViewGroup) app.view("rv_current_tip")).getChildCount() == 2);

        app.click("btn_choose_from_bank");
        assertTrue(app.current() instanceof TipBankActivity);
        // The bank shows 4 tags; picking one adds it and goes back, leaving 3 on the answer.
        app.await(() -> ((ViewGroup) app.view("rv_current_tip")).getChildCount() == 4);
        app.item("rv_current_tip", 2);
        app.await(() -> app.current() instanceof CurrentTipActivity && ((ViewGroup) app.view("rv_current_tip")).getChildCount() == 3);

        // In edit mode tapping a tag deletes it; the second tv_edit click leaves edit mode, so
        // tapping a tag then opens the answers carrying it.
        app.click("tv_edit").item("rv_current_tip", 0);
        app.await(() -> "删除成功".equals(app.lastToast()) && ((ViewGroup) app.view("rv_current_tip")).getChildCount() == 2);
        app.click("tv_edit").item("rv_current_tip", 1);
        assertTrue(app.current() instanceof HomeworkPreviewByTipActivity);
        assertEquals(local() + "homework/correct.html?publishId=401&tagId=3&studentCode=U2002&correctType=0"
                + "&_sessionid4pad_=teacher01", url("wv_preview"));
        app.back().click("btn_choose_from_bank");

        app.await(() -> ((ViewGroup) app.view("rv_current_tip")).getChildCount() == 4);
        // In the bank, deleting a tag needs it selected in edit mode, the delete button and a
        // confirmation.
        app.click("tv_edit").item("rv_current_tip", 3).click("btn_delete").dialogButton("确认");
        app.await(() -> "删除成功".equals(app.lastToast()) && ((ViewGroup) app.view("rv_current_tip")).getChildCount() == 3);
        app.back();
        app.click("btn_add_tip");
        app.dialogButton("确定");
        // An empty tag is refused with a toast before anything is sent.
        assertEquals("请输入标签内容", app.lastToast());
    }

    @Test
    public void statisticsPagesShowTheChosenClassAndOpenAStudentAndTheClasses() throws Exception {
        // A marked homework's row opens its statistics page directly, for its class C0202 and
        // publish 404.
        app.item(ALL, 5);
        assertTrue(app.current() instanceof HomeworkStatisticsActivity);
        assertEquals(local() + "homework/homeworkStatistic.html?teachingClassCode=C0202&testCode=T203&publishId=404"
                + "&_sessionid4pad_=teacher01", url("wv_statistics"));
        app.click("rl_back");

        app.longItem(ALL, 4).dialogButton("统计");
        assertTrue(app.current() instanceof HomeworkStaActivity);
        assertEquals("初二(1)班", app.text("tv_class"));
        assertTrue(url("wv_personal_count").startsWith(local() + "homework/homeworkSta.html?publishId=401&"));
        app.click("ll_title");
        ((ViewGroup) app.view("ll_class")).getChildAt(1).findViewById(app.view("ll_item").getId()).performClick();
        app.settle(300);
        assertTrue(url("wv_personal_count").startsWith(local() + "homework/homeworkSta.html?publishId=402&"));

        // Arguments are the student's test id, student code and publish id, which appear in the
        // opened URL as studentId, studentCode and publishId.
        page("wv_personal_count", "getSelectStu", "5004", "U2004", "402");
        assertTrue(app.current() instanceof HomeworkPersonalInfoActivity);
        assertEquals(local() + "homework/correct.html?publishId=402&studentId=5004&studentCode=U2004&correctType=0"
                + "&_sessionid4pad_=teacher01", url("wv_personal_info"));
        app.back();
        page("wv_personal_count", "goHomeworkSta");
        assertTrue(app.current() instanceof HomeworkPersonalCountActivity);
        // Class and homework names are Uri.encode'd into the query, since they are not ASCII.
        assertEquals(local() + "statistics/homeworkStatistic.html?testCode=T201&className=" + Uri.encode("初二(1)班")
                + "&testName=" + Uri.encode("一次函数课后练习")
                + "&_sessionid4pad_=teacher01", url("wv_personal_count"));
        page("wv_personal_count", "getSelectStu", "5001", "U2001", "401");
        assertTrue(app.current() instanceof HomeworkPersonalInfoActivity);
    }
}
