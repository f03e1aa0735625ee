/*
 * Base class for the Robolectric tests. It copies every public static field of Utils once, when
 * the class loads, and writes those values back before each test, so every test starts from the
 * same configuration and ad toggles. Helpers build a configuration from the data file with
 * overrides, run the splash screen over it, or start the configuration server on a free port and
 * point Utils.link at it. The rest drives the main looper and reads what tests check: snackbar
 * text, the next started intent and its class name.
 */
package in.ralvovel.livenews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: a clean Utils before each test, the configuration from the stand-in
 * server's data file, the server itself, and the looper, snackbar and intent look-ups.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static final Map<Field, Object> UTILS_DEFAULTS = new HashMap<>();

    static {
        try {
            // getFields returns only public fields; the static filter keeps the copy to the
            // class's shared state, read with a null instance.
            for (Field field : Utils.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    UTILS_DEFAULTS.put(field, field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            // If any field can't be read, the copy would be incomplete, so class loading fails
            // instead of later resetting only part of Utils.
            throw new AssertionError(e);
        }
    }

    @Before
    public void resetUtils() throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : UTILS_DEFAULTS.entrySet()) {
            // Setting each field back to its saved object undoes whatever the previous test or a
            // screen wrote.
            entry.getKey().set(null, entry.getValue());
        }
    }

    /** The data file's configuration with the given keys set to the given values ("[...]": a list). */
    public static JSONObject config(String... keysAndValues) throws Exception {
        // The file is read again on every call, so overrides from earlier calls never pile up.
        JSONObject config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String value = keysAndValues[i + 1];
            // A value starting with [ is parsed as a JSON array, so "[]" empties a list such as
            // channelData. Anything else is stored as a string, so "2" for first_view goes in as
            // text, not a number.
            config.put(keysAndValues[i], value.startsWith("[") ? new JSONArray(value) : value);
        }
        return config;
    }

    /**
     * Leaves Utils as SplashActivity leaves it after reading this configuration from its cached
     * response, and returns that splash screen.
     */
    public static SplashActivity configure(String... keysAndValues) throws Exception {
        // setup takes the splash screen through create, start and resume before the activity is
        // returned.
        Utils.response = config(keysAndValues).toString();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Starts the stand-in server on a free port over a folder holding this configuration text. */
    public static HttpServer startServer(String configText) throws Exception {
        // Each call gets a new temporary folder holding this config text and a copy of the sample
        // app package, so the data folder is never changed.
        Path folder = Files.createTempDirectory("config");
        Files.write(folder.resolve("config.json"), configText.getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get("stubs/server/app.apk"), folder.resolve("app.apk"));
        // Port 0 lets the system pick a free port; the real port is read back from the bound
        // address to build Utils.link.
        HttpServer server = ConfigServer.start(0, folder.toString());
        Utils.link = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    public static void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi info makes Utils.isNetworkConnected return true; null means no active
        // network, which it reads as offline.
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // The deadline caps the wait. Once it passes, the method returns without failing, and the
        // caller's next assertion reports the missing state.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            // Sleeping between idles gives work on other threads time to post back to the main
            // looper.
            Thread.sleep(20);
        }
        // One last idle runs anything posted by the step that made the condition true.
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar shown on the activity, or null. */
    public static String snackbarText(Activity activity) {
        idle();
        // Looks up the text view by the Material library's id; null means no snackbar is showing.
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    public static void tapSnackbarAction(Activity activity) {
        // With no snackbar action on screen, findViewById gives null and the click throws, failing
        // the test at this call.
        activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    public static Intent nextStarted(Activity activity) {
        // Each call takes the intent off the recorded queue, so a second call returns the next
        // intent or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    public static String startedClass(Activity activity) {
        Intent intent = nextStarted(activity);
        // An intent with no component, such as an implicit view intent, gives null here instead of
        // a class name.
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
