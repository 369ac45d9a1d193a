/*
 * Collects brochure-viewer launch parameters in a Bundle through chained setters, then build turns
 * them into an explicit Intent. Each setter writes one key into mBundle, except setPackageName and
 * setShowSplash, which only set fields that build reads. build fills in the caller's own package
 * and the user location when they were not set, and requires a brochure id. It then targets either
 * the viewer class or a splash screen, passing the viewer class name in an extra. Both class names
 * come from string resources.
 */
package com.taltatia.common.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.taltatia.common.R;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.location.LocationHelper;

import timber.log.Timber;

public class BrochureViewerIntentBuilder {

    /**
     * Key under which setParentClassForUpNavigation stores the parent Class; EXTRA_PARENT_EXTRAS
     * holds that parent's Bundle from putParentExtras.
     */
    public static final String EXTRA_PARENT_ACTIVITY = "extraParentActivity";
    public static final String EXTRA_PARENT_EXTRAS = "extraParentExtras";

    /**
     * Location is kept as one query-style string, for example lat=48.1 and lng=11.6 become
     * "lat=48.1&lng=11.6", not as two doubles. Its presence also stops build from looking up the
     * user location.
     */
    public static final String EXTRA_LOCATION = "locationParams";

    public static final String RESULT_CODE = "resultCode";

    private String mPackageName;

    private boolean mShowSplash;

    /**
     * Holds every extra set so far and is copied into the Intent by build. A later setter call
     * with the same key overwrites the earlier value.
     */
    protected final Bundle mBundle = new Bundle();

    public BrochureViewerIntentBuilder setBrochureId(long brochureId) {
        mBundle.putLong("id", brochureId);
        return this;
    }

    public BrochureViewerIntentBuilder setPageType(String sourceType) {
        mBundle.putString("pageType", sourceType);
        return this;
    }

    public BrochureViewerIntentBuilder setQuery(String query) {
        mBundle.putString("query", query);
        return this;
    }

    public BrochureViewerIntentBuilder setShelfPosition(String shelfPosition) {
        mBundle.putString("shelfPosition", shelfPosition);
        return this;
    }

    /**
     * The generic puts add keys this class does not name; an "id" written here also satisfies the
     * compulsory id check in build.
     */
    public BrochureViewerIntentBuilder putLongInIntent(String extra, long value) {
        mBundle.putLong(extra, value);
        return this;
    }

    public BrochureViewerIntentBuilder putBooleanInIntent(String extra, boolean value) {
        mBundle.putBoolean(extra, value);
        return this;
    }

    public BrochureViewerIntentBuilder putStringInIntent(String extra, String value) {
        mBundle.putString(extra, value);
        return this;
    }

    public BrochureViewerIntentBuilder setParentClassForUpNavigation(Class<?> parent) {
        mBundle.putSerializable(EXTRA_PARENT_ACTIVITY, parent);
        return this;
    }

    public BrochureViewerIntentBuilder putParentExtras(Bundle extras) {
        mBundle.putBundle(EXTRA_PARENT_EXTRAS, extras);
        return this;
    }

    /**
     * Page 0 is never written, so the viewer finds "page" absent rather than 0; a negative page is
     * stored as given.
     */
    public BrochureViewerIntentBuilder setPage(int page) {
        if (page != 0) {
            mBundle.putInt("page", page);
        }

        return this;
    }

    public BrochureViewerIntentBuilder setLocation(double lat, double lng) {
        mBundle.putString(EXTRA_LOCATION, "lat=" + lat + "&lng=" + lng);
        return this;
    }

    public BrochureViewerIntentBuilder setPreviewUrl(String url) {
        mBundle.putString("previewUrls", url);
        return this;
    }

    public BrochureViewerIntentBuilder setTitle(String title) {
        mBundle.putString("title", title);
        return this;
    }

    public BrochureViewerIntentBuilder setPackageName(String packageName) {
        mPackageName = packageName;
        return this;
    }

    public BrochureViewerIntentBuilder setShowSplash(boolean showSplash) {
        mShowSplash = showSplash;
        return this;
    }

    /**
     * Mutates the builder: the package name and location it fills in stay set, so a second build
     * on the same builder reuses them.
     */
    public Intent build(Context context) {
        if (mPackageName == null) {
            setPackageName(context.getPackageName());
        }

        // Location is resolved before the id check, so a builder without an id still runs the
        // location lookup before throwing.
        appendLocationIfUnset(context);

        if (!mBundle.containsKey("id")) {
            throw new IllegalStateException("Brochure ID is compulsory");
        }

        Intent intent = new Intent();
        // putExtras copies the bundle's current entries, so setter calls after build do not change
        // the returned Intent.
        intent.putExtras(mBundle);

        if (mShowSplash) {
            // With the splash enabled, the Intent opens the splash class, and the viewer class
            // name travels as an extra so the splash knows where to forward.
            intent.setClassName(mPackageName, context.getString(R.string.intent_splash_screen_classname));
            intent.putExtra(context.getString(R.string.intent_extra__splash_screen_forwarding_activity_classname),
                    context.getString(R.string.intent_bv_classname));
        } else {
            intent.setClassName(mPackageName, context.getString(R.string.intent_bv_classname));
        }
        return intent;
    }

    /**
     * Fetches the location helper from the DI component and calls getUserLocation once per
     * coordinate. If it returns null, the NullPointerException is caught and logged, and the
     * intent is built without a location extra.
     */
    private void appendLocationIfUnset(Context context) {
        if (!mBundle.containsKey(EXTRA_LOCATION)) {
            LocationHelper locationHelper = CommonDependencyInjection.getComponent(context).locationHelper();
            try {
                setLocation(
                        locationHelper.getUserLocation().getLatitude(),
                        locationHelper.getUserLocation().getLongitude()
                );
            } catch (NullPointerException e) {
                Timber.e(e, "null user location for BrochureViewerIntentBuilder");
            }
        }
    }
}
