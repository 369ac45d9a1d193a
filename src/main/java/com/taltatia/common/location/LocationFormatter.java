/*
 * Formats distances and short address labels with app string resources, and fills a UserLocation's
 * address fields by reverse geocoding through the platform Geocoder. The metric flag picks both
 * the unit wording and the number locale; without a context, formatting yields an empty string or
 * null.
 */
package com.taltatia.common.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.taltatia.common.R;

import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class LocationFormatter {

    private boolean mIsMetricSystem;
    private Context mContext;

    /**
     * Creates a new LocationFormatter for a particular {@link android.content.Context Context}.
     * @param context Context to which to link the formatter
     * @param isMetricSystem whether distances are given in the metric system
     */
    public LocationFormatter(Context context, boolean isMetricSystem) {
        mIsMetricSystem = isMetricSystem;
        // Use the application context to avoid any memory leaks from holding this object
        mContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * The distance must already be in the unit the flag implies, kilometres or miles; miles have
     * no small-distance branch, so 0.3 prints as 0.30.
     */
    public String getPrettyDistance(double distance) {
        String result = "";
        if (mContext != null) {
            final StringBuilder builder = new StringBuilder();
            Formatter formatter = getFormatter(builder);

            if (mIsMetricSystem) {
                // Below 1 km the value prints as rounded meters, e.g. 0.4567 becomes 457;
                // otherwise it keeps two decimals, e.g. 3.14159 becomes 3.14.
                if (distance < 1) {
                    // Show distance in meters
                    int roundedMeters = (int) Math.round(distance * 1000);
                    builder.append(Integer.toString(roundedMeters));
                    builder.append(" ").append(mContext.getResources().getString(R.string.distance_meter));
                } else {
                    // Show distance in kilometers
                    formatter.format("%.2f", distance);
                    builder.append(" ").append(mContext.getResources().getString(R.string.distance_kilometer));
                }
            } else {
                // Show distance in miles
                formatter.format("%.2f", distance);
                builder.append(" ").append(mContext.getResources().getString(R.string.distance_mile));
            }

            formatter.close();
            result = builder.toString();
        }
        return result;
    }

    public void geocodeAddressForLocation(UserLocation location) {
        try {
            // getFromLocation is synchronous and may use the network, so this should be called off
            // the main thread; it asks for at most one result and leaves the location unchanged
            // when none comes back.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());

            List<Address> addressList = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addressList.size() > 0) {
                Address address = addressList.get(0);
                location.setAddressLine(address.getAddressLine(0));
                location.setPostalCode(address.getPostalCode());
                location.setCity(address.getLocality());
            }
        } catch (Exception e) {
            // Any failure, such as an I/O error, is only logged and leaves the location's fields
            // as they were.
            Timber.e(e, "Error while retrieving location (reverse geocoding)");
        }
    }

    public String getShortLocationStringHelper(UserLocation userLocation) {
        String result = null;
        if (userLocation != null && mContext != null) {

            // Picks the most specific non-empty label: the address line, else the postal code
            // prefixed by the city, e.g. Springfield and 12345 give "Springfield, 12345", else the
            // city, else the current-position string.
            String addressLine = userLocation.getAddressLine();
            if (addressLine != null && addressLine.length() > 0) {
                result = userLocation.getAddressLine();
            } else if (userLocation.getPostalCode() != null && userLocation.getPostalCode().length() > 0) {
                String city = userLocation.getCity();
                result = (city != null && city.length() > 0 ? city + ", " : "") + userLocation.getPostalCode();
            } else if (userLocation.getCity() != null && userLocation.getCity().length() > 0) {
                result = userLocation.getCity();
            } else {
                // fallback, show "current location"
                result = mContext.getString(R.string.location_current_position);
            }

        }

        return result;
    }

    private Formatter getFormatter(StringBuilder stringBuilder) {
        // Metric output follows the device locale, so the decimal separator may be a comma, while
        // miles use US formatting.
        Locale locale = mIsMetricSystem ? Locale.getDefault() : Locale.US;

        return new Formatter(stringBuilder, locale);
    }

}
