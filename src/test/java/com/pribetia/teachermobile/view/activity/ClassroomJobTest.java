/*
 * Robolectric tests that connect the app to a ClassroomPc through the home tab's scan and check
 * each classroom feature from both sides: what the app shows, and what the PC records. One
 * StubServer serves the whole class. A new ClassroomPc starts before each test on ClassroomPc.PORT
 * with a fresh TemporaryFolder, so uploads land in an empty folder. connect() logs in from saved
 * credentials, grants permissions, scans pc.bztCode() and waits for LanclassActivity to show 已连接,
 * and every test starts there. Checks read pc.commands and the PC's playing, casting, pptPlaying
 * and imageWindow fields, while pc.push sends a command to the app.
 */
package com.pribetia.teachermobile.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.classassistant.ScreenPlayActivity;
import com.pribetia.teachermobile.common.PermissionsChecker;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.renvotro.renvotroCamera.internal.view.EditPicActivity;
import com.renvotro.renvotroCamera.internal.view.ImageCutActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.vincent.filepicker.activity.FilePickActivity;
import com.vincent.filepicker.upload.UploadActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.ClassroomPc;
import stubserver.StubServer;

/**
 * The classroom jobs through the app's screens, from the saved login and the home tab's scan,
 * against the server stand-in and the classroom PC stand-in (real pixels: the scanner decodes them).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClassroomJobTest {
    private static StubServer server;

    @Rule
    public TemporaryFolder pcFolder = new TemporaryFolder();
    /**
     * Started for each test and stopped in stopPc, even when closing the app fails.
     */
    private ClassroomPc pc;
    /**
     * Set by connect(), so it stays null in a test that never connects; teardown checks for that.
     */
    private AppDriver app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void startPc() throws Exception {
        pc = ClassroomPc.start(ClassroomPc.PORT, pcFolder.getRoot());
    }

    @After
    public void stopPc() throws Exception {
        // The finally stops the PC even when app.close() throws, so the port is free for the next
        // test's PC.
        try {
            if (app != null) {
                app.close();
            }
        } finally {
            pc.stop();
        }
    }

    /** Saved login, then the home tab scans the PC's code: LanclassActivity shows the PC connected. */
    private AppDriver connect() throws Exception {
        StandInServer.savedLogin("teacher02", "abc123");
        // Granting PermissionsChecker.PERMISSIONS up front keeps the permission screen from coming
        // between launch and the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionsChecker.PERMISSIONS);
        app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity);
        app.qr(pc.bztCode()).click("iv_index_qrscan");
        // Waiting for the label as well as the activity means the link to the PC is up, not only
        // the screen.
        app.await(() -> app.current() instanceof LanclassActivity && "已连接".equals(app.text("tv_connect_state")));
        return app;
    }

    private void awaitCommand(String command) throws Exception {
        // Polls because commands reach the PC over the network after the click has returned.
        app.await(() -> pc.commands.contains(command));
    }

    @Test
    public void homeScanConnectsToThePcAndDisconnectShowsOnBothSides() throws Exception {
        connect();
        // Connecting stores the PC's upload address, and the empty second argument is only the
        // default for when none is stored.
        assertEquals("http://127.0.0.1:3000", PreferencesUtils.getUploadUrl(RuntimeEnvironment.getApplication(), ""));
        // bztcheck, sent by the scan, is the first command the PC records.
        assertEquals("bztcheck", pc.commands.get(0));

        // Closing the PC's web sockets makes the app show 已断开，点击重连, and tapping that label
        // reconnects.
        pc.closeWebSockets();
        app.await(() -> "已断开，点击重连".equals(app.text("tv_connect_state")));
        app.click("tv_connect_state");
        app.await(() -> "已连接".equals(app.text("tv_connect_state")));

        // Disconnecting sends mobileAction disconnectLink to the PC and returns the app to
        // MainActivity.
        app.click("btn_disconnect");
        awaitCommand("mobileAction action=disconnectLink");
        app.await(() -> app.current() instanceof MainActivity);
    }

    @Test
    public void aResourceScannedInTheClassroomPlaysOnThePc() throws Exception {
        connect();
        String resource = "http://service.example:9999/res/play?resCode=R100&resTypeL1=10";
        // A scan from inside the classroom sends qr2url with the user name and the scanned text
        // unchanged, and the PC records that URL as playing.
        app.qr(resource).click("ll_scan_play");
        awaitCommand("qr2url username=teacher02 url=" + resource);
        assertEquals(resource, pc.playing);
    }

    @Test
    public void theScreenIsCastUntilStopped() throws Exception {
        connect().click("ll_screen_play");
        // Start asks the PC for realtime video with operate=0 before the capture prompt, so
        // pc.casting is set while the prompt is still unanswered.
        app.click("tv_start");
        app.await(() -> pc.casting != null);
        assertTrue(pc.commands.get(pc.commands.size() - 1).startsWith("showRealtimeVideo operate=0 rw="));

        // the system asks to allow the screen capture: allowed
        app.answer(Activity.RESULT_OK);
        // Once capture is allowed the finish controls show, and a waiting dialog stays up until
        // the PC pushes rtcStreamReceive.
        app.await(() -> app.view("ll_finish_play").getVisibility() == View.VISIBLE);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        pc.push("rtcStreamReceive");
        app.await(() -> !ShadowDialog.getLatestDialog().isShowing());

        // Finishing shows 投屏已断开链接 and brings back the start controls on the same
        // ScreenPlayActivity.
        app.click("tv_finished");
        app.await(() -> "投屏已断开链接".equals(app.lastToast()));
        assertEquals(View.VISIBLE, app.view("ll_start_play").getVisibility());
        assertTrue(app.current() instanceof ScreenPlayActivity);
    }

    @Test
    public void remoteControlGoesOverHttpUntilTheWebSocketIsOpen() throws Exception {
        // A pptx in the PC folder gives the play button a file to play. Its three bytes are never
        // read as a slide show.
        Files.write(new File(pcFolder.getRoot(), "lesson.pptx").toPath(), new byte[]{1, 2, 3});
        connect().click("ll_remote_control");
        assertTrue(app.current() instanceof TestWebSocketActivity);

        // Before btn_connect the left click goes as the HTTP command mouseclick btn=0. After the
        // socket opens, the right click arrives as ws JSON with btn 1.
        app.click("btn_left_button");
        awaitCommand("mouseclick btn=0");
        app.click("btn_connect");
        app.await(() -> app.text("tv_receive_text").contains("WebSocket建立连接"));
        app.click("btn_right_button");
        awaitCommand("ws {\"mouseaction\":\"mouseclick\",\"btn\":1}");
        View pad = app.view("view_mouse_board");
        long t = SystemClock.uptimeMillis();
        // A down at (10,10) then a move to (20,15) sends the move as a delta: x = 20 − 10 = 10, y
        // = 15 − 10 = 5.
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 20, 15, 0));
        awaitCommand("ws {\"mouseaction\":\"mousemove\",\"x\":10,\"y\":5}");

        app.click("btn_keys_up");
        awaitCommand("keyspress code=38");
        // Play sends the pptx's absolute path and turns the label to 停止播放. A second press sends
        // playType=0 with the same path and restores 播放PPT.
        app.click("btn_play_ppt");
        app.await(() -> "停止播放".equals(app.text("btn_play_ppt")));
        String ppt = new File(pcFolder.getRoot(), "lesson.pptx").getAbsolutePath();
        assertEquals(ppt, pc.pptPlaying);
        app.click("btn_play_ppt");
        awaitCommand("playppt playType=0 path=" + ppt);
        app.await(() -> "播放PPT".equals(app.text("btn_play_ppt")));

        // A command pushed from the PC is echoed in tv_receive_text after 收到指令：.
        pc.push("closeImageWindow");
        app.await(() -> app.text("tv_receive_text").contains("收到指令：closeImageWindow"));
    }

    @Test
    public void chosenPicturesAreUploadedToThePcAndItsWindowClosesOnBack() throws Exception {
        // putFile places files in the device's storage folders. notes.md is not a picture, so it
        // must stay out of the picture list.
        File a = connect().putFile("DCIM/a.jpg");
        File b = app.putFile("Pictures/b.png");
        app.putFile("Download/notes.md");
        app.click("ll_upload_image");
        assertTrue(app.current() instanceof FilePickActivity);
        app.click("tv_scan");
        // the camera first, then the two pictures
        app.await(() -> ((RecyclerView) app.view("rv_image_pick")).getAdapter().getItemCount() == 3);
        // Position 0 is the camera entry, so positions 1 and 2 are the two pictures, and the
        // counter shows 2 of the limit of 4.
        app.check("rv_image_pick", 1).check("rv_image_pick", 2);
        assertEquals("(2/4)", app.text("tv_selected_num"));

        // Both files go in one upload command, and the PC folder gets byte-equal copies under the
        // same names.
        app.click("tv_upload");
        app.await(() -> app.current() instanceof UploadActivity && "上传成功".equals(app.lastToast()));
        assertEquals("upload a.jpg b.png", pc.commands.get(pc.commands.size() - 1));
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(pcFolder.getRoot(), "a.jpg").toPath()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(pcFolder.getRoot(), "b.png").toPath()));
        // each file's progress ring is done
        assertEquals(View.GONE, app.view("iv_multi_2").findViewById(com.vincent.filepicker.R.id.ring_progress_bar).getVisibility());

        // Back from UploadActivity tells the PC to close its picture window, which empties
        // pc.imageWindow, then returns to LanclassActivity.
        app.back();
        awaitCommand("mobileAction action=closeImageWindow");
        assertTrue(pc.imageWindow.isEmpty());
        app.await(() -> app.current() instanceof LanclassActivity);
    }

    @Test
    public void videosAndDocumentsAreUploadedToThePc() throws Exception {
        connect().putFile("Movies/clip.mp4");
        app.putFile("Documents/plan.pptx");
        app.putFile("Documents/notes.md");
        app.click("ll_upload_video").click("tv_scan");
        // The count of 2 leaves out both documents, so the video sits at position 1.
        app.await(() -> ((RecyclerView) app.view("rv_video_pick")).getAdapter().getItemCount() == 2);
        app.check("rv_video_pick", 1).click("tv_upload");
        awaitCommand("upload clip.mp4");
        // After the upload the PC starts the video, and the screen shows 视频播放中....
        app.await(() -> "视频播放中...".equals(app.text("tv_upload_finish")));

        app.back().click("ll_upload_file");
        // documents only, loaded a second after the screen opens
        app.await(() -> ((RecyclerView) app.view("rv_file_pick")).getAdapter().getItemCount() == 1);
        // Only plan.pptx is listed, so position 0 is the document, and notes.md is left out.
        app.check("rv_file_pick", 0).click("tv_upload");
        awaitCommand("upload plan.pptx");
        assertTrue(new File(pcFolder.getRoot(), "plan.pptx").isFile());
    }

    @Test
    public void aPhotoIsCompressedRotatedAndCroppedBeforeUpload() throws Exception {
        // Answering RESULT_OK to the camera request opens EditPicActivity with the photo's file
        // path in the extra "path".
        connect().click("ll_take_photo");
        app.answer(Activity.RESULT_OK);
        assertTrue(app.current() instanceof EditPicActivity);
        File photo = new File(app.current().getIntent().getStringExtra("path"));
        // Luban compresses the photo (over 1 MiB) and the result is copied over it
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Exactly one luban_ file in the cache whose length matches the photo shows that
        // compression ran and its result was copied over the photo.
        app.await(() -> {
            File[] compressed = cache.listFiles((dir, name) -> name.startsWith("luban_"));
            return compressed.length == 1 && compressed[0].length() == photo.length();
        });

        app.click("iv_rotate_pic");
        // Rotation runs behind rl_progress. Waiting for it to hide ensures the crop screen opens
        // on the rotated file.
        app.await(() -> app.view("rl_progress").getVisibility() == View.GONE);
        app.click("iv_cut_pic");
        assertTrue(app.current() instanceof ImageCutActivity);
        CropImageView crop = (CropImageView) app.view("iv_content");
        app.await(() -> crop.getCroppedImage() != null);
        // the crop starts from the rotated picture
        assertEquals(1200, crop.getCroppedImage().getWidth());
        app.click("iv_ok");
        app.await(() -> app.current() instanceof EditPicActivity);

        app.click("tv_confirm_upload");
        // Upload sends a temp_ file name. Decoding bounds only reads the size, 1200 by 1600,
        // without loading the pixels.
        app.await(() -> pc.commands.get(pc.commands.size() - 1).startsWith("upload temp_"));
        String name = pc.commands.get(pc.commands.size() - 1).substring("upload ".length());
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(pcFolder.getRoot(), name).getPath(), size);
        assertEquals(1200, size.outWidth);
        assertEquals(1600, size.outHeight);
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void codesThatNameNoReachablePcAreRefusedOnTheHomeTab() throws Exception {
        // Disconnecting first returns the app to the home tab, whose scan button is the one under
        // test.
        connect().click("btn_disconnect");
        app.await(() -> app.current() instanceof MainActivity);

        // nothing answers on that port
        app.qr("#bzt,bztcheck,3999,127.0.0.1").click("iv_index_qrscan");
        // The failure appears in a showing dialog with 连接失败 in the screen text, and 确定 closes it
        // before the next scan.
        app.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && app.screen().contains("连接失败"));
        app.dialogButton("确定");
        // Text that is not a PC code gets the unsupported-code toast, and the app stays on
        // MainActivity.
        app.qr("hello").click("iv_index_qrscan");
        app.await(() -> "不支持此类二维码".equals(app.lastToast()));
        assertTrue(app.current() instanceof MainActivity);
    }

    @Test
    public void thePcRefusingOrGoneShowsInTheClassroom() throws Exception {
        connect();
        // In the classroom a code that cannot be played gets the toast 电脑端打开失败.
        app.qr("hello").click("ll_scan_play");
        app.await(() -> "电脑端打开失败".equals(app.lastToast()));

        // no PPT on the PC: playing is refused and the button stays
        app.click("ll_remote_control").click("btn_play_ppt");
        // The PC answers with playType=-1. The half-second settle gives the app time to handle it
        // before the label is checked unchanged.
        awaitCommand("playppt playType=-1");
        app.settle(500);
        assertEquals("播放PPT", app.text("btn_play_ppt"));

        app.back();
        // Stopping the PC drops the link. The retry tap then fails, and the label stays on
        // 已断开，点击重连.
        pc.stop();
        app.await(() -> "已断开，点击重连".equals(app.text("tv_connect_state")));
        app.click("tv_connect_state").settle(1000);
        assertEquals("已断开，点击重连", app.text("tv_connect_state"));
    }

    @Test
    public void theUploadPickerWantsOneToFourFiles() throws Exception {
        connect();
        // Five pictures are one more than the picker's limit of four.
        for (int i = 1; i <= 5; i++) {
            app.putFile("DCIM/p" + i + ".jpg");
        }
        // Upload with nothing chosen is refused with 你未选择任何文件！.
        app.click("ll_upload_image").click("tv_upload");
        assertEquals("你未选择任何文件！", app.lastToast());

        app.click("tv_scan");
        // Six entries are the camera plus five pictures, so the pictures sit at positions 1 to 5.
        app.await(() -> ((RecyclerView) app.view("rv_image_pick")).getAdapter().getItemCount() == 6);
        for (int i = 1; i <= 5; i++) {
            app.check("rv_image_pick", i);
        }
        // The fifth check is refused with a toast, the counter stays at (4/4), and position 5's
        // box stays unchecked.
        assertEquals("最多只能选择4个", app.lastToast());
        assertEquals("(4/4)", app.text("tv_selected_num"));
        View fifth = ((RecyclerView) app.view("rv_image_pick")).findViewHolderForAdapterPosition(5).itemView;
        assertFalse(((CheckBox) fifth.findViewById(com.vincent.filepicker.R.id.cb_select)).isChecked());
    }
}
