package com.pribetia.teachermobile;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pribetia.teachermobile.common.PreferencesUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.StubServer;

/**
 * Test side of the server stand-in: starts it on loopback, points the app at the platform it
 * serves (as choosing a school does), and waits for answers that arrive on the main looper.
 */
public final class StandInServer {
    public static final String SERVER_URL_BASE = "http://service.example:9999/";
    public static final String SERVER_URL_UPLOADED = "http://service.example:9999/uploaded";

    private StandInServer() {
    }

    public static StubServer start() throws Exception {
        return StubServer.start();
    }

    public static Context platformChosen() {
        Context ctx = RuntimeEnvironment.getApplication();
        PreferencesUtils.setServerUrlBase(ctx, SERVER_URL_BASE);
        PreferencesUtils.setServerUrlUploaded(ctx, SERVER_URL_UPLOADED);
        PreferencesUtils.setResShareLevel(ctx, 20); // the platform's deployLevel
        return ctx;
    }

    /** A login saved by an earlier start on the chosen platform: the next start logs in with it. */
    public static Context savedLogin(String account, String password) {
        Context ctx = platformChosen();
        PreferencesUtils.setAccount(ctx, account);
        PreferencesUtils.setPassword(ctx, password);
        PreferencesUtils.setLoginFlag(ctx, 1);
        return ctx;
    }

    /** Idles the main looper until the condition holds (network answers come from other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
