/*
 * Follows offline video downloads from the video page to finished files and the offline screen.
 * videoPage opens a video and feeds its page the server's data, download imitates the page's 下载
 * call with the related videos, and every later step polls the row that OfflineVideoDownloadUtils
 * keeps for a resource code, watching its state number and byte counts. Finished files are
 * compared byte for byte with the files under stubs/server/media/video. AppDriver.network switches
 * the connection type, and the downloads react to it through events delivered by EventBus, whose
 * default instance is cleared before each test.
 */
package com.pribetia.teachermobile.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.bean.OfflineVideoDaoEntity;
import com.pribetia.teachermobile.common.OfflineVideoDownlad.OfflineVideoDownloadUtils;
import com.pribetia.teachermobile.view.activity.OfflineVideoActivity;
import com.pribetia.teachermobile.view.activity.VideoDetailActivity;
import com.pribetia.teachermobile.view.activity.VideoDownloadDefinitionActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The offline-video jobs from teacher01's saved login: the video page's 下载 opens the download
 * screen, xUtils downloads from the stand-in (videoDownload/<path>, sent slowly enough to be seen
 * loading) into the rows of the greenDAO database, the offline screen manages them, and the
 * network's changes pause and resume them.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideoJobTest extends ResourceJobs {
    /**
     * Id of the video screen's web view, used by every helper that imitates its page.
     */
    private static final String VIDEO_PAGE = "wv_video_detail";

    /** A new process's event bus: main screens that earlier tests left open hear no network change. */
    @Before
    public void freshEventBus() throws Exception {
        // Setting the static field to null makes the next EventBus.getDefault build a new bus, so
        // subscribers that earlier tests registered are dropped with the old one.
        Field instance = EventBus.class.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The video screen of a video of the resource tab, its page showing that video. */
    private static AppDriver videoPage(final String title, String resCode) throws Exception {
        // The video list loads asynchronously, so the row is tapped only once its title is
        // present.
        final AppDriver app = mainScreen().click("ll_resource").click("ll_res_left_nav_shipin");
        app.await(() -> titles(app, "lv_res").contains(title));
        app.item("lv_res", titles(app, "lv_res").indexOf(title));
        // The path ends with ? so that fetch's appended &_sessionid4pad_=teacher01 forms a valid
        // query.
        page(app, VIDEO_PAGE, "changeVideo", fetch("resorg/media/" + resCode + "?").toString());
        return app;
    }

    /** The page's 下载 button: the bridge call with its related videos (imgSrc added). */
    private static void download(AppDriver app, String resCode) throws Exception {
        // Asks for at most six related videos; the array is passed to the page call as its single
        // argument.
        JsonArray related = fetch("resorg/media/relevant/" + resCode + "?pageSize=6").getAsJsonArray();
        for (JsonElement video : related) {
            video.getAsJsonObject().addProperty("imgSrc", "");
        }
        page(app, VIDEO_PAGE, "downloadVideo", related.toString());
    }

    private static OfflineVideoDaoEntity row(String resCode) {
        // Returns null while no row exists yet, which lets the polling callers wait for the row to
        // appear.
        List<OfflineVideoDaoEntity> rows = OfflineVideoDownloadUtils.queryDaoByResCode(resCode);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static void awaitState(AppDriver app, final String resCode, final int downType) throws Exception {
        // Both parts must hold in one poll: the row exists and its state equals the one awaited.
        app.await(() -> row(resCode) != null && row(resCode).getDownType() == downType);
    }

    private static byte[] served(String path) throws Exception {
        // Resolved against the working directory, where the stub server's files lie.
        return Files.readAllBytes(Paths.get("stubs/server/media/video", path));
    }

    @Test
    public void downloadsTheChosenDefinitionAndARelatedVideoThenThePagePlaysTheCopies() throws Exception {
        AppDriver app = videoPage("数据的分析", "V11");
        download(app, "V11");
        // Robolectric's device is on mobile data: the screen asks first
        app.dialogButton("继续下载");
        // Accepting the mobile-data question is what opens the definition screen.
        assertTrue(app.current() instanceof VideoDownloadDefinitionActivity);
        assertEquals("数据的分析", app.text("tv_title"));
        assertEquals("16.0 GB", app.text("tv_total_memory"));
        assertEquals("6.0 GB", app.text("tv_surplus_memory"));

        // Picks the second definition, 标清, before the current video is started.
        app.click("ll_definition").item("lv_feedback_module", 1);
        assertEquals("标清", app.text("tv_video_definition"));
        app.click("ll_current_video");
        assertEquals("开始下载", app.lastToast());
        // The download URL keeps the double slash before videoDownload, and the exact string is
        // checked.
        assertEquals("http://service.example:9999//videoDownload/video/clip1-low.webm", row("V11").getUrl());
        // States 2 and then 3 are awaited in turn; at 3 the file matches the served bytes and the
        // current count equals the total.
        awaitState(app, "V11", 2);
        awaitState(app, "V11", 3);
        assertArrayEquals(served("clip1-low.webm"), Files.readAllBytes(new File(row("V11").getFileDir()).toPath()));
        assertEquals(row("V11").getTotalLong(), row("V11").getCurrentLong());
        // Tapping a video that has already finished gives a toast instead of a new download.
        app.click("ll_current_video");
        assertEquals("该视频已经缓存", app.lastToast());

        // The related video is downloaded in the definition chosen above, so its file equals the
        // same served clip.
        app.item("rv_relate_res", 0); // 勾股定理的证明
        awaitState(app, "V03", 3);
        assertArrayEquals(served("clip1-low.webm"), Files.readAllBytes(new File(row("V03").getFileDir()).toPath()));

        app.back();
        assertTrue(app.current() instanceof VideoDetailActivity);
        // Returning tells the page that the current video is cached, where the detail test sees
        // isHuanCun(false).
        assertEquals("javascript:isHuanCun(true)", url(app, VIDEO_PAGE));
        page(app, VIDEO_PAGE, "changeVideo", fetch("resorg/media/V03?").toString());
        // With a local copy, the page's video source is set to the file path through evaluated
        // JavaScript rather than loadUrl, which is why the shadow's last evaluated script is read.
        assertEquals("$(\"video\")[0].src = \"" + row("V03").getFileDir() + "\";",
                shadowOf((WebView) app.view(VIDEO_PAGE)).getLastEvaluatedJavascript());
    }

    @Test
    public void offlineScreenPausesStartsPlaysAndDeletesAndTheUserTabOpensIt() throws Exception {
        // On WIFI the mobile-data question is not shown, so the download starts at once.
        AppDriver app = videoPage("数据的分析", "V11").network("WIFI");
        download(app, "V11");
        app.item("rv_relate_res", 0); // 勾股定理的证明
        awaitState(app, "V03", 3);
        app.click("ll_current_video"); // its 高清 clip takes about 11 s
        awaitState(app, "V11", 2);
        app.click("ll_offline");
        assertTrue(app.current() instanceof OfflineVideoActivity);

        // unfinished: pause all stops the download and start all resumes it; a tap does so for one
        assertEquals("缓存中", app.text("tv_video_state"));
        // After these two taps the button offers 全部开始 and the row reaches state 5, the paused
        // state the list shows as 下载暂停.
        app.click("ll_start_or_stop_all").click("ll_start_or_stop_all");
        assertEquals("全部开始", app.text("tv_start_or_stop"));
        awaitState(app, "V11", 5); // a progress report already on its way may write 2 before the cancel arrives
        // Once paused, the byte count must stay put; settling past one second lets the list
        // refresh to show the new state.
        long paused = row("V11").getCurrentLong();
        app.settle(1100); // the list refreshes each second
        assertEquals("下载暂停", app.text("tv_video_state"));
        assertEquals(paused, row("V11").getCurrentLong());
        // No finished file exists while the download is paused; the partial data is kept in the
        // .tmp file checked further on.
        assertFalse(new File(row("V11").getFileDir()).exists());
        app.click("ll_start_or_stop_all");
        // Start all resumes the download: state 2 with bytes already counted.
        app.await(() -> row("V11").getDownType() == 2 && row("V11").getCurrentLong() > 0);
        // Tapping an unfinished row toggles it: the first tap pauses it at 5 and the second sets
        // it running again at 2.
        unfinishedRow(app).performClick();
        app.settle(300);
        assertEquals(5, row("V11").getDownType());
        unfinishedRow(app).performClick();
        awaitState(app, "V11", 2);

        // downloaded: plays in the phone's player
        assertEquals("勾股定理的证明", app.text("tv_title"));
        app.item("rv_offline_video", 0);
        // The last sent intent is the player's ACTION_VIEW, with the file path as its data and a
        // video MIME type.
        Intent play = app.sent.get(app.sent.size() - 1);
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(row("V03").getFileDir(), play.getData().toString());
        assertEquals("video/*", play.getType());

        // edit on the unfinished tab: the chosen download stops, its row and partial file go
        app.item("tl_offline_video", 1);
        app.click("tv_edit");
        // Delete with nothing selected only shows a toast and removes nothing.
        unfinished(app, "btn_delete").performClick();
        assertEquals("请至少选中一个视频", app.settle(300).lastToast());
        // The partial file is the row's file path plus .tmp; deleting the selected row removes the
        // row and this file and leaves edit mode.
        File partial = new File(row("V11").getFileDir() + ".tmp");
        assertTrue(partial.exists());
        unfinishedRow(app).performClick();
        unfinished(app, "btn_delete").performClick();
        app.settle(300);
        assertNull(row("V11"));
        assertFalse(partial.exists());
        assertEquals("编辑", app.text("tv_edit"));

        // from the user tab; edit on the downloaded tab deletes the chosen video's file; back first leaves edit mode
        app.launch().click("ll_user").click("rl_user_offline_video");
        assertEquals("勾股定理的证明", app.text("tv_title"));
        String file = row("V03").getFileDir();
        app.click("tv_edit").item("rv_offline_video", 0);
        // The delete button shows how many videos are selected.
        assertEquals("删除(1)", app.text("btn_delete"));
        app.click("btn_delete");
        assertNull(row("V03"));
        assertFalse(new File(file).exists());
        // Back first leaves edit mode; the screen stays open.
        app.click("tv_edit").back();
        assertEquals("编辑", app.text("tv_edit"));
        assertTrue(app.current() instanceof OfflineVideoActivity);
    }

    @Test
    public void aQueuedVideoThatTheOfflineScreenShowsPausedWaitsAgainWhenTapped() throws Exception {
        AppDriver app = videoPage("数据的分析", "V11").network("WIFI");
        download(app, "V11");
        // No definition is chosen here, so the longer clip runs long enough for the related video
        // to queue behind it.
        app.click("ll_current_video"); // its 高清 clip takes about 11 s
        awaitState(app, "V11", 2);
        app.item("rv_relate_res", 0); // 勾股定理的证明 waits for it
        awaitState(app, "V03", 0);
        app.click("ll_offline");
        // Opening the offline screen sets state 5 on a waiting row without touching its byte
        // count.
        assertEquals(5, row("V03").getDownType()); // the screen pauses rows that no task runs
        assertEquals(0, row("V03").getCurrentLong());
        unfinishedRow(app, "勾股定理的证明").performClick();
        app.settle(300);
        // Tapping the paused row sets it back to waiting at 0, since V11 still holds the running
        // download.
        assertEquals(0, row("V03").getDownType());
    }

    @Test
    public void downloadsPauseOffTheNetworkAndResumeOnWifiOrWhenMobileDataIsAccepted() throws Exception {
        AppDriver app = videoPage("数据的分析", "V11").network("WIFI");
        download(app, "V11");
        app.click("ll_definition").item("lv_feedback_module", 1).click("ll_current_video");
        awaitState(app, "V11", 2);
        // Losing the network returns the running download to state 0, and its byte count stays
        // fixed over the next second.
        app.network("NONE");
        assertEquals(0, row("V11").getDownType()); // waiting again
        long stopped = row("V11").getCurrentLong();
        app.settle(1000);
        assertEquals(stopped, row("V11").getCurrentLong());
        // On WIFI again the download goes on to state 3, and the file still equals the served
        // clip.
        app.network("WIFI");
        awaitState(app, "V11", 3);
        assertArrayEquals(served("clip1-low.webm"), Files.readAllBytes(new File(row("V11").getFileDir()).toPath()));

        app.item("rv_relate_res", 0);
        awaitState(app, "V03", 2);
        // Switching to mobile data pauses the running download at 5 and asks; accepting lets it
        // finish.
        app.network("MOBILE");
        assertEquals(5, row("V03").getDownType());
        app.dialogButton("继续下载");
        awaitState(app, "V03", 3);
    }

    @Test
    public void aVideoTheServerLacksFailsAndStartAllRetriesIt() throws Exception {
        // The server has no clip for V04, so its download ends at state 4 with no file.
        AppDriver app = videoPage("勾股定理的应用", "V04").network("WIFI");
        download(app, "V04");
        app.click("ll_definition").item("lv_feedback_module", 1).click("ll_current_video");
        awaitState(app, "V04", 4);
        assertFalse(new File(row("V04").getFileDir()).exists());

        app.click("ll_offline");
        assertEquals("下载失败", app.text("tv_video_state"));
        // Start all sets the failed row back to waiting at 0, and it fails again at 4.
        app.view("ll_start_or_stop_all").performClick();
        assertEquals(0, row("V04").getDownType());
        awaitState(app, "V04", 4);
        assertEquals("下载失败", app.text("tv_video_state"));
    }

    @Test
    public void downloadAsksOnMobileDataAndOpensNothingWithoutANetwork() throws Exception {
        AppDriver app = videoPage("数据的分析", "V11");
        download(app, "V11");
        // On mobile data the download asks first; after cancel and with no network it shows a
        // different message, and confirming it leaves the video screen open and never starts the
        // definition screen.
        assertEquals("您正在使用非wifi网络，下载将产生流量费用，是否继续下载？", dialogText());
        app.dialogButton("取消");
        app.network("NONE");
        download(app, "V11");
        assertEquals("当前无网络连接", dialogText());
        app.dialogButton("确认");
        assertTrue(app.current() instanceof VideoDetailActivity);
        assertFalse(app.started.contains("VideoDownloadDefinitionActivity"));
    }

    private static String dialogText() {
        // Reads the content text of the most recent dialog, which the app builds as a
        // MaterialDialog.
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** A view of the unfinished tab (the two tabs' views have the same ids). */
    private static View unfinished(AppDriver app, String idName) {
        // Both tabs use the same ids, so the lookup is done inside the parent of
        // ll_start_or_stop_all, which holds the unfinished tab's views.
        return ((View) app.view("ll_start_or_stop_all").getParent()).findViewById(app.view(idName).getId());
    }

    private static View unfinishedRow(AppDriver app) {
        // The first row of the unfinished list, taken from its adapter position.
        return ((RecyclerView) unfinished(app, "rv_offline_video")).findViewHolderForAdapterPosition(0).itemView;
    }

    private static View unfinishedRow(AppDriver app, String title) {
        RecyclerView rows = (RecyclerView) unfinished(app, "rv_offline_video");
        // Searches only the rows the RecyclerView has laid out as children.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = (TextView) rows.getChildAt(i).findViewById(app.view("tv_title").getId());
            if (title.equals(name.getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        // Fails the test rather than returning null when no row has that title.
        throw new AssertionError("no unfinished row " + title);
    }
}
