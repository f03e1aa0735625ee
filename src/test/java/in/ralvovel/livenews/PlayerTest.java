/*
 * Tests PlayerActivity2. The player is opened by tapping a channel in the channel list with
 * first_view and last_view set to 0, so the tap is not held for an ad, and is then built from the
 * queued intent. The list field keeps the list activity of the most recent openPlayer call. The
 * video view inside AndExoPlayerView is inspected, and its private URI and headers are read by
 * reflection. Lifecycle steps go through the ActivityController, so pause, stop and configuration
 * changes reach the player as they would on a device.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.VideoView;

import com.potyvideo.library.AndExoPlayerView;

import in.ralvovel.livenews.activity.ListActivity;
import in.ralvovel.livenews.activity.PlayerActivity2;
import in.ralvovel.livenews.activity.PlayerActivity3;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The player that a channel of view_type 1 or 2 opens.
 */
public class PlayerTest extends AppTestBase {

    private ListActivity list;

    /** Taps the channel at this position in the list, with no ad on the tap. */
    private ActivityController<PlayerActivity2> openPlayer(int position, String... keysAndValues) throws Exception {
        ArrayList<String> settings = new ArrayList<>(Arrays.asList("first_view", "0", "last_view", "0"));
        // The no-ad defaults come first and the caller's pairs follow them in the same list.
        settings.addAll(Arrays.asList(keysAndValues));
        list = ChannelListTest.openList(true, settings.toArray(new String[0]));
        ChannelTapTest.tap(list, position);
        // setup runs create, start and resume, so the player is already playing when returned, and
        // callers drive pause and stop through the controller.
        return Robolectric.buildActivity(PlayerActivity2.class, nextStarted(list)).setup();
    }

    private static VideoView video(PlayerActivity2 player) {
        // The VideoView is taken as the player view's first child, so this depends on that child
        // order.
        return (VideoView) ((AndExoPlayerView) player.findViewById(R.id.andExoPlayerView)).getChildAt(0);
    }

    /** The stream that the player's video view was last given. */
    private static String source(PlayerActivity2 player) {
        // mUri is a private VideoView field; toString throws NullPointerException if no video was
        // ever set.
        return ReflectionHelpers.getField(video(player), "mUri").toString();
    }

