/*
 * Runs SearchPlatformPresenter's platform search under Robolectric against a StubServer that
 * StandInServer starts once for the class, and checks what the presenter reports through
 * ISelectSchoolView. The search helper builds a recording view, starts a search, checks that
 * loading began at once, then waits until either a platform list or an error message arrives. One
 * test checks the fields of the single platform that matches; the other stops the server to get
 * the network message and then starts a new server.
 */
package com.pribetia.teachermobile.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pribetia.teachermobile.StandInServer;
import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;
import com.pribetia.teachermobile.view.interface4view.ISelectSchoolView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The platform search, through SearchPlatformPresenter and SearchPlatformBiz against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchPlatformPresenterTest {
    /**
     * Shared by both tests; noServerGivesTheNetworkMessage replaces it with a new server, so
     * stopServer stops whichever one is current.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Keeps the last value of each callback so the tests can assert on it after the asynchronous
     * search has answered.
     */
    private static class SchoolView implements ISelectSchoolView {
        boolean loading;
        String error;
        List<SearchPlatformEntity.PlatformEntity> list;

        public void startLoadingView() { loading = true; }
        public void stopLoadingView() { loading = false; }
        public void onFail(String errorMsg) { error = errorMsg; }
        public void refreshPlatformList(List<SearchPlatformEntity.PlatformEntity> platformList) { list = platformList; }
    }

    private static SchoolView search(String text) throws Exception {
        final SchoolView view = new SchoolView();
        new SearchPlatformPresenter(view).getPlatformList(text);
        // getPlatformList must set loading before it returns, ahead of any answer from the server.
        assertTrue(view.loading);
        // Both fields stay null until the presenter answers, so whichever becomes non-null first
        // ends the wait.
        StandInServer.await(() -> view.list != null || view.error != null);
        return view;
    }

    @Test
    public void aMatchingNameListsThePlatformWithItsConfigFile() throws Exception {
        SchoolView view = search("星河");

        assertNull(view.error);
        assertTrue(!view.loading);
        assertEquals(1, view.list.size());
        SearchPlatformEntity.PlatformEntity platform = view.list.get(0);
        assertEquals("星河区教育云平台", platform.getPlatformName());
        assertEquals(1, platform.getFlagActivated());
        // Compared after trim, so whitespace around the served value does not fail the check.
        assertEquals("http://service.example:9999/config/server_config.json", platform.getServiceFileUrl().trim());
    }

    @Test
    public void noServerGivesTheNetworkMessage() throws Exception {
        // With the server stopped the request cannot connect, which is what makes the presenter
        // report its network message.
        server.stop();
        try {
            SchoolView view = search("星河");
            assertEquals("网络好像有点问题", view.error);
            assertTrue(!view.loading);
        } finally {
            // Runs even when an assertion fails, so stopServer and any later test still find a
            // running server.
            server = StandInServer.start();
        }
    }
}
