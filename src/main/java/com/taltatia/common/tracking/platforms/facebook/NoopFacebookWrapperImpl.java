/*
 * FacebookWrapper that does nothing: every method returns immediately, so no SDK call is made and
 * a deferred app link handler is never called back. Its constructor has no @Inject, so it has to
 * be created explicitly.
 */
package com.taltatia.common.tracking.platforms.facebook;

import android.content.Context;

import com.facebook.applinks.AppLinkData;

public class NoopFacebookWrapperImpl implements FacebookWrapper {

    public NoopFacebookWrapperImpl(){}

    @Override
    public void activateApp(Context context) {

    }

    @Override
    public void deactivateApp(Context context) {

    }

    @Override
    public void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler) {
    }

    @Override
    public void sdkInitialize(Context context) {
    }
}
