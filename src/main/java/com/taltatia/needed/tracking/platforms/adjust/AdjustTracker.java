/*
 * Contract for the Adjust SDK wrapper: initialise with a context, hook activity lifecycle
 * callbacks, then send events.
 */
package com.taltatia.needed.tracking.platforms.adjust;

import android.app.Application;
import android.content.Context;

import com.adjust.sdk.AdjustEvent;

public interface AdjustTracker {

    void init(Context context);

    void registerActivityCallbacks(Application application);

    void trackEvent(AdjustEvent adjustEvent);
}
