/*
 * Tests the newspaper list that ChannelListTest.openList(false) reaches through home. Cases cover
 * which papers show and under what title, whether search hides them, and how taps choose between
 * the in-app web screen and a browser. The static tap counter Utils.cnt_click, together with
 * first_view and last_view, decides which taps are held until a full-screen ad attempt ends. With
 * first_view 1 and last_view 3, the first tap waits, the second opens at once, and the third waits
 * again.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import in.ralvovel.livenews.activity.ListActivity;
import in.ralvovel.livenews.activity.PlayerActivity3;
import in.ralvovel.livenews.comman.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The newspaper list that the home screen's news paper button opens, and its taps.
 */
public class PaperTest extends AppTestBase {

    @Test
    public void papersWithAUrlFillTheGridUnderTheirTitle() throws Exception {
        ListActivity list = ChannelListTest.openList(false);

        // The title defaults to News Papers, and the second button's configured name replaces it.
        assertEquals("News Papers", list.getSupportActionBar().getTitle().toString());
        assertEquals(2, list.paperList.size());
        assertEquals("Daily Paper", list.paperList.get(0).getPaper_name());
        assertEquals("Morning Times", list.paperList.get(1).getPaper_name());
        // The two rows use different layouts: the second paper's row shows the text part with its
        // name, while the first paper's row shows the image part.
        View textRow = ChannelListTest.row(list.recyclerView, 1);
        assertEquals(View.VISIBLE, textRow.findViewById(R.id.lyt_text).getVisibility());
        assertEquals("Morning Times", ((TextView) textRow.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, ChannelListTest.row(list.recyclerView, 0).findViewById(R.id.lyt_image).getVisibility());

        assertEquals("E-Papers", ChannelListTest.openList(false, "second_btn_name", "E-Papers")
                .getSupportActionBar().getTitle().toString());
    }

    @Test
    public void searchLeavesThePapersShown() throws Exception {
        ListActivity list = ChannelListTest.openList(false);
        ActionMenuItemView searchItem = list.findViewById(R.id.action_search);
        // Clicking the menu item expands the search view, so setQuery reaches the real filter.
        searchItem.performClick();
        ((SearchView) searchItem.getItemData().getActionView()).setQuery("Daily", false);
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        searchItem.getItemData().collapseActionView();
        assertEquals(View.VISIBLE, list.recyclerView.getVisibility());
        // Neither an active query nor collapsing the search shows the not-found text.
        assertEquals(View.GONE, list.noDataText.getVisibility());
    }

    @Test
    public void tapsOpenTheWebScreenOrTheBrowserBehindTheCountedAds() throws Exception {
        ListActivity list = ChannelListTest.openList(false, "first_view", "1", "last_view", "3");

        // The first tap queues nothing until idle lets the ad attempt finish; only then is the
        // paper opened.
        ChannelTapTest.tap(list, 0);
        assertNull("the first tap waits for the ad", nextStarted(list));
        idle();
        Intent web = nextStarted(list);
        // Daily Paper opens in PlayerActivity3 in portrait, with its URL in youtube_id. Morning
        // Times, in the lines below, opens in the browser as a view intent.
        assertEquals(PlayerActivity3.class.getName(), web.getComponent().getClassName());
        assertEquals("Daily Paper", web.getStringExtra("channel_name"));
        assertEquals("https://example.com/daily-paper", web.getStringExtra("youtube_id"));
        assertEquals("PORTRAIT", web.getStringExtra("action_view"));

        ChannelTapTest.tap(list, 1);
        assertEquals("https://example.com/morning-times", nextStarted(list).getDataString());
        ChannelTapTest.tap(list, 1);
        assertNull("the third tap waits for the ad", nextStarted(list));
        idle();
        assertEquals("https://example.com/morning-times", nextStarted(list).getDataString());

        // With activity checks on, the browser intent finds no handler and a toast reports it.
        // This fourth tap is not held for an ad.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ChannelTapTest.tap(list, 1);
        assertNull(nextStarted(list));
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyAdNetworkThatSendsNoAdStillOpensThePaper() throws Exception {
        for (String network : new String[]{"FB", "AppNext", "Both", "Both", "StartApp"}) {
            // The fallback option is set so that types which use it have somewhere to fall back
            // to; every type still ends with the paper opened once the ad fails.
            ListActivity list = ChannelListTest.openList(false, "ad_type_full", network, "ad_type_full_option", "StartApp");
            // Utils.cnt_click is static and survives from one pass to the next, so zeroing it
            // makes every pass's tap the same counted tap, which waits for the ad.
            Utils.cnt_click = 0;
            ChannelTapTest.tap(list, 1);
            assertNull(network, nextStarted(list));
            idle();
            assertEquals(network, "https://example.com/morning-times", nextStarted(list).getDataString());
        }
    }
}
