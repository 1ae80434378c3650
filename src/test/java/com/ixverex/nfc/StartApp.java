/*
 * Launches the app as a user would and records the screen it ends on. It starts BackendServer,
 * points the app at it through the api.host property, resolves the manifest's launcher activity
 * and builds it in Robolectric. Starts of the app's own activities are then followed in order, and
 * the last one reached is the screen captured. After the main looper and background replies have
 * had time to run, that activity's window is drawn into target/start-screen.png. Every visible
 * text or hint is printed, and the server is stopped.
 */
package com.ixverex.nfc;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import nfcbackend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in on this machine, points the app at
 * it, launches the manifest's launcher activity in Robolectric (following the screen it opens, such
 * as MainActivity for a stored token), then writes target/start-screen.png and prints its texts.
 * Run by name only: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // backend.port picks the port and defaults to 0 when unset; the port actually bound is
        // read back through port().
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        // Set before any activity is built, so the app's requests go to this server.
        System.setProperty("api.host", "http://localhost:" + backend.port() + "/");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher intent is limited to this package, so info names this app's launcher
        // activity.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = start(launch.setClassName(info.activityInfo.packageName, info.activityInfo.name));
        Intent next;
        // follow the app's own forwarding (a stored token opens MainActivity), not library screens
        while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null
                && next.getComponent().getClassName().startsWith(info.activityInfo.packageName)) {
            // Each followed activity becomes the current one; an intent with no component, or one
            // outside the package, ends the loop.
            activity = start(next);
        }
        // About two seconds in all: 100 rounds of running queued main-thread work, with 20 ms
        // pauses so replies from other threads can arrive.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw paint
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Written as PNG at quality 100, replacing any earlier file; try-with-resources closes the
        // stream.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName() + " -> target/start-screen.png");
        printTexts(root);
        backend.stop();
    }

    /**
     * Loads the activity class the intent names, and asSubclass throws if it is not an Activity;
     * visible() attaches the window so the decor view is laid out with a real size for the bitmap.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with its
     * children. A TextView prints its text, or its hint in brackets when the text is empty, and
     * nothing when both are empty.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() == null ? "" : "(" + text.getHint() + ")";
            if (!shown.isEmpty()) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
