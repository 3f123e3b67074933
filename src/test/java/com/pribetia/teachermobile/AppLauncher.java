package com.pribetia.teachermobile;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubserver.ClassroomPc;
import stubserver.StubServer;

/**
 * Not a test: starts the app as its host does (the manifest's LAUNCHER activity, the real
 * Application) with the server stand-in on loopback, runs the steps given on the command line,
 * prints each screen it reaches and writes a screenshot of the last one. See the README.
 * Steps (-Dsteps, separated by ';'): type:ID=TEXT (ID android:input: a dialog's input box), click:ID,
 * item:ID=POSITION (a list's row, a layout's child, a TabLayout's tab), dialog:BUTTON TEXT,
 * back, wait:MS, relaunch (start the launcher again, keeping the app's saved state), grant (allow the
 * permissions the app asked for), picture (a picture file made here, handed back as the gallery's result),
 * qr:TEXT (the QR code the scanner sees), file:PATH (a file on the device's storage),
 * check:ID=POSITION (a row's check box), long:ID=POSITION (a list row pressed and held), answer:OK|CANCEL (the other app opened last answers; a
 * camera writes its photo), push:ACTION (the classroom PC stand-in sends an action), scroll:ID (a
 * list or page to its end), network:WIFI|MOBILE|NONE (the device's network changes),
 * invoke:ID=NAME ARGS (the page in web view ID calls the app's bridge method NAME, ARGS a JSON array),
 * reply:ID=VALUE (the page in web view ID answers the script that the app ran last in it with VALUE).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = null;
        try {
            server = StubServer.start();
        } catch (java.net.BindException e) {
            System.out.println("server stand-in already running on loopback: using it");
        }
        ClassroomPc pc = null;
        try {
            pc = ClassroomPc.start(ClassroomPc.PORT, new File("target/classroom-pc"));
        } catch (java.net.BindException e) {
            System.out.println("classroom PC stand-in already running on loopback: using it");
        }
        try {
            AppDriver app = new AppDriver().launch().settle(1500);
            System.out.print(app.screen());
            for (String step : System.getProperty("steps", "").split(";")) {
                step = step.trim();
                if (step.isEmpty()) {
                    continue;
                }
                String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
                String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
                String key = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
                String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
                switch (verb) {
                    case "type": app.type(key, value); break;
                    case "click": app.click(key); break;
                    case "item": app.item(key, Integer.parseInt(value)); break;
                    case "dialog": app.dialogButton(arg); break;
                    case "back": app.back(); break;
                    case "wait": app.settle(Long.parseLong(arg)); break;
                    case "relaunch": app.launch(); break;
                    case "grant": app.grant(); break;
                    case "picture": app.picture(AppDriver.makePicture("picture.jpg", 0xFF2E7D32)); break;
                    case "qr": app.qr(arg); break;
                    case "scroll": app.scrollToEnd(arg); break;
                    case "file": app.putFile(arg); break;
                    case "check": app.check(key, Integer.parseInt(value)); break;
                    case "long": app.longItem(key, Integer.parseInt(value)); break;
                    case "answer": app.answer("OK".equals(arg) ? Activity.RESULT_OK : Activity.RESULT_CANCELED); break;
                    case "push": pc.push(arg); break;
                    case "network": app.network(arg); break;
                    case "invoke": app.invoke(key, value.substring(0, value.indexOf(' ')), value.substring(value.indexOf(' ') + 1)); break;
                    case "reply": app.reply(key, value); break;
                    default: throw new IllegalArgumentException("unknown step " + step);
                }
                app.settle(1500);
                System.out.println("### after " + step);
                System.out.print(app.screen());
            }
            View root = app.current().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            app.settle(500); // a cross-fade starts at its first drawing
            root.draw(new Canvas(bitmap));
            String file = System.getProperty("screenshot", "target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file + " (" + root.getWidth() + "x" + root.getHeight() + ")");
            if (pc != null) {
                System.out.println("classroom PC received: " + pc.commands);
            }
        } finally {
            if (server != null) {
                server.stop();
            }
            if (pc != null) {
                pc.stop();
            }
        }
    }
}
