/*
 * Exercises the detail screens opened from the resource tab and the recommendations. open taps a
 * list row by its title; page makes a web page's calls into the app, reply answers a script the
 * app ran, and url reads the last URL the web view loaded, which is either a page or a javascript:
 * script the app ran in it. Each test checks both which activity comes up and which page or script
 * the app loads in response to a page call.
 */
package com.pribetia.teachermobile.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.view.activity.DocDetailActivity;
import com.pribetia.teachermobile.view.activity.MainActivity;
import com.pribetia.teachermobile.view.activity.ResCommentActivity;
import com.pribetia.teachermobile.view.activity.ResourceInfoActivity;
import com.pribetia.teachermobile.view.activity.TestSelectNumberActivity;
import com.pribetia.teachermobile.view.activity.VideoDetailActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The detail screens' jobs: video, document and presentation, test, info and comments, related and recommended. */
@RunWith(RobolectricTestRunner.class)
public class ResourceDetailJobTest extends ResourceJobs {
    /**
     * Base of the page URLs that the tests pass to goForward.
     */
    private static final String PAGES = "file:///pages/resource/";

    /** The resource tab's list of one first-level menu, tapped on the row with this title. */
    private static AppDriver open(String menu, String title) throws Exception {
        final AppDriver app = mainScreen().click("ll_resource").click(menu);
        app.await(() -> titles(app, "lv_res").contains(title));
        // The list loads asynchronously, so the row is tapped only after its title appears.
        return app.item("lv_res", titles(app, "lv_res").indexOf(title));
    }

    @Test
    public void playsAVideoWhosePageTakesItFullScreenWithoutRecreatingTheScreen() throws Exception {
        final AppDriver app = open("ll_res_left_nav_shipin", "数据的分析");
        // The detail page is loaded with resTypeL1 10 and the tapped video's code.
        assertTrue(url(app, "wv_video_detail").endsWith("/resource/videoDetail.html?_sessionid4pad_=teacher01&resTypeL1=10&resCode=V11"));
        page(app, "wv_video_detail", "changeVideo", fetch("resorg/media/V11?").toString());
        // The page's changeVideo call is answered with isHuanCun(false).
        assertEquals("javascript:isHuanCun(false)", url(app, "wv_video_detail"));

        // fullScreen true turns the screen to landscape; back from full screen then asks the page
        // to leave full screen instead of closing the screen, and the page's fullScreen false
        // turns it back to portrait.
        page(app, "wv_video_detail", "fullScreen", true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, app.current().getRequestedOrientation());
        app.back();
        assertTrue(app.current() instanceof VideoDetailActivity);
        assertEquals("javascript:_videoFullScreenChange()", url(app, "wv_video_detail"));
        page(app, "wv_video_detail", "fullScreen", false);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, app.current().getRequestedOrientation());

        // turning the device is handled in place, without recreating the screen
        int configChanges = app.current().getPackageManager().getActivityInfo(app.current().getComponentName(), 0).configChanges;
        assertEquals(ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE,
                configChanges & (ActivityInfo.CONFIG_ORIENTATION | ActivityInfo.CONFIG_SCREEN_SIZE));

        // leaving the video returns to the list; the app goes on
        app.back();
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void commentsOnAVideoAndBringTheCountBack() throws Exception {
        final AppDriver app = open("ll_res_left_nav_shipin", "数据的分析");
        String comments = PAGES + "comment.html?_sessionid4pad_=teacher01&resCode=V11";
        // goForward with 1 and a URL opens the comment screen on that URL.
        page(app, "wv_video_detail", "goForward", 1, comments);
        assertTrue(app.current() instanceof ResCommentActivity);
        assertEquals(comments, url(app, "wv_res_comment"));
        // The page sets the title text, and flagComment true makes the count appear in the header.
        page(app, "wv_res_comment", "setCommentTitle", "评论（0）");
        page(app, "wv_res_comment", "flagComment", true);
        assertEquals("评论（0）", app.text("tv_res_comment_count"));

        // Writing a comment runs comment() in the page; the page's showInput call then opens an
        // input, and the confirmed text is sent back through the callback name the page gave,
        // addComment.
        app.click("tv_res_write_comment");
        assertEquals("javascript:comment()", url(app, "wv_res_comment"));
        page(app, "wv_res_comment", "showInput", "addComment", 200);
        app.type("android:input", "讲得清楚");
        app.dialogButton("确认");
        assertEquals("javascript:addComment(\"讲得清楚\")", url(app, "wv_res_comment"));
        // The comment's percent-encoded UTF-8 text is added on the server, and the answer's data
        // is the new count that the page will report.
        String count = fetch("resorg/comment/add?resCode=V11&content=%E8%AE%B2%E5%BE%97%E6%B8%85%E6%A5%9A").toString();

        // The back button asks the page for its count; replying with it closes the screen and runs
        // updateComment on the video page.
        app.click("rl_res_comment_back");
        app.reply("wv_res_comment", count);
        assertTrue(app.current() instanceof VideoDetailActivity);
        assertEquals("javascript:updateComment('1')", url(app, "wv_video_detail"));

        // left by the back key, the comment screen brings the count back as well
        ((WebView) app.view("wv_video_detail")).loadUrl("javascript:void(0)");
        page(app, "wv_video_detail", "goForward", 1, comments);
        // The back key brings the count back in the same way as the back button.
        app.back();
        assertTrue(app.current() instanceof ResCommentActivity);
        app.reply("wv_res_comment", count);
        assertTrue(app.current() instanceof VideoDetailActivity);
        assertEquals("javascript:updateComment('1')", url(app, "wv_video_detail"));
    }

