package com.taltatia.common.installation.in_app_message;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.taltatia.common.R;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.installation.InstallationManager;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Fragment showing blocking flash-messages in a full screen webview.
 */
public class BlockingInAppMessageDialogFragment extends Fragment {

    /**
     * Preferences file name and key under which startMarketplaceIntent stores the installation id
     * before opening the store. Any code that reads the id back must use these same two strings.
     */
    public final static String PREF_INSTALL_PARAMS_OLD = "PREF_INSTALL_PARAMS";
    public final static String KEY_INSTALLATION_ID_PASS_PARAMETER = "KEY_INSTALLATION_ID_PASS_PARAMETER";

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private String mUrl;
    private boolean mIsWebViewLoaded;  // Was the webview loaded?
    private boolean startedIntent;  // Prevents starting the store intent more than once.

    @Inject InstallationManager mInstallationManager;

    /**
     * Creates a new instance displaying the given url in the webview
     */
    public static BlockingInAppMessageDialogFragment newInstance(String url) {
        BlockingInAppMessageDialogFragment frag;
        frag = new BlockingInAppMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        frag.setArguments(args);
        return frag;
    }

    public BlockingInAppMessageDialogFragment() {
        this.mIsWebViewLoaded = false;
        this.startedIntent = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens before onCreateView, so mInstallationManager is already set when the
        // webview client first reads it.
        CommonDependencyInjection.getComponent(getActivity()).inject(this);
        // The key must match the one written in newInstance. A fragment created without
        // newInstance has no arguments bundle.
        mUrl = getArguments().getString("url");
    }

    /**
     *
     * Creates a root view containing a progress bar to indicate loading and a web view to display the blocking flash-messages.
     *
     * When app store links are called by the webview, they are opened in the respective store apps (Google Play or Samsung).
     * These URIs are not retrieved from parameters but defined inside this class.
     */
    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.block_popup_view, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress);
        mWebView = (WebView) view.findViewById(R.id.webview);

        //load the blocking popup
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            /**
             * Google Play links are intercepted, Samsung store links are opened but still loaded by the webview.
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean startedIntentReturnValue = false;
                // Matching uses contains, so the link can appear anywhere in the url. Returning
                // true stops the webview from loading the market link itself.
                if (url.contains("market://details?")) {
                    startMarketplaceIntent(url);
                    startedIntentReturnValue = true;
                } else if (url.contains("samsungapps://ProductDetail/")) {
                    startSamsungAppStore(url);
                    // Returning false lets the webview also try the Samsung url. onPageFinished
                    // then reloads mUrl when it sees that url.
                    startedIntentReturnValue = false;
                }
                return startedIntentReturnValue;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The store checks run again when a page starts loading. startedIntent keeps the
                // store from opening twice when both callbacks fire for the same link.
                if (url.contains("market://details?")) {
                    startMarketplaceIntent(url);
                }
                if (url.contains("samsungapps://ProductDetail/")) {
                    startSamsungAppStore(url);
                }
            }

            /**
             * Provide page complete information.
             * In the Samsung use case, the webview is loading the original page again.
             *
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mIsWebViewLoaded = true;
                //Samsung back action has to be handled differently:
                if (url.contains("samsungapps://ProductDetail/")) {
                    mWebView.loadUrl(mUrl);
                }
                // Clearing the flag after each finished page lets a later store link open the
                // store again.
                startedIntent = false;
            }

            private void startMarketplaceIntent(String url) {
                //show a loading indicator, it takes a while
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);

                String installationId = mInstallationManager.getInstallationOrSessionId();

                //replace place holder with actual value
                String marketplaceUrl = url.replace("<installId>", installationId).replace("%3CinstallId%3E", installationId);

                //Store installation id in shared preferences.
                SharedPreferences sp = getActivity().getSharedPreferences(PREF_INSTALL_PARAMS_OLD, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_INSTALLATION_ID_PASS_PARAMETER, installationId);
                // commit writes synchronously, so the id is stored before the store activity
                // starts.
                editor.commit();
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(marketplaceUrl));

                Timber.d("MarketplaceUrl is: %s", marketplaceUrl);

                // The flag is set even when the start is skipped. Until the next onPageFinished
                // or onResume, only the first store link opens an activity.
                if ( !startedIntent ) {
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e, "No activity found for store url");
                    }
                }

                startedIntent = true;
            }

            private void startSamsungAppStore(String url) {
                //show a loading indicator, it takes a while
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if ( !startedIntent ) {
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Timber.e(e, "No activity found for store url");
                    }
                }

                startedIntent = true;
            }

        });
        //scroll bars overlay the webview content
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return view;
    }

    @Override
    public void onResume()
    {
        startedIntent = false;
        /**
         * Show the loaded webview again, e.g. after returning from the app store.
         */
        if( mIsWebViewLoaded )
        {
            mProgressBar.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
        super.onResume();
    }
}
