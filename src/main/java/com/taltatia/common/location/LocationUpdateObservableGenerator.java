package com.taltatia.common.location;

import android.content.Context;

import com.taltatia.common.dependency_injection.CommonDependencyInjection;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Func0;

import timber.log.Timber;

/**
 * Creates observable that emits user location update when subscribed. Location is retrieved when the
 * observable is subscribed.
 */
public class LocationUpdateObservableGenerator {


    /**
     * These fields are filled by the constructor's inject call. Both must be set before
     * getObservable() is subscribed.
     */
    @Inject
    LocationHelper mLocationHelper;

    @Inject
    LocationPreferences mLocationPreferences;

    public LocationUpdateObservableGenerator(Context context) {
        CommonDependencyInjection.getComponent(context).inject(this);
    }

    public Observable<UserLocation> getObservable() {
        // defer postpones the lookup until subscription, so each subscriber gets a fresh reading
        // on its own subscribing thread.
        return Observable.defer(new Func0<Observable<UserLocation>>() {
            @Override
            public Observable<UserLocation> call() {
                UserLocation deviceLocation;

                // Any stored index other than -1 takes the custom path. That path falls back to the
                // device location if the index is out of range.
                if (mLocationPreferences.getSelectedCustomLocationIndex() != LocationPreferences.CURRENT_LOCATION_ID) {
                    deviceLocation = mLocationPreferences.getSelectedCustomLocation();
                    if (deviceLocation == null) {
                        deviceLocation = mLocationHelper.getLatestDeviceLocationSync();
                    }
                } else {
                    deviceLocation = mLocationHelper.getLatestDeviceLocationSync();
                }

                Timber.d("Device location: %s", deviceLocation);
                // The helper is updated before emitting, even when deviceLocation is null.
                mLocationHelper.setUserLocation(deviceLocation);

                return Observable.just(deviceLocation);
            }
        });
    }
}
