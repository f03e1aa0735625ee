package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import in.ralvovel.livenews.activity.MainActivity;
import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetUtils();
        server = TestSupport.startServer(TestSupport.dataFile().toString());
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void launcherFetchesConfigurationAndOpensHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        TestSupport.idleUntil(() -> !Utils.response.isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent next = TestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("true", Utils.is_view_main);
    }
}
