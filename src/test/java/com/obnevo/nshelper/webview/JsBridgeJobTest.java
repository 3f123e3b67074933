/*
 * Calls the page bridge of TestSelectNumberActivity the way a page does. Before each test, the
 * screen is opened on a local page and the object registered on its WebView as "_nativeJS" is
 * fetched. Tests call its invoke(name, jsonArgs) by reflection on the test thread, then check the
 * string answers, files under the app's bzt folder, the log and the screen's views. The tests
 * cover the page cache (saving, appending, reading in segments, deleting), materials kept per
 * owner, and full screen.
 */
package com.obnevo.nshelper.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obnevo.nshelper.common.FileUtils;
import com.pribetia.teachermobile.R;
import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.view.activity.TestSelectNumberActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

/** The pages' bridge: _nativeJS.invoke(name, jsonArgs) as a page calls it, on a screen's WebView. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeJobTest {
    private TestSelectNumberActivity screen;
    private Object bridge;

    @Before
    public void openAPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestSelectNumberActivity.class)
                .putExtra("url", LoginUserMsgApplication.LOCAL_WEB_PAGE_PREFIX + "/resource/testDetail.html")
                .putExtra("test_info", "{}");
        screen = Robolectric.buildActivity(TestSelectNumberActivity.class, intent).setup().get();
        // The bridge is held only as Object, so its invoke method is reached by reflection, with
        // no compile-time type.
        bridge = shadowOf((WebView) screen.findViewById(R.id.wv_test_select_number)).getJavascriptInterface("_nativeJS");
    }

    /** What window._nativeJS.invoke(name, JSON.stringify(args)) answers the page. */
    private String invoke(String name, Object... args) throws Exception {
        Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class);
        invoke.setAccessible(true);
        // Arguments are packed as JSON.stringify(args) would pack them. For example, ("3",
        // "{\"p\":1}", false) becomes ["3","{\"p\":1}",false].
        return (String) invoke.invoke(bridge, name, new JSONArray(Arrays.asList(args)).toString());
    }

    private JSONArray materials(String userCode) throws Exception {
        String answer = invoke("selectMaterialData", userCode);
        // An empty result answers "null". Otherwise the answer is a JSON string literal holding an
        // array's text. Wrapping it in brackets parses it as a one-element array, whose string is
        // then parsed again. For example, "\"[{…}]\"" becomes ["[{…}]"], then "[{…}]", then the
        // list.
        return "null".equals(answer) ? new JSONArray() : new JSONArray(new JSONArray("[" + answer + "]").getString(0));
    }

    /** A file under the app's bzt folder (its path is read once, when the app first runs). */
    private static File bzt(String path) {
        return new File(FileUtils.sdcard + FileUtils.dirroot + path);
    }

    @Test
    public void aPageKeepsItsCacheAndMaterialsAndReachesItsScreen() throws Exception {
        invoke("savePageData", "3", "{\"p\":1}", false);
        // With true the text is appended, so "{\"p\":1}" followed by ",2" reads back as
        // "{\"p\":1},2".
        invoke("savePageData", "3", ",2", true);
        JSONObject read = new JSONObject(invoke("loadPageData", "3", 0, 100));
        assertEquals("{\"p\":1},2", read.getString("data"));
        invoke("deletePageCache", "3");
        // Once the cache is deleted, loading answers the string "null".
        assertEquals("null", invoke("loadPageData", "3", 0, 100));
        invoke("savePageData", "4", "x", false);
        invoke("clearPageCache");
        // clearPageCache removes every page file, including page 4's file under whiteboard/pages.
        assertFalse(bzt("whiteboard/pages/4.dat").exists());

        invoke("saveMaterialData", "{\"ownerUserCode\":\"teacher01\"}", "{\"thumb\":1}", "{\"canvas\":1}");
        // The pause keeps the two saves apart in time. The list then puts the later save first, so
        // index 0 holds thumb 2.
        Thread.sleep(5);
        invoke("saveMaterialData", "{\"ownerUserCode\":\"teacher01\"}", "{\"thumb\":2}", "{\"canvas\":2}");
        JSONArray list = materials("teacher01");
        assertEquals("{\"thumb\":2}", list.getJSONObject(0).getString("thumbData"));
        JSONObject first = list.getJSONObject(1).getJSONObject("metaData");
        assertEquals("{\"canvas\":1}", list.getJSONObject(1).getString("canvasData"));
        // thumbPath in metaData is relative to the bzt folder.
        assertTrue(bzt(first.getString("thumbPath")).isFile());

        first.put("createTime", "2099-01-01 08:00:00");
        invoke("updateMaterialData", first.toString());
        // A far-future createTime moves the first material to the front of the list, so the list
        // follows createTime.
        assertEquals(first.getInt("id"), materials("teacher01").getJSONObject(0).getJSONObject("metaData").getInt("id"));

        invoke("deleteMaterialDataById", String.valueOf(first.getInt("id")));
        assertEquals(1, materials("teacher01").length());
        invoke("debugFindAll");
        assertTrue(ShadowLog.getLogsForTag("NS_Helper").stream().anyMatch(log -> log.msg.contains("ownerUserCode=teacher01")));
        // Deleting a material also removes its thumb and canvas files.
        assertFalse(bzt(first.getString("thumbPath")).exists());
        assertFalse(bzt(first.getString("canvasPath")).exists());

        invoke("fullScreen", true);
        // The full-screen change is posted to the main looper, so idle runs it before the top bar
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_test_select_number_top).getVisibility());
    }

    @Test
    public void pageCacheIsReadInSegmentsAndBadCallsAnswerNothing() throws Exception {
        invoke("savePageData", "1", "abcdef", false);
        // loadPageData takes an id, an offset and a length: from offset 0, four characters give
        // "abcd".
        assertEquals("abcd", new JSONObject(invoke("loadPageData", "1", 0, 4)).getString("data"));
        JSONObject rest = new JSONObject(invoke("loadPageData", "1", 4, 100));
        assertEquals("ef", rest.getString("data"));
        // fileLen is the whole file's length, not the segment's.
        assertEquals(6, rest.getInt("fileLen"));
        JSONObject end = new JSONObject(invoke("loadPageData", "1", 6, 100));
        // At the end offset, 6, nothing is read and no data key is sent.
        assertEquals(0, end.getInt("readLen"));
        assertFalse(end.has("data"));

        // An unknown name answers Java null. A bad id such as "one" answers the string "null"
        // instead, and page 1 stays unchanged.
        assertEquals(null, invoke("noSuchMethod"));
        assertEquals("null", invoke("savePageData", "one", "x", false));
        assertEquals("abcdef", new JSONObject(invoke("loadPageData", "1", 0, 100)).getString("data"));
    }

    @Test
    public void materialsStayWithTheirOwnUser() throws Exception {
        invoke("saveMaterialData", "{\"ownerUserCode\":\"O'Neil\"}", "t", "c");
        invoke("saveMaterialData", "{\"ownerUserCode\":\"../teacher09\"}", "t", "c");
        // An owner code with an apostrophe is stored and read back like any other.
        assertEquals(1, materials("O'Neil").length());
        assertEquals(0, materials("teacher09").length());
        // Material saved with "../teacher09" is not found under teacher09, selecting with that
        // code answers "null", and no teacher09 folder appears under whiteboard.
        assertEquals("null", invoke("selectMaterialData", "../teacher09"));
        assertFalse(bzt("whiteboard/teacher09").exists());
    }
}
