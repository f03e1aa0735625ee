/*
 * Opens PlayerActivity3 the way a user would. ChannelListTest.openList builds a list,
 * ChannelTapTest.tap taps one row, and the intent that the tap started is used to launch the web
 * screen. The tests then check its action-bar title, the URL the WebView loaded, the JavaScript
 * setting and the requested orientation.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;

import in.ralvovel.livenews.activity.ListActivity;
import in.ralvovel.livenews.activity.PlayerActivity3;

import org.junit.Test;

/**
 * The web screen that channels of view_type 3 and papers of view_type 1 open.
 */
public class WebScreenTest extends AppTestBase {

    /**
     * true opens the channel list and false the paper list; position is the row index handed to
     * tap, and the returned activity is started from the intent that tap produced.
     */
    private static PlayerActivity3 openFrom(boolean channels, int position) throws Exception {
        ListActivity list = ChannelListTest.openList(channels, "first_view", "0", "last_view", "0");
        ChannelTapTest.tap(list, position);
        return start(PlayerActivity3.class, nextStarted(list));
    }

    @Test
    public void showsTheUrlUnderTheNameAndTheUpArrowClosesIt() throws Exception {
        PlayerActivity3 web = openFrom(true, 3);

        assertEquals("Web Channel", web.getSupportActionBar().getTitle().toString());
        assertEquals("https://example.com/live", shadowOf(web.webView).getLastLoadedUrl());
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        // A channel leaves the orientation unspecified, while the paper case below expects
        // portrait, so the screen's orientation depends on which list opened it.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, web.getRequestedOrientation());

        shadowOf(web).clickMenuItem(android.R.id.home);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aPaperOpensInPortrait() throws Exception {
        PlayerActivity3 web = openFrom(false, 0);
        assertEquals("https://example.com/daily-paper", shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, web.getRequestedOrientation());
    }
}
