/*
 * Tests the more-apps screen. Each case opens home with configuration overrides, taps its
 * more-apps button and starts MoreAppActivity from the intent that tap queued. Cases cover the
 * grid contents, taps on an entry with and without an app to handle them, the empty state, and the
 * snackbar messages when Utils.response carries a failure code or is null.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import in.ralvovel.livenews.activity.MainActivity;
import in.ralvovel.livenews.activity.MoreAppActivity;
import in.ralvovel.livenews.comman.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The more-apps screen that the home screen's more apps button opens.
 */
public class MoreAppsTest extends AppTestBase {

    private static MoreAppActivity openMoreApps(String... keysAndValues) throws Exception {
        MainActivity home = HomeTest.openHome(keysAndValues);
        home.moreAppButton.performClick();
        MoreAppActivity moreApps = start(MoreAppActivity.class, nextStarted(home));
        // idle lets the screen finish building its list and attempting its ads before any field is
        // read.
        idle();
        return moreApps;
    }

    @Test
    public void everyAppWithALinkFillsAThreeColumnGridAndOpensOnTap() throws Exception {
        MoreAppActivity moreApps = openMoreApps();

        // Three apps here against two on home for the same configuration: this screen lists every
        // app that has a link, not just the first ones.
        assertEquals(3, moreApps.appDataList.size());
        assertEquals("Weather Today", moreApps.appDataList.get(2).getApp_name());
        assertEquals(3, ((GridLayoutManager) moreApps.appRecyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, moreApps.dataNotFoundText.getVisibility());
        // After idling, the third ad container is shown, as on home when no native ad arrives.
        assertEquals(View.VISIBLE, moreApps.adContainer3.getVisibility());

        View row = ChannelListTest.row(moreApps.appRecyclerView, 1);
        assertEquals("Cricket Live", ((TextView) row.findViewById(R.id.txt_app_name)).getText().toString());
        row.findViewById(R.id.lyt_app_list).performClick();
        Intent intent = nextStarted(moreApps);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/apps/cricket-live", intent.getDataString());

        // With checkActivities(true), starting an intent that no activity resolves throws. The
        // screen catches this and shows a toast rather than starting anything.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.findViewById(R.id.lyt_app_list).performClick();
        assertNull(nextStarted(moreApps));
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());

        // The action bar's home item finishes the screen rather than opening another.
        shadowOf(moreApps).clickMenuItem(android.R.id.home);
        assertTrue(moreApps.isFinishing());
    }

    @Test
    public void noAppShowsTheNotFoundText() throws Exception {
        // The only app has an empty app_url, so it is dropped and the list is left empty.
        MoreAppActivity moreApps = openMoreApps("appData", "[{\"app_id\":\"9\",\"app_name\":\"x\",\"app_icon\":\"\",\"app_url\":\"\"}]");
        assertEquals(View.VISIBLE, moreApps.dataNotFoundText.getVisibility());
        assertEquals(View.GONE, moreApps.appRecyclerView.getVisibility());
    }

    @Test
    public void badConfigurationShowsTheServersMessageOrServerError() throws Exception {
        Utils.response = "{\"code\":\"0\",\"msg\":\"No apps today\"}";
        // Started directly, the screen reads the configuration from Utils.response; a code other
        // than 1 shows the server's msg as a snackbar.
        MoreAppActivity moreApps = start(MoreAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreAppActivity.class));
        assertEquals("No apps today", snackbarText(moreApps));

        // A null response gives the general server error text instead.
        Utils.response = null;
        moreApps = start(MoreAppActivity.class, new Intent(RuntimeEnvironment.getApplication(), MoreAppActivity.class));
        assertEquals("Server error, please try again later", snackbarText(moreApps));
    }
}
