/*
 * Exercises the list screen the way a user reaches it. openList builds the home screen over a
 * configuration, clicks its watch or newspaper button, and starts ListActivity with the intent
 * that click fired. The tests check which channels are kept, the two-column grid, logo and text
 * rows, the headline ticker, the banner fallback and the more-apps button. They also cover the
 * empty and broken configurations, the up arrow, and a search that filters by name and brings back
 * the full list when collapsed.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.ralvovel.livenews.activity.ListActivity;
import in.ralvovel.livenews.activity.MainActivity;
import in.ralvovel.livenews.activity.MoreAppActivity;
import in.ralvovel.livenews.comman.Utils;
import in.ralvovel.livenews.dataModel.ChannelData;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel list that the home screen's watch button opens, and its search.
 */
public class ChannelListTest extends AppTestBase {

    /** Opens the list as a user does: home, then the watch (or news paper) button. */
    static ListActivity openList(boolean channels, String... keysAndValues) throws Exception {
        // The overrides reach the list through the home screen, which reads them as the app would.
        // The list then starts from the intent the click recorded, not from one built here.
        MainActivity home = HomeTest.openHome(keysAndValues);
        (channels ? home.watchNowButton : home.newsPaperButton).performClick();
        ListActivity list = start(ListActivity.class, nextStarted(home));
        // Idling lets anything the list posted during setup finish before the caller asserts.
        idle();
        return list;
    }

    static List<String> names(ListActivity list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's current channels, so after a search it returns only the filtered
        // names.
        for (ChannelData channel : list.channelAdapter.channels) {
            names.add(channel.getChannel_name());
        }
        return names;
    }

    static View row(RecyclerView recyclerView, int position) {
        // Works only for a position that has been laid out; otherwise
        // findViewHolderForAdapterPosition gives null and this call throws.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void channelsKeptByTheRulesFillATwoColumnGrid() throws Exception {
        ListActivity list = openList(true);

        assertEquals("Live News Channels", list.getSupportActionBar().getTitle().toString());
        // Seven channels from the data file are kept, in file order.
        assertEquals(List.of("YouTube News", "Stream One", "Stream Two", "Web Channel", "Video Clip", "Other Link", "Live Now"),
                names(list));
        assertEquals(2, ((GridLayoutManager) list.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, list.noDataText.getVisibility());

        View logoRow = row(list.recyclerView, 0);
        // Row 0 has a logo, so its image layout shows and the text layout is hidden; row 2 has no
        // logo and shows its text layout instead.
        assertEquals(View.VISIBLE, logoRow.findViewById(R.id.lyt_image).getVisibility());
        assertEquals(View.GONE, logoRow.findViewById(R.id.lyt_text).getVisibility());
        assertEquals("YouTube News", ((TextView) logoRow.findViewById(R.id.txt_img_title)).getText().toString());
        assertEquals(ImageView.ScaleType.CENTER_CROP, ((ImageView) logoRow.findViewById(R.id.img_logo)).getScaleType());
        View textRow = row(list.recyclerView, 2);
        assertEquals(View.VISIBLE, textRow.findViewById(R.id.lyt_text).getVisibility());
        assertEquals("Stream Two", ((TextView) textRow.findViewById(R.id.txt_title)).getText().toString());

        assertEquals(View.VISIBLE, list.newsHeadlineView.getVisibility());
        assertEquals("Breaking: sample headline", list.newsHeadlineView.getText().toString());
        // A TextView only scrolls as a marquee while selected, so this checks that the headline
        // ticker moves.
        assertTrue(list.newsHeadlineView.isSelected());
        // the banner that does not come leaves the fallback container
        assertEquals(View.VISIBLE, list.adContainer3.getVisibility());
        assertEquals(View.GONE, list.adContainer1.getVisibility());

        assertEquals(View.VISIBLE, list.moreAppsButton.getVisibility());
        list.moreAppsButton.performClick();
        assertEquals(MoreAppActivity.class.getName(), startedClass(list));
    }

    @Test
    public void emptyListShowsNotFoundUnderTheConfiguredTitle() throws Exception {
        // Each override has its own visible effect to check: empty channelData, a custom first
        // button name, an empty headline and the more-apps switch turned off.
        ListActivity list = openList(true, "channelData", "[]", "first_btn_name", "Live TV", "news_headline", "",
                "is_view_more_btn", "false");

        assertEquals("Live TV", list.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, list.noDataText.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals(View.GONE, list.newsHeadlineView.getVisibility());
        assertEquals(View.GONE, list.moreAppsButton.getVisibility());
    }

    @Test
    public void firstButtonNameAsActionViewListsTheChannels() throws Exception {
        MainActivity home = HomeTest.openHome("first_btn_name", "Live TV");
        // An intent built here with action_view set to the first button's name takes the same path
        // as the watch button: all seven channels, with that name as the title.
        ListActivity list = start(ListActivity.class, new Intent(home, ListActivity.class).putExtra("action_view", "Live TV"));
        assertEquals("Live TV", list.getSupportActionBar().getTitle().toString());
        assertEquals(7, names(list).size());
    }

    @Test
    public void brokenConfigurationShowsServerError() throws Exception {
        ListActivity list = openList(true);
        // Valid JSON but without the expected lists; reloading from it must show the server-error
        // snackbar.
        Utils.response = "{\"code\":\"1\",\"msg\":\"ok\"}";
        list.loadContent();
        assertEquals("Server error, please try again later", snackbarText(list));
    }

    @Test
    public void upArrowClosesTheList() throws Exception {
        ListActivity list = openList(true);
        // Clicking android.R.id.home goes through onOptionsItemSelected, just as the action bar's
        // up arrow would.
        Shadows.shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    @Test
    public void searchFiltersChannelsByNameAndCollapsingRestoresThem() throws Exception {
        ListActivity list = openList(true);
        ActionMenuItemView searchItem = list.findViewById(R.id.action_search);
        // Clicking the item expands its SearchView, so its query listener is active before
        // setQuery runs.
        searchItem.performClick();
        SearchView searchView = (SearchView) searchItem.getItemData().getActionView();

        // Upper-case STREAM still matches Stream One and Stream Two, so the filter ignores case.
        // Passing false means the query is not submitted, so filtering happens as the text
        // changes.
        searchView.setQuery("STREAM", false);
        assertEquals(List.of("Stream One", "Stream Two"), names(list));
        assertEquals(2, list.recyclerView.getAdapter().getItemCount());

        // Collapsing the search item clears the query and brings back all seven channels.
        searchItem.getItemData().collapseActionView();
        assertEquals(7, names(list).size());
        assertEquals("", searchView.getQuery().toString());
    }

    @Test
    public void searchIsHiddenUnlessSwitchedOn() throws Exception {
        // With is_search false, no search item view can be found in the list's action bar.
        assertNull(openList(true, "is_search", "false").findViewById(R.id.action_search));
    }
}
