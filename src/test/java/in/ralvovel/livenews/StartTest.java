/*
 * Tests the splash screen, launched from the launcher intent against a local HTTP server that
 * serves the given configuration text. Cases wait with idleUntil for Utils.response to fill, or
 * for a snackbar, before reading the parsed Utils fields. Home is only queued after a further two
 * seconds of looper time. The server is kept in a field so the @After method stops it even when a
 * case fails, which frees the port for the next case.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import in.ralvovel.livenews.activity.MainActivity;
import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The launcher's splash screen fetches the configuration from the server and opens home.
 */
public class StartTest extends AppTestBase {

    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager's launch intent selects the activity a launcher would open, so this
        // checks that the splash screen is the entry point.
        return start(SplashActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    private SplashActivity launchAgainst(String configText) throws Exception {
        server = startServer(configText);
        return launch();
    }

    @Test
    public void launcherFetchesConfigurationAndOpensHomeAfterTwoSeconds() throws Exception {
        SplashActivity splash = launchAgainst(config().toString());
        // The fetch completes asynchronously, so the case waits until Utils.response is no longer
        // empty before reading the parsed fields.
        idleUntil(() -> !Utils.response.isEmpty());

        assertEquals("true", Utils.is_view_main);
        assertEquals("sample-appnext-native-id", Utils.placement_native);
        // Parsed values land in static Utils fields, with last_view converted to the int 5.
        assertEquals(5, Utils.last_view);
        // Home is not queued until the splash screen's two-second wait has run on the main looper.
        assertNull(nextStarted(splash));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), startedClass(splash));
    }

    @Test
    public void noNetworkShowsSnackbarWhoseRetryTriesAgain() throws Exception {
        server = startServer(config().toString());
        setConnected(false);
        SplashActivity splash = launch();
        // With no connection nothing is fetched: the snackbar shows at once and response stays
        // empty.
        assertEquals("No internet connection", snackbarText(splash));
        assertEquals("", Utils.response);

        setConnected(true);
        // The snackbar's retry action fetches again once connected.
        tapSnackbarAction(splash);
        idleUntil(() -> !Utils.response.isEmpty());
        assertEquals("true", Utils.is_view_main);
    }

    @Test
    public void codeOtherThanOneShowsTheServersMessage() throws Exception {
        SplashActivity splash = launchAgainst("{\"code\":\"0\",\"msg\":\"Down for maintenance\"}");
        idleUntil(() -> !Utils.response.isEmpty());
        // Running out the two seconds shows that no home screen follows a code other than 1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("Down for maintenance", snackbarText(splash));
        assertNull(nextStarted(splash));
    }

    @Test
    public void unreachableServerOrBadJsonShowsServerError() throws Exception {
        // A reply that is not JSON still fills response but leads to the server error snackbar.
        SplashActivity splash = launchAgainst("<html>not json</html>");
        idleUntil(() -> !Utils.response.isEmpty());
        assertEquals("Server error, please try again later", snackbarText(splash));

        // With the server stopped and response cleared, the next launch cannot connect, so the
        // wait is on the snackbar rather than on response.
        server.stop(0);
        Utils.response = "";
        SplashActivity unreachable = launch();
        idleUntil(() -> snackbarText(unreachable) != null);
        assertEquals("Server error, please try again later", snackbarText(unreachable));
        assertNull(nextStarted(unreachable));
    }
}
