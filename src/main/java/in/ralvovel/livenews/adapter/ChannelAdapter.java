/*
 * Shows channels as rows of either a logo tile or a name tile, filters them by name, and opens a
 * tapped channel either at once or after a full-screen ad. A tap on either tile goes to
 * onChannelClick, which advances the static click counter in Utils and either calls openChannel
 * directly or picks a Facebook, AppNext or StartApp interstitial from Utils settings. The ad
 * callbacks call openChannel through the static helpers when an ad is closed or cannot be shown,
 * and failed Facebook or AppNext ads fall back to another network. openChannel routes by the
 * channel's view_type to YouTube, one of two player activities, or a plain ACTION_VIEW intent.
 */
package in.ralvovel.livenews.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.appnext.core.AppnextAdCreativeType;
import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.appnext.core.callbacks.OnAdLoaded;
import com.appnext.core.callbacks.OnAdOpened;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.sdk.adsbase.StartAppAd;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.activity.PlayerActivity2;
import in.ralvovel.livenews.activity.PlayerActivity3;
import in.ralvovel.livenews.comman.Utils;
import in.ralvovel.livenews.dataModel.ChannelData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder> {
    public Activity activity;
    /**
     * Rows currently shown. This is the same list object the constructor receives, and filter
     * clears and refills it in place, so the caller's list changes with it.
     */
    public List<ChannelData> channels;
    /**
     * Handed unchanged to PlayerActivity2; openChannel also looks up the tapped channel's name in
     * videoNames to build the position extra.
     */
    public ArrayList<String> videoNames;
    public ArrayList<String> videoTypes;
    public ArrayList<String> videoUrls;
    /**
     * Snapshot of all channels taken in the constructor; filter always rebuilds channels from this
     * copy, not from the caller's list.
     */
    public ArrayList<ChannelData> originalChannels;

    public ChannelAdapter(Activity activity, List<ChannelData> channelList, ArrayList<String> videoUrls, ArrayList<String> videoNames, ArrayList<String> videoTypes) {
        this.channels = channelList;
        this.activity = activity;
        this.videoUrls = videoUrls;
        this.videoNames = videoNames;
        this.videoTypes = videoTypes;
        this.originalChannels = new ArrayList<>();
        this.originalChannels.addAll(this.channels);
    }

    private void onTextClick(int i, View view) {
        onChannelClick(i);
    }

    private void onImageClick(int i, View view) {
        onChannelClick(i);
    }

    // An interstitial is shown on the first and last click of each counting cycle.
    public final void onChannelClick(int i) {
        // Utils.cnt_click is static, so it keeps counting across adapters. With first_view 2 and
        // last_view 5, clicks 1, 3 and 4 open the channel directly and clicks 2 and 5 show an ad;
        // at 5 the counter resets to 2, so later ads fall on clicks 8, 11 and so on, every
        // last_view minus first_view clicks.
        Utils.cnt_click++;
        if (Utils.cnt_click != Utils.first_view && Utils.cnt_click != Utils.last_view) {
            openChannel(i);
        } else if (Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("FB")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showFacebookAd(i);
            } else if (Utils.ad_type_full_option.equals("AppNext")) {
                showAppNextAd(i);
            } else {
                showStartAppAd(i);
            }
        } else if (Utils.ad_type_full != null && !Utils.ad_type_full.isEmpty() && Utils.ad_type_full.equals("AppNext")) {
            showAppNextAd(i);
        } else if (Utils.ad_type_full == null || Utils.ad_type_full.isEmpty() || !Utils.ad_type_full.equals("Both")) {
            showStartAppAd(i);
        } else if (Utils.is_fb) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showFacebookAd(i);
            } else {
                showAppNextAd(i);
            }
            Utils.is_fb = !Utils.is_fb;
        } else {
            showAppNextAd(i);
            Utils.is_fb = !Utils.is_fb;
        }
        // Reset goes to first_view, not zero, so the next click counts as first_view + 1.
        if (Utils.cnt_click == Utils.last_view) {
            Utils.cnt_click = Utils.first_view;
        }
    }

    /**
     * These static bridges let the listener classes and anonymous ad callbacks reach this adapter
     * with the position captured at click time.
     */
    public static void openChannelFromAd(ChannelAdapter adapter, int i) {
        adapter.openChannel(i);
    }

    public static void showAppNextAdFor(ChannelAdapter adapter, int i) {
        adapter.showAppNextAd(i);
    }

    public static void showStartAppAdFor(ChannelAdapter adapter, int i) {
        adapter.showStartAppAd(i);
    }

    public final void openChannel(int i) {
        // Index of the channel's name in videoNames, or -1 when it is not there; it is sent as a
        // String extra.
        int position = this.videoNames.indexOf(this.channels.get(i).getChannel_name());
        // view_type decides how the channel opens; a null or unknown value falls through to the
        // final branch.
        if (this.channels.get(i).getView_type() != null && this.channels.get(i).getView_type().equals("0")) {
            // Type 0 tries the YouTube app through the vnd.youtube scheme and, if no activity
            // handles that, opens the web watch URL instead.
            Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + this.channels.get(i).getChannel_youtube_id()));
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + this.channels.get(i).getChannel_youtube_id()));
            try {
                this.activity.startActivity(youtubeIntent);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(webIntent);
            }
        } else if (this.channels.get(i).getView_type() != null && this.channels.get(i).getView_type().equals("1")) {
            // Types 1 and 2 both start PlayerActivity2 with identical extras, including the three
            // video lists bundled under video_url, video_name and video_type.
            Intent intent = new Intent(this.activity, PlayerActivity2.class);
            intent.putExtra("channel_name", this.channels.get(i).getChannel_name());
            intent.putExtra("youtube_id", this.channels.get(i).getChannel_youtube_id());
            intent.putExtra("position", String.valueOf(position));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("video_url", this.videoUrls);
            bundle.putStringArrayList("video_name", this.videoNames);
            bundle.putStringArrayList("video_type", this.videoTypes);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        } else if (this.channels.get(i).getView_type() != null && this.channels.get(i).getView_type().equals("2")) {
            Intent intent = new Intent(this.activity, PlayerActivity2.class);
            intent.putExtra("channel_name", this.channels.get(i).getChannel_name());
            intent.putExtra("youtube_id", this.channels.get(i).getChannel_youtube_id());
            intent.putExtra("position", String.valueOf(position));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("video_url", this.videoUrls);
            bundle.putStringArrayList("video_name", this.videoNames);
            bundle.putStringArrayList("video_type", this.videoTypes);
            intent.putExtras(bundle);
            this.activity.startActivity(intent);
        } else if (this.channels.get(i).getView_type() != null && this.channels.get(i).getView_type().equals("3")) {
            // Type 3 starts PlayerActivity3 with only the name and the YouTube id, with no lists
            // and no position.
            Intent intent = new Intent(this.activity, PlayerActivity3.class);
            intent.putExtra("channel_name", this.channels.get(i).getChannel_name());
            intent.putExtra("youtube_id", this.channels.get(i).getChannel_youtube_id());
            this.activity.startActivity(intent);
        } else if (this.channels.get(i).getView_type() != null && this.channels.get(i).getView_type().equals("4")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(this.channels.get(i).getChannel_youtube_id()), "video/*");
            Utils.startOrToast(this.activity, intent);
        } else {
            // Any other view_type treats channel_youtube_id as a URI to view; if nothing can
            // handle it, a toast is shown.
            Uri uri = Uri.parse(this.channels.get(i).getChannel_youtube_id());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                this.activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this.activity, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void filter(String query) {
        // Matching is a case-insensitive substring test in the default locale: query "News"
        // becomes "news" and keeps a channel named "World NEWS 24".
        String lowerCase = query.toLowerCase(Locale.getDefault());
        this.channels.clear();
        // An empty query restores the full snapshot in its original order.
        if (lowerCase.length() == 0) {
            this.channels.addAll(this.originalChannels);
        } else {
            for (ChannelData channelData : this.originalChannels) {
                if (channelData.getChannel_name().toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                    this.channels.add(channelData);
                }
            }
        }
        // Rebinding every row gives the click listeners positions into the filtered list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.channels.size();
    }

    public final void showFacebookAd(final int i) {
        try {
            // The non-cancelable dialog covers the wait for the Facebook ad. It is shown only
            // while the activity is not finishing, and a BadTokenException from a detached window
            // is caught and logged.
            final ProgressDialog progressDialog = new ProgressDialog(this.activity);
            progressDialog.setMessage("Ads Loading...");
            progressDialog.setCancelable(false);
            try {
                if (!this.activity.isFinishing()) {
                    progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                e.printStackTrace();
            }
            // Uses the placement id in Utils.fb_interstitial. An exception anywhere in setup or
            // load reaches the outer catch and is only logged, so the channel does not open on
            // that path.
            final InterstitialAd interstitialAd = new InterstitialAd(this.activity, Utils.fb_interstitial);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ChannelAdapter.openChannelFromAd(ChannelAdapter.this, i);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (Utils.ad_type_full_option.equals("AppNext")) {
                        ChannelAdapter.showAppNextAdFor(ChannelAdapter.this, i);
                    } else {
                        ChannelAdapter.showStartAppAdFor(ChannelAdapter.this, i);
                    }
                }

                @Override
                public void onAdLoaded(final Ad ad) {
                    try {
                        new Handler().postDelayed(() -> {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                new Handler().postDelayed(() -> {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    if (interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        new Handler().postDelayed(() -> {
                                            if (progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            if (interstitialAd.isAdLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                new Handler().postDelayed(() -> {
                                                    if (progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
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
                        // An IllegalArgumentException from posting or showing is only logged.
                        e.printStackTrace();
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

    public final void showAppNextAd(final int i) {
        // Uses placement Utils.placement_interstitial. The ad autoplays with sound, uses automatic
        // orientation, and cannot be closed with the back button.
        Interstitial interstitial = new Interstitial(this.activity, Utils.placement_interstitial);
        interstitial.setAutoPlay(true);
        interstitial.setMute(false);
        interstitial.setCreativeType("managed");
        interstitial.setOrientation("automatic");
        interstitial.setBackButtonCanClose(false);
        // Load and show are both requested here, before the callbacks below are attached.
        interstitial.loadAd();
        interstitial.showAd();
        interstitial.setOnAdLoadedCallback(new OnAdLoaded() {
            @Override
            public void adLoaded(String bannerId, AppnextAdCreativeType creativeType) {
            }
        });
        interstitial.setOnAdOpenedCallback(new OnAdOpened() {
            @Override
            public void adOpened() {
            }
        });
        interstitial.setOnAdClickedCallback(new OnAdClicked() {
            @Override
            public void adClicked() {
            }
        });
        interstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                // Closing the AppNext ad opens the channel; the error callback below falls back to
                // StartApp instead.
                ChannelAdapter.openChannelFromAd(ChannelAdapter.this, i);
            }
        });
        interstitial.setOnAdErrorCallback(new OnAdError() {
            @Override
            public void adError(String error) {
                ChannelAdapter.showStartAppAdFor(ChannelAdapter.this, i);
            }
        });
    }

    public final void showStartAppAd(int i) {
        // A new StartAppAd is created for each click. StartAppLoadListener shows it once it is
        // received, and opens the channel at once if loading fails.
        StartAppAd startAppAd = new StartAppAd(this.activity);
        StartAppLoadListener startAppLoadListener = new StartAppLoadListener(this, startAppAd, i);
        startAppAd.loadAd(startAppLoadListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Both title views get the name; which one is visible depends on whether the channel has a
        // logo.
        viewHolder.titleText.setText(this.channels.get(i).getChannel_name());
        viewHolder.imageTitleText.setText(this.channels.get(i).getChannel_name());
        if (this.channels.get(i).getChannel_name() != null && !this.channels.get(i).getChannel_name().isEmpty()) {
            viewHolder.imageTitleText.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageTitleText.setVisibility(View.GONE);
        }
        // A non-empty logo URL shows the image tile and hides the text tile; otherwise only the
        // text tile shows. Glide uses app_logo if the logo fails to load.
        if (!(this.channels.get(i).getChannel_logo() == null || this.channels.get(i).getChannel_logo().isEmpty())) {
            viewHolder.imageLayout.setVisibility(View.VISIBLE);
            viewHolder.textLayout.setVisibility(View.GONE);
            Glide.with(this.activity).load(this.channels.get(i).getChannel_logo()).error(R.drawable.app_logo).into(viewHolder.logoView);
            // logo_scale_type selects one of four ImageView scale types by exact name; any other
            // value leaves the current scale type unchanged.
            if (!this.channels.get(i).getLogo_scale_type().isEmpty() && this.channels.get(i).getLogo_scale_type().equals("CENTER")) {
                viewHolder.logoView.setScaleType(ImageView.ScaleType.CENTER);
            } else if (!this.channels.get(i).getLogo_scale_type().isEmpty() && this.channels.get(i).getLogo_scale_type().equals("CENTER_INSIDE")) {
                viewHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            } else if (!this.channels.get(i).getLogo_scale_type().isEmpty() && this.channels.get(i).getLogo_scale_type().equals("CENTER_CROP")) {
                viewHolder.logoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (!this.channels.get(i).getLogo_scale_type().isEmpty() && this.channels.get(i).getLogo_scale_type().equals("FIT_XY")) {
                viewHolder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        } else {
            viewHolder.imageLayout.setVisibility(View.GONE);
            viewHolder.textLayout.setVisibility(View.VISIBLE);
        }
        // Both tiles go to onChannelClick with the position as it was at bind time.
        viewHolder.textLayout.setOnClickListener(view -> {
            onTextClick(i, view);
        });
        viewHolder.imageLayout.setOnClickListener(view -> onImageClick(i, view));
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.row, viewGroup, false));
    }

    @Override
    public int getItemViewType(int i) {
        // Each position is its own view type, so a holder is reused only for that same position.
        return i;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout textLayout;
        public TextView titleText;
        public ImageView logoView;
        public LinearLayout imageLayout;
        public TextView imageTitleText;

        public ViewHolder(View view) {
            super(view);
            this.textLayout = view.findViewById(R.id.lyt_text);
            this.titleText = view.findViewById(R.id.txt_title);
            this.logoView = view.findViewById(R.id.img_logo);
            this.imageLayout = view.findViewById(R.id.lyt_image);
            this.imageTitleText = view.findViewById(R.id.txt_img_title);
        }
    }
}
