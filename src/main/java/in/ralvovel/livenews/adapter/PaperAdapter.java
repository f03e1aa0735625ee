/*
 * Binds a list of papers to recycler rows and, on a tap, decides whether to open the paper at once
 * or first show a full-screen ad. handleItemClick counts taps in the shared Utils counters and
 * picks a Facebook, AppNext or StartApp interstitial from the Utils ad settings. Each ad path ends
 * in openPaper once the ad closes, and load or show errors fall back to another network. openPaper
 * then starts the in-app player for view type "1" or hands the paper URL to an external viewer,
 * and the static helpers let the StartApp listener classes call back into an adapter instance.
 */
package in.ralvovel.livenews.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.activity.PlayerActivity3;
import in.ralvovel.livenews.comman.Utils;
import in.ralvovel.livenews.dataModel.PaperData;

import java.util.List;

public class PaperAdapter extends RecyclerView.Adapter<PaperAdapter.ViewHolder> {

    /**
     * Read by index both when binding and in openPaper, so a position captured in a click listener
     * must still be valid when an ad finishes and openPaper indexes the list again.
     */
    public List<PaperData> papers;
    public Activity activity;

    public PaperAdapter(Activity activity, List<PaperData> papers) {
        this.papers = papers;
        this.activity = activity;
    }

    /**
     * Entry point for AdLoadListener and AdRetryListener to open the paper after a StartApp ad
     * fails to load, closes or is not displayed.
     */
    public static void openPaperAfterAd(PaperAdapter adapter, int position) {
        adapter.openPaper(position);
    }

    public static void showAppNextAdFor(PaperAdapter adapter, int position) {
        adapter.showAppNextAd(position);
    }

    public static void showStartAppAdFor(PaperAdapter adapter, int position) {
        adapter.showStartAppAd(position);
    }

