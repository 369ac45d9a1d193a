/*
 * Entry point for deeplink intents. After field injection it reads the intent Uri and treats its
 * host as the action. It then either starts the feedback web page through WebActivityLauncherTask
 * or closes at once, and every path ends in finish().
 */
package com.taltatia.shoppinglist.deep_linking;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.settings.WebActivityLauncherTask;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Intercepts and handles deeplink Uris.
 */
public class DeeplinksInterceptorActivity extends AppCompatActivity {

    private static final String FEEDBACK_ACTION = "feedback";

    @Inject
    UrlBuilderFactory mUrlBuilderFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before handleDeeplink, because the feedback branch passes mUrlBuilderFactory to
        // the launcher task; without injection that field would still be null.
        ShoppingListLibDependencyInjection.getComponent(this).inject(this);

        handleDeeplink();
    }

    private void handleDeeplink() {
        Uri deeplinkUri = getIntent().getData();
        if (deeplinkUri == null) {
            Timber.e("Deeplink data is null.");
            finish();
        } else {
            String action = deeplinkUri.getHost();

            // With an empty host, or any host other than "feedback", the activity just finishes.
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case FEEDBACK_ACTION:
                        openFeedbackActivity();
                        break;
                    default:
                        finish();
                        break;
                }
            } else {
                finish();
            }
        }
    }

    private void openFeedbackActivity() {
        WebActivityLauncherTask feedbackLauncher = new WebActivityLauncherTask(this, mUrlBuilderFactory,
                getString(R.string.dialog_app_rating_give_feedback), "neededFeedbackPage");
        feedbackLauncher.execute();

        // finish() follows directly after execute(), so the activity closes as soon as the launch
        // has been set off.
        finish();
    }
}
