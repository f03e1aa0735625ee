/*
 * Builds the home screen: six text buttons handled by one onClick, and a middle area that,
 * depending on Utils.is_view_main, shows a grid of featured apps parsed from Utils.response, a
 * native ad, or only the logo. onCreate binds the views first, then runs checkNetworkAndLoadAds.
 * That method either offers a retry snackbar when offline, or starts the interstitial, picks the
 * middle content and may show a notice dialog. Native ads cascade: a failed Facebook load moves to
 * Appnext or to the fallback container, and a failed Appnext load moves to the fallback container.
 * The static helpers at the end pass this activity's fields and methods to the ad listeners.
 */
package in.ralvovel.livenews.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.AppnextError;
import com.appnext.nativeads.MediaView;
import com.appnext.nativeads.NativeAd;
import com.appnext.nativeads.NativeAdListener;
import com.appnext.nativeads.NativeAdRequest;
import com.appnext.nativeads.NativeAdView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.material.snackbar.Snackbar;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.adapter.AppDataAdapter;
import in.ralvovel.livenews.comman.Utils;
import in.ralvovel.livenews.dataModel.AppData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    public CoordinatorLayout coordinatorLayout;
    public RecyclerView appRecyclerView;
    public List<AppData> appDataList;
    /**
     * Three ad slots. Each loader hides the other two before showing its own, so at most one is
     * meant to be visible at a time.
     */
    public LinearLayout nativeAdsLayout, fbAdContainer, appNextAdContainer, fallbackAdContainer;
    public LinearLayout moreAppAdsLayout;
    public ImageView logoImage;

    public ImageView nativeAdIcon;
    public TextView nativeAdTitle;
    public TextView ratingText;
    public TextView descriptionText;
    public MediaView nativeAdMedia;
    public NativeAdView nativeAdView;
    public ProgressBar progressBar;
    /**
     * Views that the Appnext ad registers as click targets: the install button and the media view,
     * both added in bindViews.
     */
    public ArrayList<View> clickableViews;
    /**
     * Kept so onDestroy can release the Appnext ad. It stays null until loadAppNextAd runs, and
     * each new call replaces it.
     */
    public NativeAd appNextAd;

    public TextView watchNowButton, newsPaperButton, contactUsButton, shareButton, rateUsButton, moreAppButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must come after setContentView, because findViewById only finds views once the
        // layout is set.
        setContentView(R.layout.activity_main);
        bindViews();
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        checkNetworkAndLoadAds();

        // Each button label comes from a Utils field. A null or empty value keeps the text from
        // the layout.
        if (Utils.first_btn_name != null && !Utils.first_btn_name.isEmpty()){
            watchNowButton.setText(Utils.first_btn_name);
        }

        if (Utils.second_btn_name != null && !Utils.second_btn_name.isEmpty()){
            newsPaperButton.setText(Utils.second_btn_name);
        }

        if (Utils.third_btn_name != null && !Utils.third_btn_name.isEmpty()){
            contactUsButton.setText(Utils.third_btn_name);
        }

    }

    /**
     * Fills every view field and must run before any method that touches them. It registers this
     * activity as the single click listener for the six text buttons, and onClick tells them apart
     * by reference.
     */
    public final void bindViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        logoImage = findViewById(R.id.img_logo);
        appRecyclerView = findViewById(R.id.my_recycler_view);
        moreAppAdsLayout = findViewById(R.id.lyt_more_app_ads);
        nativeAdsLayout = findViewById(R.id.view_native_ads);
        fbAdContainer = findViewById(R.id.lyt_ad_native_1);
        appNextAdContainer = findViewById(R.id.lyt_ad_native_2);
        fallbackAdContainer = findViewById(R.id.lyt_ad_native_3);
        nativeAdView = findViewById(R.id.na_view);
        nativeAdIcon = findViewById(R.id.na_icon);
        nativeAdTitle = findViewById(R.id.na_title);
        nativeAdMedia = findViewById(R.id.na_media);
        progressBar = findViewById(R.id.progressBar);
        Button nativeAdCall = findViewById(R.id.install);
        ratingText = findViewById(R.id.rating);
        descriptionText = findViewById(R.id.description);
        clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCall);
        clickableViews.add(nativeAdMedia);

        watchNowButton = findViewById(R.id.txt_watch_now);
        shareButton = findViewById(R.id.txt_share);
        newsPaperButton = findViewById(R.id.txt_news_paper);
        contactUsButton = findViewById(R.id.txt_contact_us);
        rateUsButton = findViewById(R.id.txt_rate_us);
        moreAppButton = findViewById(R.id.txt_more_app);

        watchNowButton.setOnClickListener(this);
        newsPaperButton.setOnClickListener(this);
        contactUsButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        moreAppButton.setOnClickListener(this);
    }


    /**
     * Offline, the indefinite snackbar's RETRY action calls this method again, so it can run
     * several times in one activity. Online, is_view_main "true" shows the app grid and "Native"
     * shows a native ad. Any other value, including null, leaves only the logo visible.
     */
    public void checkNetworkAndLoadAds() {

        if (!Utils.isNetworkConnected(this)) {
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", view -> onRetryClicked(view));
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.WHITE);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {

            Utils.viewInterstitialAds(this);

            if (Utils.is_view_main != null && !Utils.is_view_main.isEmpty() && Utils.is_view_main.equals("true")) {
                nativeAdsLayout.setVisibility(View.GONE);
                loadAppList();
            } else if (Utils.is_view_main != null && !Utils.is_view_main.isEmpty() && Utils.is_view_main.equals("Native")) {
                appRecyclerView.setVisibility(View.GONE);
                moreAppAdsLayout.setVisibility(View.GONE);
                // ad_type_native must be non-null here, because a switch on a null String throws.
                // "FB" and "AppNext" pick one network, "Both" alternates, and any other value
                // shows the fallback container.
                switch (Utils.ad_type_native) {
                    case "FB":
                        loadFacebookAd();
                        break;
                    case "AppNext":
                        loadAppNextAd();
                        break;
                    case "Both":
                        if (Utils.is_native_fb) {
                            loadFacebookAd();
                        } else {
                            // The second option chooses the non-Facebook path: "AppNext" loads
                            // Appnext, and any other value shows the fallback. It must be
                            // non-null, because equals is called on it.
                            if (Utils.ad_type_native_option.equals("AppNext")) {
                                loadAppNextAd();
                            } else {
                                showFallbackAd();
                            }
                        }
                        // Each pass through "Both" flips the static flag, so successive calls
                        // alternate. For example, true loads Facebook this time, and the next call
                        // takes the Appnext-or-fallback branch.
                        Utils.is_native_fb = !Utils.is_native_fb;
                        break;
                    default:
                        showFallbackAd();
                }
            } else {
                logoImage.setVisibility(View.VISIBLE);
                moreAppAdsLayout.setVisibility(View.GONE);
                appRecyclerView.setVisibility(View.GONE);
                nativeAdsLayout.setVisibility(View.GONE);
            }

            // The notice dialog is shown only when online, after the middle content has been
            // chosen.
            if (Utils.notice_msg != null && !Utils.notice_msg.isEmpty()) {
                showNoticeDialog(Utils.notice_msg);
            }

        }
    }


    private void onRetryClicked(View view) {
        checkNetworkAndLoadAds();
    }


    /**
     * Hides the Facebook and fallback slots, then asynchronously requests one Appnext native ad
     * for Utils.placement_native. The listener either binds the shared ad views or switches to the
     * fallback container.
     */
    public final void loadAppNextAd() {

        fbAdContainer.setVisibility(View.GONE);
        fallbackAdContainer.setVisibility(View.GONE);
        // Initialize the NativeAd object
        appNextAd = new NativeAd(this, Utils.placement_native);

        // Set the color of the Privacy link
        appNextAd.setPrivacyPolicyColor(0);


        // Set the AdListener
        appNextAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(NativeAd ad, AppnextError error) {
                super.onError(ad, error);
                // On failure the spinner and the Appnext slot are hidden and the fallback
                // container is shown in their place.
                getProgressBar(MainActivity.this).setVisibility(View.GONE);
                getAppNextAdContainer(MainActivity.this).setVisibility(View.GONE);
                showFallbackAdFromError(MainActivity.this);
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd, AppnextAdCreativeType adCreativeType) {
                super.onAdLoaded(nativeAd, adCreativeType);
                // On success the logo and the app grid are hidden and the ad area is shown. Icon,
                // title, media, rating and description are then bound, and only after that are the
                // click views and the ad view registered.
                logoImage.setVisibility(View.GONE);
                moreAppAdsLayout.setVisibility(View.GONE);
                nativeAdsLayout.setVisibility(View.VISIBLE);
                getAppNextAdContainer(MainActivity.this).setVisibility(View.VISIBLE);
                getProgressBar(MainActivity.this).setVisibility(View.GONE);
                nativeAd.downloadAndDisplayImage(getNativeAdIcon(MainActivity.this), nativeAd.getIconURL());
                getNativeAdTitle(MainActivity.this).setText(nativeAd.getAdTitle());
                nativeAd.setMediaView(getNativeAdMedia(MainActivity.this));
                getRatingText(MainActivity.this).setText(nativeAd.getStoreRating());
                getDescriptionText(MainActivity.this).setText(nativeAd.getAdDescription());
                nativeAd.registerClickableViews(getClickableViews(MainActivity.this));
                nativeAd.setNativeAdView(getNativeAdView(MainActivity.this));
            }

            @Override
            public void adImpression(NativeAd ad) {
                super.adImpression(ad);
            }

            @Override
            public void onAdClicked(NativeAd ad) {
                super.onAdClicked(ad);
            }
        });
        // Load an ad
        NativeAdRequest request = new NativeAdRequest().setCachingPolicy(NativeAdRequest.CachingPolicy.STATIC_ONLY).setCreativeType(NativeAdRequest.CreativeType.ALL).setVideoLength(NativeAdRequest.VideoLength.SHORT).setVideoQuality(NativeAdRequest.VideoQuality.LOW);
        // The request asks for statically cached creatives of any type, with short, low-quality
        // video.
        appNextAd.loadAd(request);

    }


    /**
     * Hides the Appnext and fallback slots and requests a Facebook native ad for Utils.fb_native.
     * The ad view is rendered and added to the Facebook slot only once the ad has loaded.
     */
    public final void loadFacebookAd() {
        appNextAdContainer.setVisibility(View.GONE);
        fallbackAdContainer.setVisibility(View.GONE);
        final com.facebook.ads.NativeAd fbNativeAd = new com.facebook.ads.NativeAd(this, Utils.fb_native);
        fbNativeAd.loadAd(
                fbNativeAd.buildLoadAdConfig().withAdListener(new com.facebook.ads.NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError error) {
                        // Ad error callback
                        if (Utils.ad_type_native_option.equals("AppNext")) {
                            // On error, Appnext is tried when the option is "AppNext". Otherwise
                            // the fallback container is shown.
                            reloadAppNextAd(MainActivity.this);
                        } else {
                            showFallbackAdFromError(MainActivity.this);
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        logoImage.setVisibility(View.GONE);
                        moreAppAdsLayout.setVisibility(View.GONE);
                        nativeAdsLayout.setVisibility(View.VISIBLE);
                        getFbAdContainer(MainActivity.this).setVisibility(View.VISIBLE);
                        // Render and inflate Native Ad View
                        View view = com.facebook.ads.NativeAdView.render(MainActivity.this, fbNativeAd);
                        // Add the Ad view into the Ad Container.
                        int fbHeightSizeMain = Utils.fb_height_size_main;
                        // Heights from 250 to 500 inclusive are treated as dp and converted to
                        // pixels. For example, 300 at a density of 2.0 gives 600 px. Any other
                        // value lets the rendered view fill the container.
                        if (fbHeightSizeMain >= 250 && fbHeightSizeMain <= 500) {
                            fbHeightSizeMain = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, fbHeightSizeMain, getResources().getDisplayMetrics());
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, fbHeightSizeMain);
                            getFbAdContainer(MainActivity.this).addView(view, params);
                        } else {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            getFbAdContainer(MainActivity.this).addView(view, params);
                        }
                        // Set Native Ad Gravity.
                        if (Utils.native_ads_gravity.equals("TOP")) {
                            getFbAdContainer(MainActivity.this).setGravity(Gravity.TOP);
                        } else if (Utils.native_ads_gravity.equals("BOTTOM")) {
                            getFbAdContainer(MainActivity.this).setGravity(Gravity.BOTTOM);
                        } else {
                            getFbAdContainer(MainActivity.this).setGravity(Gravity.CENTER);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                    }
                }).build());
    }

    /**
     * Shows the third, static ad slot in the ad area and hides the logo, the app grid and both
     * network slots.
     */
    public final void showFallbackAd() {
        logoImage.setVisibility(View.GONE);
        moreAppAdsLayout.setVisibility(View.GONE);
        nativeAdsLayout.setVisibility(View.VISIBLE);
        fbAdContainer.setVisibility(View.GONE);
        appNextAdContainer.setVisibility(View.GONE);
        fallbackAdContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Parses Utils.response as a JSON object with string fields code and msg. Code "1" builds the
     * featured list from appData, and any other code shows msg in an error dialog. Malformed JSON,
     * a missing key or a non-numeric no_of_columns throws into the catch, which shows the generic
     * server error dialog.
     */
    public final void loadAppList() {
        try {
            JSONObject jsonObject = new JSONObject(Utils.response);

            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");
            if (code.equals("1")) {
                appDataList = new ArrayList<>();

                JSONArray msgArray = jsonObject.getJSONArray("appData");
                for (int i = 0; i < msgArray.length(); i++) {

                    String app_id = msgArray.getJSONObject(i).getString("app_id");
                    String app_name = msgArray.getJSONObject(i).getString("app_name");
                    String app_icon = msgArray.getJSONObject(i).getString("app_icon");
                    String app_url = msgArray.getJSONObject(i).getString("app_url");
                    String is_first = msgArray.getJSONObject(i).getString("is_first");

                    // An entry is kept only when app_id and app_url are non-empty and is_first is
                    // exactly "1". For example, three complete entries flagged "1", "0" and "1"
                    // give two grid items.
                    if (!app_id.isEmpty() && !app_url.isEmpty()) {
                        if (!is_first.isEmpty() && is_first.equals("1")){
                            AppData data = new AppData();
                            data.setApp_id(app_id);
                            data.setApp_name(app_name);
                            data.setApp_icon(app_icon);
                            data.setApp_url(app_url);
                            appDataList.add(data);
                        }
                    }
                }

                // The grid defaults to 4 columns unless Utils.no_of_columns holds a value.
                int columns = 4;
                if (Utils.no_of_columns != null && !Utils.no_of_columns.isEmpty()){
                    columns = Integer.parseInt(Utils.no_of_columns);
                }

                /// set data and list adapter
                appRecyclerView.setLayoutManager(new GridLayoutManager(this, columns));
                AppDataAdapter appDataAdapter = new AppDataAdapter(this, appDataList);
                appRecyclerView.setAdapter(appDataAdapter);

                // The list is never null at this point. An empty result shows the logo in place of
                // the grid.
                if (appDataList != null && appDataList.size() > 0) {
                    appRecyclerView.setVisibility(View.VISIBLE);
                    moreAppAdsLayout.setVisibility(View.VISIBLE);
                    logoImage.setVisibility(View.GONE);
                } else {
                    appRecyclerView.setVisibility(View.GONE);
                    moreAppAdsLayout.setVisibility(View.GONE);
                    logoImage.setVisibility(View.VISIBLE);
                }

            } else {
                Utils.alert_dialogError(this, coordinatorLayout, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utils.alert_dialogServerError(this, coordinatorLayout);
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cleared after leaving, so later reads of Utils.response, such as the More Apps check in
        // onClick, find null.
        Utils.response = null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the last Appnext ad, if one was ever requested.
        if (appNextAd != null)
            appNextAd.destroy();
    }

    /**
     * Shows msg in an untitled, cancelable dialog that is 80% of the screen width, for example 864
     * px on a 1080 px wide screen. When Utils.click_url is set, the go-now button replaces OK, and
     * Utils.btn_name, if set, relabels it.
     */
    public final void showNoticeDialog(String msg) {
        Dialog dialog;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        double defaultScreenWidth = displayMetrics.widthPixels * 0.80;

        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert);
        // The window exists once content is set; requireNonNull makes that an explicit
        // precondition.
        Objects.requireNonNull(dialog.getWindow()).setLayout((int) defaultScreenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView txt_desc = dialog.findViewById(R.id.txt_desc);
        TextView txt_go_now = dialog.findViewById(R.id.txt_go_now);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);

        if (Utils.click_url != null && !Utils.click_url.isEmpty()) {
            txt_go_now.setVisibility(View.VISIBLE);
            txt_ok.setVisibility(View.GONE);

            if (Utils.btn_name != null && !Utils.btn_name.isEmpty()) {
                txt_go_now.setText(Utils.btn_name);
            }
        }
        txt_desc.setText(msg);
        txt_ok.setOnClickListener(view -> dialog.dismiss());
        txt_go_now.setOnClickListener(v -> openClickUrl(v));
        dialog.show();
    }

    /**
     * Opens click_url with ACTION_VIEW. If no installed app can handle it, a toast is shown
     * instead of the activity crashing.
     */
    private void openClickUrl(View v) {
        Uri uri = Uri.parse(Utils.click_url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by reference against the fields set in bindViews. The first two open
        // ListActivity with different action_view values.
        if (v == watchNowButton){
            Intent mainIntent = new Intent(MainActivity.this, ListActivity.class);
            mainIntent.putExtra("action_view", "Channels");
            startActivity(mainIntent);

        } else if (v == newsPaperButton){
            Intent mainIntent = new Intent(MainActivity.this, ListActivity.class);
            mainIntent.putExtra("action_view", "News Paper");
            startActivity(mainIntent);

        } else if (v == contactUsButton){
            // The third button keeps its contact role only while its label equals the contact_us
            // string, ignoring case. Once third_btn_name has relabelled it, the button opens
            // PlayerActivity3 in portrait, with privacy_policy_link passed as youtube_id.
            if (contactUsButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.contact_us))){
                Utils.ContactUs(this);
            } else {
                Intent mainIntent = new Intent(MainActivity.this, PlayerActivity3.class);
                mainIntent.putExtra("channel_name",Utils.third_btn_name);
                mainIntent.putExtra("youtube_id", Utils.privacy_policy_link);
                mainIntent.putExtra("action_view", "PORTRAIT");
                startActivity(mainIntent);
            }

        } else if (v == shareButton){
            Utils.ShareApp(this);

        } else if (v == rateUsButton){
            Utils.RateUs(this);

        } else if (v == moreAppButton){
            // MoreAppActivity opens only when is_view_more_apps is "true" and the cached response
            // contains the exact text "code":"1" with no spaces. In every other case Utils.MoreApp
            // handles the press.
            if (Utils.is_view_more_apps != null && !Utils.is_view_more_apps.isEmpty() && Utils.is_view_more_apps.equals("true")){
                if (Utils.response != null && !Utils.response.isEmpty() && Utils.response.contains("\"code\":\"1\"")){
                    Intent mainIntent = new Intent(MainActivity.this, MoreAppActivity.class);
                    startActivity(mainIntent);
                } else {
                    Utils.MoreApp(this);
                }
            } else {
                Utils.MoreApp(this);
            }
        }
    }

    // helper methods
    public static void reloadAppNextAd(MainActivity activity) {
        // Called from the Facebook error callback. It hides the Facebook slot and starts a fresh
        // Appnext request, which replaces appNextAd.
        activity.loadAppNextAd();
    }

    public static void showFallbackAdFromError(MainActivity activity) {
        activity.showFallbackAd();
    }

    public static ArrayList getClickableViews(MainActivity mainActivity) {
        // Returns the field itself, so the ad registers the same views that bindViews collected.
        return mainActivity.clickableViews;
    }

    public static NativeAdView getNativeAdView(MainActivity mainActivity) {
        return mainActivity.nativeAdView;
    }

    public static LinearLayout getFbAdContainer(MainActivity mainActivity) {
        return mainActivity.fbAdContainer;
    }

    public static LinearLayout getAppNextAdContainer(MainActivity mainActivity) {
        return mainActivity.appNextAdContainer;
    }

    public static ProgressBar getProgressBar(MainActivity mainActivity) {
        return mainActivity.progressBar;
    }

    public static ImageView getNativeAdIcon(MainActivity mainActivity) {
        return mainActivity.nativeAdIcon;
    }

    public static TextView getNativeAdTitle(MainActivity mainActivity) {
        return mainActivity.nativeAdTitle;
    }

    public static MediaView getNativeAdMedia(MainActivity mainActivity) {
        return mainActivity.nativeAdMedia;
    }

    public static TextView getRatingText(MainActivity mainActivity) {
        return mainActivity.ratingText;
    }

    public static TextView getDescriptionText(MainActivity mainActivity) {
        return mainActivity.descriptionText;
    }

}
