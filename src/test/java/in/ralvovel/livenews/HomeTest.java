/*
 * Tests the home screen as reached through the app's own start path, with each case building a
 * fresh configuration from alternating key and value arguments. The splash screen's delay is run
 * out on the main looper, and home is then started from the intent the splash screen queued.
 * Assertions read view visibility and labels, and read the intents that button taps queue one at a
 * time through nextStarted. Some cases change static Utils fields after home is open, so a later
 * tap in the same case sees the new value.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import in.ralvovel.livenews.activity.ListActivity;
import in.ralvovel.livenews.activity.MainActivity;
import in.ralvovel.livenews.activity.MoreAppActivity;
import in.ralvovel.livenews.activity.PlayerActivity3;
import in.ralvovel.livenews.activity.SplashActivity;
import in.ralvovel.livenews.comman.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The home screen that the splash screen opens, and its six buttons.
 */
public class HomeTest extends AppTestBase {

    /** Opens home as the app does: the splash screen reads the configuration and starts it. */
    static MainActivity openHome(String... keysAndValues) throws Exception {
        // The arguments go to configure unchanged, so openHome() with no pairs gets the
        // configuration that configure builds on its own.
        SplashActivity splash = configure(keysAndValues);
        // Two seconds is the splash wait that StartTest shows before home is queued; with less,
        // nextStarted would still be null and start would get no intent.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Home is built from the exact intent the splash screen queued, so whatever extras it
        // carries reach MainActivity as they would in the running app.
        return start(MainActivity.class, nextStarted(splash));
    }

