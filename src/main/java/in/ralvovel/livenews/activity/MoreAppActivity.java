/*
 * Shows a three-column grid of each app in the cached Utils.response that has both an id and a
 * URL, together with banner and interstitial ads. onCreate sets up the action bar with a back
 * arrow, binds the views, then runs checkNetworkAndLoadAds. That method offers a RETRY snackbar
 * when offline, and otherwise loads the ads and then the list. The back arrow finishes the
 * activity.
 */
package in.ralvovel.livenews.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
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

public class MoreAppActivity extends AppCompatActivity {

    public CoordinatorLayout coordinatorLayout;
    public RecyclerView appRecyclerView;
    public List<AppData> appDataList;
    public LinearLayout adContainer1,adContainer2,adContainer3;

    public TextView dataNotFoundText;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);

        // requireNonNull makes an action bar a precondition: without one, onCreate throws here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));

        bindViews();
        checkNetworkAndLoadAds();
    }

    public final void bindViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        appRecyclerView = findViewById(R.id.my_recycler_view);
        dataNotFoundText = findViewById(R.id.txt_data_not_found);
        adContainer1 = findViewById(R.id.lyt_ad_view_1);
        adContainer2 = findViewById(R.id.lyt_ad_view_2);
        adContainer3 = findViewById(R.id.lyt_ad_view_3);
    }


    /**
     * The RETRY action calls this method again, so ads and the list load on the first pass that
     * finds a connection.
     */
    public void checkNetworkAndLoadAds() {

        if (!Utils.isNetworkConnected(this)) {
            final Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", view -> onRetryClicked(view));
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
            textView.setTextColor(Color.WHITE);
        } else {

            BannerView bannerView = findViewById(R.id.banner);
            // Banner ads use the three containers and the banner view. They are requested before
            // the list is built, and only when online.
            Utils.viewBannerAds(this, adContainer1,adContainer2,adContainer3,bannerView, true);
            Utils.viewInterstitialAds(this);
            //more app
            loadAppList();
        }
    }


    private void onRetryClicked(View view) {
        checkNetworkAndLoadAds();
    }


    /**
     * Unlike the home screen, is_first is not read, so every entry with a non-empty app_id and
     * app_url is listed. For example, entries flagged "0" and "1" both appear. A code other than
     * "1" shows msg, and malformed JSON or a missing key shows the server error dialog.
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

                    if (!app_id.isEmpty() && !app_url.isEmpty()) {
                        AppData data = new AppData();
                        data.setApp_id(app_id);
                        data.setApp_name(app_name);
                        data.setApp_icon(app_icon);
                        data.setApp_url(app_url);
                        appDataList.add(data);
                    }
                }

                /// set data and list adapter
                appRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                AppDataAdapter appDataAdapter = new AppDataAdapter(this, appDataList);
                appRecyclerView.setAdapter(appDataAdapter);

                // An empty list hides the grid and shows the not-found text in its place.
                if (appDataList != null && appDataList.size() > 0) {
                    appRecyclerView.setVisibility(View.VISIBLE);
                    dataNotFoundText.setVisibility(View.GONE);
                } else {
                    appRecyclerView.setVisibility(View.GONE);
                    dataNotFoundText.setVisibility(View.VISIBLE);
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
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar menu items
        switch (item.getItemId()) {
            // The action bar's up arrow closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
