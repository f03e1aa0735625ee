/*
 * Checks the update prompt that SplashActivity raises when the configured app_version is 2. Each
 * test passes key/value pairs to configure and takes the newest dialog from Robolectric's
 * ShadowDialog. It then clicks one of the dialog's buttons and inspects, through nextStarted, the
 * intents the splash starts next. The cases are, in turn: the plain store link; notice_msg and
 * share_app_url replacing the dialog text and link; and direct_update. With direct_update the
 * splash asks for storage permissions, downloads share_app_url from the local server into
 * my_apk.apk, and hands the file to the installer through a content URI.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * A newer app_version on the server shows the update dialog.
 */
public class UpdateTest extends AppTestBase {

    /**
     * Expects a TextView with this id in the dialog's layout; if there is none, findViewById gives
     * null and the call fails with an exception, which fails the test rather than returning empty
     * text.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsDialogWhoseOkOpensTheStorePage() throws Exception {
        SplashActivity splash = configure("app_version", "2");
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertTrue(text(dialog, R.id.txt_desc).startsWith("Please Update this App"));
        dialog.findViewById(R.id.txt_ok).performClick();
        Intent store = nextStarted(splash);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=in.ralvovel.livenews", store.getDataString());
        // no home screen while the update is pending
        idle();
        // idle() runs the pending main-looper work before the check, so a start that the splash
        // posted for later would show up here and fail the test.
        assertNull(nextStarted(splash));
    }

    @Test
    public void noticeTextAndShareUrlReplaceTheBuiltInOnes() throws Exception {
        // With both keys set, the dialog shows notice_msg word for word, and OK opens
        // share_app_url in place of the Play Store details link.
        SplashActivity splash = configure("app_version", "2", "notice_msg", "Version 2 is out",
                "share_app_url", "https://example.com/new-app");
        Dialog dialog = ShadowDialog.getLatestDialog();

        assertEquals("Version 2 is out", text(dialog, R.id.txt_desc));
        dialog.findViewById(R.id.txt_ok).performClick();
        assertEquals("https://example.com/new-app", nextStarted(splash).getDataString());
    }

    @Test
    public void directUpdateDownloadsTheApkAndOpensTheInstaller() throws Exception {
        HttpServer server = startServer("{}");
        try {
            // share_app_url is Utils.link followed by app.apk, so the download goes to the server
            // started above and must match stubs/server/app.apk byte for byte.
            SplashActivity splash = configure("app_version", "2", "direct_update", "yes",
                    "share_app_url", Utils.link + "app.apk");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // With direct_update the OK button is hidden, and txt_go_now is the only action,
            // labelled Update Now.
            assertEquals(View.GONE, dialog.findViewById(R.id.txt_ok).getVisibility());
            assertEquals("Update Now", text(dialog, R.id.txt_go_now));

            dialog.findViewById(R.id.txt_go_now).performClick();
            String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // The click first asks for both storage permissions, in this order; Robolectric
            // records the request but answers nothing, so the test grants the permissions itself
            // and replays the result.
            assertArrayEquals(storage, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
            nextStarted(splash); // the system's permission screen
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
            // The test relies on 200 being the request code the activity acts on; the two grant
            // results line up with the two permissions by position.
            splash.onRequestPermissionsResult(200, storage,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

            File apk = new File(splash.getExternalFilesDir(null), "my_apk.apk");
            // The download completes some time after the grant, so the test runs the looper until
            // a start appears, peeking so that the installer intent is still there to be taken
            // below.
            idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/app.apk")), Files.readAllBytes(apk.toPath()));
            Intent installer = nextStarted(splash);
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // The installer receives a content URI under the authority
            // in.ralvovel.livenews.provider, with a downloads path segment, rather than a plain
            // file path to the APK.
            assertEquals("content://in.ralvovel.livenews.provider/downloads/my_apk.apk", installer.getDataString());
            assertNull(nextStarted(splash));
            // The toast can appear after the installer intent, so the test waits for it separately
            // before reading its text.
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("File Downloaded", ShadowToast.getTextOfLatestToast());
        } finally {
            // Stopped in finally, so that a failing assertion still releases the server's port.
            server.stop(0);
        }
    }
}
