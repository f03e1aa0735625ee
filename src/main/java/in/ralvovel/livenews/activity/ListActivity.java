/*
 * Shows a two-column grid of either news channels or newspapers, picked by the "action_view"
 * intent extra, built from a JSON string already cached in Utils.response. onCreate binds the
 * views and sets the action bar title, then calls loadContent. loadContent checks the network,
 * loads the ad views and hands off to parseResponse. parseResponse fills the lists and builds one
 * of the two adapters. The search menu filters only the channel adapter, so it relies on
 * parseResponse having already run.
 */
package in.ralvovel.livenews.activity;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.banners.BannerView;
import com.google.android.material.snackbar.Snackbar;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.adapter.ChannelAdapter;
import in.ralvovel.livenews.adapter.PaperAdapter;
import in.ralvovel.livenews.comman.Utils;
import in.ralvovel.livenews.dataModel.ChannelData;
import in.ralvovel.livenews.dataModel.PaperData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * actionView decides both the title and which JSON array is read; onCreate overwrites its default
 * of "Channels" with the intent extra.
 */
public class ListActivity extends AppCompatActivity {
    public CoordinatorLayout coordinatorLayout;
    public RecyclerView recyclerView;
    public TextView noDataText,newsHeadlineView,moreAppsButton;
    public ChannelAdapter channelAdapter;
    public PaperAdapter paperAdapter;
    public List<ChannelData> channelList;
    public List<PaperData> paperList;
    /**
     * Parallel lists that stay index-aligned with channelList, because parseResponse appends to
     * all four only for entries that pass its filter.
     */
    public ArrayList<String> channelUrls,channelNames,channelViewTypes;
    public LinearLayout adContainer1, adContainer2, adContainer3;
    public String actionView = "Channels";

