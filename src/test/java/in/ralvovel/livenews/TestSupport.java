package in.ralvovel.livenews;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.sun.net.httpserver.HttpServer;

import configserver.ConfigServer;
import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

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
 * Shared steps of the tests: the stand-in server, the configuration from its data file, and a
 * clean Utils before each test.
 */
public final class TestSupport {

    private static final Map<Field, Object> UTILS_DEFAULTS = new HashMap<>();

    static {
        try {
            for (Field field : Utils.class.getFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    UTILS_DEFAULTS.put(field, field.get(null));
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    private TestSupport() {
    }

    /** Puts every Utils field back to its starting value. */
    public static void resetUtils() throws IllegalAccessException {
        for (Map.Entry<Field, Object> entry : UTILS_DEFAULTS.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    public static JSONObject dataFile() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/config.json")), StandardCharsets.UTF_8));
    }

    /** Starts the stand-in server on a free port over a folder holding the given configuration. */
    public static HttpServer startServer(String configText) throws Exception {
        Path folder = Files.createTempDirectory("config");
        Files.write(folder.resolve("config.json"), configText.getBytes(StandardCharsets.UTF_8));
        Files.copy(Paths.get("stubs/server/app.apk"), folder.resolve("app.apk"));
        HttpServer server = ConfigServer.start(0, folder.toString());
        Utils.link = "http://localhost:" + server.getAddress().getPort() + "/";
        return server;
    }

    /**
     * Leaves Utils as SplashActivity leaves it after reading this configuration, the way the
     * app's own start does with a cached response.
     */
    public static void configure(JSONObject config) {
        Utils.response = config.toString();
        Robolectric.buildActivity(SplashActivity.class).setup();
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the snackbar shown on the activity, or null. */
    public static String snackbarText(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** Taps the snackbar's action button. */
    public static void tapSnackbarAction(Activity activity) {
        activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
    }

    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
