/*
 * Boots the app in Robolectric the way the launcher would, and prints what a person would see on
 * each screen it reaches. It starts a BackendServer on a free port and points the app at it
 * through a system property. It then builds the package's launch activity, taps the agree button
 * of a dialog if one is showing, and builds whatever activity was started next. Finally it prints
 * the visible texts and draws the decor view into a PNG. The main looper is idled after each step,
 * so posted work runs before the screen is read.
 */
package com.example.testmapbox;

import static com.example.testmapbox.AccountTestBase.click;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import backend.BackendServer;
import com.example.findmapbox.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android would: the Application, then the manifest's launcher activity, then the
 * activity that one starts (on first launch after tapping the consent dialog's agree button, as a
 * person would), against the backend stand-in. Not a test (no *Test name, so a plain `mvn test` skips it). Run:
 *   mvn -q test -Dtest=LaunchApp [-Dscreenshot=target/launch.png]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // Port 0 lets the server take any free port, and baseUrl() reports the port it chose. The
        // property is set before the first activity is built.
        BackendServer server = BackendServer.start(0);
        System.setProperty("findmapbox.baseUrl", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launch intent names its component only as a string. Class.forName with asSubclass
        // turns it into a class Robolectric can build, and throws ClassCastException if the class
        // is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // Idling one second of main-looper time runs the messages posted up to then, so work
        // queued during setup settles before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("launcher:    " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        // Only the most recently created dialog is looked at. If there is none, or it is not
        // showing, the flow goes straight on to the next started activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog:");
            printTexts(dialog.getWindow().getDecorView());
            View agree = dialog.findViewById(R.id.btn_ok);
            if (agree != null) {
                System.out.println("taps:        " + ((TextView) agree).getText());
                click(agree);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
        }
        // getNextStartedActivity pops an intent queued by startActivity, and Robolectric does not
        // launch it, so it is built here by hand. If nothing was started, the launcher activity
        // stays the one reported and drawn.
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }

        View root = activity.getWindow().getDecorView();
        System.out.println("application: " + app.getClass().getName());
        System.out.println("activity:    " + activity.getClass().getName());
        System.out.println("visible texts:");
        printTexts(root);

        // The bitmap takes the decor view's laid-out size. Under the w360dp-h640dp-xhdpi qualifier
        // (a scale of 2), that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screenshot system property picks the output path, and a relative path resolves
        // against the working directory. mkdirs creates the folder if it is missing.
        File png = new File(System.getProperty("screenshot", "target/launch.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot:  " + png + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    private static void printTexts(View v) {
        // A view that is not shown, or that has no part visible on screen, is skipped together
        // with its whole subtree. So gone or scrolled-away content is never printed.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null or empty texts, such as blank fields, print nothing.
            if (t != null && t.length() > 0) System.out.println("  - " + t);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
