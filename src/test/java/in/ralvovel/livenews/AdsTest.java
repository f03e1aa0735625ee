/*
 * Checks the banner fallback chain from end to end. For every banner network setting combined with
 * each option value, it opens the channel list through the home screen. When no banner arrives, it
 * expects only the third container to be visible.
 */
package in.ralvovel.livenews;

import static org.junit.Assert.assertEquals;

import android.view.View;

import in.ralvovel.livenews.activity.ListActivity;

import org.junit.Test;

/**
 * Banners of every network; one that does not come leaves the fallback container.
 */
public class AdsTest extends AppTestBase {

    @Test
    public void bannersThatDoNotComeLeaveTheFallbackContainer() throws Exception {
        // Utils is reset before each test method, not between loop turns, so is_native_fb carries
        // over from turn to turn. Listing Both twice exercises its alternation more than once.
        for (String network : new String[]{"FB", "AppNext", "Both", "Both", "Other"}) {
            for (String option : new String[]{"AppNext", "Other"}) {
                ListActivity list = ChannelListTest.openList(true, "ad_type_banner", network, "ad_type_banner_option", option);
                assertEquals(network + "/" + option, View.GONE, list.adContainer1.getVisibility());
                assertEquals(network + "/" + option, View.GONE, list.adContainer2.getVisibility());
                assertEquals(network + "/" + option, View.VISIBLE, list.adContainer3.getVisibility());
            }
        }
    }
}
