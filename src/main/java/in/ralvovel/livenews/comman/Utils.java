/*
 * Process-wide configuration and shared helpers. Dozens of public static fields start empty or
 * zero, are filled from the server's configuration text, and are then read by the screens. The
 * static methods check connectivity, show the red error snackbar, launch contact, share, rate and
 * more-apps intents, and show ads. Ads follow a fallback chain: a Facebook or Appnext request that
 * errors passes to the option network or StartApp for full-screen ads, and ends in the third
 * container for banners. The toggles is_fb and is_native_fb persist between calls, so the Both
 * setting alternates networks on successive calls.
 */
package in.ralvovel.livenews.comman;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerListener;
import com.appnext.banners.BannerView;
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

import in.ralvovel.livenews.R;

/**
 * The app's configuration, filled by SplashActivity.parseConfig from the server's answer, and the
 * helpers that the screens share.
 */
public class Utils {

    /**
     * The configuration server's base address: the stand-in server on this machine.
     */
    public static String link = "http://localhost:8080/";
    /**
     * Request timeout, in seconds.
     */
    public static int timeout = 10;
    /**
     * The configuration text as the server sent it.
     */
    public static String response = "";

    /**
     * Every string setting defaults to the empty string rather than null, so the switches and
     * equals calls below work before any configuration arrives. An empty value takes each switch's
     * default branch.
     */
    public static String notice_msg = "", btn_name = "", click_url = "", direct_update = "", visibility = "",
            share_app_url = "", more_app_url = "", screen_view = "", is_search = "", is_view_ads_btn = "",
            is_view_more_apps = "", is_view_main = "", is_native_fixed = "", no_of_columns = "", player_api = "",
            ad_type_full = "", ad_type_banner = "", ad_type_native = "", ad_type_full_option = "",
            ad_type_banner_option = "", ad_type_native_option = "", native_ads_gravity = "",
            is_view_ads_player_oncreate = "", auto_ads_time = "", auto_ads_type = "", fb_banner = "",
            fb_native_banner = "", fb_interstitial = "", fb_native = "", placement_banner = "",
            placement_interstitial = "", placement_native = "", first_btn_name = "", second_btn_name = "",
            third_btn_name = "", privacy_policy_link = "";
    /**
     * Numeric settings and the tap counter cnt_click, all zero until configured. The tests show
     * first_view and last_view choosing which channel taps go through a full-screen ad.
     */
    public static int fb_height_size_main = 0, fb_height_size = 0, banner_top_padding = 0, first_view = 0,
            last_view = 0, cnt_click = 0;
    /**
     * is_fb alternates full-screen ads and is_native_fb alternates banners under the Both setting.
     * Both start true, so the first Both call after start tries Facebook.
     */
    public static boolean is_black = false, is_fb = true, is_native_fb = true;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when there is no network at all, and that counts as
        // offline, the same as a network that is present but not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersion(Context context) throws PackageManager.NameNotFoundException {
        // Reads the versionName of this app's own package; the checked NameNotFoundException is
        // left to the caller.
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    public static void alert_dialogError(Activity activity, CoordinatorLayout coordinatorLayout, String msg) {
        // LENGTH_INDEFINITE keeps the message up until it is dismissed or replaced. The text
        // colour is set after show, on the view the snackbar has already built.
        Snackbar snackbar = Snackbar.make(coordinatorLayout, msg, Snackbar.LENGTH_INDEFINITE);
        snackbar.getView().setBackgroundColor(activity.getResources().getColor(R.color.snack_light_red));
        snackbar.show();
        TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
        tv.setTextColor(Color.WHITE);
    }

    public static void alert_dialogServerError(Activity activity, CoordinatorLayout coordinatorLayout) {
        alert_dialogError(activity, coordinatorLayout, "Server error, please try again later");
    }

