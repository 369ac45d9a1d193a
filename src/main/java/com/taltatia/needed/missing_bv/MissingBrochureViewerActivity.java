/*
 * Shows a prompt telling the user that a separate brochure viewer app is needed, with a store
 * button and a close button. The launching intent must carry a parcelable intent under
 * KEY_BROCHURE_VIEWER_INTENT, and may also carry a query string for the store link and a flag that
 * switches the message to an upgrade text. Tapping the store button opens the store URI and
 * registers a receiver for package-added broadcasts. When the expected package is installed, the
 * receiver starts the stored intent, unregisters itself and finishes this screen. onDestroy
 * unregisters the receiver if one was created, and each user action is reported to the tracking
 * notifier.
 */
package com.taltatia.needed.missing_bv;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.R;
import com.taltatia.needed.dependency_injection.NeededDependencyInjection;
import com.taltatia.needed.tracking.events.NoAppCancel;
import com.taltatia.needed.tracking.events.NoAppGotoStore;
import com.taltatia.needed.tracking.events.NoAppScreen;

import java.lang.ref.WeakReference;

import timber.log.Timber;

/**
 * An Activity to navigate the customer to an external Brochure Viewer that can display his offer.
 * If it is not yet installed he navigates to the play store and downloads the app. The offer will
 * be shown after the app has been successfully installed.
 */
public class MissingBrochureViewerActivity extends Activity implements View.OnClickListener {

    /**
     * Intent extra keys read by this screen; callers put the brochure viewer intent, the store
     * query and the upgrade flag under them.
     */
    public static final String KEY_BROCHURE_VIEWER_INTENT = "key_brochureViewerIntent";
    public static final String KEY_ADJUST_QUERY = "key_adjustQuery";
    public static final String KEY_USE_UPGRADE_TEXT = "key_useUpgradeText";
    TrackingEventNotifier mTrackingEventNotifier;
    /**
     * Stays null until the store button is first pressed; both registerReceiver and onDestroy test
     * it for null.
     */
    BroadcastReceiver mInstallationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NeededDependencyInjection.getComponent(this).inject(this);
        mTrackingEventNotifier.notifyEvent(new NoAppScreen());
        // Throws IllegalArgumentException before the layout is set when the required extra is
        // missing, which also guarantees that getExtras() below is non-null.
        verifyIntentReceived();
        overridePendingTransition(R.anim.bottom_to_top, R.anim.dim_out);
        setContentView(R.layout.activity_missing_brochure_viewer);
        if (getIntent().getExtras().getBoolean(KEY_USE_UPGRADE_TEXT, false)) {
            ((TextView) findViewById(R.id.activityMissingBrochureViewerMessage)).setText
                    (R.string.activityMissingBrochureViewerUpdateMessage);
        }
        findViewById(R.id.activityMissingBrochureViewerStoreButton).setOnClickListener(this);
        findViewById(R.id.activityMissingBrochureViewerCloseButton).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstallationBroadcastReceiver != null) {
            try {
                // The receiver unregisters itself after a matching install, so this second
                // unregister can throw IllegalArgumentException, which is logged and ignored.
                unregisterReceiver(mInstallationBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                Timber.d(e, "so bad it's throwing an exception if the receiver is already " +
                        "uninstalled");
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The screen enters with a bottom-to-top animation, and leaving by back or by the close
        // button uses the reverse top_to_bottom animation.
        overridePendingTransition(0, R.anim.top_to_bottom);
        mTrackingEventNotifier.notifyEvent(new NoAppCancel("Back Button"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activityMissingBrochureViewerStoreButton:
                openAppStore();
                mTrackingEventNotifier.notifyEvent(new NoAppGotoStore());
                break;
            case R.id.activityMissingBrochureViewerCloseButton:
                mTrackingEventNotifier.notifyEvent(new NoAppCancel("No Thanks"));
                finish();
                overridePendingTransition(0, R.anim.top_to_bottom);
                break;
            default:
                break;
        }
    }

    private void openAppStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri adjustLink = Uri.parse(getString(R.string.adjust_playstore_url_retale));
        // encodedQuery replaces any query already in the store URI with the caller's string as it
        // stands, without further encoding.
        if (getIntent().hasExtra(KEY_ADJUST_QUERY)) {
            adjustLink = adjustLink.buildUpon().encodedQuery(getIntent().getStringExtra
                    (KEY_ADJUST_QUERY)).build();
        }
        intent.setData(adjustLink);
        startActivity(intent);
        // The receiver is registered only after the store has been opened, so installs are watched
        // only once the user chose to go there.
        registerReceiver();
    }

    private void registerReceiver() {
        // Repeated store taps reuse the existing receiver instead of registering a second one.
        if (mInstallationBroadcastReceiver != null) {
            return;
        }
        initReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry a package: URI, so the filter needs this scheme or it
        // matches nothing.
        filter.addDataScheme("package");
        registerReceiver(mInstallationBroadcastReceiver, filter);
    }

    private void initReceiver() {
        mInstallationBroadcastReceiver = new InstallationBroadcastReceiver(this);
    }

    private void verifyIntentReceived() {
        if (getIntent() == null || !getIntent().hasExtra(KEY_BROCHURE_VIEWER_INTENT)) {
            throw new IllegalArgumentException("You need to pass the brochureViewerIntent");
        }
    }

    private static final class InstallationBroadcastReceiver extends BroadcastReceiver {
        /**
         * A weak reference lets the activity be garbage-collected while the receiver is still
         * registered.
         */
        private WeakReference<MissingBrochureViewerActivity> mActivityWeakReference;

        public InstallationBroadcastReceiver(MissingBrochureViewerActivity activity) {
            mActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            Uri data = intent.getData();
            // For a package: URI the scheme-specific part is the package name, which is compared
            // with the configured package string.
            String pkgName = data.getEncodedSchemeSpecificPart();
            // Only installation of the matching package starts the brochure viewer, unregisters
            // the receiver and closes the screen.
            if (pkgName.equals(context.getString(R.string.package_retale))) {
                openBrochureViewer();
                context.unregisterReceiver(this);
                mActivityWeakReference.get().finish();
            }
        }

        private void openBrochureViewer() {
            // The stored parcelable extra is started unchanged, so the caller decides what the
            // viewer opens.
            Intent brochureViewerIntent = mActivityWeakReference.get().getIntent().getParcelableExtra(KEY_BROCHURE_VIEWER_INTENT);
            mActivityWeakReference.get().startActivity(brochureViewerIntent);
        }
    }
}
