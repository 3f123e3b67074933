/*
 * Exercises the statistics tab: the term popup, the teacher's own statistics page, class
 * statistics, and a term list that fails to load. Each test starts a new StubServer and launches
 * with teacher01's saved login, waiting until the current study year is stored. page() checks the
 * local statistics prefix and returns only the page name and query for comparison. marked() reads
 * the check mark in a popup row.
 */
package com.pribetia.teachermobile.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.StatisticsClassInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The statistics tab's jobs through the real screens, from the launcher, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsJobTest {
    private StubServer server;
    private AppDriver app;

    /** Starts the app with teacher01's saved login (current term 2024, 1) on the main screen. */
    @Before
    public void startOnTheMainScreen() throws Exception {
        server = StandInServer.start();
        Context ctx = StandInServer.savedLogin("teacher01", "123456");
        app = new AppDriver().launch();
        // Waiting for the stored study year makes sure the home answer has saved the current term
        // before the tab is opened.
        app.await(() -> app.current() instanceof MainActivity && "2024".equals(PreferencesUtils.getCurrentStudyYearCode(ctx)));
    }

    @After
    public void stopServer() {
        app.close();
        server.stop();
    }

    private AppDriver openTab() throws Exception {
        // The tab counts as ready once tv_grade shows a term name.
        return app.click("ll_count").await(() -> !app.text("tv_grade").isEmpty());
    }

    /** The statistics page that the web view loaded last, from its name on. */
    private String page(String webView) {
        String url = shadowOf((WebView) app.view(webView)).getLastLoadedUrl();
        // The prefix is asserted so that a page from another folder fails here instead of matching
        // by name alone.
        assertTrue(url.startsWith(LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/statistics/"));
        return url.substring(url.lastIndexOf('/') + 1);
    }

    private ListView classes() {
        return (ListView) app.view("lv_class");
    }

    /** Whether the term popup's row at position carries the chosen mark. */
    private boolean marked(int position) {
        // Rows are the direct children of ll_gradeList, taken by position.
        View row = ((ViewGroup) app.view("ll_gradeList")).getChildAt(position);
        return row.findViewById(R.id.iv_pop_check).getVisibility() == View.VISIBLE;
    }

    @Test
    public void termsOfTheSchoolAreOfferedAndAnotherReloadsTheTab() throws Exception {
        openTab().click("tv_grade");
        // Three terms are offered, and the current one at position 0 is marked at first.
        assertEquals(3, ((ViewGroup) app.view("ll_gradeList")).getChildCount());
        assertTrue(marked(0));
        // Choosing row 2 reloads the tab; that term has one class.
        app.item("ll_gradeList", 2).await(() -> classes().getCount() == 1);
        assertEquals("2023-2024学年上学期", app.text("tv_grade"));
        // The page query carries the chosen study year and term codes.
        assertEquals("teacherStatistic.html?_sessionid4pad_=teacher01&studyYearCode=2023&termCode=1", page("wv_statistics_my"));
        app.click("tv_grade");
        assertTrue(marked(2));
        assertFalse(marked(0));
    }

    @Test
    public void myStatisticsLoadTheCurrentTermsPage() throws Exception {
        openTab();
        assertEquals("2024-2025学年上学期", app.text("tv_grade"));
        assertEquals("teacherStatistic.html?_sessionid4pad_=teacher01&studyYearCode=2024&termCode=1", page("wv_statistics_my"));
    }

    @Test
    public void aClassOfTheTermOpensItsStatisticsAndATermWithoutClassesListsNone() throws Exception {
        // The current term has two classes; row 1 opens its class page, whose yearTermCode joins
        // year 2024 and term 1 into 20241.
        openTab().click("btn_statistics_class").await(() -> classes().getCount() == 2);
        app.item("lv_class", 1).await(() -> app.current() instanceof StatisticsClassInfoActivity);
        assertEquals("初二(2)班", app.text("tv_class"));
        assertEquals("classStatistic.html?_sessionid4pad_=teacher01&subjectCode=314&gradeCode=302"
                + "&yearTermCode=20241&teachingClassCode=C0202", page("wv_statistics_class"));
        // Popup row 1 is a term with no classes, so the list empties and the empty view shows.
        app.click("rl_back").click("tv_grade").item("ll_gradeList", 1).await(() -> classes().getCount() == 0);
        assertEquals("2023-2024学年下学期", app.text("tv_grade"));
        assertTrue(app.view("iv_empty_view").isShown());
    }

    @Test
    public void termsThatFailToLoadToastAndLeaveThePopupShut() throws Exception {
        // Stopping the server before the tab is first opened makes the term request fail.
        server.stop();
        app.click("ll_count").await(() -> "请求失败".equals(app.lastToast()));
        assertFalse(app.view("tv_grade").isClickable()); // a tap would open a popup not built yet
    }
}
