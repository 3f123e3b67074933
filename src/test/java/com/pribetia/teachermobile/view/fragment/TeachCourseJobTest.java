/*
 * Covers the teach tab's course lists and the course screens reached from them: filtering,
 * published course details, discussion, publishing, and the checks that refuse a publish. Each
 * test starts a new StubServer and launches with teacher01's saved login; teachTab then waits for
 * given published and unpublished counts. Pages are driven through the native bridge with page(),
 * and their answers to evaluated script through app.reply. The tests check the last URL or script
 * each WebView received. Row text is read from a view freshly built by the adapter.
 */
package com.pribetia.teachermobile.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.CourseDiscussActivity;
import com.pribetia.teachermobile.view.activity.CourseResDetailActivity;
import com.pribetia.teachermobile.view.activity.DialogActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.OnlineLibraryActivity;
import com.pribetia.teachermobile.view.activity.PublishCourseActivity;
import com.pribetia.teachermobile.view.activity.PublishedCourseDetailActivity;
import com.pribetia.teachermobile.view.activity.TeachFilterActivity;
import com.pribetia.teachermobile.view.activity.UnPublishedCourseDetailActivity;
import com.pribetia.teachermobile.widget.LoadMoreListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** The teach tab's course jobs, from the launcher with a saved login, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TeachCourseJobTest {
    /**
     * Folder of the course pages under the local web prefix.
     */
    private static final String PAGES = "/course/";
    private StubServer server;
    private AppDriver app;

    @Before
    public void startLoggedIn() throws Exception {
        server = StandInServer.start();
        StandInServer.savedLogin("teacher01", "123456");
        app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity);
    }

    @After
    public void stopServer() {
        app.close();
        server.stop();
    }

    private int rows(String list) {
        // Counts the adapter's items, so rows not laid out yet still count.
        return ((ListView) app.view(list)).getAdapter().getCount();
    }

    /** Opens the teach tab and waits for both course lists. */
    private void teachTab(int published, int unpublished) throws Exception {
        app.click("ll_teach");
        // Waits until both lists hold the given counts at the same time.
        app.await(() -> rows("lv_course_published") == published && rows("lv_course_unpublished") == unpublished);
    }

    private String url(String webView) {
        return shadowOf((WebView) app.view(webView)).getLastLoadedUrl();
    }

    /** Calls the screen's bridge as the page does: _nativeJS.invoke(name, JSON of the arguments). */
    private void page(String webView, String method, Object... args) throws Exception {
        // Gson turns the varargs array into a JSON array string, for example (5,
        // "bbsDetail.html?lessonId=101", title) into a three-element array.
        app.invoke(webView, method, new Gson().toJson(args));
    }

    private String rowText(String list, int position, String textView) {
        ListView view = (ListView) app.view(list);
        // Asks the adapter for a new row view at position, so rows off screen can be read too; the
        // id is looked up by name in the app's package.
        View row = view.getAdapter().getView(position, null, view);
        return ((android.widget.TextView) row.findViewById(app.current().getResources()
                .getIdentifier(textView, "id", app.current().getPackageName()))).getText().toString();
    }

    @Test
    public void homeCourseTileOpensTheUnpublishedCourses() throws Exception {
        app.click("rl_index_course");
        app.await(() -> rows("lv_course_unpublished") == 3);

        // The home course tile opens the teach tab on page index 1, the unpublished list.
        assertEquals(1, ((ViewPager) app.view("vp_course")).getCurrentItem());
        assertEquals(View.VISIBLE, app.view("ll_teach_course").getVisibility());
        assertEquals("光的反射", rowText("lv_course_unpublished", 0, "tv_course_title_unpublished"));
    }

    @Test
    public void listsShowPublishedAndUnpublishedCoursesAndLoadMoreStopsAtTheEnd() throws Exception {
        teachTab(2, 3);
        assertEquals("平行四边形的性质", rowText("lv_course_published", 0, "tv_course_title"));
        // Class names are each followed by a space, trailing one included.
        assertEquals("初二(1)班 初二(2)班 ", rowText("lv_course_published", 1, "tv_course_classname"));

        LoadMoreListView list = (LoadMoreListView) app.view("lv_course_unpublished");
        // Imitates a touch scroll that reaches the last of 3 rows (first visible 0, 3 visible, 3
        // total), which asks for the next page; the server has none, so a toast shows and the
        // count stays 3.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        list.onScroll(list, 0, 3, 3);
        app.await(() -> "没有更多了".equals(app.lastToast()));
        assertEquals(3, rows("lv_course_unpublished"));
    }

    @Test
    public void filterChosenOnThePageReloadsBothCourseLists() throws Exception {
        teachTab(2, 3);
        app.click("ll_teach_filter");
        assertTrue(app.current() instanceof TeachFilterActivity);
        // The filter page gets the current section and term 20241; grade and subject go empty, and
        // textbook and chapters appear as null.
        assertEquals(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + PAGES + "teaFilter.html?_sessionid4pad_=teacher01"
                + "&section=3&sectionCode=3&gradeCode=&subjectCode=&termCode=20241&tbvCode=null&chapterList=null"
                + "&hideTree=true&version=1", url("wv_res_filter"));

        app.click("rl_res_filter_reset");
        // Reset evaluates getSelect() in the page; reply passes the page's answer back as the
        // script result, and the screen then returns to MainActivity with that filter.
        assertEquals("getSelect()", shadowOf((WebView) app.view("wv_res_filter")).getLastEvaluatedJavascript());
        app.reply("wv_res_filter", "{\"termCode\":\"20241\","
                + "\"sectionCode\":\"3\",\"gradeCode\":\"302\",\"subjectCode\":\"314\",\"tbvCode\":\"BS-302-314\",\"chapterList\":\"\"}");
        app.await(() -> app.current() instanceof MainActivity);
        // Under grade 302 and subject 314, one course is published and none unpublished.
        app.await(() -> rows("lv_course_published") == 1 && rows("lv_course_unpublished") == 0);
        assertEquals("平行四边形的性质", rowText("lv_course_published", 0, "tv_course_title"));
    }

    @Test
    public void publishedCourseShowsItsHeaderAndItsPageOpensMaterialsLibraryAndClassTimes() throws Exception {
        teachTab(2, 3);
        app.item("lv_course_published", 1);
        assertTrue(app.current() instanceof PublishedCourseDetailActivity);
        // The header fields fill from the server, so the chapter line is awaited before the rest
        // are checked together.
        app.await(() -> "第十九章 一次函数 19.2 一次函数;".equals(app.text("tv_book_chapter")));
        assertEquals("2024-2025学年上学期 初中 初二 数学 人教版", app.text("tv_term") + " " + app.text("tv_section")
                + " " + app.text("tv_grade") + " " + app.text("tv_subject") + " " + app.text("tv_book_version"));
        String detail = LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + PAGES + "courseDetail.html?lessonId=101&_sessionid4pad_=teacher01";
        assertEquals(detail, url("wv_publish"));

        // goForward type 2 opens CourseResDetailActivity with the given page and title, type 6
        // opens OnlineLibraryActivity, and toTaskInfo opens DialogActivity on its page.
        page("wv_publish", "goForward", 2, "resDetail.html?lessonId=101&res=1", "一次函数的图像课件");
        assertTrue(app.current() instanceof CourseResDetailActivity);
        assertEquals("一次函数的图像课件", app.text("tv_title"));
        assertEquals("resDetail.html?lessonId=101&res=1", url("wv_detail"));
        app.click("rl_back");

        page("wv_publish", "goForward", 6, "library.html?subjectCode=314", "在线资源库");
        assertTrue(app.current() instanceof OnlineLibraryActivity);
        assertEquals("library.html?subjectCode=314", url("wv_library"));
        app.click("rl_back");

        page("wv_publish", "toTaskInfo", "resDetail.html?lessonId=101&task=1");
        assertTrue(app.current() instanceof DialogActivity);
        assertEquals("resDetail.html?lessonId=101&task=1", url("wv_dialog"));
    }

    @Test
    public void discussionOfACourseSwitchesClassesAndHandsTheTypedTextToThePage() throws Exception {
        teachTab(2, 3);
        app.item("lv_course_published", 1);
        page("wv_publish", "goForward", 5, "bbsDetail.html?lessonId=101", "课程讨论");
        assertTrue(app.current() instanceof CourseDiscussActivity);
        assertEquals("bbsDetail.html?lessonId=101", url("wv_course_discuss"));
        WebView discuss = (WebView) app.view("wv_course_discuss");
        // onPageFinished is called by hand; the screen then selects the first class and tells the
        // page through changeClass.
        shadowOf(discuss).getWebViewClient().onPageFinished(discuss, "bbsDetail.html?lessonId=101");
        assertEquals("javascript:changeClass(\"C0201\")", url("wv_course_discuss"));
        assertEquals("初二(1)班", app.text("tv_class"));

        // Choosing row 1 in the class list switches to C0202 and calls the page again.
        app.click("tv_class").item("lv_class", 1);
        assertEquals("初二(2)班", app.text("tv_class"));
        assertEquals("javascript:changeClass(\"C0202\")", url("wv_course_discuss"));

        // showInput opens an input dialog; the confirmed text goes to the page function named
        // first, in single quotes.
        page("wv_course_discuss", "showInput", "send", 200);
        app.type("android:input", "今天的作业是 y=-x+2");
        app.dialogButton("确认");
        assertEquals("javascript:send('今天的作业是 y=-x+2')", url("wv_course_discuss"));
    }

    @Test
    public void publishingAnUnpublishedCourseWithItsTestMovesItToThePublishedList() throws Exception {
        teachTab(2, 3);
        // Row 2 is the course that can be published: its publish screen lists two classes.
        app.item("lv_course_unpublished", 2);
        assertTrue(app.current() instanceof UnPublishedCourseDetailActivity);
        app.click("rl_publish");
        app.await(() -> app.current() instanceof PublishCourseActivity);
        app.await(() -> ((android.view.ViewGroup) app.view("ll_homework_publish_Class")).getChildCount() == 2);
        assertEquals("初二(1)班", app.text("tv_className"));

        // Checks the class, opens its time setting, picks the interaction time and confirms.
        app.click("cb_class").click("ll_setting_time_hint").click("ll_drawer_interaction_class").dialogButton("确认");
        app.click("rl_homework_publish");
        app.await(() -> app.current() instanceof UnPublishedCourseDetailActivity);
        assertEquals("发布成功", app.lastToast());
        app.click("rl_back");
        app.await(() -> app.current() instanceof MainActivity);
        // The unpublished count drops to 2 on the return; a relaunch then shows 3 published with
        // the new course at row 0.
        app.await(() -> rows("lv_course_unpublished") == 2);

        app.launch().await(() -> app.current() instanceof MainActivity);
        teachTab(3, 2);
        assertEquals("一次函数的性质", rowText("lv_course_published", 0, "tv_course_title"));
        // Only the checked class is listed, followed by its space.
        assertEquals("初二(1)班 ", rowText("lv_course_published", 0, "tv_course_classname"));
    }

    @Test
    public void batchTimesApplyToEveryClassAndPublish() throws Exception {
        teachTab(2, 3);
        app.item("lv_course_unpublished", 2).click("rl_publish");
        app.await(() -> app.current() instanceof PublishCourseActivity);
        app.await(() -> ((android.view.ViewGroup) app.view("ll_homework_publish_Class")).getChildCount() == 2);
        // The batch screen sets one time for the classes; after rl_sure the screen stays on
        // PublishCourseActivity until publish is tapped.
        app.click("cb_class").click("rl_homework_publish_batch");
        app.click("ll_interactionTime_batch").dialogButton("确认").click("rl_sure");
        assertTrue(app.current() instanceof PublishCourseActivity);
        app.click("rl_homework_publish");
        app.await(() -> app.current() instanceof UnPublishedCourseDetailActivity);
        assertEquals("发布成功", app.lastToast());
    }

    @Test
    public void discussionOfACourseWithoutAPublishedClassShowsNoClass() throws Exception {
        teachTab(2, 3);
        app.item("lv_course_unpublished", 2);
        // Lesson 102 has no published class, so the discussion's class label stays empty.
        page("wv_publish", "goForward", 5, "bbsDetail.html?lessonId=102", "课程讨论");
        assertTrue(app.current() instanceof CourseDiscussActivity);
        assertEquals("", app.text("tv_class"));
    }

    @Test
    public void publishIsRefusedForUnfinishedTestsMissingClassesAndAnIncompleteChoice() throws Exception {
        teachTab(2, 3);
        // Row 1 has an unfinished test, so publishing is refused in a dialog before the publish
        // screen opens.
        app.item("lv_course_unpublished", 1).click("rl_publish");
        app.await(() -> app.screen().contains("课程中还有题目没出完"));
        app.dialogButton("确认").click("rl_back");

        // Row 0 has no class for the current choice; the refusal shows on the publish screen, and
        // confirming it returns to the course detail.
        app.item("lv_course_unpublished", 0).click("rl_publish");
        app.await(() -> app.current() instanceof PublishCourseActivity
                && app.screen().contains("这节课在当前选择的学期、学段、学科、年级下没有对应的班级，无法发布"));
        app.dialogButton("确认");
        assertTrue(app.current() instanceof UnPublishedCourseDetailActivity);
        app.click("rl_back");

        // Row 2 reaches the form, where the checks run in order: first no class checked, then no
        // interaction time.
        app.item("lv_course_unpublished", 2).click("rl_publish");
        app.await(() -> app.current() instanceof PublishCourseActivity
                && ((android.view.ViewGroup) app.view("ll_homework_publish_Class")).getChildCount() == 2);
        app.click("rl_homework_publish");
        assertEquals("请至少勾选一个班级！", app.lastToast());
        app.click("cb_class").click("rl_homework_publish");
        assertEquals("请设置互动课堂时间", app.lastToast());

        // a login the server no longer knows: the check shows its reason and the list's reload fails
        app.click("rl_publish_back").click("rl_back");
        app.await(() -> rows("lv_course_unpublished") == 3);
        app.item("lv_course_unpublished", 2);
        // A changed stored account gives a session the server does not know, so the publish check
        // shows the server's reason and the list reload on return fails.
        PreferencesUtils.setAccount(app.current(), "teacher01-elsewhere");
        app.click("rl_publish");
        app.await(() -> app.screen().contains("登录已失效，请重新登录"));
        app.dialogButton("确认").click("rl_back");
        // showedToast searches every toast shown, not only the last one.
        app.await(() -> ShadowToast.showedToast("网络加载失败"));
    }
}