    public static String storeLink(Context context) {
        // The store web page for this package. It is used when no store app takes the market link,
        // and as the share text when share_app_url is empty.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    /**
     * Starts the intent, or shows the code's toast when no app handles it.
     */
    public static void startOrToast(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Every launcher below that goes through here shows this same text when nothing
            // handles its intent: mail, share, the store web page and more apps.
            Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }

    public static void ContactUs(Activity activity) {
        // A bare mailto URI with no recipient, so only mail apps answer ACTION_SENDTO and the user
        // types the address.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        startOrToast(activity, intent);
    }

    public static void ShareApp(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        // An empty share_app_url, the default before configuration, falls back to this package's
        // store page.
        intent.putExtra(Intent.EXTRA_TEXT, share_app_url.isEmpty() ? storeLink(activity) : share_app_url);
        // The chooser wraps the send intent, so the user picks the target app every time.
        startOrToast(activity, Intent.createChooser(intent, "Share via"));
    }

    /**
     * The store app first, its web page when no app takes the market link.
     */
    public static void RateUs(Activity activity) {
        try {
            // A plain startActivity, so a missing store app throws into the catch instead of
            // showing the toast. Only the web fallback goes through startOrToast.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }

    public static void MoreApp(Activity activity) {
        // more_app_url is used exactly as configured; if no app can open it, the toast appears.
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(more_app_url)));
    }

    /**
     * One full-screen ad by ad_type_full; a network that sends none hands over as the adapters do.
     */
    public static void viewInterstitialAds(Activity activity) {
        // Any value other than FB, AppNext or Both, including the empty default, goes straight to
        // StartApp.
        switch (ad_type_full) {
            case "FB":
                showFacebookInterstitial(activity);
                break;
            case "AppNext":
                showAppNextInterstitial(activity);
                break;
            case "Both":
                // With Both, calls alternate: first Facebook, then Appnext, then Facebook again.
                // The toggle flips at request time, whether or not the ad later loads or fails.
                if (is_fb) {
                    showFacebookInterstitial(activity);
                } else {
                    showAppNextInterstitial(activity);
                }
                is_fb = !is_fb;
                break;
            default:
                showStartAppInterstitial(activity);
        }
    }

    public static void showFacebookInterstitial(Activity activity) {
        // Each call creates a new ad with the fb_interstitial placement. It is shown only from
        // onAdLoaded, so nothing appears until the network answers.
        InterstitialAd interstitialAd = new InterstitialAd(activity, fb_interstitial);
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On a Facebook error the option setting picks the next network: AppNext goes to
                // Appnext, anything else goes to StartApp. Appnext can still hand over to StartApp
                // after that.
                if (ad_type_full_option.equals("AppNext")) {
                    showAppNextInterstitial(activity);
                } else {
                    showStartAppInterstitial(activity);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static void showAppNextInterstitial(Activity activity) {
        Interstitial interstitial = new Interstitial(activity, placement_interstitial);
        // showAd waits for the load callback. Any error passes to StartApp, the last link in the
        // chain.
        interstitial.setOnAdLoadedCallback((bannerId, creativeType) -> interstitial.showAd());
        interstitial.setOnAdErrorCallback(error -> showStartAppInterstitial(activity));
        interstitial.loadAd();
    }

    public static void showStartAppInterstitial(Activity activity) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(new AdEventListener() {
            @Override
            public void onReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
                startAppAd.showAd();
            }

            // StartApp ends the chain; a failed load shows nothing and calls no other network.
            @Override
            public void onFailedToReceiveAd(com.startapp.sdk.adsbase.Ad ad) {
            }
        });
    }

    /**
     * One banner by ad_type_banner: a Facebook banner in the first container, the layout's
     * Appnext banner in the second, or the fallback in the third. show false leaves all three
     * hidden.
     */
    public static void viewBannerAds(Activity activity, LinearLayout adView1, LinearLayout adView2, LinearLayout adView3,
                                     BannerView bannerView, boolean show) {
        // Returning early leaves all three containers hidden and makes no ad request at all.
        if (!show) {
            adView1.setVisibility(View.GONE);
            adView2.setVisibility(View.GONE);
            adView3.setVisibility(View.GONE);
            return;
        }
        switch (ad_type_banner) {
            case "FB":
                showFacebookBanner(activity, adView1, adView2, adView3, bannerView);
                break;
            case "AppNext":
                showAppNextBanner(adView1, adView2, adView3, bannerView);
                break;
            case "Both":
                // Unlike the full-screen chain, when is_native_fb is false, ad_type_banner_option
                // chooses between Appnext and the fallback container. Example with option AppNext:
                // the first call shows Facebook, the second Appnext, the third Facebook.
                if (is_native_fb) {
                    showFacebookBanner(activity, adView1, adView2, adView3, bannerView);
                } else if (ad_type_banner_option.equals("AppNext")) {
                    showAppNextBanner(adView1, adView2, adView3, bannerView);
                } else {
                    showFallbackBanner(adView1, adView2, adView3);
                }
                is_native_fb = !is_native_fb;
                break;
            default:
                showFallbackBanner(adView1, adView2, adView3);
        }
    }

    public static void showFacebookBanner(Activity activity, LinearLayout adView1, LinearLayout adView2,
                                          LinearLayout adView3, BannerView bannerView) {
        // The other two containers are hidden first. The first container is left as it is until
        // onAdLoaded shows it, so on error only the branch below decides what is visible.
        adView2.setVisibility(View.GONE);
        adView3.setVisibility(View.GONE);
        // A new 50dp-high banner view is created here, and each call adds one more child view to
        // the first container.
        AdView adView = new AdView(activity, fb_banner, AdSize.BANNER_HEIGHT_50);
        adView1.addView(adView);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // This error path mirrors the full-screen one, but its last resort is the fallback
                // container instead of another network.
                if (ad_type_banner_option.equals("AppNext")) {
                    showAppNextBanner(adView1, adView2, adView3, bannerView);
                } else {
                    showFallbackBanner(adView1, adView2, adView3);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                adView1.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static void showAppNextBanner(LinearLayout adView1, LinearLayout adView2, LinearLayout adView3,
                                         BannerView bannerView) {
        adView1.setVisibility(View.GONE);
        adView3.setVisibility(View.GONE);
        // Only the placement and listener are set on the existing banner view; its container is
        // made visible only once an ad loads.
        bannerView.setPlacementId(placement_banner);
        bannerView.setBannerListener(new BannerListener() {
            @Override
            public void onError(AppnextError error) {
                // Any Appnext error ends in the fallback container; no other network is tried.
                showFallbackBanner(adView1, adView2, adView3);
            }

            @Override
            public void onAdLoaded(String bannerId, AppnextAdCreativeType creativeType) {
                adView2.setVisibility(View.VISIBLE);
            }
        });
        bannerView.loadAd(new BannerAdRequest());
    }

    public static void showFallbackBanner(LinearLayout adView1, LinearLayout adView2, LinearLayout adView3) {
        adView1.setVisibility(View.GONE);
        adView2.setVisibility(View.GONE);
        // The third container is the one left visible whenever no network sends a banner, which is
        // the state the tests expect.
        adView3.setVisibility(View.VISIBLE);
    }
}