    @Test
    public void showsAPresentationWithItsInfoCommentsAndFullScreenAndItsRelatedDocuments() throws Exception {
        final AppDriver app = open("ll_res_left_nav_wendang", "勾股定理课件");
        assertTrue(url(app, "wv_ppt_detail").endsWith("/resource/docDetail.html?_sessionid4pad_=teacher01&resTypeL1=20&resCode=D02"));
        assertEquals("勾股定理课件", app.text("tv_ppt_detail_title"));

        String info = PAGES + "resInfo.html?resTypeL1=20&resCode=D02";
        // goForward with 0 opens the info screen on the given URL.
        page(app, "wv_ppt_detail", "goForward", 0, info);
        assertTrue(app.current() instanceof ResourceInfoActivity);
        assertEquals(info, url(app, "wv_res_info"));
        app.back();
        ((WebView) app.view("wv_ppt_detail")).loadUrl("javascript:void(0)"); // a script ran since the page loaded
        page(app, "wv_ppt_detail", "goForward", 1, PAGES + "comment.html?resCode=D02");
        app.click("rl_res_comment_back");
        // For a document, the last URL afterwards is the detail page itself rather than an
        // updateComment script.
        app.reply("wv_res_comment", "1");
        assertTrue(url(app, "wv_ppt_detail").endsWith("/resource/docDetail.html?_sessionid4pad_=teacher01&resTypeL1=20&resCode=D02"));
        // Full screen hides the top bar.
        page(app, "wv_ppt_detail", "fullScreen", true);
        assertEquals(View.GONE, app.view("ll_ppt_top").getVisibility());

        // The related list holds four documents; the document screen opened from it hides its own
        // related button.
        app.click("iv_ppt_res_relevant");
        app.await(() -> Arrays.asList("一次函数教案", "平行四边形学案", "一次函数说课稿", "期中成绩统计表").equals(titles(app, "lv_relevant_res")));
        app.item("lv_relevant_res", 0);
        assertTrue(app.current() instanceof DocDetailActivity);
        assertEquals("一次函数教案", app.text("tv_doc_detail_title"));
        assertEquals(View.GONE, app.view("iv_doc_res_relevant").getVisibility());
    }

    @Test
    public void showsATestMovesToTheQuestionNumberChosenAndListsRelatedTests() throws Exception {
        final AppDriver app = open("ll_res_left_nav_ceyan", "一次函数单元测试");
        // The test page is loaded with an empty hideBottom.
        assertTrue(url(app, "wv_test_detail").endsWith("/resource/testDetail.html?_sessionid4pad_=teacher01&resTypeL1=30&testCode=T01&hideBottom="));
        // The first title holds an apostrophe, so quoting of the info is exercised.
        String info = "[{\"no\":1,\"type\":\"单选题\",\"title\":\"Tom's answer\"},{\"no\":2,\"type\":\"填空题\"},{\"no\":3,\"type\":\"解答题\"}]";
        page(app, "wv_test_detail", "setTestInfo", info);
        String numbers = PAGES + "selectNumber.html?resCode=T01";
        page(app, "wv_test_detail", "goForward", 2, numbers);
        assertTrue(app.current() instanceof TestSelectNumberActivity);
        assertEquals(numbers, url(app, "wv_test_select_number"));
        WebView select = (WebView) app.view("wv_test_select_number");
        // Simulates the number page finishing its load, which is when the app sends it the
        // question info.
        shadowOf(select).getWebViewClient().onPageFinished(select, numbers);
        app.settle(300);
        // the info is handed over as one string literal, whatever quotes its titles hold
        assertEquals("javascript:getQuestionNumberJSON(" + JSONObject.quote(info) + ")", url(app, "wv_test_select_number"));

        app.click("rl_test_select_number_back");
        // Replying with a number closes the screen and moves the test page to that question.
        app.reply("wv_test_select_number", "3");
        assertEquals("javascript:navigateToQuestion(3)", url(app, "wv_test_detail"));

        app.click("iv_test_res_relevant");
        app.await(() -> Arrays.asList("勾股定理课时练习", "平行四边形单元测试").equals(titles(app, "lv_relevant_res")));
    }

    @Test
    public void recommendsTheTeachersSubjectVideosAndPlaysOne() throws Exception {
        final AppDriver app = mainScreen().click("rl_index_recommendRes");
        // The recommendations fill a RecyclerView asynchronously; the first of six is V03, and a
        // settle lets layout finish before the tap.
        app.await(() -> ((RecyclerView) app.view("lv_recommend_res")).getAdapter().getItemCount() == 6);
        app.settle(300).item("lv_recommend_res", 0);
        assertTrue(url(app, "wv_video_detail").endsWith("resTypeL1=10&resCode=V03"));
    }
}
