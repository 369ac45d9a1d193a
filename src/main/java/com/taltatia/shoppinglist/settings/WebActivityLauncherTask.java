/*
 * Finds a web page address for a key on a background thread, then opens a web activity showing
 * that page under a title. doInBackground asks the URL builder for the key; if building throws an
 * IOException or IllegalArgumentException, it uses a fixed address for the three known keys, or an
 * empty string for any other key. onPostExecute runs on the main thread and hands the result to
 * startWebActivity. The activity is held only weakly, so a closed screen can be collected while
 * the work runs; if it is gone by then, nothing is started.
 */
package com.taltatia.shoppinglist.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.taltatia.common.network.UrlBuilderFactory;

import java.io.IOException;
import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * This class represents asynchronous task to build url for {@link com.taltatia.needed.settings.WebActivity}
 * and start this Activity.
 */
public class WebActivityLauncherTask extends AsyncTask<Void, Void, String> {
    private WeakReference<Activity> mActivityRef;
    private final UrlBuilderFactory mUrlBuilderFactory;
    private final CharSequence mTitle;
    private final String mKey;

    public WebActivityLauncherTask(final Activity activity, final UrlBuilderFactory urlBuilderFactory,
                                   final CharSequence title, final String key) {
        mActivityRef = new WeakReference<>(activity);
        mUrlBuilderFactory = urlBuilderFactory;
        mTitle = title;
        mKey = key;
    }

    @Override
    protected String doInBackground(final Void... params) {
        String url;
        try {
            url = mUrlBuilderFactory.createBuilder(mKey).buildUrl();
        } catch (IOException | IllegalArgumentException e) {
            // Fall back to fixed urls for the known keys
            switch (mKey) {
                // Switching on a String needs a non-null key; a null mKey throws
                // NullPointerException here.
                case KEY_TERMS:
                    url = "http://shopping.example/inbound/terms/";
                    break;
                case KEY_PRIVACY:
                    url = "http://shopping.example/inbound/privacy/";
                    break;
                case KEY_FEEDBACK:
                    url = "http://shopping.example/feedback/";
                    break;
                default:
                    Timber.e(e, "url not found for key " + mKey);
                    // The empty address is still passed on, so the activity is launched even when
                    // no address was found.
                    url = "";
                    break;
            }
        }
        return url;
    }

    @Override
    protected void onPostExecute(final String url) {
        super.onPostExecute(url);
        startWebActivity(mTitle, url);
    }

    /**
     * This method starts {@link com.taltatia.needed.settings.WebActivity}
     *
     * @param title title of the web page
     * @param url url  of the web page
     */
    private void startWebActivity(CharSequence title, String url) {
        final Intent webActivityIntent = new Intent();
        webActivityIntent.putExtra(KEY_TITLE, title);
        webActivityIntent.putExtra(KEY_URL, url);
        // Names the target by package and class, so the Intent goes to exactly that activity
        // instead of being resolved by action.
        webActivityIntent.setClassName("com.taltatia.needed", "com.taltatia.needed.settings.WebActivity");
        // Read only after the background work, because the activity may have been collected in the
        // meantime.
        final Activity activity = mActivityRef.get();
        if (activity != null) {
            activity.startActivity(webActivityIntent);
        }
    }

    /**
     * Extra names under which the title and address are put into the Intent; the three keys below
     * are the ones with fixed fallback addresses.
     */
    public static final String KEY_URL = "key_url";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_TERMS = "neededTermsInfo";
    public static final String KEY_PRIVACY = "neededPrivacyInfo";
    public static final String KEY_FEEDBACK = "neededFeedbackPage";
}