    //item layout
    @NonNull
    @Override
    public PaperAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(activity).inflate(R.layout.row, parent, false);
        return new PaperAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull final PaperAdapter.ViewHolder holder, final int position) {
        // The name goes into both the text-only row and the caption over the logo; which container
        // is visible is chosen below from the logo URL.
        holder.titleText.setText(papers.get(position).getPaper_name());
        holder.imageTitleText.setText(papers.get(position).getPaper_name());

        if (papers.get(position).getPaper_name() != null && !papers.get(position).getPaper_name().isEmpty()) {
            holder.imageTitleText.setVisibility(View.VISIBLE);
        } else {
            holder.imageTitleText.setVisibility(View.GONE);
        }

        // A null or empty logo URL selects the text-only layout; otherwise Glide loads the logo
        // and falls back to the app logo drawable if loading fails.
        if (papers.get(position).getPaper_logo() == null || papers.get(position).getPaper_logo().isEmpty()) {

            holder.imageLayout.setVisibility(View.GONE);
            holder.textLayout.setVisibility(View.VISIBLE);

        } else {
            holder.imageLayout.setVisibility(View.VISIBLE);
            holder.textLayout.setVisibility(View.GONE);

            Glide.with(activity)
                    .load(papers.get(position).getPaper_logo())
                    .error(R.drawable.app_logo)
                    .into(holder.logoImage);

            // Only these four names change the scale type; any other value leaves whatever scale
            // type the view already had from the layout or a previous bind.
            if (!papers.get(position).getLogo_scale_type().isEmpty() && papers.get(position).getLogo_scale_type().equals("CENTER")) {
                holder.logoImage.setScaleType(ImageView.ScaleType.CENTER);
            } else if (!papers.get(position).getLogo_scale_type().isEmpty() && papers.get(position).getLogo_scale_type().equals("CENTER_INSIDE")) {
                holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (!papers.get(position).getLogo_scale_type().isEmpty() && papers.get(position).getLogo_scale_type().equals("CENTER_CROP")) {
                holder.logoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (!papers.get(position).getLogo_scale_type().isEmpty() && papers.get(position).getLogo_scale_type().equals("FIT_XY")) {
                holder.logoImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }

        // Both containers share the same handling, so whichever one is visible starts the
        // ad-or-open flow for this position.
        holder.textLayout.setOnClickListener(view -> {

            handleItemClick(position);
        });

        holder.imageLayout.setOnClickListener(view -> {

            handleItemClick(position);

        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView never reuses a
        // holder created for a different position.
        return position;
    }

    @Override
    public int getItemCount() {
        return papers.size();
    }


    /**
     * Holds both row variants, the text-only container and the logo container with its caption;
     * binding shows one and hides the other.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView logoImage;
        public TextView imageTitleText;
        public LinearLayout imageLayout, textLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            textLayout = itemView.findViewById(R.id.lyt_text);
            titleText = itemView.findViewById(R.id.txt_title);

            logoImage = itemView.findViewById(R.id.img_logo);

            imageLayout = itemView.findViewById(R.id.lyt_image);
            imageTitleText = itemView.findViewById(R.id.txt_img_title);


        }
    }

    /**
     * Increments the shared tap counter and shows an ad only when it equals Utils.first_view or
     * Utils.last_view; on last_view the counter is reset to first_view so the cycle repeats. For
     * example, with first_view 2 and last_view 5, taps 1, 3 and 4 open directly and taps 2 and 5
     * show an ad; after the reset to 2, tap 6 makes 3, and the next ads come on taps 8, 11 and so
     * on.
     */
    public final void handleItemClick(int position) {

        int currentapiVersion = Build.VERSION.SDK_INT;
        Utils.cnt_click = Utils.cnt_click + 1;
        if (
                Utils.cnt_click != Utils.first_view && Utils.cnt_click != Utils.last_view

        ) {
            openPaper(position); // direct open
        } else {

            // FB needs Android M or newer here; on older versions ad_type_full_option equal to
            // AppNext picks AppNext, and any other value StartApp.
            if (Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("FB")) {
                if (currentapiVersion >= Build.VERSION_CODES.M) {

                    showFacebookAd(position);

                } else {
                    if (Utils.ad_type_full_option.equals("AppNext")) {
                        showAppNextAd(position);
                    } else {
                        showStartAppAd(position);
                    }
                }
            } else if (Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("AppNext")) {
                showAppNextAd(position);
            } else if (Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("Both")) {
                // In Both mode is_fb flips on every ad tap, so Facebook and AppNext take turns;
                // pre-M devices get AppNext on the Facebook turn as well.
                if (Utils.is_fb) {
                    if (currentapiVersion >= Build.VERSION_CODES.M) {
                        showFacebookAd(position);
                    } else {
                        showAppNextAd(position);
                    }
                } else {
                    showAppNextAd(position);
                }
                Utils.is_fb = !Utils.is_fb;
            } else {
                // Any other ad type, including null or empty, uses StartApp.
                showStartAppAd(position);
            }

            // The reset comes after the ad is requested, so this tap still gets its ad.
            if (Utils.cnt_click == Utils.last_view) {

                Utils.cnt_click = Utils.first_view;

            }

        }


    }

    /**
     * Shows a non-cancelable loading dialog, then loads a Facebook interstitial; the listener
     * dismisses the dialog on display, dismissal or error, opens the paper when the ad is
     * dismissed, and on error falls back to AppNext or StartApp according to ad_type_full_option.
     */
    public final void showFacebookAd(int position) {

        try {

            final ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Ads Loading...");
            dialog.setCancelable(false);

            try {
                // The dialog is shown only while the activity is not finishing, and a
                // BadTokenException is caught so the ad load still goes ahead without it.
                if (!activity.isFinishing()) {
                    dialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();

            }


            final InterstitialAd interstitialAd = new InterstitialAd(activity, Utils.fb_interstitial);
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Interstitial dismissed callback
                    openPaper(position);

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    if (Utils.ad_type_full_option.equals("AppNext")) {
                        showAppNextAd(position);
                    } else {
                        showStartAppAd(position);
                    }


                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Show the ad once loaded, checking again every 2 seconds up to four times
                    try {
                        // Each check waits 2000 ms, dismisses the dialog, and shows the ad if it
                        // is loaded or else schedules the next check; after the fourth check
                        // nothing further is scheduled.
                        new Handler().postDelayed(() -> {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }

                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                new Handler().postDelayed(() -> {
                                    if (dialog.isShowing()) {
                                        dialog.dismiss();
                                    }

                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        new Handler().postDelayed(() -> {

                                            if (dialog.isShowing()) {
                                                dialog.dismiss();
                                            }

                                            if (interstitialAd.isAdLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                new Handler().postDelayed(() -> {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismiss();
                                                    }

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
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {

                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            // Loading starts here; everything after it is driven by the listener callbacks above.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Configures an AppNext interstitial to autoplay with sound and not close on Back, then
     * requests load and show; closing the ad opens the paper, and an error falls back to StartApp.
     */
    public final void showAppNextAd(int position) {

        Interstitial inter = new Interstitial(activity, Utils.placement_interstitial);
        inter.setAutoPlay(true);
        inter.setMute(false);
        inter.setCreativeType("managed");

        inter.setOrientation("automatic");
        inter.setBackButtonCanClose(false);

        inter.loadAd();
        inter.showAd();
        inter.setOnAdLoadedCallback((bannerId, creativeType) -> {

        });
        inter.setOnAdOpenedCallback(() -> {

        });
        inter.setOnAdClickedCallback(() -> {

        });

        inter.setOnAdClosedCallback(() -> {

            openPaper(position);


        });
        inter.setOnAdErrorCallback(s -> {

            showStartAppAd(position);

        });

    }

    /**
     * Creates a fresh StartApp interstitial per ad tap; AdLoadListener shows it once loaded and,
     * through AdRetryListener, opens the paper after it is hidden, not displayed, or fails to
     * load.
     */
    public final void showStartAppAd(int position) {

        StartAppAd startAppInterstitial;
        startAppInterstitial = new StartAppAd(activity);
        startAppInterstitial.loadAd(new AdLoadListener(this, startAppInterstitial, position));


    }

    public final void openPaper(int position) {
        // View type "1" marks a video paper: the player gets its name, its URL passed as
        // youtube_id, and action_view set to PORTRAIT. Any other type, including null, opens the
        // URL with ACTION_VIEW.
        if (papers.get(position).getView_type() != null && papers.get(position).getView_type().equals("1")) {
            Intent intent = new Intent(activity, PlayerActivity3.class);
            intent.putExtra("channel_name", papers.get(position).getPaper_name());
            intent.putExtra("youtube_id", papers.get(position).getPaper_url());
            intent.putExtra("action_view", "PORTRAIT");

            activity.startActivity(intent);
        } else {
            Uri uri = Uri.parse(papers.get(position).getPaper_url());
            Intent website = new Intent(Intent.ACTION_VIEW, uri);
            try {
                activity.startActivity(website);
            } catch (ActivityNotFoundException e) {
                // If no installed app can handle the URL, the tap only shows a toast.
                Toast.makeText(activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }

        }

    }
}
