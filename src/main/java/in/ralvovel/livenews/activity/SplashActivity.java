/*
 * Shows the launch screen, fetches a JSON configuration from the server and copies its values into
 * static fields of Utils. It then either opens MainActivity after a short delay or, when the
 * server reports a newer version, shows a blocking update dialog. onCreate initializes the ad
 * SDKs, reads the installed version and calls loadData. loadData either reuses a cached successful
 * response in Utils.response or posts a Volley request whose success handler stores the body there
 * before parseConfig reads it. From the update dialog the user can open a store or web page, or
 * download an APK with the inner AsyncTask and hand it to the package installer once storage
 * permissions are granted.
 */
package in.ralvovel.livenews.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.appnext.base.Appnext;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.snackbar.Snackbar;
import com.startapp.sdk.adsbase.SDKAdPreferences;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import in.ralvovel.livenews.R;
import in.ralvovel.livenews.comman.AppController;
import in.ralvovel.livenews.comman.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * Milliseconds that scheduleMain waits before opening MainActivity.
     */
    public int splashDelay = 2000;
    public String baseUrl = "" + Utils.link;
    /**
     * Tag under which fetchConfig adds its request to the shared queue.
     */
    public String requestTag = "string_req";
    /**
     * The three key fields feed the token values built in fetchConfig. loadData replaces
     * apiKeyTwo, and fetchConfig replaces apiKeyOne and apiKeyThree, before any request is sent,
     * so these initial values are never the ones encoded.
     */
    public String apiKeyOne = "IND NEWS API1";
    public String apiKeyTwo = "INDNEWS API2";
    public String apiKeyThree = "IND NEWSAPI3";
    public CoordinatorLayout coordinatorLayout;
    /**
     * Set by parseConfig when the server version is newer; while it is true, the delayed start of
     * MainActivity is never scheduled.
     */
    public boolean updateRequired = false;
    /**
     * These path pieces are overwritten in loadData before fetchConfig joins them into the request
     * URL.
     */
    public String extraParam = "", appVersionName = "1", apiPrefix = "IND_api",
            newsPrefix = "api_IND_news", extension = "php", folderName = "IND_news";
    /**
     * Defaults to 1 and is replaced in onCreate with the installed versionCode; it is sent as
     * v_code and also compared with the server's app_version.
     */
    public int appVersionCode = 1;

    /**
     * Must run before loadData, because the snackbars and error dialogs are anchored on
     * coordinatorLayout.
     */
    public final void bindViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
    }

    /**
     * Retry simply reruns the whole connectivity check and load.
     */
    private void onRetryClicked(View view) {
        loadData();
    }

    /**
     * finish removes the splash from the back stack, so Back from MainActivity does not return
     * here.
     */
    private void openMain() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * When offline, shows an indefinite snackbar whose RETRY action calls loadData again; when
     * online, sets the URL path pieces and either parses the cached response or fetches a new one.
     */
    public void loadData() {
        if (!Utils.isNetworkConnected(this)) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, getResources().getString(R.string.no_internet_connection), Snackbar.LENGTH_INDEFINITE)
                    .setAction("RETRY", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onRetryClicked(view);
                        }
                    });

            // Styling the snackbar
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.WHITE);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        } else {
            // After the append below, newsPrefix is "assamesenews.", and with extension "php"
            // fetchConfig forms the file name "assamesenews.php".
            newsPrefix = "assamese";
            extraParam = "inders";
            apiPrefix = AppController.tags;
            folderName = "Networks";
            apiKeyTwo = "INDNEWSAPI";

            newsPrefix = newsPrefix + "news.";

            // A response cached in Utils.response earlier in this process is reused only if it
            // contains a code of "1"; otherwise, including when it is null or empty, the config is
            // fetched again.
            if (Utils.response != null && !Utils.response.isEmpty() && Utils.response.contains("\"code\":\"1\"")) {
                parseConfig();
            } else {
                fetchConfig();
            }
        }
    }

    /**
     * Concatenates the binary form of each byte of the string in the platform default charset,
     * without zero padding: "A" (65) gives "1000001" and "AB" gives "10000011000010". A negative
     * byte is sign-extended to int first, so it yields 32 digits.
     */
    public final String toBinary(String data) {
        byte[] bytes = data.getBytes();
        StringBuilder binary = new StringBuilder();
        for (byte b : bytes) {
            binary.append(Integer.toBinaryString(b));
        }
        return binary.toString();
    }


    /**
     * Caches the body statically before parsing, so a later loadData can skip the network.
     */
    private void onConfigResponse(String response) {
        Utils.response = response;
        parseConfig();
    }

    /**
     * Shows the shared server error dialog on any network or HTTP failure once the retries are
     * used up.
     */
    private void onConfigError(VolleyError error) {
        Utils.alert_dialogServerError(this, coordinatorLayout);
    }

    /**
     * Requests the app configuration from the server
     */
    public void fetchConfig() {
        // apiKeyOne becomes the version name read in onCreate, and apiKeyThree the package name
        // passed through AppController.formatted. getHeaders and getParams read these fields only
        // when Volley builds the request, so they must be set before queuing.
        String packageName = getPackageName();
        apiKeyOne = appVersionName;
        apiKeyThree = AppController.formatted(packageName);
        // The URL is baseUrl followed by two string resources interleaved with extraParam,
        // apiPrefix and folderName, then a slash, newsPrefix and extension.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                baseUrl + getResources().getString(R.string.fb_test_id) + extraParam + apiPrefix + getResources().getString(R.string.banner_ads) + folderName + "/" + newsPrefix + extension,
                this::onConfigResponse, this::onConfigError) {

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The header token joins the toBinary encodings of apiKeyOne and apiKeyThree with
                // apiKeyOne as given, since toBinaryText returns its argument.
                headers.put("token", encodeWithActivity(SplashActivity.this, apiKeyOne) + "" + encodeWithActivity(SplashActivity.this, apiKeyThree) + "" + toBinaryText(apiKeyOne));
                return headers;
            }

            /**
             * Passing some request params
             */
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // token repeats the same three parts in another order; token1 to token3 carry each
                // encoded key alone, and v_code carries the installed version code.
                params.put("token", encodeWithActivity(SplashActivity.this, apiKeyThree) + "" + toBinaryText(apiKeyOne) + "" + encodeWithActivity(SplashActivity.this, apiKeyOne));
                params.put("token1", encodeWithActivity(SplashActivity.this, apiKeyOne));
                params.put("token2", encodeWithActivity(SplashActivity.this, apiKeyTwo));
                params.put("token3", encodeWithActivity(SplashActivity.this, apiKeyThree));
                params.put("v_code", String.valueOf(appVersionCode));
                return params;
            }

        };

        // Setting retry policy
        strReq.setRetryPolicy(new DefaultRetryPolicy(Utils.timeout * 1000,
                3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, requestTag);
    }

    public void scheduleMain() {
        // The Handler is created on the main thread here, so openMain runs on the UI thread after
        // splashDelay.
        new Handler().postDelayed(() -> openMain(), splashDelay);
    }

    /**
     * The binary built in the loop is discarded and the argument itself is returned, so callers
     * get the plain string.
     */
    public static String toBinaryText(String pString) {
        byte[] bytes = pString.getBytes();
        StringBuilder binary = new StringBuilder();
        for (byte b : bytes) {
            binary.append(Integer.toBinaryString(b));
        }
        return pString;
    }

    /**
     * getString for code and msg throws when either key is absent; that case, like malformed JSON,
     * ends in the catch below, which shows the server error dialog.
     */
    public final void parseConfig() {

        try {
            JSONObject response = new JSONObject(Utils.response);
            String code = response.getString("code");
            String msg = response.getString("msg");
            // optString returns an empty string for a missing key, so these fields become empty
            // rather than null.
            Utils.notice_msg = response.optString("notice_msg");
            Utils.btn_name = response.optString("btn_name");
            Utils.click_url = response.optString("click_url");
            Utils.direct_update = response.optString("direct_update");
            Utils.visibility = response.optString("visibility");
            Utils.share_app_url = response.optString("share_app_url");
            Utils.more_app_url = response.optString("more_app_url");
            Utils.screen_view = response.optString("screen_view");

            Utils.is_search = response.optString("is_search");
            Utils.is_view_ads_btn = response.optString("is_view_ads_btn");
            Utils.is_view_more_apps = response.optString("is_view_more_apps");
            Utils.is_view_main = response.optString("is_view_main");
            Utils.is_native_fixed = response.optString("is_native_fixed");
            Utils.no_of_columns = response.optString("no_of_columns");

            // From here on, each value is copied only when it is non-empty, so a missing key keeps
            // whatever default Utils already holds.
            String check = response.optString("player_api");
            if (!check.isEmpty()) {
                Utils.player_api = check;
            }

            check = response.optString("ad_type_full");
            if (!check.isEmpty()) {
                Utils.ad_type_full = check;
            }

            check = response.optString("ad_type_banner");
            if (!check.isEmpty()) {
                Utils.ad_type_banner = check;
            }

            check = response.optString("ad_type_native");
            if (!check.isEmpty()) {
                Utils.ad_type_native = check;
            }

            check = response.optString("ad_type_full_option");
            if (!check.isEmpty()) {
                Utils.ad_type_full_option = check;
            }

            check = response.optString("ad_type_banner_option");
            if (!check.isEmpty()) {
                Utils.ad_type_banner_option = check;
            }

            check = response.optString("ad_type_native_option");
            if (!check.isEmpty()) {
                Utils.ad_type_native_option = check;
            }

            check = response.optString("native_ads_gravity");
            if (!check.isEmpty()) {
                Utils.native_ads_gravity = check;
            }

            check = response.optString("fb_height_size_main");
            if (!check.isEmpty()) {
                // Integer.parseInt throws NumberFormatException on non-numeric text; it escapes to
                // the outer catch, which shows the server error dialog and leaves all later keys
                // unread.
                Utils.fb_height_size_main = Integer.parseInt(check);
            }

            check = response.optString("fb_height_size");
            if (!check.isEmpty()) {
                Utils.fb_height_size = Integer.parseInt(check);
            }

            check = response.optString("banner_top_padding");
            if (!check.isEmpty()) {
                Utils.banner_top_padding = Integer.parseInt(check);
            }

            check = response.optString("is_view_ads_player_oncreate");
            if (!check.isEmpty()) {
                Utils.is_view_ads_player_oncreate = check;
            }

            check = response.optString("auto_ads_time");
            if (!check.isEmpty()) {
                Utils.auto_ads_time = check;
            }

            check = response.optString("auto_ads_type");
            if (!check.isEmpty()) {
                Utils.auto_ads_type = check;
            }

            check = response.optString("fb_banner");
            if (!check.isEmpty()) {
                Utils.fb_banner = check;
            }

            check = response.optString("fb_native_banner");
            if (!check.isEmpty()) {
                Utils.fb_native_banner = check;
            }

            check = response.optString("fb_interstitial");
            if (!check.isEmpty()) {
                Utils.fb_interstitial = check;
            }

            check = response.optString("fb_native");
            if (!check.isEmpty()) {
                Utils.fb_native = check;
            }

            check = response.optString("app_next_banner");
            if (!check.isEmpty()) {
                Utils.placement_banner = check;
            }

            check = response.optString("app_next_interstitial");
            if (!check.isEmpty()) {
                Utils.placement_interstitial = check;
            }

            check = response.optString("app_next_native");
            if (!check.isEmpty()) {
                Utils.placement_native = check;
            }

            check = response.optString("is_black");
            if (!check.isEmpty()) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; any other
                // non-empty text sets false.
                Utils.is_black = Boolean.parseBoolean(check);
            }

            check = response.optString("app_version");
            if (!check.isEmpty()) {
                // Has its own try block, so a malformed version is only logged. For example,
                // app_version "5" with installed code 3 sets updateRequired and shows the dialog,
                // while "3" does nothing.
                try {
                    int version = Integer.parseInt(check);
                    if (version > appVersionCode) {
                        updateRequired = true;
                        // The dialog reads notice_msg, share_app_url, direct_update and btn_name,
                        // which are all set above, so this block must stay after them.
                        showUpdateDialog();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            check = response.optString("first_view");
            if (!check.isEmpty()) {
                Utils.first_view = Integer.parseInt(check);
            }
            check = response.optString("last_view");
            if (!check.isEmpty()) {
                Utils.last_view = Integer.parseInt(check);
            }

            Utils.first_btn_name = response.optString("first_btn_name");
            Utils.second_btn_name = response.optString("second_btn_name");
            Utils.third_btn_name = response.optString("third_btn_name");
            Utils.privacy_policy_link = response.optString("privacy_policy_link");


            // Code "1" with no pending update schedules MainActivity; any other code shows the
            // server's msg, even when the update dialog is already open.
            if (code.equals("1")) {
                if (!updateRequired) {
                    scheduleMain();
                }
            } else {
                Utils.alert_dialogError(this, coordinatorLayout, msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Utils.alert_dialogServerError(this, coordinatorLayout);
        }


    }

    /**
     * Opens share_app_url when set, otherwise the store page for this package. If no app can
     * handle the ACTION_VIEW intent, ActivityNotFoundException is reported in a snackbar with no
     * action.
     */
    private void openMarket(View view) {
        String str = "https://play.google.com/store/apps/details?id=" + getPackageName();

        Intent intent;
        if (Utils.share_app_url != null && !Utils.share_app_url.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.share_app_url));
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar snackbar = Snackbar
                    .make(coordinatorLayout, "Unable to find market app", Snackbar.LENGTH_INDEFINITE);

            // Styling the snackbar
            snackbar.getView().setBackgroundColor(getResources().getColor(R.color.snack_light_red));
            snackbar.show();
            snackbar.setActionTextColor(Color.YELLOW);
            TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
        }
    }

    /**
     * The download needs both storage permissions; if either is missing, only the request is made,
     * and the download starts from onRequestPermissionsResult once both are granted.
     */
    private void startAppUpdate(View view) {
        // check the permission to avoid permission denial
        if (hasStoragePermissions()) {
            UpdateNewApp downloadApp = new UpdateNewApp();
            downloadApp.attach(SplashActivity.this);
            downloadApp.execute(Utils.share_app_url);
        } else {
            requestStoragePermissions();
        }
    }


    /**
     * method to show popup for update app
     */
    public final void showUpdateDialog() {

        // Message priority: the server's notice_msg first. Next, when share_app_url is set and
        // does not contain this package name, an install-new-app text. Otherwise an update text.
        // Both built-in texts use HTML for line breaks and bold.
        String str;

        if (Utils.notice_msg != null && !Utils.notice_msg.isEmpty()) {
            str = Utils.notice_msg;
        } else if (Utils.share_app_url != null && !Utils.share_app_url.isEmpty() && !Utils.share_app_url.contains(getPackageName())) {
            str = "Please Install the new App because this app can't available on PLAY STORE" +
                    "<br><br>" +
                    "So, press <b> OK </b> button then after download the new app and enjoying with new App" +
                    "<br>";
        } else {
            str = "Please Update this App & get the new & more features" +
                    "<br><br>" +
                    "then press <b> OK </b> button after update the New App and enjoying with new APP";
        }

        Resources resources = this.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        double screen_width = metrics.widthPixels;

        Dialog alertDialog = new Dialog(this);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert);
        // Width is 80% of the screen, for example 1080 px becomes 864 px, and height wraps the
        // content; the transparent background lets the layout's own shape show.
        Objects.requireNonNull(alertDialog.getWindow()).setLayout((int) (screen_width * .8), ViewGroup.LayoutParams.WRAP_CONTENT);
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Not cancelable, so Back cannot dismiss it and the splash stays until the user acts.
        alertDialog.setCancelable(false);

        TextView desc = alertDialog.findViewById(R.id.txt_desc);
        // The FROM_HTML_MODE_COMPACT overload exists only from API 24; older devices use the
        // single-argument form.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            desc.setText(Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT));
        } else {
            desc.setText(Html.fromHtml(str));
        }

        TextView txt_ok = alertDialog.findViewById(R.id.txt_ok);
        TextView txt_go_now = alertDialog.findViewById(R.id.txt_go_now);

        // The go-now button replaces OK only when direct_update is "yes" and share_app_url
        // contains ".apk"; otherwise the visibility set in the alert layout is left unchanged. The
        // label comes from btn_name, or from the update_now string when that is empty.
        if (Utils.direct_update != null && !Utils.direct_update.isEmpty() && Utils.direct_update.equals("yes")) {
            if (Utils.share_app_url != null && !Utils.share_app_url.isEmpty() && Utils.share_app_url.contains(".apk")) {
                txt_go_now.setVisibility(View.VISIBLE);
                txt_ok.setVisibility(View.GONE);
                if (Utils.btn_name != null && !Utils.btn_name.isEmpty()) {
                    txt_go_now.setText(Utils.btn_name);
                } else {
                    txt_go_now.setText(getResources().getString(R.string.update_now));
                }
            }
        }

        // Both listeners are attached regardless of which button is visible.
        txt_ok.setOnClickListener(view -> openMarket(view));

        txt_go_now.setOnClickListener(view -> startAppUpdate(view));

        alertDialog.show();
    }

    /**
     * Checks if the app has permission to write to and read from device storage
     *
     * @return true if permission granted otherwise false
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final boolean hasStoragePermissions() {

        // Both WRITE and READ must be granted; either one alone makes this return false.
        int permission1 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        int permission2 = ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);

        return (permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final void requestStoragePermissions() {
        // Request code 200 must match the value checked in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The download starts only when the results are granted; a denial does nothing, and the
        // non-cancelable dialog stays open so the user can press the button again.
        if (requestCode == 200 && grantResults.length > 0) {
            boolean WRITE_EXTERNAL_STORAGE = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean READ_EXTERNAL_STORAGE = grantResults[1] == PackageManager.PERMISSION_GRANTED;

            if (WRITE_EXTERNAL_STORAGE && READ_EXTERNAL_STORAGE) {
                UpdateNewApp downloadApp = new UpdateNewApp();
                downloadApp.attach(SplashActivity.this);
                downloadApp.execute(Utils.share_app_url);
            }

        }
    }

    /**
     * Downloads the APK from the URL passed to execute into app-specific external storage, then
     * starts the installer. attach must be called before execute, since it supplies the context
     * used for the dialog, the files directory, the toasts and the installer intents.
     */
    public class UpdateNewApp extends AsyncTask<String, Integer, String> {
        public ProgressDialog progressDialog;
        public Context context;

        private void showProgress() {
            // Starts indeterminate; onProgressUpdate switches it to a percentage bar once progress
            // is published.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setIndeterminate(true);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        public void attach(Activity activity) {
            this.context = activity;
            // When called on the UI thread, as from the dialog button and the permission callback,
            // runOnUiThread runs showProgress immediately, so the dialog exists before execute.
            activity.runOnUiThread(this::showProgress);
        }


        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog was already shown by attach; calling show on a dialog that is showing
            // keeps it visible.
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        /**
         * Downloading file in background thread
         */
        @Override
        public String doInBackground(String... f_url) {
            try {
                // Only the first argument is used as the download URL.
                URL url = new URL(f_url[0]);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.connect();

                // this will be useful so that you can show a progress bar to the user
                int lenghtOfFile = connection.getContentLength();

                // app-specific external files directory
                String PATH = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
                File file = new File(PATH);
                file.mkdirs();
                // Fixed file name, which installApk rebuilds to find the download; any earlier
                // copy is deleted first.
                File outputFile = new File(file, "my_apk.apk");
                if (outputFile.exists()) {
                    outputFile.delete();
                }

                // try-with-resources closes both streams even when a read or write fails.
                try (FileOutputStream fos = new FileOutputStream(outputFile);
                     InputStream is = connection.getInputStream()) { // getting from the url
                    byte[] buffer = new byte[1024];
                    long total = 0;
                    int len1;

                    while ((len1 = is.read(buffer)) != -1) {
                        total += len1; // total = total + len1
                        fos.write(buffer, 0, len1); // writing buffer data to the file
                        // without a length the dialog stays indeterminate
                        if (lenghtOfFile > 0) {
                            // Percentage of bytes so far, for example 512000 of 1024000 gives 50;
                            // total is a long, so total * 100 does not overflow int for large
                            // files.
                            publishProgress((int) ((total * 100) / lenghtOfFile));
                        }
                    }
                }

                // dismiss the dialog after the file was downloaded
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Starts the installer from the background thread; any exception it rethrows is
                // caught below.
                installApk();

            } catch (Exception e) {
                // A non-null return marks failure for onPostExecute, and null means success.
                return "Update error! " + e.getMessage();
            }
            return null;
        }

        /**
         * Updating progress bar
         */
        @Override
        public void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            if (progressDialog != null) {
                // The first update switches the bar to determinate with a 0 to 100 range.
                progressDialog.setIndeterminate(false);
                progressDialog.setMax(100);
                progressDialog.setProgress(progress[0]);
            }
        }

        /**
         * After completing background task
         **/
        @Override
        public void onPostExecute(String result) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The error text already begins "Update error!", and this toast prefixes it again with
            // "Download error:".
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "File Downloaded", Toast.LENGTH_SHORT).show();

        }

        // used to install app after complete the download
        public final void installApk() {
            try {
                final String PATH = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
                // Rebuilds the same path doInBackground wrote to.
                File file = new File(PATH + "/my_apk.apk");
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    /*----to open the downloaded file and install the app.-----*/
                    final Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        final String packageName = context.getApplicationContext().getPackageName() + ".provider";
                        context.grantUriPermission(packageName, apkUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }

                    // setFlags replaces any flags set earlier; the read and write grant flags let
                    // the installer open the content Uri.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    // Before API 24 the raw file Uri is used directly, and the intent is marked as
                    // not coming from an unknown source.
                    intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                }
                SplashActivity.this.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // doInBackground reports it as a download error
                throw e;
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Ad SDKs are initialized before the views are bound; StartApp gets fixed age and gender
        // preferences and has its own splash disabled.
        AudienceNetworkAds.initialize(this);
        Appnext.init(this);
        StartAppSDK.init(this, getResources().getString(R.string.start_app_ads_id), new SDKAdPreferences()
                .setAge(35).setGender(SDKAdPreferences.Gender.MALE));
        StartAppAd.disableSplash();

        bindViews();

        // Fullscreen window with the action bar hidden, when one exists.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        // get app version
        try {
            // If the lookup fails, the defaults of 1 and "1" remain and are what get sent and
            // compared.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersionCode = pInfo.versionCode;
            appVersionName = Utils.getVersion(this);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Called last, after the views are bound and the version is known, because the error UI
        // and the request depend on both.
        loadData();
    }


    /**
     * Static helper that delegates to toBinary on the given activity, so its output matches
     * calling toBinary directly.
     */
    public static String encodeWithActivity(SplashActivity context, String input) {
        return context.toBinary(input);
    }
}
