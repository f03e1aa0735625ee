/*
 * Shows one web page full-screen under a title. onCreate takes the action bar title from the
 * channel_name extra and loads the youtube_id extra as a URL into a WebView with JavaScript on. It
 * locks the screen to portrait only when action_view is PORTRAIT. The up arrow in the action bar
 * finishes the screen and returns to whatever started it.
 */
package in.ralvovel.livenews.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import in.ralvovel.livenews.R;

import java.util.Objects;

/**
 * Web screen: shows the URL passed as youtube_id under the title passed as channel_name.
 */
public class PlayerActivity3 extends AppCompatActivity {

    public WebView webView;

    @SuppressLint({"UseCompatLoadingForDrawables", "SetJavaScriptEnabled"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other action_view value, including none, leaves rotation to the device.
        if ("PORTRAIT".equals(getIntent().getStringExtra("action_view"))) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_player_3);
        // requireNonNull fails at once if the theme supplies no action bar; the next two calls
        // rely on that check having passed.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_bg));
        getSupportActionBar().setTitle(getIntent().getStringExtra("channel_name"));

        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // pages open inside this screen rather than in a browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("youtube_id"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
