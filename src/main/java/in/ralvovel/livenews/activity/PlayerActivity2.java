/*
 * Shows one entry from a list of videos in an ExoPlayer-based view, lets the user step backward
 * and forward through that list, and sends some entry types to YouTube, a browser, another video
 * app or another player screen. Three parallel lists from the intent share one index,
 * currentPosition, and every navigation step reads all three at that index. After onCreate binds
 * the views and reads the extras, setupAds fills one of three native ad slots and starts a timed
 * loop of full-screen ads. Each ad's closing or failure callback posts the next round, and the
 * isActive flag lets the lifecycle callbacks stop that loop. Rotating the device switches between
 * a fullscreen layout and a normal layout.
 */
package in.ralvovel.livenews.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.snackbar.Snackbar;
import com.potyvideo.library.AndExoPlayerView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.comman.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class PlayerActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Anchor for the no-connection Snackbar that setupAds shows.
     */
    public CoordinatorLayout coordinatorLayout;
    /**
     * adLayout1 holds the Facebook native view, adLayout2 the Appnext native view and adLayout3
     * the fallback content. Each loader shows its own slot and hides the other two.
     */
    public LinearLayout adLayout1, adLayout2, adLayout3, actionBarLayout, arrowLayout;
    public com.facebook.ads.NativeAd facebookAd;
    public NativeAd appnextAd;
    public ImageView backButton, previousButton, nextButton, nativeIcon;
    public TextView titleText, nativeTitleText, ratingText, descriptionText;
    public com.appnext.nativeads.MediaView mediaView;
    public NativeAdView appnextAdView;
    public ProgressBar progressBar;
    /**
     * The install button and the media view, added in initViews and registered as the Appnext ad's
     * click targets once that ad loads.
     */
    public ArrayList<View> clickableViews;
    public AndExoPlayerView playerView;
    /**
     * Source handed to the player. It is overwritten whenever the position changes and is loaded
     * again in onResume.
     */
    public String currentVideoId = "", channelName = "";
    public FrameLayout frameLayout;
    public View bottomView;
    /**
     * Index into videoUrls, videoNames and videoTypes. onCreate seeds it from the "position"
     * extra, and onClick only moves it while it stays between 0 and size - 1.
     */
    public int currentPosition = 0;
    /**
     * Parallel lists in which one index describes one entry (URL or id, title, type code). They
     * come straight from the intent extras, so they are null when those extras are absent.
     */
    public ArrayList<String> videoUrls, videoNames, videoTypes;
    /**
     * Delay between automatic ads, in seconds. It is multiplied by 1000 when posted, so the
     * default 600 gives 600000 ms, which is ten minutes, unless setupAds parses
     * Utils.auto_ads_time.
     */
    public int autoAdsDelay = 600;
    /**
     * True while the screen is started and set up. The automatic ad loop checks it both before
     * showing and before rescheduling, so clearing it ends the loop.
     */
    public boolean isActive = false;

    /**
     * Runs from the Handler that scheduleAutoAds posts. "FB" picks a Facebook interstitial. Any
     * other value picks StartApp: an interstitial in portrait and a video ad in landscape. When
     * isActive is false nothing is shown and nothing is rescheduled, so the loop ends here.
     */
    private void showAutoAds() {
        if (isActive) {
            if (Utils.auto_ads_type.equals("FB")) {
                showFacebookInterstitial(this);
            } else {
                if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    showStartAppInterstitial();
                } else {
                    showStartAppVideoAd();
                }
            }
        }
    }

    /**
     * Action of the no-connection Snackbar. It runs setupAds again, which checks the network again
     * and, if it is still down, shows a new Snackbar.
     */
    private void onRetryClicked(View v) {
        setupAds();
    }

    /**
     * Hides the Facebook and fallback slots first. The Appnext slot becomes visible only in
     * onAdLoaded, so on failure all that remains is the fallback layout.
     */
    public final void loadAppnextNativeAd() {
        adLayout1.setVisibility(View.GONE);
        adLayout3.setVisibility(View.GONE);
        appnextAd = new NativeAd(this, Utils.placement_native);
        appnextAd.setPrivacyPolicyColor(0);
        appnextAd.setAdListener(new com.appnext.nativeads.NativeAdListener() {
            @Override
            public void adImpression(NativeAd nativeAd) {
                super.adImpression(nativeAd);
            }

            @Override
            public void onAdClicked(NativeAd nativeAd) {
                super.onAdClicked(nativeAd);
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType creativeType) {
                // Fills the bound views from the loaded ad and hides the spinner. Registering
                // clickableViews makes the install button and the media view open the ad.
                super.onAdLoaded(nativeAd, creativeType);
                adLayout2.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                nativeAd.downloadAndDisplayImage(nativeIcon, nativeAd.getIconURL());
                nativeTitleText.setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(mediaView);
                ratingText.setText(nativeAd.getStoreRating());
                descriptionText.setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(clickableViews);
                nativeAd.setNativeAdView(appnextAdView);
            }

            @Override
            public void onError(NativeAd nativeAd, AppnextError appnextError) {
                super.onError(nativeAd, appnextError);
                // An Appnext failure does not try another network. It ends at the fallback layout.
                progressBar.setVisibility(View.GONE);
                adLayout2.setVisibility(View.GONE);
                showThirdAdLayout();
            }
        });
        appnextAd.loadAd(
                new NativeAdRequest()
                        .setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY)
                        .setCreativeType(NativeAdRequest.CreativeType.ALL)
                        .setVideoLength(NativeAdRequest.VideoLength.SHORT)
                        .setVideoQuality(NativeAdRequest.VideoQuality.LOW)
        );
    }

    /**
     * Tries Facebook first. On failure it falls through to Appnext only when ad_type_native_option
     * is "AppNext", and otherwise goes straight to the fallback layout.
     */
    public final void loadFacebookNativeAd() {
        adLayout2.setVisibility(View.GONE);
        adLayout3.setVisibility(View.GONE);
        facebookAd = new com.facebook.ads.NativeAd(this, Utils.fb_native);
        facebookAd.loadAd(facebookAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (Utils.ad_type_native_option.equals("AppNext")) {
                    loadAppnextNativeAd();
                } else {
                    showThirdAdLayout();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adLayout1.setVisibility(View.VISIBLE);
                View adView = com.facebook.ads.NativeAdView.render(PlayerActivity2.this, facebookAd);
                // Utils.fb_height_size is in dp and is used only from 250 to 500 inclusive. Any
                // other value makes the ad fill its slot.
                if (Utils.fb_height_size < 250 || Utils.fb_height_size > 500) {
                    adLayout1.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                } else {
                    // Converts dp to pixels for this screen. For example, 300 dp at a density of
                    // 2.0 gives 600 px.
                    int pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Utils.fb_height_size, getResources().getDisplayMetrics());
                    adLayout1.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pixel));
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        }).build());
    }

    /**
     * The last fallback for every native ad path. It also runs when Utils.ad_type_native holds an
     * unknown value.
     */
    public final void showThirdAdLayout() {
        adLayout1.setVisibility(View.GONE);
        adLayout2.setVisibility(View.GONE);
        adLayout3.setVisibility(View.VISIBLE);
    }

    /**
     * Reloads screen state for the entry at currentPosition, after onClick has moved it. The entry
     * may also be handed to launchVideo. The arrows are then dimmed or restored, and the URL is
     * loaded into the player either way.
     */
    public void playCurrentVideo() {
        String video_type = videoTypes.get(currentPosition);
        channelName = videoNames.get(currentPosition);
        currentVideoId = videoUrls.get(currentPosition);
        titleText.setText(channelName);
        // An empty type code or "2" skips launchVideo, and the entry only plays in this view. An
        // empty or null id also skips it.
        if (!video_type.isEmpty() && !video_type.equals("2")) {
            if (currentVideoId != null && !currentVideoId.isEmpty()) {
                launchVideo(video_type);
            }
        }
        // Dims an arrow at the end of the list. With 5 entries and position 4, next is dimmed. At
        // position 0, previous is dimmed.
        if (currentPosition == videoUrls.size() - 1) {
            nextButton.setAlpha(0.3f);
        } else {
            nextButton.setAlpha(1.0f);
        }

        if (currentPosition == 0) {
            previousButton.setAlpha(0.3f);
        } else {
            previousButton.setAlpha(1.0f);
        }

        // The player gets the URL together with a request header map that holds only a User-Agent
        // value.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "My User Agent");
        playerView.setSource(currentVideoId, headers);
    }

    /**
     * Maps the type code to a target. "0" opens the YouTube app and falls back to the web page if
     * no app handles it. "1" hands the whole list to a new PlayerActivity2 and closes this screen.
     * "3" opens PlayerActivity3 with only the current entry and keeps this screen. "4" offers the URL
     * to any video app. Any other type opens the URL in a browser.
     */
    public final void launchVideo(String video_type) {
        if (!video_type.isEmpty() && video_type.equals("0")) {
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoUrls.get(currentPosition)));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoUrls.get(currentPosition)));
            try {
                startActivity(youtubeIntent);
            } catch (ActivityNotFoundException ex) {
                startActivity(webIntent);
            }
        } else if (!video_type.isEmpty() && video_type.equals("1")) {
            Intent intent = new Intent(this, PlayerActivity2.class);
            intent.putExtra("channel_name", videoNames.get(currentPosition));
            intent.putExtra("youtube_id", videoUrls.get(currentPosition));
            // Sent as a string because onCreate reads it with Integer.parseInt.
            intent.putExtra("position", String.valueOf(currentPosition));
            Bundle args = new Bundle();
            // The full lists go along so the new instance can keep navigating. finish() then
            // removes this screen, so back does not return to it.
            args.putStringArrayList("video_url", videoUrls);
            args.putStringArrayList("video_name", videoNames);
            args.putStringArrayList("video_type", videoTypes);
            intent.putExtras(args);
            startActivity(intent);
            finish();
        } else if (!video_type.isEmpty() && video_type.equals("3")) {
            Intent intent = new Intent(this, PlayerActivity3.class);
            intent.putExtra("channel_name", videoNames.get(currentPosition));
            intent.putExtra("youtube_id", videoUrls.get(currentPosition));
            // Only the current entry is passed here, and this screen stays on the back stack.
            intent.putExtra("position", String.valueOf(currentPosition));
            startActivity(intent);
        } else if (!video_type.isEmpty() && video_type.equals("4")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(videoUrls.get(currentPosition)), "video/*");
            Utils.startOrToast(this, intent);
        } else {
            Uri webpage = Uri.parse(videoUrls.get(currentPosition));
            Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Shown when no installed app can open the URL.
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A cancellable "Ad Loading..." dialog covers the load. It is not shown if the activity is
     * finishing, and a BadTokenException from a window that is gone is logged. The outer catch
     * logs any other exception instead of letting it crash the screen.
     */
    public final void showFacebookInterstitial(final Activity activity) {
        try {
            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Ad Loading...");
            dialog.setCancelable(true);
            try {
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            final InterstitialAd interstitialAd = new InterstitialAd(activity, Utils.fb_interstitial);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // The dialog is closed once the ad is on screen, if it is still up.
                    if (dialog.isShowing())
                        dialog.dismiss();
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A dismissed interstitial, like a failed one, restarts the auto-ad timer.
                    scheduleAutoAds();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    // A failed load closes the dialog and restarts the timer, so the loop keeps
                    // going.
                    scheduleAutoAds();
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    // Checks up to five times, two seconds apart, whether the interstitial can be shown
                    try {
                        // The first check runs 2 s after onAdLoaded and the last one at 10 s. The
                        // first two checks close the dialog only when the ad is ready. From the
                        // third check on, at 6 s, the dialog is closed whether or not the ad is
                        // ready.
                        new Handler().postDelayed(() -> {
                            if (interstitialAd.isAdLoaded()) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                                interstitialAd.show();
                            } else {
                                new Handler().postDelayed(() -> {
                                    if (interstitialAd.isAdLoaded()) {
                                        if (dialog.isShowing())
                                            dialog.dismiss();
                                        interstitialAd.show();
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            if (dialog.isShowing())
                                                dialog.dismiss();
                                            if (interstitialAd.isAdLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                new Handler().postDelayed(() -> {
                                                    if (dialog.isShowing())
                                                        dialog.dismiss();
                                                    if (interstitialAd.isAdLoaded()) {
                                                        interstitialAd.show();
                                                    } else {
                                                        new Handler().postDelayed(() -> {
                                                            if (dialog.isShowing())
                                                                dialog.dismiss();
                                                            if (interstitialAd.isAdLoaded()) {
                                                                interstitialAd.show();
                                                            }
                                                        }, 2000);
                                                    }
                                                }, 2000);
                                            }
                                        }, 2000);
                                    }
                                }, 2000);
                            }
                        }, 2000);
                    } catch (IllegalArgumentException e) {
                        // If posting fails, the stack trace is logged and the dialog is closed so
                        // it does not stay on screen.
                        e.printStackTrace();
                        if (dialog.isShowing())
                            dialog.dismiss();
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            }).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every ad path calls this when it ends, and that is what makes the loop repeat. Nothing is
     * posted when auto_ads_time is null or empty, or when the screen is no longer active.
     */
    public final void scheduleAutoAds() {
        String time = Utils.auto_ads_time;
        if (time != null && !time.isEmpty() && isActive) {
            new Handler().postDelayed(this::showAutoAds, autoAdsDelay * 1000);
        }
    }

    /**
     * Shows the StartApp interstitial as soon as it is received. Failing to load, being hidden or
     * not being displayed each start the next countdown.
     */
    public final void showStartAppInterstitial() {
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                scheduleAutoAds();
            }

            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                startAppAd.showAd(new AdDisplayListener() {
                    @Override
                    public void adHidden(com.startapp.sdk.adsbase.Ad ad) {
                        scheduleAutoAds();
                    }

                    @Override
                    public void adDisplayed(com.startapp.sdk.adsbase.Ad ad) {

                    }

                    @Override
                    public void adClicked(com.startapp.sdk.adsbase.Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(com.startapp.sdk.adsbase.Ad ad) {
                        scheduleAutoAds();
                    }
                });
            }
        });
    }

    /**
     * Shows the video only if it is ready. The next countdown starts 7 s after the ad is received,
     * whether or not it was shown or closed.
     */
    public final void showStartAppVideoAd() {
        StartAppAd startAppAd = new StartAppAd(this);
        startAppAd.loadAd(StartAppAd.AdMode.VIDEO, new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                if (startAppAd.isReady()) {
                    startAppAd.showAd();
                }
                new Handler().postDelayed(this::finishAd, 7000);
            }

            // A method of the listener itself. It only forwards to the activity's scheduleAutoAds.
            private void finishAd() {
                scheduleAutoAds();
            }

            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                scheduleAutoAds();
            }
        });
    }

    /**
     * Without a network, it shows only an indefinite Snackbar with a retry action. isActive and
     * the ad slots are left untouched until the retry succeeds. With a network, it may show an
     * interstitial, marks the screen active, starts the timer and fills one native slot.
     */
    public void setupAds() {
        if (!Utils.isNetworkConnected(this)) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", this::onRetryClicked);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {

            if (Utils.is_view_ads_player_oncreate.equals("true")) {
                Utils.viewInterstitialAds(this);
            }

            isActive = true;
            String time = Utils.auto_ads_time;
            if (time != null && !time.isEmpty()) {
                // Seconds as text. A value that is not a whole number throws NumberFormatException
                // here.
                autoAdsDelay = Integer.parseInt(Utils.auto_ads_time);
                scheduleAutoAds();
            }

            switch (Utils.ad_type_native) {
                case "FB":
                    loadFacebookNativeAd();
                    break;
                case "AppNext":
                    loadAppnextNativeAd();
                    break;
                // Utils.is_native_fb is static and flips on each pass. If it starts as true, this
                // screen gets Facebook and the next setup gets the other choice.
                case "Both":
                    if (Utils.is_native_fb) {
                        loadFacebookNativeAd();
                    } else {
                        if (Utils.ad_type_native_option.equals("AppNext")) {
                            loadAppnextNativeAd();
                        } else {
                            showThirdAdLayout();
                        }
                    }
                    Utils.is_native_fb = !Utils.is_native_fb;
                    break;
                // "NO" hides all three slots, including the fallback.
                case "NO":
                    adLayout1.setVisibility(View.GONE);
                    adLayout2.setVisibility(View.GONE);
                    adLayout3.setVisibility(View.GONE);
                    break;
                default:
                    showThirdAdLayout();
                    break;

            }
        }
    }

    /**
     * Fullscreen hides actionBarLayout. So when it is hidden, back forces portrait and leaves
     * fullscreen instead of closing the screen.
     */
    @Override
    public void onBackPressed() {
        if (actionBarLayout.isShown()) {
            super.onBackPressed();
            finish();
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            exitFullscreen();
        }
    }

    /**
     * The back arrow closes the screen. Previous and next move one entry within the list bounds,
     * replay and, when is_view_ads_btn is "true", show an interstitial. A tap at either end of the
     * list does nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == previousButton) {
            if (currentPosition > 0) {
                currentPosition -= 1;
                playCurrentVideo();
                if (Utils.is_view_ads_btn != null && !Utils.is_view_ads_btn.isEmpty() && Utils.is_view_ads_btn.equals("true")) {
                    Utils.viewInterstitialAds(PlayerActivity2.this);
                }
            }
        } else if (view == nextButton) {
            if (currentPosition < videoUrls.size() - 1) {
                currentPosition += 1;
                playCurrentVideo();
                if (Utils.is_view_ads_btn != null && !Utils.is_view_ads_btn.isEmpty() && Utils.is_view_ads_btn.equals("true")) {
                    Utils.viewInterstitialAds(PlayerActivity2.this);
                }
            }
        }
    }

    /**
     * Runs when the activity handles a rotation itself instead of being recreated. Landscape
     * enters fullscreen and portrait leaves it.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen();
        } else if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            enterFullscreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_player_2);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // Playback starts from the "youtube_id" extra right away, before the lists are read.
            currentVideoId = intent.getStringExtra("youtube_id");
            channelName = intent.getStringExtra("channel_name");
            titleText.setText(channelName);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("User-Agent", "My User Agent");
            playerView.setSource(currentVideoId, headers);
            // These empty lists are replaced by the extras just below, which may be null.
            videoUrls = new ArrayList<>();
            videoNames = new ArrayList<>();
            videoTypes = new ArrayList<>();
            String strPosition = getIntent().getStringExtra("position");
            // A missing "position" extra throws here. A non-numeric one throws
            // NumberFormatException on the next line.
            Objects.requireNonNull(strPosition);
            currentPosition = Integer.parseInt(strPosition);
            videoUrls = getIntent().getStringArrayListExtra("video_url");
            videoNames = getIntent().getStringArrayListExtra("video_name");
            videoTypes = getIntent().getStringArrayListExtra("video_type");
            if (videoUrls != null && videoUrls.size() > 0) {
                // The arrows are shown only for a non-empty list and only when Utils.visibility is
                // "true". Their dimming follows the same end rule as in playCurrentVideo.
                if (Utils.visibility != null && !Utils.visibility.isEmpty() && Utils.visibility.equals("true")) {
                    arrowLayout.setVisibility(View.VISIBLE);
                } else {
                    arrowLayout.setVisibility(View.GONE);
                }
                if (currentPosition == videoUrls.size() - 1) {
                    nextButton.setAlpha(0.3f);
                } else {
                    nextButton.setAlpha(1.0f);
                }

                if (currentPosition == 0) {
                    previousButton.setAlpha(0.3f);
                } else {
                    previousButton.setAlpha(1.0f);
                }
            } else {
                arrowLayout.setVisibility(View.GONE);
            }
        }

        // Runs even when the intent is null, so the ads start regardless of what is playing.
        setupAds();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag makes any still-pending showAutoAds callback return without showing
        // anything. The player is stopped and the native ads are destroyed with the screen.
        isActive = false;
        if (playerView != null) {
            playerView.stopPlayer();
        }
        if (facebookAd != null) {
            facebookAd.destroy();
        }

        if (appnextAd != null) {
            appnextAd.destroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playerView != null) {
            // Pauses the player while the screen is not in the foreground.
            playerView.pausePlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (playerView != null) {
            // onStop stops the player, so returning reloads currentVideoId with autoplay on.
            playerView.setPlayWhenReady(true);
            playerView.setSource(currentVideoId);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Marks the screen active again. This does not post a new ad countdown on its own.
        isActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping ends the automatic ad loop, because both showAutoAds and scheduleAutoAds check
        // this flag.
        isActive = false;
        if (playerView != null) {
            playerView.stopPlayer();
        }
    }

    /**
     * The player frame grows to the full height, FLAG_LAYOUT_NO_LIMITS lets the window extend past
     * the screen bounds, and the action bar and bottom view are hidden. onBackPressed reads the
     * action bar's visibility as its fullscreen test.
     */
    public final void enterFullscreen() {
        frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(attrs);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        actionBarLayout.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
    }

    /**
     * Reverses enterFullscreen. The frame wraps its content again, the window flag is cleared, and
     * the action bar and bottom view come back.
     */
    public final void exitFullscreen() {
        frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        Window window = getWindow();
        window.setAttributes(attrs);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        actionBarLayout.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before anything else reads these fields, because all of them start out null. It
     * also routes the back, previous and next taps to onClick.
     */
    public final void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        actionBarLayout = findViewById(R.id.lyt_action_bar);
        backButton = findViewById(R.id.img_back);
        titleText = findViewById(R.id.txt_title);
        playerView = findViewById(R.id.andExoPlayerView);
        frameLayout = findViewById(R.id.frm_layout);
        arrowLayout = findViewById(R.id.lyt_arrow);
        previousButton = findViewById(R.id.img_previous);
        nextButton = findViewById(R.id.img_next);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        bottomView = findViewById(R.id.view_bottom);
        adLayout1 = findViewById(R.id.lyt_ad_view_1);
        adLayout2 = findViewById(R.id.lyt_ad_view_2);
        adLayout3 = findViewById(R.id.lyt_ad_view_3);
        appnextAdView = findViewById(R.id.na_view);
        nativeIcon = findViewById(R.id.na_icon);
        nativeTitleText = findViewById(R.id.na_title);
        mediaView = findViewById(R.id.na_media);
        progressBar = findViewById(R.id.progressBar);
        Button install = findViewById(R.id.install);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
        clickableViews = new ArrayList<>();
        clickableViews.add(install);
        clickableViews.add(mediaView);
        backButton.setOnClickListener(this);
    }


}
