package com.pribetia.teachermobile.view;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.pribetia.teachermobile.AppDriver;
import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The resource jobs' tests: the app from teacher01's saved login against the stand-in, and the
 * page side of its web views (a page calls _nativeJS.invoke and answers the app's scripts).
 */
abstract class ResourceJobs {
    static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The main screen of teacher01's saved login, once the teacher's section has arrived. */
    static AppDriver mainScreen() throws Exception {
        final Context ctx = StandInServer.savedLogin("teacher01", "123456");
        final AppDriver app = new AppDriver().launch();
        app.await(() -> app.current() instanceof MainActivity && "初中".equals(PreferencesUtils.getSectionName(ctx)));
        return app;
    }

    /** The titles of a resource list's rows. */
    static List<String> titles(AppDriver app, String listId) {
        AdapterView<?> list = (AdapterView<?>) app.view(listId);
        List<String> titles = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof ResourceEntity) {
                titles.add(((ResourceEntity) list.getAdapter().getItem(i)).getTitle());
            }
        }
        return titles;
    }

    /** What a page does to call the app: _nativeJS.invoke(name, JSON of args). */
    static void page(AppDriver app, String webViewId, String name, Object... args) throws Exception {
        app.invoke(webViewId, name, new Gson().toJson(args));
    }

    /** What a page fetches from the stand-in as teacher01 (path and query): the answer's data. */
    static JsonElement fetch(String pathAndQuery) throws Exception {
        URL url = new URL(StandInServer.SERVER_URL_BASE + pathAndQuery + "&_sessionid4pad_=teacher01");
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject().get("data");
        }
    }

    /** The last URL the web view loaded (a page, or a script the app ran in it). */
    static String url(AppDriver app, String webViewId) {
        return shadowOf((WebView) app.view(webViewId)).getLastLoadedUrl();
    }
}