    private static int visibility(MainActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String label(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void gridShowsTheFirstAppsInTheConfiguredColumns() throws Exception {
        MainActivity home = openHome("no_of_columns", "3");

        assertEquals(View.VISIBLE, home.appRecyclerView.getVisibility());
        assertEquals(View.GONE, visibility(home, R.id.img_logo));
        // Only two apps show here, while the more-apps screen lists three for the same
        // configuration (see MoreAppsTest), so home keeps just the first entries.
        assertEquals(2, home.appRecyclerView.getAdapter().getItemCount());
        assertEquals("News One", home.appDataList.get(0).getApp_name());
        assertEquals("Cricket Live", home.appDataList.get(1).getApp_name());
        assertEquals(3, ((GridLayoutManager) home.appRecyclerView.getLayoutManager()).getSpanCount());
        // An empty no_of_columns value does not fail; it falls back to a span count of 4.
        assertEquals(4, ((GridLayoutManager) openHome("no_of_columns", "").appRecyclerView.getLayoutManager()).getSpanCount());
    }

    @Test
    public void logoAloneWhenNoAppIsFirstOrTheViewIsOff() throws Exception {
        // An empty appData array is not an error: no snackbar appears and only the logo is shown.
        MainActivity home = openHome("appData", "[]");
        assertNull(snackbarText(home));
        assertEquals(View.VISIBLE, visibility(home, R.id.img_logo));
        assertEquals(View.GONE, home.appRecyclerView.getVisibility());

        // With is_view_main set to false, the grid and the native ad area are both hidden whatever
        // appData holds.
        home = openHome("is_view_main", "false");
        assertEquals(View.VISIBLE, visibility(home, R.id.img_logo));
        assertEquals(View.GONE, home.appRecyclerView.getVisibility());
        assertEquals(View.GONE, visibility(home, R.id.view_native_ads));
    }

    @Test
    public void nativeAdThatDoesNotComeLeavesTheFallbackContainer() throws Exception {
        // For every native ad type, including None, no ad arrives here, so after idling the first
        // two containers stay hidden and the third, the fallback, is shown in place of the logo.
        for (String network : new String[]{"FB", "AppNext", "Both", "Both", "None"}) {
            MainActivity home = openHome("is_view_main", "Native", "ad_type_native", network);
            // idle lets the ad attempts end before the containers are read; without it, the state
            // would still be mid-load.
            idle();
            assertEquals(network, View.VISIBLE, visibility(home, R.id.view_native_ads));
            assertEquals(network, View.GONE, visibility(home, R.id.lyt_ad_native_1));
            assertEquals(network, View.GONE, visibility(home, R.id.lyt_ad_native_2));
            assertEquals(network, View.VISIBLE, visibility(home, R.id.lyt_ad_native_3));
            assertEquals(network, View.GONE, visibility(home, R.id.img_logo));
        }
        // With a fallback option set, calling checkNetworkAndLoadAds directly and reading the
        // containers without idling catches the load while it is pending: the fallback stays
        // hidden until the load fails.
        MainActivity home = openHome("is_view_main", "Native", "ad_type_native", "Both", "ad_type_native_option", "AppNext");
        home.checkNetworkAndLoadAds(); // as RETRY does
        assertEquals("no fallback while the ad loads", View.GONE, visibility(home, R.id.lyt_ad_native_3));
    }

    @Test
    public void noticeDialogGoNowOpensTheClickUrl() throws Exception {
        // A notice_msg makes home open a dialog at start, and btn_name replaces the text of its
        // go-now button.
        MainActivity home = openHome("notice_msg", "Watch the budget live", "click_url", "https://example.com/budget",
                "btn_name", "Watch");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Watch the budget live", ((TextView) dialog.findViewById(R.id.txt_desc)).getText().toString());
        // With a click URL given, the OK text stays hidden and go-now is the only action.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_ok).getVisibility());
        TextView goNow = dialog.findViewById(R.id.txt_go_now);
        assertEquals("Watch", goNow.getText().toString());

        goNow.performClick();
        // The intent is queued on the home activity, not on the dialog, so it is read from home.
        Intent intent = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/budget", intent.getDataString());
    }

    @Test
    public void configuredNamesRelabelTheButtons() throws Exception {
        MainActivity home = openHome("first_btn_name", "Live TV", "second_btn_name", "E-Papers", "third_btn_name", "Privacy");
        assertEquals("Live TV", label(home, R.id.txt_watch_now));
        assertEquals("E-Papers", label(home, R.id.txt_news_paper));
        assertEquals("Privacy", label(home, R.id.txt_contact_us));
        // Share has no configured name in this case and keeps its built-in label.
        assertEquals("Share", label(home, R.id.txt_share));
    }

    @Test
    public void watchAndNewsPaperOpenTheirLists() throws Exception {
        MainActivity home = openHome();
        home.watchNowButton.performClick();
        Intent channels = nextStarted(home);
        // Both buttons open ListActivity; only the action_view extra, Channels or News Paper,
        // tells the two lists apart.
        assertEquals(ListActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals("Channels", channels.getStringExtra("action_view"));

        home.newsPaperButton.performClick();
        assertEquals("News Paper", nextStarted(home).getStringExtra("action_view"));
    }

    @Test
    public void contactUsWritesAnEmailUntilRelabelledToThePrivacyPage() throws Exception {
        MainActivity home = openHome();
        home.contactUsButton.performClick();
        Intent mail = nextStarted(home);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // By default the mail has an empty mailto address, and the app name is its subject.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Live News", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // Naming the third button Privacy Policy changes what it does: the privacy URL opens in
        // PlayerActivity3 in portrait, with the URL carried in the youtube_id extra.
        home = openHome("third_btn_name", "Privacy Policy");
        home.contactUsButton.performClick();
        Intent web = nextStarted(home);
        assertEquals(PlayerActivity3.class.getName(), web.getComponent().getClassName());
        assertEquals("https://example.com/privacy", web.getStringExtra("youtube_id"));
        assertEquals("Privacy Policy", web.getStringExtra("channel_name"));
        assertEquals("PORTRAIT", web.getStringExtra("action_view"));
    }

    @Test
    public void shareAndRateUsUseTheStoreLink() throws Exception {
        MainActivity home = openHome();
        home.shareButton.performClick();
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps the send intent in a chooser, so the shared text is read from the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=in.ralvovel.livenews", share.getStringExtra(Intent.EXTRA_TEXT));

        home.rateUsButton.performClick();
        // Rate us uses the market scheme for the same package id as the share link.
        assertEquals("market://details?id=in.ralvovel.livenews", nextStarted(home).getDataString());

        // Changing Utils.share_app_url on a home that is already open alters the next share, so
        // the link is read when the button is tapped and not when the screen is created.
        Utils.share_app_url = "https://example.com/get-the-app";
        home.shareButton.performClick();
        share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://example.com/get-the-app", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensTheScreenOrElseTheMoreAppUrl() throws Exception {
        MainActivity home = openHome();
        // By default the button opens the in-app more-apps screen.
        home.moreAppButton.performClick();
        assertEquals(MoreAppActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // With is_view_more_apps set to false, the button opens the more-apps URL in a browser
        // instead.
        home = openHome("is_view_more_apps", "false");
        home.moreAppButton.performClick();
        Intent intent = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/more-apps", intent.getDataString());

        home = openHome();
        // Once Utils.response is replaced by JSON that holds only a code, the tap no longer opens
        // the in-app screen and falls back to a URL ending in more-apps.
        Utils.response = "{\"code\": \"1\"}";
        home.moreAppButton.performClick();
        assertTrue(nextStarted(home).getDataString().endsWith("more-apps"));
    }
}
