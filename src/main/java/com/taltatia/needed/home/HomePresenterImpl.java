/*
 * Drives the home screen's startup. It shows a loading state, checks the fine-location permission,
 * and then asks for the permission, shows an explanation dialog, or subscribes to location
 * updates. A location update, a location error and a denied permission each call openDatabase,
 * which loads data through HomeInteractor and switches the view to the main screen even when
 * loading fails. Tracking events for app start, location enabled, denied and updated go out
 * through the TrackingEventNotifier. onCreate must set the view before onResume or any permission
 * callback, and that view must be a HomeActivity because several methods cast it.
 */
package com.taltatia.needed.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationUpdateObservableGenerator;
import com.taltatia.common.location.UserLocation;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.R;
import com.taltatia.needed.tracking.events.AppStart;
import com.taltatia.needed.tracking.events.LocationDeny;
import com.taltatia.needed.tracking.events.LocationEnabled;
import com.taltatia.needed.tracking.events.LocationUpdated;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTracker;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class HomePresenterImpl implements HomePresenter
{
    private Context mContext;

    /**
     * The user's location
     */
    private LocationHelper mLocationHelper;

    /**
     * Unsubscribed when the UI presenter gets destroyed
     */
    private Subscription mLocationUpdateSubscription;

    /**
     * This observer is responsible to process events triggered by location update event streams
     */
    private Observer<UserLocation> mLocationUpdateObserver = new Observer<UserLocation>()
    {
        @Override
        public void onCompleted()
        {

        }

        // A failed location lookup still opens the database, so startup goes on to the main screen
        // without a location.
        @Override
        public void onError(Throwable e)
        {
            Timber.e(e, "Failed to update user location. ");
            openDatabase();
        }

        @Override
        public void onNext(UserLocation updatedLocation)
        {
            Timber.d("got location: %s", updatedLocation);
            // The helper is updated before the tracker reads it, so Localytics gets the new
            // location and not the previous one.
            mLocationHelper.setUserLocation(updatedLocation);
            mLocalyticsTracker.setLocation(mLocationHelper);
            mTrackingEventNotifier.notifyEvent(new LocationUpdated(updatedLocation.getLatitude(), updatedLocation.getLongitude()));
            // Runs on every emission, so if the location observable emits more than once, the
            // database is opened and the main screen shown again each time.
            openDatabase();
        }
    };

    /**
     * The tracker
     */
    private LocalyticsTracker mLocalyticsTracker;

    /**
     * The home screen view
     */
    private HomeView mHomeView;

    /**
     * This is the tracking notifier, which propagates the tracking event streams to other components
     */
    private TrackingEventNotifier mTrackingEventNotifier;

    private SettingsStorage settingsStorage;
    private HomeInteractor interactor;

    public HomePresenterImpl(Context context, LocationHelper locationHelper, SettingsStorage settingsStorage, LocalyticsTracker tracker, TrackingEventNotifier trackingEventNotifier,
                             AdjustTrackingHandlerRegisterer adjustTrackingHandlerRegisterer, HomeInteractor interactor, KrakenTrackingHandlerRegisterer krakenTrackingHandlerRegisterer) {
        mContext = context;
        mLocationHelper = locationHelper;
        this.settingsStorage = settingsStorage;
        mLocalyticsTracker = tracker;
        mTrackingEventNotifier = trackingEventNotifier;
        this.interactor = interactor;
        // Both registerers subscribe to the tracking stream here in the constructor, so they are
        // in place before onCreate sends AppStart.
        adjustTrackingHandlerRegisterer.registerAndSubscribeToEventStream();
        krakenTrackingHandlerRegisterer.registerAndSubscribeToEventStream();
    }

    @Override
    public void onCreate(HomeView view, Intent intent)
    {
        mHomeView = view;
        mHomeView.showLoadingScreen(-1);
        // hasLocationPermissionGranted casts mHomeView to HomeActivity, so the view must be
        // assigned, as above, before this event is built.
        mTrackingEventNotifier.notifyEvent(new AppStart(hasLocationPermissionGranted()));
    }

    @Override
    public void onResume()
    {
        // The syncNeeded flag is set on every resume, before any location or database work starts.
        settingsStorage.saveBooleanValue("syncNeeded",true);
        mHomeView.showLoadingScreen(R.string.loading_location);
        handleLocationRequest();
        // Track activity's resume state for Localytics
        mLocalyticsTracker.onActivityResume((Activity) mHomeView);
    }

    @Override
    public void onDestroy()
    {
        // Stays null when no location request was ever made, for example when the permission was
        // never granted.
        if (mLocationUpdateSubscription != null)
        {
            mLocationUpdateSubscription.unsubscribe();
        }
    }

    @Override
    public void requestLocationPermission()
    {
        // The cast requires the view to be a HomeActivity, and the answer reaches that activity
        // asynchronously under REQUEST_CODE_LOCATION.
        ActivityCompat.requestPermissions((HomeActivity) mHomeView, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, HomeView.REQUEST_CODE_LOCATION);
    }

    @Override
    public void onPermissionGranted()
    {
        // Unlike onPermissionDenied, this neither requests a location nor opens the database; it
        // only sends the tracking event.
        mTrackingEventNotifier.notifyEvent(new LocationEnabled());
    }

    @Override
    public void onPermissionDenied()
    {
        mTrackingEventNotifier.notifyEvent(new LocationDeny());
        // Without a location the app still proceeds: the database is opened and the main screen
        // follows.
        openDatabase();
    }

    @Override
    public void onPause()
    {
    }

    /**
     * Starts the asynchronous location update process and processes them with the prepared observer.
     *
     */
    private void requestUserLocation()
    {
        // Cancels any earlier request first, so repeated onResume calls leave at most one active
        // location subscription.
        if (mLocationUpdateSubscription != null)
        {
            mLocationUpdateSubscription.unsubscribe();
        }
        // The lookup runs on the io scheduler and results arrive on the main thread, because the
        // observer updates the view through openDatabase.
        mLocationUpdateSubscription = new LocationUpdateObservableGenerator(mContext).getObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mLocationUpdateObserver);
    }

    /**
     * Checks whether the location permission has been granted or not.
     *
     * @return a boolean indicating the status.
     */
    private boolean hasLocationPermissionGranted()
    {
        return ContextCompat.checkSelfPermission((HomeActivity) mHomeView, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Examines whether the location permission is granted or not. If it is, then request the user location, if not, display an explanation or show a permission dialog.
     */
    private void handleLocationRequest()
    {
        if (!hasLocationPermissionGranted())
        {
            // This Android check is true when the user has denied the permission before without
            // blocking further requests, so the explanation dialog is shown instead of asking
            // directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale((HomeActivity) mHomeView, Manifest.permission.ACCESS_FINE_LOCATION))
            {
                mHomeView.showExplainLocationPermissionDialog();
            }
            else
            {
                requestLocationPermission();
            }
        }

        else
        {
            requestUserLocation();
        }
    }

    private void openDatabase() {
        mHomeView.showLoadingScreen(R.string.loading_open_database);
        // With this RxJava chain the load runs on io and every callback runs on the main thread,
        // where the view may be touched; the order of observeOn and subscribeOn does not change
        // that.
        interactor.openDatabase().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {
                // The switch happens on completion, not in onNext, so the main screen is shown
                // once even if the load emits several values.
                mHomeView.showMainScreen();
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e, "openDatabase onError");
                // An error also leads to the main screen, so a failed load never leaves the
                // loading screen in place.
                mHomeView.showMainScreen();
            }

            @Override
            public void onNext(Boolean aBoolean) {

            }
        });
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent)
    {
        // Uses the activity passed in, not the stored view.
        mLocalyticsTracker.onNewIntent(activity, intent);
    }
}
