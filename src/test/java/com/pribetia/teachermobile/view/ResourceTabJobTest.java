/*
 * Robolectric tests that drive the resource tab through AppDriver and check what its list, filter
 * web page, question bank and scan dialog show. Each test starts from resourceTab(), which opens
 * the tab from mainScreen() and waits for the first page of ten titles, so later steps count rows
 * from a known start. Steps chain on the returned AppDriver. await polls a condition wherever the
 * screen loads later, while assertEquals checks state that is already present. Scans go through
 * scan(), which holds a QR text before the camera, taps the scan button and lets the dialog settle
 * before the caller picks a button.
 */
package com.pribetia.teachermobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.widget.ListView;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.DocDetailActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.RequirePermissionActivity;
import com.pribetia.teachermobile.view.activity.TestDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The resource tab's jobs: browse, special topics, filter, search, question bank, QR codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceTabJobTest extends ResourceJobs {

    /**
     * Blocks until lv_res holds exactly ten titles, which is the first page, so the paging test
     * can see the eleventh row arrive after a scroll.
     */
    private static AppDriver resourceTab() throws Exception {
        final AppDriver app = mainScreen().click("ll_resource");
        app.await(() -> titles(app, "lv_res").size() == 10);
        return app;
    }

    @Test
    public void browsesVideosByPagesAndPopularityThenDocumentsAndTestsByType() throws Exception {
        final AppDriver app = resourceTab();
        assertEquals("数据的分析", titles(app, "lv_res").get(0));
        // Scrolling to the end loads the next page, which here adds one row, so the list grows
        // from 10 to 11 and the new last row is index 10.
        app.scrollToEnd("lv_res");
        app.await(() -> titles(app, "lv_res").size() == 11);
        assertEquals("一次函数的图像", titles(app, "lv_res").get(10));
        // A second scroll finds nothing more: the toast 没有更多了 appears and the count stays at 11.
        app.scrollToEnd("lv_res");
        app.await(() -> "没有更多了".equals(app.lastToast()));
        assertEquals(11, titles(app, "lv_res").size());

        // The popularity sort keeps the count but reorders the rows, so the wait checks the head
        // row instead of the size.
        app.click("rl_sort_btn").click("rl_sort_type_redu");
        app.await(() -> "勾股定理的证明".equals(titles(app, "lv_res").get(0)));
        // The documents nav with item 2 of lv_type_doc narrows the list to two documents, and the
        // tests nav then lists three tests without any type pick.
        app.click("ll_res_left_nav_wendang").item("lv_type_doc", 2);
        app.await(() -> Arrays.asList("勾股定理课件", "英语时态课件").equals(titles(app, "lv_res")));
        app.click("ll_res_left_nav_ceyan");
        app.await(() -> Arrays.asList("勾股定理课时练习", "一次函数单元测试", "平行四边形单元测试").equals(titles(app, "lv_res")));
    }

    @Test
    public void listsSpecialTopicsAndFiltersThemByTheSpecialPage() throws Exception {
        final AppDriver app = resourceTab();
        // The special-topics choice in the type pop-up replaces the list with three topics.
        app.click("ll_res_type_select").click("ll_res_pop_ts");
        app.await(() -> Arrays.asList("春节的传统习俗", "校园消防演练", "交通安全知识").equals(titles(app, "lv_res")));

        app.click("iv_res_filter");
        // Nothing is chosen yet, so the special filter page gets the session id and empty level-1
        // and level-2 type codes.
        assertTrue(url(app, "wv_res_filter").endsWith("/resource/special.html?_sessionid4pad_=teacher01&resSpecialTypeL1=&resSpecialTypeL2="));
        // Reset comes before the reply. The reply JSON carries codes and names: the codes narrow
        // the list to one topic, and the level-2 name fills tv_res_filter_special_l2.
        app.click("rl_res_filter_reset");
        app.reply("wv_res_filter", "{\"resSpecialTypeL1\":\"ST1\",\"resSpecialTypeL1Name\":\"安全教育\","
                + "\"resSpecialTypeL2\":\"ST12\",\"resSpecialTypeL2Name\":\"消防安全\"}");
        app.await(() -> Arrays.asList("校园消防演练").equals(titles(app, "lv_res")));
        assertEquals("消防安全", app.text("tv_res_filter_special_l2"));

        app.item("lv_res", 0);
        // The topic opens the video detail page with resTypeL1=11 and the topic's code S02
        // appended to the session id.
        assertTrue(url(app, "wv_video_detail").endsWith("/resource/videoDetail.html?_sessionid4pad_=teacher01&resTypeL1=11&resCode=S02"));
    }

    @Test
    public void filtersByTheFilterPageAndOpensTheQuestionBankWithThatFilter() throws Exception {
        final AppDriver app = resourceTab();
        app.click("iv_res_filter");
        // With no filter chosen, the general filter page gets sectionCode=3 and empty grade and
        // subject codes.
        assertTrue(url(app, "wv_res_filter").endsWith("/resource/filter.html?_sessionid4pad_=teacher01&sectionCode=3&gradeCode=&subjectCode="));
        app.click("rl_res_filter_reset");
        app.reply("wv_res_filter", "{\"sectionCode\":\"3\",\"sectionName\":\"初中\",\"gradeCode\":\"301\",\"gradeName\":\"初一\","
                + "\"subjectCode\":\"314\",\"subjectName\":\"数学\",\"tbvCode\":\"\",\"tbcCode\":\"\",\"kpCode\":\"\"}");
        app.await(() -> Arrays.asList("有理数的乘方", "实数的概念").equals(titles(app, "lv_res")));
        assertEquals("初一", app.text("tv_res_filter_grade_name"));
        assertEquals("数学", app.text("tv_res_filter_subject_name"));

        app.click("ll_res_left_nav_tiku");
        // The question bank page gets the current filter as a URL-encoded JSON param, so the URL
        // is decoded before checking for resTypeL1 50 and the grade code 301 from the reply.
        String page = Uri.decode(url(app, "wv_question_lib"));
        assertTrue(page, page.contains("/resource/questionContent.html?_sessionid4pad_=teacher01&param={")
                && page.contains("\"resTypeL1\":50") && page.contains("\"gradeCode\":\"301\"")
                && page.endsWith("}&myType=0&flagSupportListening=0"));
        // Four question types load into lv_type_tiku, and picking position 2 adds its
        // questionTypeSubject QT02 to the page's param.
        app.await(() -> ((ListView) app.view("lv_type_tiku")).getCount() == 4);
        app.item("lv_type_tiku", 2);
        assertTrue(Uri.decode(url(app, "wv_question_lib")).contains("\"questionTypeSubject\":\"QT02\""));
        app.scrollToEnd("wv_question_lib");
        // Scrolling the web view to its end calls _loadMore() through a javascript: URL, so the
        // last loaded URL is that call, not a new page.
        assertEquals("javascript:_loadMore()", url(app, "wv_question_lib"));

        // the bank chosen again shows all types again
        app.click("ll_res_left_nav_shipin").click("ll_res_left_nav_tiku");
        assertFalse(url(app, "wv_question_lib").contains("questionTypeSubject"));
    }

    @Test
    public void searchesByKeywordAndOffersTheNewestFiveSearches() throws Exception {
        final AppDriver app = resourceTab();
        // Six saved searches, oldest first. The panel shows only the newest five, newest first, so
        // 函数 drops out.
        PreferencesUtils.putSearchHistoryList(new ArrayList<>(Arrays.asList("函数", "定理", "几何", "方程", "统计", "勾股")));
        app.click("ll_res_search_view");
        assertEquals(Arrays.asList("勾股", "统计", "方程", "几何", "定理"), history(app));

        // Typing a keyword and tapping tv_search_cancel runs the search. The list then holds the
        // two matching titles, and the keyword shows in tv_current_search_keyword.
        app.type("et_res_search_keyword", "勾股").click("tv_search_cancel");
        app.await(() -> Arrays.asList("勾股定理的应用", "勾股定理的证明").equals(titles(app, "lv_res")));
        assertEquals("勾股", app.text("tv_current_search_keyword"));

        // A second search for 函数 puts it at the head of the history and pushes 定理 out of the five
        // shown.
        app.click("ll_res_search_view").type("et_res_search_keyword", "函数").click("tv_search_cancel");
        app.click("ll_res_search_view");
        assertEquals(Arrays.asList("函数", "勾股", "统计", "方程", "几何"), history(app));
    }

    /**
     * Reads the history rows from the adapter by position, so the order matches the screen. Each
     * item is taken to be a String.
     */
    private static List<String> history(AppDriver app) {
        ListView list = (ListView) app.view("lv_search_history_items");
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            shown.add((String) list.getItemAtPosition(i));
        }
        return shown;
    }

    @Test
    public void opensScannedDocumentsTestsAndVideosInTheApp() throws Exception {
        final AppDriver app = resourceTab();
        // A share link with resTypeL1=20 and code D01 opens DocDetailActivity when the in-app
        // button is chosen. resTypeL1=30 opens TestDetailActivity, and resTypeL1=10 opens the
        // video web page.
        scan(app, "http://service.example:9999/share?resCode=D01&resTypeL1=20").dialogButton("此应用中打开");
        app.await(() -> app.current() instanceof DocDetailActivity);
        assertEquals("一次函数教案", app.text("tv_doc_detail_title"));

        app.back();
        scan(app, "http://service.example:9999/share?resCode=T02&resTypeL1=30").dialogButton("此应用中打开");
        app.await(() -> app.current() instanceof TestDetailActivity);
        assertEquals("勾股定理课时练习", app.text("tv_test_detail_title"));

        app.back();
        scan(app, "http://service.example:9999/share?resCode=V03&resTypeL1=10").dialogButton("此应用中打开");
        assertTrue(url(app, "wv_video_detail").endsWith("resTypeL1=10&resCode=V03"));
    }

    @Test
    public void refusesCodesThatNameNoResourceAndStaysForThePcChoice() throws Exception {
        final AppDriver app = resourceTab();
        // A URL with no resCode gets the toast 不支持此类二维码. A bare query string with resCode also
        // leaves MainActivity in front.
        scan(app, "http://service.example:9999/about").dialogButton("此应用中打开");
        assertEquals("不支持此类二维码", app.lastToast());
        scan(app, "resCode=V01&resTypeL1=10").dialogButton("此应用中打开");
        assertTrue(app.current() instanceof MainActivity);

        // The PC button on a valid share link opens nothing in the app. The one-second settle
        // gives any screen time to start before the check.
        scan(app, "http://service.example:9999/share?resCode=V01&resTypeL1=10").dialogButton("PC端打开");
        app.settle(1000);
        assertTrue(app.current() instanceof MainActivity);
    }

    /** Holds a code before the camera and taps the tab's scan button (allowing the camera once). */
    private static AppDriver scan(AppDriver app, String text) throws Exception {
        app.qr(text).click("iv_scan_res");
        // The permission screen only comes up while the camera is not granted, so later scans in
        // the same test skip grant().
        if (app.current() instanceof RequirePermissionActivity) {
            app.grant();
        }
        // The one-second settle lets the scan result and its dialog appear, so callers can tap
        // dialogButton right away.
        return app.settle(1000);
    }
}
