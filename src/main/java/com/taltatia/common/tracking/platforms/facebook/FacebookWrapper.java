/*
 * Puts the static Facebook SDK calls behind an interface, so either the SDK-backed or the no-op
 * implementation can be supplied.
 */
package com.taltatia.common.tracking.platforms.facebook;

import android.content.Context;

import com.facebook.applinks.AppLinkData;

public interface FacebookWrapper {

    void activateApp(Context context);

    void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler handler);

    void sdkInitialize(Context context);

    void deactivateApp(Context context);
}