    @Test
    public void playsTheTappedStreamWithItsHeadersUnderItsTitle() throws Exception {
        ActivityController<PlayerActivity2> controller = openPlayer(2);
        PlayerActivity2 player = controller.get();

        assertEquals("Stream Two", player.titleText.getText().toString());
        ShadowVideoView video = shadowOf(video(player));
        assertEquals("http://localhost:8080/stream2.m3u8", source(player));
        // Map equality requires exactly one header, User-Agent, and nothing else.
        assertEquals(Map.of("User-Agent", "My User Agent"), ReflectionHelpers.getField(video(player), "mHeaders"));
        // Playback has started without any tap.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.stop();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }

    @Test
    public void arrowsMoveThroughTheListAndDimAtTheEnds() throws Exception {
        PlayerActivity2 player = openPlayer(1).get();
        assertEquals(View.VISIBLE, player.arrowLayout.getVisibility());
        // Position 1 has an entry before it, so the previous arrow is fully opaque.
        assertEquals(1.0f, player.previousButton.getAlpha(), 0);

        // Next goes from position 1 to position 2, whose type 2 plays in this same player; the
        // following entry, of type 3, opens the web screen.
        player.nextButton.performClick();
        assertEquals("Stream Two", player.titleText.getText().toString());
        assertEquals("http://localhost:8080/stream2.m3u8", source(player));
        assertNull("type 2 stays in the player", nextStarted(player));
        player.nextButton.performClick();
        assertEquals("an entry of type 3 opens the web screen", PlayerActivity3.class.getName(), startedClass(player));

        // Two previous taps go from position 3 back to 1. Type 1 is reopened through a new
        // activity, with the position passed as the string extra 1.
        player.previousButton.performClick();
        player.previousButton.performClick();
        assertEquals("type 1 reopens the player at its place", "1", nextStarted(player).getStringExtra("position"));
        // At position 0 the entry opens a view intent, and the previous arrow dims to 0.3 because
        // nothing lies before it.
        player.previousButton.performClick();
        assertEquals("vnd.youtube:sampleVideo1", nextStarted(player).getDataString());
        assertEquals(0.3f, player.previousButton.getAlpha(), 0);
        // Another previous at position 0 keeps it at 0 rather than going below.
        player.previousButton.performClick();
        assertEquals(0, player.currentPosition);

        // There are seven entries, 0 to 6: six next taps from 0 reach 6 and dim the next arrow,
        // and a seventh tap leaves the position at 6.
        for (int i = 0; i < 6; i++) {
            player.nextButton.performClick();
        }
        assertEquals(6, player.currentPosition);
        assertEquals(0.3f, player.nextButton.getAlpha(), 0);
        player.nextButton.performClick();
        assertEquals(6, player.currentPosition);

        // The visibility key set to false hides the arrows altogether.
        assertEquals(View.GONE, openPlayer(1, "visibility", "false").get().arrowLayout.getVisibility());

        // From position 2, two next taps reach position 4, whose type 4 video intent has no
        // handler with activity checks on, so a toast is shown instead.
        player = openPlayer(2).get();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        player.nextButton.performClick();
        player.nextButton.performClick();
        assertEquals("no video app for type 4", "Unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void landscapeIsFullscreenAndBackLeavesFullscreenFirst() throws Exception {
        ActivityController<PlayerActivity2> controller = openPlayer(2);
        PlayerActivity2 player = controller.get();
        Configuration landscape = new Configuration(player.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The change is delivered through the controller, so the player reacts to landscape by
        // hiding the action bar and bottom view.
        controller.configurationChange(landscape);
        assertEquals(View.GONE, player.actionBarLayout.getVisibility());
        assertEquals(View.GONE, player.bottomView.getVisibility());

        // In fullscreen, the first back press requests portrait and restores the bars instead of
        // finishing; only the second back press finishes.
        player.onBackPressed();
        assertFalse(player.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(View.VISIBLE, player.actionBarLayout.getVisibility());
        player.onBackPressed();
        assertTrue(player.isFinishing());

        PlayerActivity2 other = openPlayer(2).get();
        // The on-screen back button finishes at once, without the fullscreen step.
        other.backButton.performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void nativeAdSlotFollowsTheNativeAdType() throws Exception {
        // Every native type other than NO, including the unknown Other, ends after idling with
        // only the third slot shown, since no ad arrives.
        for (String network : new String[]{"FB", "AppNext", "Both", "Both", "Other"}) {
            PlayerActivity2 player = openPlayer(2, "ad_type_native", network).get();
            idle();
            assertEquals(network, View.GONE, player.adLayout1.getVisibility());
            assertEquals(network, View.GONE, player.adLayout2.getVisibility());
            assertEquals(network, View.VISIBLE, player.adLayout3.getVisibility());
        }
        // NO is checked without idling, and both the second and third slots stay hidden.
        PlayerActivity2 player = openPlayer(2, "ad_type_native", "NO").get();
        assertEquals(View.GONE, player.adLayout2.getVisibility());
        assertEquals(View.GONE, player.adLayout3.getVisibility());
    }

    @Test
    public void autoAdsComeEveryAutoAdsTimeWhileTheScreenIsActive() throws Exception {
        // auto_ads_time is read in seconds: after 29 s no progress dialog has appeared, and at 30
        // s the auto ad shows one.
        ActivityController<PlayerActivity2> controller = openPlayer(2, "auto_ads_time", "30", "auto_ads_type", "FB");
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS);
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // reset clears the recorded dialog, so the check after the next 30 s sees only a new one,
        // scheduled after the failed ad.
        ShadowDialog.reset();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue("the ad that failed schedules the next", ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        controller.pause().stop();

        ShadowDialog.reset();
        controller = openPlayer(2, "auto_ads_time", "30", "auto_ads_type", "FB");
        // Pausing and stopping before the first 30 s pass means no ad dialog appears at all.
        controller.pause().stop();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
