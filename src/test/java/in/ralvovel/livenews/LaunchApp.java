/*
 * Written as a Robolectric test but asserts nothing; its output is text printed to standard out. A
 * polling loop alternates virtual main-looper time with real sleeps. It ends when the splash
 * screen queues a next screen, shows a dialog or snackbar, or fifteen real seconds pass. The
 * screen reached is started from that intent, and its visible texts are printed, followed by any
 * dialog still showing.
 */
package in.ralvovel.livenews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.time.Duration;

/**
 * The start command of the README, not a test: starts the configuration server stand-in on the
 * port of Utils.link, launches the app from its launcher activity as a launcher would, and prints
 * the screen that the splash screen leads to with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // URI.getPort returns -1 when the link names no port; otherwise the server listens exactly
        // where the app's configuration address points.
        HttpServer server = ConfigServer.start(URI.create(Utils.link).getPort(), "stubs/server");
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
            Intent next = null;
            // The deadline is measured on the wall clock, not in looper time, because the server
            // answers on real threads.
            long end = System.currentTimeMillis() + 15_000;
            while (next == null && ShadowDialog.getLatestDialog() == null && System.currentTimeMillis() < end
                    && AppTestBase.snackbarText(splash) == null) {
                // Each pass advances 100 ms of looper time so that posted work runs. It then
                // sleeps 20 ms of real time so the HTTP reply can arrive between passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next != null) {
                // The activity class is loaded from the queued intent's component, so whichever
                // screen the splash screen chose is built with its own extras.
                Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                // One second of looper time lets work the new screen posts, such as ad attempts or
                // dialogs, run before its texts are read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                System.out.println("Screen reached: " + screen.getClass().getSimpleName());
                printTexts(screen.getWindow().getDecorView());
            } else {
                System.out.println("Screen reached: SplashActivity");
                printTexts(splash.getWindow().getDecorView());
            }
            // The dialog check runs whatever screen was reached, because either the splash screen
            // or the next screen may have opened it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
            }
        } finally {
            // stop(0) closes the server without waiting, even when launching threw, so the port is
            // free for the next run.
            server.stop(0);
        }
    }

    private static void printTexts(View view) {
        // A hidden view ends the walk for its whole subtree, so only texts a user could see are
        // printed; empty texts are skipped as well.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