    private void onRetryClicked(View view) {
        loadContent();
    }
    private void openMoreApps(View view) {
        Intent i = new Intent(ListActivity.this, MoreAppActivity.class);
        startActivity(i);
    }
    /**
     * When Utils.isNetworkConnected returns false, this shows an indefinite red snackbar instead of
     * loading. Its RETRY action calls this method again, so the check repeats on each tap.
     */
    public void loadContent() {
        if (!Utils.isNetworkConnected(ListActivity.this)) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE).setAction("RETRY", this::onRetryClicked);
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        } else {
            loadAds();
            // parseResponse runs whenever a response is cached; it shows the server's msg for a
            // code other than "1". Without one the list and no-data views keep their layout state.
            if (Utils.response != null && !Utils.response.isEmpty()) {
                parseResponse();
            }
        }
    }
    /**
     * Must run right after setContentView and before loadContent, since loadContent and
     * parseResponse use these fields without null checks.
     */
    public final void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        recyclerView = findViewById(R.id.my_recycler_view);
        noDataText = findViewById(R.id.txt_data_not_found);
        adContainer1 = findViewById(R.id.lyt_ad_view_1);
        adContainer2 = findViewById(R.id.lyt_ad_view_2);
        adContainer3 = findViewById(R.id.lyt_ad_view_3);
        newsHeadlineView = findViewById(R.id.txt_news_headline);
        moreAppsButton = findViewById(R.id.txt_more_apps);
        moreAppsButton.setOnClickListener(this::openMoreApps);

        // Converts dp to pixels with the screen density, and the int cast truncates: at density
        // 2.0 the fixed 10 dp right padding becomes 20 px. The bottom padding uses the shared
        // banner value, so list items can scroll clear of the banner area.
        int bottomPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Utils.banner_top_padding, getResources().getDisplayMetrics());
        int rightPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        recyclerView.setPadding(0, 0, rightPadding, bottomPadding);
    }

    public final void loadAds() {
        // The banner view is looked up on each call instead of being kept in a field, and passed
        // with the three containers to Utils.
        BannerView bannerView = findViewById(R.id.banner);
        Utils.viewBannerAds(ListActivity.this, adContainer1, adContainer2, adContainer3, bannerView, true);
        Utils.viewInterstitialAds(ListActivity.this);
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        initViews();
        // requireNonNull fails fast if the theme gives no action bar; the later
        // getSupportActionBar calls rely on this check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, so a launch without "action_view"
        // leaves actionView null, not "Channels".
        if (intent != null){
            actionView = intent.getStringExtra("action_view");
        }
        // Same test parseResponse uses to read channelData, so title and content stay matched.
        // Example: extra "Channels" with an empty first_btn_name gives "Live News Channels"; a
        // null extra with an empty second_btn_name gives "News Papers".
        if (actionView != null && !actionView.isEmpty() && (actionView.equals("Channels") || actionView.equals(Utils.first_btn_name))){
            if (Utils.first_btn_name != null && !Utils.first_btn_name.isEmpty()){
                getSupportActionBar().setTitle(Utils.first_btn_name);
            }else {
                getSupportActionBar().setTitle("Live News Channels");
            }
        }else {
            if (Utils.second_btn_name != null && !Utils.second_btn_name.isEmpty()){
                getSupportActionBar().setTitle(Utils.second_btn_name);
            }else {
                getSupportActionBar().setTitle("News Papers");
            }
        }
        // Content loads only once here; after a failed network check, only the snackbar's RETRY
        // action loads it again.
        loadContent();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        // The search item is shown only when the shared flag is exactly "true"; "TRUE" or "1" hide
        // it.
        menu.findItem(R.id.action_search).setVisible(Utils.is_search != null && !Utils.is_search.isEmpty() && Utils.is_search.equals("true"));
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        // Ties the SearchView to this activity's searchable configuration through the system
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Opens the field already expanded instead of as an icon when the action view appears.
        searchView.setIconified(false);
        searchView.setFocusable(true);

        // method to reset adapter when user collapse searchView
        menu.findItem(R.id.action_search).setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Returning true lets the item expand; false would block it.
                return true;
            }
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // hide keyboard
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Uses the root layout's window token, so this works wherever focus currently is.
                imm.hideSoftInputFromWindow(coordinatorLayout.getWindowToken(),0);

                // reset searchbox text
                searchView.setQuery("",false);
                if (channelAdapter != null) {
                    // Clearing the filter restores the full channel list when the search closes.
                    channelAdapter.filter("");
                }

                // The visibility here depends on whether a channel adapter exists, not on how many
                // items the filter left. The paper list is never filtered, so it keeps its state.
                if (channelAdapter != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                }
                else if (paperAdapter == null) {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });

        // Each keystroke re-filters the channel adapter; the paper adapter is left as is.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled, so SearchView does not run its
                // default searchable action.
                return true;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                if (channelAdapter != null) {
                    channelAdapter.filter(newText);
                }
                if (channelAdapter != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                }
                else if (paperAdapter == null) {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate just closes this activity instead of navigating up.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Reads the cached response. Any JSON error, including a missing "code" or "msg" or a required
     * item field, jumps to the catch and shows the server error dialog; items added before the
     * failure stay in the new lists but no adapter is set from them.
     */
    public final void parseResponse() {
        try {
            JSONObject jsonObject = new JSONObject(Utils.response);
            String code = jsonObject.getString("code");
            String msg = jsonObject.getString("msg");

            // working with view more button
            String is_view_more_btn = jsonObject.optString("is_view_more_btn");
            if (!is_view_more_btn.isEmpty() && is_view_more_btn.equals("true")) {
                moreAppsButton.setVisibility(View.VISIBLE);
            } else {
                moreAppsButton.setVisibility(View.GONE);
            }

            // working with news headline view
            String news_headline = jsonObject.optString("news_headline");
            // API 24 and up take the flags overload; older releases fall back to the
            // single-argument fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                newsHeadlineView.setText(Html.fromHtml(news_headline, Html.FROM_HTML_MODE_COMPACT));
            } else {
                newsHeadlineView.setText(Html.fromHtml(news_headline));
            }
            if (!news_headline.isEmpty()) {
                newsHeadlineView.setVisibility(View.VISIBLE);
            } else {
                newsHeadlineView.setVisibility(View.GONE);
            }
            // Sets the headline view's selected state, which is set whether or not a headline is
            // shown.
            newsHeadlineView.setSelected(true);

            // Only code "1" rebuilds the lists; any other code leaves the previous lists and
            // adapters untouched and shows msg.
            if (code.equals("1")) {
                // Fresh lists on each parse, so a second parse replaces the data instead of
                // appending to it.
                channelList = new ArrayList<>();
                paperList = new ArrayList<>();
                channelUrls = new ArrayList<>();
                channelNames = new ArrayList<>();
                channelViewTypes = new ArrayList<>();
                // "Channels" or first_btn_name, the values that give the channel title, read
                // channelData. Any other value, including null, reads paperData.
                if (actionView != null && !actionView.isEmpty() && (actionView.equals("Channels") || actionView.equals(Utils.first_btn_name))){
                    JSONArray jsonArray = jsonObject.getJSONArray("channelData");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String channel_id = jsonArray.getJSONObject(i).getString("channel_id");
                        String channel_name = jsonArray.getJSONObject(i).getString("channel_name");
                        String channel_url = jsonArray.getJSONObject(i).getString("channel_url");
                        String view_type = jsonArray.getJSONObject(i).getString("view_type");
                        // is_live, logo and scale type are optional and default to empty strings.
                        String is_live = jsonArray.getJSONObject(i).optString("is_live");
                        String channel_logo = jsonArray.getJSONObject(i).optString("channel_logo");
                        String logo_scale_type = jsonArray.getJSONObject(i).optString("logo_scale_type");
                        // An entry needs an id and a name, and either a URL or is_live of "1" or
                        // "2". Example: empty URL with is_live "2" is kept; empty URL with is_live
                        // "0" or missing is skipped.
                        if (!channel_id.isEmpty() && !channel_name.isEmpty() && (!channel_url.isEmpty() || is_live.equals("1") || is_live.equals("2"))) {
                            ChannelData data = new ChannelData();
                            data.setChannel_id(channel_id);
                            data.setChannel_name(channel_name);
                            // The channel_url value is stored through the youtube-id setter.
                            data.setChannel_youtube_id(channel_url);
                            data.setView_type(view_type);
                            data.setIs_live(is_live);
                            data.setChannel_logo(channel_logo);
                            data.setLogo_scale_type(logo_scale_type);
                            channelList.add(data);
                            // These three adds run only inside the filter, which keeps them
                            // aligned with channelList by index.
                            channelUrls.add(channel_url);
                            channelNames.add(channel_name);
                            channelViewTypes.add(view_type);
                        }
                    }
                    // Set again on each parse with two columns.
                    recyclerView.setLayoutManager(new GridLayoutManager(ListActivity.this,2));
                    // Assigning channelAdapter here is what turns on search filtering and the
                    // visible-list branch in the menu listeners.
                    channelAdapter = new ChannelAdapter(ListActivity.this, channelList, channelUrls, channelNames, channelViewTypes);
                    recyclerView.setAdapter(channelAdapter);
                    // Empty after filtering, for example when every entry failed the check above,
                    // shows the no-data text instead of the grid.
                    if (channelList != null && channelList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                    }
                    else{
                        recyclerView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }else{
                    JSONArray jsonArray = jsonObject.getJSONArray("paperData");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String paper_id = jsonArray.getJSONObject(i).getString("paper_id");
                        String paper_name = jsonArray.getJSONObject(i).getString("paper_name");
                        String paper_url = jsonArray.getJSONObject(i).getString("paper_url");
                        String view_type = jsonArray.getJSONObject(i).getString("view_type");
                        String paper_logo = jsonArray.getJSONObject(i).optString("paper_logo");
                        String logo_scale_type = jsonArray.getJSONObject(i).optString("logo_scale_type");
                        // Papers have no live exception: id, name and URL must all be non-empty.
                        if (!paper_id.isEmpty() && !paper_name.isEmpty() && !paper_url.isEmpty()) {
                            PaperData data = new PaperData();
                            data.setPaper_id(paper_id);
                            data.setPaper_name(paper_name);
                            data.setPaper_url(paper_url);
                            data.setView_type(view_type);
                            data.setPaper_logo(paper_logo);
                            data.setLogo_scale_type(logo_scale_type);
                            paperList.add(data);
                        }
                    }
                    recyclerView.setLayoutManager(new GridLayoutManager(ListActivity.this,2));
                    // The paper adapter gets only the list; there are no parallel URL or name
                    // lists for papers.
                    paperAdapter = new PaperAdapter(ListActivity.this, paperList);
                    recyclerView.setAdapter(paperAdapter);
                    if (paperList != null && paperList.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                    }
                    else{
                        recyclerView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // The server's msg is shown as given, anchored to the coordinator layout.
                Utils.alert_dialogError(ListActivity.this, coordinatorLayout, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace goes only to the log; the user sees a generic server error.
            Utils.alert_dialogServerError(ListActivity.this, coordinatorLayout);
        }
    }
}
