package com.pribetia.teachermobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

/**
 * Drives the app as its host does under Robolectric: starts the manifest's LAUNCHER activity with
 * the real Application, follows every activity the app starts, and acts on views by their id name.
 * Used by AppLauncher and by the job tests.
 */
public class AppDriver {
    private final Context context = RuntimeEnvironment.getApplication();
    /** The app's activities, the one on top last, and the request code each was started for. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private String lastToast;
    /** Simple names of the activities started so far, in order. */
    public final List<String> started = new ArrayList<>();
    /** Intents the app sent to other apps (no component of its own), in order. */
    public final List<Intent> sent = new ArrayList<>();

    /** Starts the LAUNCHER activity, as the launcher icon does. */
    public AppDriver launch() {
        // the device: its shared storage is mounted (16 GB, 6 GB free) and its media scanner answers
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 << 20, 3 << 19, 3 << 19);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(intent, -1);
        // a launch from the launcher starts a new task
        stack.subList(0, stack.size() - 1).clear();
        requestCodes.subList(0, requestCodes.size() - 1).clear();
        settle(500);
        return this;
    }

    /** Destroys the activities left on the back stack, so that none stays on the event bus for the next test. */
    public void close() {
        stack.get(stack.size() - 1).pause().stop();
        for (int i = stack.size() - 1; i >= 0; i--) {
            stack.get(i).destroy();
        }
        stack.clear();
    }

    public Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (NullPointerException | ClassNotFoundException e) {
            // no component, or another app's (a system screen)
            sent.add(intent);
            return;
        }
        try {
            context.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // as on a device: the app's own activity is started only if its manifest declares it
            throw new ActivityNotFoundException("not declared in AndroidManifest.xml: " + cls.getName());
        }
        if (!stack.isEmpty() && !current().isFinishing()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        for (int i = 0; (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == cls) {
                // that activity and those above it close
                stack.subList(i, stack.size()).clear();
                requestCodes.subList(i, requestCodes.size()).clear();
            }
        }
        started.add(cls.getSimpleName());
        stack.add(Robolectric.buildActivity(cls, delivered(intent)).setup());
        requestCodes.add(requestCode);
    }

    /** The intent as the system hands it to another activity: marshalled, so its extras are copies. */
    private static Intent delivered(Intent intent) {
        if (intent == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    /** Runs the main looper for at least ms, starting each activity the app asks for. */
    public AppDriver settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            step();
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Runs the main looper until the condition holds (network answers come from other threads). */
    public AppDriver await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out on " + current().getClass().getSimpleName());
            }
            step();
        }
        return this;
    }

    private void step() {
        // The app's clock moves on with the real one, so delayed posts run as on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowActivity.IntentForResult next = shadowOf(current()).getNextStartedActivityForResult();
        while (next != null) {
            start(next.intent, next.requestCode);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(current()).getNextStartedActivityForResult();
        }
        // a finished activity gives way to the one below it, handing it the result it asked for
        while (stack.size() > 1 && current().isFinishing()) {
            Activity done = current();
            int requestCode = requestCodes.remove(stack.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!current().isFinishing()) {
                stack.get(stack.size() - 1).restart();
                if (requestCode >= 0) {
                    shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(),
                            delivered(shadowOf(done).getResultIntent()));
                }
                stack.get(stack.size() - 1).resume();
            }
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            lastToast = toast.toString();
        }
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Hands a picture file back to the app as the result of the gallery that it opened. */
    public AppDriver picture(File file) {
        shadowOf(current()).receiveResult(sent.get(sent.size() - 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return settle(300);
    }

    /** Makes a picture file of one colour, as a gallery holds. */
    public static File makePicture(String name, int color) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        Bitmap bitmap = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        save(bitmap, file);
        return file;
    }

    /**
     * The other app that the app opened last answers with resultCode; with RESULT_OK a camera first
     * writes its photo where the app asked (EXTRA_OUTPUT).
     */
    public AppDriver answer(int resultCode) throws Exception {
        await(() -> !sent.isEmpty());
        Intent request = sent.get(sent.size() - 1);
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (resultCode == Activity.RESULT_OK && output != null) {
            writePicture(new File(output.getPath()), 1600, 1200);
        }
        shadowOf(current()).receiveResult(request, resultCode, new Intent());
        return settle(300);
    }

    /** Puts the QR code of text where the scanner stand-in reads it (qr.png in the app's external files). */
    public AppDriver qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        save(bitmap, new File(context.getExternalFilesDir(null), "qr.png"));
        return this;
    }

    /** Puts a file on the device's shared storage: a photo for an image name, else a few bytes of text. */
    public File putFile(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        if (path.matches(".*\\.(png|jpg)")) {
            writePicture(file, 64, 48);
        } else {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), ("file " + path).getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    /** A photo of noise (it compresses badly, as a photo does), saved as JPEG or PNG by its name. */
    public static void writePicture(File file, int width, int height) throws Exception {
        Random random = new Random(width);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        save(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), file);
    }

    private static void save(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Answers the app's last permission request as a user who allows it. */
    public AppDriver grant() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        return settle(300);
    }

    /** The device's network becomes WIFI, MOBILE (data) or NONE, and the system announces the change. */
    public AppDriver network(String type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true,
                "WIFI".equals(type) ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true,
                "MOBILE".equals(type) ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo("WIFI".equals(type) ? wifi : "MOBILE".equals(type) ? mobile : null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        return settle(300);
    }

    /**
     * What the page in a web view does to call the app: _nativeJS.invoke(name, its arguments as a JSON array),
     * on the web view's own bridge thread as on a device, not on the main thread.
     */
    public AppDriver invoke(String webViewId, String name, String jsonArgs) throws Exception {
        final Object bridge = shadowOf((WebView) view(webViewId)).getJavascriptInterface("_nativeJS");
        final Method invoke = bridge.getClass().getMethod("invoke", String.class, String.class);
        invoke.setAccessible(true);
        final Exception[] failure = new Exception[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                invoke.invoke(bridge, name, jsonArgs);
            } catch (Exception e) {
                failure[0] = e;
            }
        }, "JavaBridge");
        bridgeThread.start();
        bridgeThread.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        return settle(300);
    }

    /** The page in a web view answers the script that the app ran last in it (evaluateJavascript) with value. */
    public AppDriver reply(String webViewId, String value) {
        shadowOf((WebView) view(webViewId)).getLastEvaluatedJavascriptCallback().onReceiveValue(value);
        return settle(300);
    }

    /** Presses and releases the device's back key (a screen's onKeyDown sees it first). */
    public AppDriver back() {
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle(300);
    }

    /** Scrolls a list or a page to its end, as a fling does that stops there. */
    public AppDriver scrollToEnd(String idName) {
        View view = view(idName);
        if (view instanceof AbsListView) {
            AbsListView list = (AbsListView) view;
            list.setSelection(list.getCount() - 1);
            settle(100);
            if (list instanceof AbsListView.OnScrollListener) {
                ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            }
        } else {
            view.scrollBy(0, 100000);
        }
        return settle(300);
    }

    public String lastToast() {
        return lastToast;
    }

    /** The view with this id name: an id of the app's, or android:NAME for a platform id (a dialog's input box). */
    public View view(String idName) {
        int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
        View view = current().findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (view == null && dialog != null && dialog.isShowing()) {
            view = dialog.findViewById(id);
        }
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // a popup window's views
            if (view == null && windows.getRootView(name) != null) {
                view = windows.getRootView(name).findViewById(id);
            }
        }
        if (view == null) {
            throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return view;
    }

    public AppDriver click(String idName) {
        view(idName).performClick();
        return settle(300);
    }

    /** Types into a field after tapping it, so it holds the focus as on a device. */
    public AppDriver type(String idName, String text) {
        EditText field = (EditText) view(idName);
        field.requestFocus();
        // Robolectric's activity keeps its own record of the focused view.
        shadowOf(current()).setCurrentFocus(field);
        field.setText(text);
        return settle(100);
    }

    /**
     * Taps the item at position in an AdapterView (a list), or the child at position of another
     * layout (tags, a recycler view), or the tab at position of a TabLayout.
     */
    public AppDriver item(String idName, int position) {
        if (view(idName) instanceof TabLayout) {
            ((TabLayout) view(idName)).getTabAt(position).select();
            return settle(300);
        }
        if (!(view(idName) instanceof AdapterView)) {
            ViewGroup tags = (ViewGroup) view(idName);
            View tag = tags.getChildAt(position);
            float x = tag.getLeft() + tag.getWidth() / 2f;
            float y = tag.getTop() + tag.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            return settle(300);
        }
        AdapterView<?> list = (AdapterView<?>) view(idName);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return settle(300);
    }

    /** Presses and holds the item at position in a list. */
    public AppDriver longItem(String idName, int position) {
        AdapterView<?> list = (AdapterView<?>) view(idName);
        View row = list.getAdapter().getView(position, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getAdapter().getItemId(position));
        return settle(300);
    }

    /** Taps the check box in the row at position of a RecyclerView or a list (a file or a message to choose). */
    public AppDriver check(String idName, int position) {
        View list = view(idName);
        View row = list instanceof AdapterView ? ((AdapterView<?>) list).getChildAt(position - ((AdapterView<?>) list).getFirstVisiblePosition())
                : ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        findCheckBox(row).performClick();
        return settle(300);
    }

    private static View findCheckBox(View view) {
        if (view instanceof CompoundButton) {
            return view;
        }
        View found = null;
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = findCheckBox(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** Taps the button with this text in the newest dialog showing that has one. */
    public AppDriver dialogButton(String text) {
        View button = null;
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; button == null && i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                button = findText(dialogs.get(i).getWindow().getDecorView(), text);
            }
        }
        if (button == null) {
            throw new AssertionError("no dialog button " + text);
        }
        while (!button.isClickable() && button.getParent() instanceof View) {
            if (button.getParent() instanceof AdapterView) { // a row of the dialog's list
                AdapterView<?> list = (AdapterView<?>) button.getParent();
                int position = list.getPositionForView(button);
                list.performItemClick(button, position, list.getItemIdAtPosition(position));
                return settle(300);
            }
            button = (View) button.getParent(); // a list item's row
        }
        button.performClick();
        return settle(300);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** The screen as a view tree: class, id, text (a web view's last URL) and selection of each visible view. */
    public String screen() {
        StringBuilder out = new StringBuilder("=== " + current().getClass().getSimpleName() + "\n");
        dump(current().findViewById(android.R.id.content), "", out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("--- dialog\n");
            dump(dialog.getWindow().getDecorView(), "", out);
        }
        if (lastToast != null) {
            out.append("--- last toast: ").append(lastToast).append('\n');
        }
        for (Intent intent : sent) {
            out.append("--- sent to another app: ").append(intent.getAction()).append(' ').append(intent.getData())
                    .append(' ').append(intent.getType()).append('\n');
        }
        return out.toString();
    }

    private static void dump(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() == View.NO_ID || view.getId() < 0x01000000 ? ""
                : " #" + safeName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof WebView) {
            text = " " + shadowOf((WebView) view).getLastLoadedUrl();
        }
        out.append(indent).append(view.getClass().getSimpleName()).append(id).append(text)
                .append(view.isSelected() ? " (selected)" : "").append('\n');
        if (view instanceof ViewGroup && !(view instanceof AdapterView && ((AdapterView<?>) view).getCount() == 0)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }

    /**
     * The device's media scanner, as far as a camera intent needs it: Android hands a file given
     * to the camera (EXTRA_OUTPUT) to MediaStore.scanFile, which answers here with the same file.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
