/*
 * Drives the my-resources and my-collection screens through AppDriver, starting from the main
 * screen that ResourceJobs opens for teacher01's saved login. Most steps tap a view by id and then
 * wait until the resource list's titles equal an exact ordered list, so the server's data fixes
 * both the content and the order. Web pages are imitated from the test side: page makes a page's
 * call into the app, reply answers a script the app ran, and url reads back the last page or
 * script the app loaded, which is what most assertions check.
 */
package com.pribetia.teachermobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.view.activity.MyCollectActivity;
import com.pribetia.teachermobile.view.activity.MyCollectChooseTimeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My resources (created, collected, quoted; filter, search, special topics, question bank) and my collection. */
@RunWith(RobolectricTestRunner.class)
public class MyResourceJobTest extends ResourceJobs {

    /**
     * Each test starts here; the wait needs the created tab's three titles in this exact order, so
     * it also confirms that the first load has finished.
     */
    private static AppDriver myResources() throws Exception {
        final AppDriver app = mainScreen().click("rl_index_myResource");
        app.await(() -> Arrays.asList("函数图像的画法", "有理数的乘方", "一次函数的性质").equals(titles(app, "lv_res")));
        return app;
    }

    @Test
    public void listsTheTeachersCreatedCollectedAndQuotedResources() throws Exception {
        final AppDriver app = myResources();
        // After the keyword is typed, cancel closes the search view while the keyword stays
        // applied, so only the one matching title remains; the keyword is then cleared so the
        // other tabs are listed in full.
        app.click("ll_res_search_view").type("et_res_search_keyword", "乘方").click("tv_search_cancel");
        app.await(() -> Arrays.asList("有理数的乘方").equals(titles(app, "lv_res")));
        app.click("rl_res_clear_current_keyword");

        // The collect and quote tabs each load their own list, and each wait needs that tab's
        // exact titles.
        app.click("ll_myResource_collect");
        app.await(() -> Arrays.asList("实数的概念", "勾股定理的证明").equals(titles(app, "lv_res")));
        app.click("ll_myResource_quote");
        app.await(() -> Arrays.asList("平行四边形的判定").equals(titles(app, "lv_res")));
        // On the quote tab the document entry of the left nav narrows the list to one document.
        app.click("ll_res_left_nav_wendang");
        app.await(() -> Arrays.asList("平行四边形学案").equals(titles(app, "lv_res")));

        // The question bank is a web page rather than a list, so its URL is decoded before its
        // JSON param can be matched as plain text.
        app.click("ll_res_left_nav_tiku");
        assertEquals(View.VISIBLE, app.view("ptr_res_web").getVisibility());
        String page = Uri.decode(url(app, "wv_question_lib"));
        // The page URL is the assertion message, so a failure shows what was actually loaded.
        assertTrue(page, page.contains("/resource/questionContent.html?_sessionid4pad_=teacher01&param={")
                && page.contains("\"bottomTab\":3") && page.endsWith("}&myType=3"));
    }

