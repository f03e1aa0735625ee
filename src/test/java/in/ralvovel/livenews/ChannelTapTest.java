/*
 * Taps channel rows and checks what each tap starts; tap clicks whichever of a row's image or text
 * layout is visible, as a user would. The tests cover four things. First, the ad rhythm set by
 * first_view and last_view, where the chosen taps start nothing until the looper runs the ad flow.
 * Second, that every full-screen network and option that sends no ad still opens the channel.
 * Third, how view_type picks the target intent and its extras. Fourth, the fallbacks when the
 * YouTube app, a browser or a video app is missing.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import in.ralvovel.livenews.activity.ListActivity;
import in.ralvovel.livenews.activity.PlayerActivity2;
import in.ralvovel.livenews.activity.PlayerActivity3;
import in.ralvovel.livenews.comman.Utils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Tapping a channel, with the full-screen ad on the first_view-th and last_view-th taps.
 */
public class ChannelTapTest extends AppTestBase {

    static void tap(ListActivity list, int position) {
        View row = ChannelListTest.row(list.recyclerView, position);
        View image = row.findViewById(R.id.lyt_image);
        (image.getVisibility() == View.VISIBLE ? image : row.findViewById(R.id.lyt_text)).performClick();
    }

    @Test
    public void firstAndLastViewTapsGoThroughAnAdTheOthersOpenAtOnce() throws Exception {
        // first_view 2 and last_view 4 mark the second and fourth taps. Row 3 is the web channel,
        // which opens PlayerActivity3.
        ListActivity list = ChannelListTest.openList(true, "first_view", "2", "last_view", "4");

        // Trace: tap one opens at once; tap two starts nothing until idle lets the ad flow finish
        // and open the screen; tap three opens at once; tap four waits again.
        tap(list, 3);
        assertEquals(PlayerActivity3.class.getName(), startedClass(list));
        tap(list, 3);
        assertNull("the second tap waits for the ad", nextStarted(list));
        idle();
        assertEquals(PlayerActivity3.class.getName(), startedClass(list));
        tap(list, 3);
        assertEquals(PlayerActivity3.class.getName(), startedClass(list));
        tap(list, 3);
        assertNull("the fourth tap waits for the ad", nextStarted(list));
        idle();
        assertEquals(PlayerActivity3.class.getName(), startedClass(list));
        // After four taps the shared counter stands at 2. The fifth tap, past last_view, opens at
        // once again.
        assertEquals(2, Utils.cnt_click);
        tap(list, 3);
        assertEquals(PlayerActivity3.class.getName(), startedClass(list));
    }

    @Test
    public void everyAdNetworkThatSendsNoAdStillOpensTheChannel() throws Exception {
        for (String network : new String[]{"FB", "AppNext", "Both", "Both", "StartApp"}) {
            for (String option : new String[]{"AppNext", "StartApp"}) {
                ListActivity list = ChannelListTest.openList(true, "ad_type_full", network, "ad_type_full_option", option);
                // Zeroing the counter each turn makes every turn's tap behave like a fresh list's
                // tap, which the next line expects to wait for an ad.
                Utils.cnt_click = 0;
                tap(list, 3);
                // Nothing starts straight away; only idling lets the ad attempt finish and the
                // channel open.
                assertNull(network, nextStarted(list));
                idle();
                assertEquals(network + "/" + option, PlayerActivity3.class.getName(), startedClass(list));
            }
        }
    }

    @Test
    public void viewTypeChoosesWhereTheChannelOpens() throws Exception {
        // With zero for both, no tap waits for an ad, so each tap below starts its intent at once.
        ListActivity list = ChannelListTest.openList(true, "first_view", "0", "last_view", "0");

        tap(list, 0);
        // Row 0's view type sends its video id to the YouTube app through a vnd.youtube intent.
        assertEquals("vnd.youtube:sampleVideo1", nextStarted(list).getDataString());
        for (int position : new int[]{1, 2}) {
            tap(list, position);
            Intent player = nextStarted(list);
            assertEquals(PlayerActivity2.class.getName(), player.getComponent().getClassName());
            // The player receives the tapped position as a string, plus parallel lists of names,
            // view types and URLs taken from the list screen's own fields.
            assertEquals(String.valueOf(position), player.getStringExtra("position"));
            assertEquals(list.channelUrls.get(position), player.getStringExtra("youtube_id"));
            assertEquals(list.channelNames, player.getStringArrayListExtra("video_name"));
            assertEquals(list.channelViewTypes, player.getStringArrayListExtra("video_type"));
            assertEquals(list.channelUrls, player.getStringArrayListExtra("video_url"));
        }
        tap(list, 3);
        Intent web = nextStarted(list);
        assertEquals(PlayerActivity3.class.getName(), web.getComponent().getClassName());
        assertEquals("Web Channel", web.getStringExtra("channel_name"));
        assertEquals("https://example.com/live", web.getStringExtra("youtube_id"));
        tap(list, 4);
        Intent video = nextStarted(list);
        assertEquals("video/*", video.getType());
        assertEquals("http://localhost:8080/video.mp4", video.getDataString());
        tap(list, 5);
        Intent browser = nextStarted(list);
        // Row 5 falls through to a plain ACTION_VIEW of its link.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/other", browser.getDataString());
    }

    @Test
    public void withoutTheAppsTheWebPageOrAToastTakesOver() throws Exception {
        ListActivity list = ChannelListTest.openList(true, "first_view", "0", "last_view", "0");
        // checkActivities makes startActivity throw when nothing resolves the intent, so only the
        // browser registered below can handle one.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=sampleVideo1")), List.of(browser));

        tap(list, 0);
        // With no YouTube app, the tap falls back to the web watch page, which the registered
        // browser handles.
        assertEquals("http://www.youtube.com/watch?v=sampleVideo1", nextStarted(list).getDataString());
        tap(list, 5);
        // Row 5's link has no handler, so nothing starts and the toast appears. Resetting the
        // toast keeps the next check from seeing this one.
        assertNull(nextStarted(list));
        assertEquals("Unable to find market app", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        tap(list, 4);
        assertNull(nextStarted(list));
        // The video tap ends in the same toast text as the store links, because it also goes
        // through startOrToast's catch.
        assertEquals("no video app", "Unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
