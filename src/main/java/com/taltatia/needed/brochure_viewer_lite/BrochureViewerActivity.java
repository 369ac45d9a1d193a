/*
 * Shows one web brochure page inside a WebView, after first sending the user's location to the
 * brochure site. onCreate injects the location helper and tracker. initUi then checks connectivity
 * and either starts the WebView or shows the no-connection view, whose reload button repeats that
 * check. initWebView posts latitude and longitude to the location endpoint. When that page
 * finishes, the WebViewClient builds the brochure URL from the intent extras and zip code and
 * loads it; when any other page finishes, it clears the overlays and runs scripts that hide site
 * elements.
 */
package com.taltatia.needed.brochure_viewer_lite;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.UserLocation;
import com.taltatia.common.navigation.NavigationHelper;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.R;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.shoppinglist.tracking.events.WebBrochureViewerScreen;

import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class BrochureViewerActivity extends AppCompatActivity {

    private static final String ANDROID_USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; AppleWebkit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    /**
     * Format slots, in order: zip code (%s), brochure id (%d), user type (%s), encoded title (%s)
     * and page number (%d); buildBrochureUrl must pass its arguments in exactly this order.
     */
    private static final String BASE_BROCHURE_VIEW_URL = "https://www.viewer.example/#/viewer/null/%s/null/%d/%s/%s/null/null/EXT_SLAPP_ItemDetails/page=%d";
    /**
     * Each of these three scripts hides only the first matching element, and all three are loaded
     * after every page finish other than the location endpoint.
     */
    private static final String HIDE_BROCHURE_VIEW_HEADER_JS = "javascript:(function() { document.getElementsByClassName('brochure-viewer-header')[0].style.display='none'; })()";
    private static final String HIDE_MENU_BUTTON_JS = "javascript:(function() { document.getElementsByClassName('menu-container')[0].style.display='none'; })()";
    private static final String HIDE_APP_DOWNLOAD_BANNER = "javascript:(function() { document.getElementById('appDownloadBanner').style.display='none'; })()";

    /**
     * Intent extra keys; validateExtras requires all four to be present before the brochure URL is
     * built.
     */
    public static final String KEY_BROCHURE_ID = "brochure_id";
    public static final String KEY_PAGE_NUMBER = "page_number";
    public static final String KEY_ITEM_TITLE = "brochure_title";
    public static final String KEY_PUBLISHER_TITLE = "published_title";

    /**
     * Target of the location POST. onPageFinished compares the finished URL to this exact string
     * to tell the location step from the brochure load, so a finished URL that differs in any way
     * takes the other branch and the brochure is never requested.
     */
    private static final String LOCATION_SET_URL = "https://www.viewer.example/api/frontend/v1/localize/";

    private View loadingView;
    private View noConnectionView;
    private Toolbar toolbar;
    private WebView brochureWebView;

    @Inject LocationHelper locationHelper;
    @Inject TrackingEventNotifier trackingEventNotifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the tracker is used below and before initUi, which reads
        // locationHelper through the location post.
        NeededDependencyInjection.getComponent(this).inject(this);

        // Applies the slide-in enter animation for this activity; onBackPressed sets the matching
        // exit animation.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.dim_out);
        setContentView(R.layout.activity_brochure_viewer);

        trackingEventNotifier.notifyEvent(new WebBrochureViewerScreen());
        initUi();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so it replaces the default exit animation of the
        // finishing activity.
        overridePendingTransition(0, R.anim.top_to_bottom);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handledEvent = false;

        // The toolbar's up arrow arrives as android.R.id.home and is routed to NavigationHelper;
        // every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            NavigationHelper.handleUp(this);
            handledEvent = true;
        } else {
            handledEvent = super.onOptionsItemSelected(item);
        }

        return handledEvent;
    }

    private void initUi() {
        brochureWebView = (WebView) findViewById(R.id.webViewBrochureView);
        toolbar = (Toolbar) findViewById(R.id.brochureViewerToolbar);
        loadingView = findViewById(R.id.brochureViewLoadingProgressView);
        noConnectionView = findViewById(R.id.viewNoConnection);
        Button reloadButton = (Button) findViewById(R.id.viewNoConnectionReloadButton);

        reloadButton.setOnClickListener(onClickListener);

        // The toolbar is set up before the connectivity check, so it is present in both the
        // WebView state and the no-connection state.
        setupToolbar();

        // Without a connection the location post is never sent, so the brochure stays unloaded
        // until a reload press finds a network.
        if (hasInternetConnection()) {
            initWebView();
        } else {
            showNoConnectionView();
        }
    }

    /**
     * Reload button handler: each press repeats the connectivity check, and each successful one
     * reruns initWebView, which posts the location again and installs fresh clients.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (hasInternetConnection()) {
                initWebView();
            } else {
                showNoConnectionView();
            }
        }
    };

    private void setupToolbar() {
        // setSupportActionBar must come first; the getSupportActionBar calls below rely on this
        // toolbar having been set.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back_white_arrow);
    }

    /**
     * Called only after the location is set at the setLocationCookie method
     */
    private void createAndLoadBrochureUrl() {
        Intent data = getIntent();
        if (data != null) {
            // Throws IllegalArgumentException if any of the four keys is missing, so the defaults
            // of -1 and 0 below are not reached for absent extras.
            validateExtras(data.getExtras());

            long brochureId = data.getLongExtra(KEY_BROCHURE_ID, -1);
            int pageNumber = data.getIntExtra(KEY_PAGE_NUMBER, 0);
            String articleTitle = data.getStringExtra(KEY_ITEM_TITLE);
            String publisherTitle = data.getStringExtra(KEY_PUBLISHER_TITLE);

            String brochureViewUrl = buildBrochureUrl(brochureId, pageNumber, articleTitle);

            // With a null or empty publisher title the activity keeps its current title.
            if (!TextUtils.isEmpty(publisherTitle)) {
                setTitle(publisherTitle);
            }

            // This load finishes with a URL other than the location endpoint, so onPageFinished
            // then takes the branch that clears the overlays and hides page elements.
            brochureWebView.loadUrl(brochureViewUrl);
        }
    }

    /**
     * Checks only that each key is present; a key present with a null value passes.
     */
    private void validateExtras(Bundle extras) {
        if (!extras.containsKey(KEY_BROCHURE_ID) || !extras.containsKey(KEY_PAGE_NUMBER) || !extras.containsKey(KEY_ITEM_TITLE) || !extras.containsKey(KEY_PUBLISHER_TITLE)) {
            throw new IllegalArgumentException("Not all extras passed properly");
        }
    }

    private String buildBrochureUrl(long brochureId, int pageNumber, String articleTitle) {

        // The isSmartphone resource is false on tablets, which use a different user type

        String userType = "ANDROID";

        if (!getResources().getBoolean(R.bool.isSmartphone)) {
            userType = "TABLET_ANDROID";
        }

        String zipCode = getZipCode();

        // Zip, id, user type, title and page fill the slots in order. Zip "10038", id 42, ANDROID,
        // title "Milk" and page 3 give
        // "#/viewer/null/10038/null/42/ANDROID/Milk/null/null/EXT_SLAPP_ItemDetails/page=3". The
        // title is percent-encoded before it is inserted. Locale.US keeps the digits ASCII.
        String formattedUrl = String.format(Locale.US, BASE_BROCHURE_VIEW_URL, zipCode, brochureId, userType, Uri.encode(articleTitle), pageNumber);

        Timber.i("brochureView URL -> " + formattedUrl);

        return formattedUrl;
    }

    /**
     * Obtains the user's postal code, keeping only the part after the last space
     *
     * @return the postal code, or a default one if no user location is set
     */

    public String getZipCode() {
        // Default returned when no user location exists.
        String zipCode = "10000";

        if (locationHelper.getUserLocation() != null) {
            zipCode = locationHelper.getUserLocation().getPostalCode();

            if (!TextUtils.isEmpty(zipCode)) {
                // Keeps the text after the last space: "NY 10038" has its last space at index 2,
                // so substring(3) gives "10038". A code with no space, or a null or empty one, is
                // returned as is.
                int lastIndex = zipCode.lastIndexOf(" ");

                if (lastIndex >= 0) {
                    zipCode = zipCode.substring(lastIndex + 1, zipCode.length());
                }
            }
        }

        return zipCode;
    }

    /**
     * Builds the form body for the location post. A location at 40.712086, -74.006934 gives
     * "lat=40.712086&lng=-74.006934"; with no location both values stay 0.0, giving
     * "lat=0.0&lng=0.0".
     */
    public String getLocationParams() {
        double latitude = 0.0;
        double longitude = 0.0;

        UserLocation userLocation = locationHelper.getUserLocation();

        if (userLocation != null) {
            latitude = userLocation.getLatitude();
            longitude = userLocation.getLongitude();
        }

        return "lat=" + latitude + "&lng=" + longitude;
    }

    private void initWebView() {
        // The location post starts a two-step load; the client set below completes it by loading
        // the brochure once the post's page finishes.
        setLocationCookie();

        brochureWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.equals(LOCATION_SET_URL)) {

                    // The brochure location has been set, lets load the URL content

                    createAndLoadBrochureUrl();
                } else {
                    // Reached for the brochure page, so the loading overlay is removed before the
                    // hiding scripts run.
                    showWebView();

                    // The web URL is loaded, lets hide the parts we don't need for the user

                    brochureWebView.loadUrl(HIDE_BROCHURE_VIEW_HEADER_JS);
                    brochureWebView.loadUrl(HIDE_MENU_BUTTON_JS);
                    brochureWebView.loadUrl(HIDE_APP_DOWNLOAD_BANNER);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This overload is called for failed subresources too. Only a main frame failure
                // shows the no-connection view.
                super.onReceivedError(view, request, error);

                if (request.isForMainFrame()) {
                    showNoConnectionView();
                }
            }
        });

        brochureWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }
        });

        WebSettings webSettings = brochureWebView.getSettings();
        // JavaScript must be enabled for the javascript: URLs that hide page elements to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Every request from this WebView, including the location post, uses this fixed mobile
        // user agent.
        webSettings.setUserAgentString(ANDROID_USER_AGENT);
    }

    /**
     * Post call in order to set the location before loading the web brochure page
     */
    private void setLocationCookie() {
        // The loading view stays visible until a later page finish or a main-frame error switches
        // the overlays.
        showLoadingView();

        String locationPostData = getLocationParams();

        Timber.i("set location cookie for: " + locationPostData);

        // The query-style string is sent as the raw POST body; getBytes uses the platform default
        // charset.
        byte[] post = locationPostData.getBytes();

        brochureWebView.postUrl(LOCATION_SET_URL, post);
    }

    /// UI STATE VIEW LOGIC

    private void showLoadingView() {
        // The WebView itself is never hidden. These three methods only switch the loading and
        // no-connection overlays, and showWebView simply clears both.
        loadingView.setVisibility(View.VISIBLE);
        noConnectionView.setVisibility(View.GONE);
    }

    private void showWebView() {
        loadingView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.GONE);
    }

    private void showNoConnectionView() {
        loadingView.setVisibility(View.GONE);
        noConnectionView.setVisibility(View.VISIBLE);
    }

    /// HELPER METHOD(S)

    /**
     * Checks whether there is network connectivity or not.
     *
     * @return boolean
     */

    private boolean hasInternetConnection() {
        ConnectivityManager con_manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports itself both available and connected;
        // with no active network the first check short-circuits.
        if (con_manager.getActiveNetworkInfo() != null
                && con_manager.getActiveNetworkInfo().isAvailable()
                && con_manager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }

    }
}