    @Test
    public void listsSpecialTopicsAndFiltersTheCreatedOnesByTopicAndShareLevel() throws Exception {
        final AppDriver app = myResources();
        // The type popup's ll_res_pop_ts entry switches the list to special topics, of which the
        // created tab has one.
        app.click("ll_res_type_select").click("ll_res_pop_ts");
        app.await(() -> Arrays.asList("校园消防演练").equals(titles(app, "lv_res")));
        app.click("iv_res_filter").click("rl_res_filter_reset");
        // Stands for the filter page answering with the chosen first- and second-level topics; no
        // created topic matches them, so the list becomes empty.
        app.reply("wv_res_filter", "{\"resSpecialTypeL1\":\"ST2\",\"resSpecialTypeL1Name\":\"传统文化\","
                + "\"resSpecialTypeL2\":\"ST21\",\"resSpecialTypeL2Name\":\"节日习俗\"}");
        app.await(() -> titles(app, "lv_res").isEmpty());
        // Reopening the filter shows that the chosen codes were kept: they are appended to the
        // filter page's URL.
        app.click("iv_res_filter");
        assertTrue(url(app, "wv_res_filter").endsWith("/resource/special.html?_sessionid4pad_=teacher01"
                + "&resSpecialTypeL1=ST2&resSpecialTypeL2=ST21"));
        app.back();
        app.click("ll_myResource_collect");
        app.await(() -> Arrays.asList("春节的传统习俗").equals(titles(app, "lv_res")));

        // The popup's other entry and then the created tab bring back the three created resources
        // before the share-level filter is used.
        app.click("ll_res_type_select").click("ll_res_pop_xk").click("ll_myResource_create");
        app.await(() -> titles(app, "lv_res").size() == 3);
        app.click("iv_res_filter");
        // With nothing chosen yet, the filter page gets section 3 and the text null for grade and
        // subject, while shareCode is empty.
        assertTrue(url(app, "wv_res_filter").endsWith("/resource/myFilter.html?_sessionid4pad_=teacher01&sectionCode=3"
                + "&share=true&gradeCode=null&subjectCode=null&shareCode=&section=3"));
        app.click("rl_res_filter_reset");
        // Share code 10 with empty grade and subject leaves a single created resource, and the
        // label beside the filter shows the matching share level.
        app.reply("wv_res_filter", "{\"shareCode\":\"10\",\"sectionCode\":\"3\",\"sectionName\":\"初中\",\"gradeCode\":\"\","
                + "\"gradeName\":\"\",\"subjectCode\":\"\",\"subjectName\":\"\"}");
        app.await(() -> Arrays.asList("函数图像的画法").equals(titles(app, "lv_res")));
        assertEquals("个人私有", app.text("tv_res_filter_shareLevel"));
    }

    @Test
    public void listsCollectedAnswersByDateRangeAndSubjectAndClassAndShowsAnAnswerFullScreen() throws Exception {
        // My collection is reached from the user tab and is itself a web page.
        final AppDriver app = mainScreen().click("ll_user").click("rl_user_my_collect");
        assertTrue(url(app, "webView").endsWith("/myInfo/myCollectionAnswer.html?_sessionid4pad_=teacher01"));

        // The page's changeDate call opens the time chooser, which shows the end date the page
        // passed.
        page(app, "webView", "changeDate", "{\"startTime\":\"\",\"endTime\":\"2024-10-31\",\"timeDescribe\":\"全部\"}");
        assertTrue(app.current() instanceof MyCollectChooseTimeActivity);
        assertEquals("2024-10-31", app.text("tv_end_time"));
        // Choosing three days and confirming returns to the collection and runs
        // changeDateForNative with the range as JSON escaped inside a string literal; the start
        // time is computed from the current day, so only the fixed prefix and suffix are checked.
        app.click("tv_three_day").click("tv_ok");
        assertTrue(app.current() instanceof MyCollectActivity);
        String range = url(app, "webView");
        assertTrue(range, range.startsWith("javascript:changeDateForNative(\"{\\\"startTime\\\":\\\"") && range.endsWith("\\\"timeDescribe\\\":\\\"三天内\\\"}\")"));

        app.click("tv_filter");
        // The subject and class chips load asynchronously, so each tap waits for the expected
        // child count and a short settle first.
        app.await(() -> ((ViewGroup) app.view("fl_subject")).getChildCount() == 2);
        app.settle(300).item("fl_subject", 1);
        app.await(() -> ((ViewGroup) app.view("fl_class")).getChildCount() == 3);
        app.settle(300).item("fl_class", 1).click("tv_ok");
        // The chosen subject and class go to the page as their codes, in one escaped JSON literal.
        assertEquals("javascript:changeFilterForNative(\"{\\\"subjectCode\\\":\\\"314\\\",\\\"teachingClassCode\\\":\\\"C0201\\\"}\")",
                url(app, "webView"));

        // A goForward call carrying images opens the full-screen preview; back then closes the
        // preview without leaving the screen.
        page(app, "webView", "goForward", "{\"images\":[{\"src\":\"http://service.example:9999/media/answer/answer1.png\"}]}");
        assertEquals(View.VISIBLE, app.view("rl_preview").getVisibility());
        app.back();
        assertEquals(View.GONE, app.view("rl_preview").getVisibility());
    }
}
