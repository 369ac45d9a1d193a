/*
 * Forwards each call directly to the static Facebook SDK entry points, adding no state or checks
 * of its own.
 */
package com.taltatia.common.tracking.platforms.facebook;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;

import javax.inject.Inject;

public class FacebookWrapperImpl implements FacebookWrapper {

    /**
     * Package-private, so code outside this package obtains instances through injection via the
     * generated factory.
     */
    @Inject
    FacebookWrapperImpl() {}

    @Override
    public void activateApp(Context context) {
        AppEventsLogger.activateApp(context);
    }

    @Override
    public void deactivateApp(Context context) {
        AppEventsLogger.deactivateApp(context);
    }

    @Override
    public void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler) {
        // The SDK calls the handler back once the deferred app link lookup finishes, passing null
        // when there is no link.
        AppLinkData.fetchDeferredAppLinkData(context, handler);
    }

    @Override
    public void sdkInitialize(Context context) {
        // The Facebook SDK has to be initialized before its other calls are used, so this belongs
        // early in app startup.
        FacebookSdk.sdkInitialize(context);        
    }
}
