/*
 * Shows either the privacy policy page or the terms page in a WebView with pull-to-refresh, chosen
 * by the "Intent" extra. onCreate binds the views and picks the URL from string resources only
 * when a network is connected. It then posts a PrivacyRefreshTask and sets a
 * PrivacyRefreshListener, both given this activity. loadPage configures the WebView and loads a
 * URL, and page progress drives the refresh spinner. When offline, the views stay unbound and only
 * a message is shown.
 */
package com.Alnetor.viorewards.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.listeners.PrivacyRefreshTask;
import app.listeners.PrivacyRefreshListener;
import app.request.AppUtils;

import com.Alnetor.viorewards.R;

public class PrivacyActivity extends AppCompatActivity {
    public WebView webView;
    /**
     * Stays "" when the extra is neither "privacy" nor "terms".
     */
    public String pageUrl = "";
    public SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint({"SetJavaScriptEnabled"})
    public void loadPage(String webUrl) {
        // The client's constructor ignores its argument, so null is passed.
        webView.setWebViewClient(new PrivacyWebViewClient(null));
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                // Progress below 100 keeps the spinner on, and 100 turns it off: a progress of 40
                // sets refreshing to true.
                if (progress == 100) {
                    PrivacyActivity.this.swipeRefreshLayout.setRefreshing(false);
                } else {
                    PrivacyActivity.this.swipeRefreshLayout.setRefreshing(true);
                }
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(webUrl);
    }

    /**
     * Back first steps through the WebView's history. Only when no history is left, or the page
     * was never opened (offline), does the activity close with the slide animation.
     */
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        finish();
    }

    public static class PrivacyWebViewClient extends WebViewClient {

        public PrivacyWebViewClient(PrivacyRefreshTask refreshTask) {

        }

        public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {
            // Tapped links load in this same WebView instead of being passed to another app.
            view.loadUrl(webUrl);
            return false;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        if (AppUtils.isNetworkConnected(this)) {
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            webView = findViewById(R.id.webView);
            String page = getIntent().getStringExtra("Intent");
            // Only the values "privacy" and "terms" map to URLs.
            if (page.equals("privacy")) {
                pageUrl = getResources().getString(R.string.privacy_policy_link);
            } else if (page.equals("terms")) {
                pageUrl = getResources().getString(R.string.terms_and_condition_link);
            }
            // post runs the task on the main thread once the layout is attached, rather than
            // during onCreate.
            swipeRefreshLayout.post(new PrivacyRefreshTask(this));
            swipeRefreshLayout.setOnRefreshListener(new PrivacyRefreshListener(this));
            return;
        }
        // The activity stays open with no URL loaded and webView still null, which the back
        // handler allows for.
        AppUtils.showMessage(this, getResources().getString(R.string.no_internet_connection));
    }
}
