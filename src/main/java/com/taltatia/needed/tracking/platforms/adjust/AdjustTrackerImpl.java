/*
 * Starts the Adjust SDK in production mode as soon as the object is built, then keeps the SDK
 * session in step with the app by forwarding each activity resume and pause. The constructor runs
 * init before registering the lifecycle callbacks, so the SDK is configured before any onResume
 * reaches it. trackEvent hands events straight to the SDK with no queue or check, so it relies on
 * construction having already run init.
 */
package com.taltatia.needed.tracking.platforms.adjust;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.taltatia.common.dependency_injection.ApplicationScope;
import com.taltatia.needed.R;

import javax.inject.Inject;

import timber.log.Timber;

@ApplicationScope
public class AdjustTrackerImpl implements AdjustTracker {

    @Inject
    public AdjustTrackerImpl(Application application) {
        init(application);
        registerActivityCallbacks(application);
    }

    @Override
    public void init(Context context) {
        // The app token comes from a string resource, and the environment is fixed to production,
        // so debug builds also report as live traffic.
        String appToken = context.getString(R.string.adjust_token);
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;

        AdjustConfig config = new AdjustConfig(context, appToken, environment);
        Adjust.onCreate(config);

        Timber.d("[Adjust] init");
    }

    @Override
    public void registerActivityCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());

        Timber.d("[Adjust] registerActivityCallbacks");
    }

    @Override
    public void trackEvent(AdjustEvent adjustEvent) {
        Adjust.trackEvent(adjustEvent);

        Timber.d("[Adjust] track event");
    }

    /**
     * Only resume and pause are forwarded to the SDK session; the other lifecycle hooks are left
     * empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            Adjust.onResume();

            Timber.d("[Adjust] onResume");
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            Adjust.onPause();

            Timber.d("[Adjust] onPause");
        }

        @Override
        public final void onActivityStopped(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }
    }
}
