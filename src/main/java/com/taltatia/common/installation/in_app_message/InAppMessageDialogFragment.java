/*
 * Shows a flash message URL in a frameless dialog with a title and a close button, hosting it in a
 * JavaScript-enabled WebView. newInstance stores url and title in the argument Bundle, onCreate
 * reads them back and sets the dialog style, and onCreateView builds the view and installs a
 * WebViewClient that hands store links and plus.google.com community links to other apps as
 * ACTION_VIEW intents. The startedIntent flag is shared by the client's callbacks: a store link
 * sets it and onPageFinished clears it, so only the first store link per page load launches an
 * activity. Opening a store link also dismisses the dialog.
 */
package com.taltatia.common.installation.in_app_message;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltatia.common.R;

import timber.log.Timber;

/**
 * Dialog fragment showing flash-messages in a webview.
 */
public class InAppMessageDialogFragment extends DialogFragment {

    private ProgressBar mProgressBar;
    private WebView mWebView;
    private ImageButton mButton;
    private TextView mTitleTextView;
    private String mUrl;
    private String mTitle;
    /**
     * Set true after any store link is handled, whether or not an activity was actually started;
     * cleared again in onPageFinished.
     */
    private boolean startedIntent;  // Prevents starting the store intent more than once.

    /**
     * Creates a new instance displaying the given url in the webview
     */
    public static InAppMessageDialogFragment newInstance(String url) {
        InAppMessageDialogFragment frag;
        frag = new InAppMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        // An empty title rather than none, so mTitle is "" and the title view shows no text.
        args.putString("title", "");
        frag.setArguments(args);
        return frag;
    }

    /**
     * Creates a new instance displaying the given url in the webview with the given title
     */
    public static InAppMessageDialogFragment newInstance(String url, String title) {
        InAppMessageDialogFragment frag;
        frag = new InAppMessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }


    public InAppMessageDialogFragment() {
        this.startedIntent = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame; the light Holo dialog theme without
        // action bar is applied alongside it.
        int style = DialogFragment.STYLE_NO_FRAME;
        int theme = android.R.style.Theme_Holo_Light_Dialog_NoActionBar;
        setStyle(style, theme);
        // Arguments are required: if the fragment was not built through newInstance,
        // getArguments() returns null and this line throws.
        mUrl = getArguments().getString("url");
        mTitle = getArguments().getString("title");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.flashmsg, container, false);
        mProgressBar = (ProgressBar) view.findViewById(R.id.flashDialogLoadingIndicator);
        mWebView = (WebView) view.findViewById(R.id.flashDialogWebview);
        mTitleTextView = (TextView) view.findViewById(R.id.flashDialogTitle);
        mTitleTextView.setText(mTitle);


        mWebView.loadUrl(mUrl);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mButton = (ImageButton) view.findViewById(R.id.flashDialogCloseButton);
        mButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Close Action is done through the 'X'-Button
             */
            @Override
            public void onClick(View view) {
                // getDialog() is null when the fragment is shown embedded rather than as a dialog,
                // so the check avoids a NullPointerException there.
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the URL was handled and must not be loaded;
                // false lets the WebView load it itself.
                boolean willIntercept = false;
                if (url.contains("market://details?")) {
                    startMarketplaceIntent(url);
                    willIntercept = true;
                } else if (url.contains("samsungapps://ProductDetail/")) {
                    startSamsungAppStore(url);
                    willIntercept = true;
                } else if (url.contains("https://plus.google.com/communities/")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                    willIntercept = true;
                }
                return willIntercept;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The indicator is shown on every page start and hidden again in onPageFinished.
                mProgressBar.setVisibility(View.VISIBLE);
                // Store links are checked here too, e.g. when a store URL is given straight to
                // loadUrl, which does not go through shouldOverrideUrlLoading; if both callbacks
                // see the same link, the second finds startedIntent true and skips the launch.
                if (url.contains("market://details?")) {
                    startMarketplaceIntent(url);
                }
                if (url.contains("samsungapps://ProductDetail/")) {
                    startSamsungAppStore(url);
                }
                if (url.contains("https://plus.google.com/communities/")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Timber.d("onPageFinished %s", url);
                // Clearing the flag here re-arms the store-link guard for the next page.
                startedIntent = false;
                mProgressBar.setVisibility(View.GONE);
            }

            private void startMarketplaceIntent(String url) {
                //show a loading indicator, it takes a while
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);

                // The store URL is passed unchanged as the intent data, with no placeholder
                // substitution.
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!startedIntent) {
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Without an app for the link the failure is only logged as a warning; the
                        // dialog is still dismissed below.
                        Timber.w(e, "No activity to handle %s", url);
                    }
                }

                // Set even when the launch was skipped or failed, so a further store link before
                // onPageFinished only hides the views and dismisses.
                startedIntent = true;
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }

            private void startSamsungAppStore(String url) {
                //show a loading indicator
                mProgressBar.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);

                Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (!startedIntent) {
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        Timber.w(e, "No activity to handle %s", url);
                    }
                }

                startedIntent = true;
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }

        });
        // Scroll bars are drawn over the content inside the padding instead of taking layout
        // width.
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        return view;
    }

}
