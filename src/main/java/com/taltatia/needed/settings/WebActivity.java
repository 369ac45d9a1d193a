/*
 * Displays a web page whose URL and toolbar title come from the key_url and key_title intent
 * extras. onCreate injects the tracking notifier, reports a screen event chosen by comparing the
 * title with three string resources, and sets up a toolbar with a back arrow. It then either loads
 * the page or, with no network connection, shows an empty view with a reload button. The web view
 * becomes visible once loading reports 100 percent progress, and both back and the toolbar arrow
 * finish with a slide-out animation.
 */
package com.taltatia.needed.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.R;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.needed.tracking.events.FeedbackFloatingButtonPressed;
import com.taltatia.needed.tracking.events.PrivacyScreen;
import com.taltatia.needed.tracking.events.TermsAndConditionsScreen;

import timber.log.Timber;

public class WebActivity extends AppCompatActivity {
    TrackingEventNotifier mTrackingEventNotifier;

    /**
     * Only the final value of 100 reveals the web view; intermediate progress values leave
     * visibility unchanged.
     */
    private WebChromeClient mChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                findViewById(R.id.webActivityWebview).setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NeededDependencyInjection.getComponent(this).inject(this);
        // Tracking uses the injected notifier, so it must come after the inject call.
        trackScreen();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.dim_out);
        setContentView(R.layout.activity_web);
        initToolbar();
        if (hasInternetConnection()) {
            initWebView();
        } else {
            showEmptyList();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithTransition();
    }

    private void trackScreen() {
        String title = getIntent().getStringExtra("key_title");
        // The title decides the event. For example, a title equal to header_privacy sends
        // PrivacyScreen, while an unmatched or missing title only logs an error.
        if (getString(R.string.header_privacy).equals(title)) {
            mTrackingEventNotifier.notifyEvent(new PrivacyScreen());
        } else if (getString(R.string.header_terms).equals(title)) {
            mTrackingEventNotifier.notifyEvent(new TermsAndConditionsScreen());
        } else if (getString(R.string.dialog_app_rating_give_feedback).equals(title)) {
            mTrackingEventNotifier.notifyEvent(new FeedbackFloatingButtonPressed());
        } else {
            Timber.e("no tracking screen provided for " + title);
        }
    }

    /**
     * Shared by back and the toolbar arrow so that both exit with the same slide-out animation.
     */
    private void finishWithTransition() {
        finish();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("key_title"));
        toolbar.setNavigationIcon(R.drawable.ic_back_white_arrow);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithTransition();
            }
        });
    }

    private void initWebView() {
        // Switches from the empty view to the progress bar; the reload button also calls this
        // method, so it must reset both views.
        findViewById(R.id.webActivityProgressBar).setVisibility(View.VISIBLE);
        findViewById(R.id.webActivityEmptyView).setVisibility(View.GONE);
        WebView webView = (WebView) findViewById(R.id.webActivityWebview);
        webView.setWebChromeClient(mChromeClient);
        webView.loadUrl(getIntent().getStringExtra("key_url"));
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void showEmptyList() {
        findViewById(R.id.webActivityProgressBar).setVisibility(View.GONE);
        findViewById(R.id.webActivityEmptyView).setVisibility(View.VISIBLE);
        // Tapping reload while still offline does nothing, so the empty view stays shown.
        findViewById(R.id.webActivityNoConnectionReloadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasInternetConnection()) {
                    initWebView();
                }
            }
        });
    }

    private boolean hasInternetConnection() {
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Counts as connected only when an active network exists and reports itself both available
        // and connected; getActiveNetworkInfo is queried up to three times.
        return con_manager.getActiveNetworkInfo() != null && con_manager.getActiveNetworkInfo().isAvailable() && con_manager.getActiveNetworkInfo().isConnected();
    }
}
