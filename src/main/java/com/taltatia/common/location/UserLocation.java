package com.taltatia.common.location;

import android.location.Address;
import android.location.Location;

import com.taltatia.common.network.BasicConfig;

import java.util.Formatter;
import java.util.Locale;

import timber.log.Timber;

/**
 * Location data container for a user set location
 * This class is used to manage the user custom locations.
 * The location contains Longitude, Latitude and address. Objects of this type are
 * persisted in SharedPreferences.
 */
public class UserLocation {

    /**
     * The address fields default to "" so that short serialized forms leave them empty.
     */
    String mStreet = "";
    String mPostalCode = "";
    String mCity = "";

    Double mLatitude;
    Double mLongitude;

    public UserLocation() {
    }

    public UserLocation(String serializedString) {
        this();

        if (serializedString == null) {
            Timber.d("Serialization error for UserLocation. Use default.");
        } else {
            // split takes a regex, so the pipe must be escaped. String.split drops trailing empty
            // fields. "52.5|13.4|||" yields two parts and keeps the empty address, while
            // "52.5|13.4|||Berlin" yields five.
            String[] loc = serializedString.split("\\|");
            // Fewer than two fields, or a non-numeric coordinate, throws an exception here.
            mLatitude = Double.parseDouble(loc[0]);
            mLongitude = Double.parseDouble(loc[1]);

            //the full serialized form also contains address information
            if(loc.length >= 5){
                this.mStreet = loc[2];
                this.mPostalCode = loc[3];
                this.mCity = "null".equals(loc[4]) ? null : loc[4];
            }

        }

    }

    public UserLocation(Double latitude, Double longitude, String street, String postalCode, String city) {
        this();
        mLatitude = latitude;
        mLongitude = longitude;
        mStreet = street;
        mPostalCode = postalCode;
        mCity = city;
    }

    /**
     * Street and postal code stay "" when the address lacks them. The city is copied as is and may
     * be null, which the formatters check for.
     */
    public UserLocation(Address addr) {
        this();
        mLatitude = addr.getLatitude();
        mLongitude = addr.getLongitude();
        if (addr.getThoroughfare() != null){
            mStreet = addr.getThoroughfare();
        }

        if (addr.getPostalCode() != null){
            mPostalCode = addr.getPostalCode();
        }
        mCity = addr.getLocality();
    }

    /**
     * Two locations are equal when their latitude and longitude are equal.
     *
     * @param o the reference object with which to compare.
     * @return {@code true} if the coordinates match; {@code false} otherwise.
     * @see #hashCode()
     */
    @Override
    public boolean equals(Object o) {
        // Only the coordinates are compared. Two entries at the same point with different streets
        // are therefore equal and hash alike.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLocation that = (UserLocation) o;

        // Both locations must have coordinates set. The no-arg and null-string constructors leave
        // them null.
        return mLatitude.equals(that.mLatitude) && mLongitude.equals(that.mLongitude);
    }

    /**
     * Returns a hash code built from latitude and longitude.
     *
     * @return a hash code value for this object.
     * @see #equals(Object)
     */
    @Override
    public int hashCode() {
        int result = mLatitude.hashCode();
        result = 31 * result + mLongitude.hashCode();
        return result;
    }

    /**
     * Returns a string representation of the object.
     *
     * @return a string representation of the object.
     */
    @Override
    public String toString() {

        final StringBuilder prettyLocation=new StringBuilder();
        // compose the toString:
        if(this.mStreet != null && this.mStreet.length()>0) {
            // add street
            prettyLocation.append(this.mStreet);
            prettyLocation.append('\n');
        }
        if(this.mPostalCode != null && this.mPostalCode.length()>0) {
            // add postal code
            prettyLocation.append(this.mPostalCode);
            prettyLocation.append(' ');
        }
        if(this.mCity != null && this.mCity.length()>0) {
            // add city
            prettyLocation.append(this.mCity);

        }
        // in case of empty result, add coordinates
        if(prettyLocation.length()==0){
            // For example, lat 52.5 and lng 13.4 with no address give "(52.5;13.4)".
            prettyLocation.append("("+this.mLatitude);
            prettyLocation.append(";");
            prettyLocation.append(this.mLongitude+")");
        }

        return prettyLocation.toString();

    }


    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getStreet() {
        return mStreet;
    }

    public String getPostalCode() {
        return mPostalCode;
    }

    public void setPostalCode(String postalCode) {
        mPostalCode = postalCode;
    }

    /**
     * A formatted string, of the type:
     *  Street, City Name PostalCode (English locale)
     *  Street, PostalCode City Name (other locales)
     * The street and postal code are left out when empty.
     * Without a city the coordinates are returned.
     *
     * @return a formatted address Line
     */
    public String getAddressLine(){
        final StringBuilder sb = new StringBuilder();

        // add city
        if(this.mCity == null || this.mCity.length() == 0){
            // no city, show coordinates
            sb.append(this.displayCoords());
        } else {

            if (this.mStreet != null && this.mStreet.length()!=0) {
                sb.append(this.mStreet);
                sb.append(", ");
            }

            // English locale puts the postal code after the city
            if (Locale.getDefault().getLanguage().equals(Locale.ENGLISH.getLanguage())) {
                sb.append(this.mCity);
                sb.append(" ");
                if (this.mPostalCode != null && this.mPostalCode.length()!=0) {
                    sb.append(this.mPostalCode);
                }
            } else {
                if (this.mPostalCode != null && this.mPostalCode.length()!=0) {
                    sb.append(this.mPostalCode);
                    sb.append(" ");
                }
                sb.append(this.mCity);
            }

        }

        return sb.toString();
    }

    public void setAddressLine(String addressLine) {
        this.mStreet = addressLine;
    }

    /**
     * A formatted string for display, same as {@link #getAddressLine()}.
     *
     * @return a formatted display string
     */
    public String displayString(){
        return getAddressLine();
    }

    public String displayCoords(){
        final StringBuilder localBuilder = new StringBuilder();
        Formatter localFormatter;
        // Metric setups format with the default locale, so a comma-decimal locale gives
        // "52,52000". Otherwise US formatting gives "52.52000". Five decimals are about one-metre
        // precision.
        if (BasicConfig.isMetricSystemWithNullCheck())
        {
            localFormatter = new Formatter(localBuilder, Locale.getDefault());
        }
        else
        {
            localFormatter = new Formatter(localBuilder, Locale.US);
        }
        localFormatter.format("%.5f", mLatitude);
        localBuilder.append("; ");
        localFormatter.format("%.5f", mLongitude);
        return localBuilder.toString();
    }

    public String getUrlParams() {
        return getCustomUrlParams("lat","lng");
    }

    public String getCustomUrlParams(String latKey, String lngKey) {
        // Values use Double's toString and are not URL-encoded. The defaults give
        // "lat=52.5&lng=13.4".
        return latKey + "=" + mLatitude + "&" + lngKey + "=" + mLongitude;
    }

    public String serialize() {
        // The field order must match the parsing constructor: lat|lng|street|postal|city. A '|'
        // inside any field would shift the fields that follow it.
        return mLatitude + "|" + mLongitude + "|" + mStreet + "|" + mPostalCode + "|" + mCity;
    }

    public boolean isSignificantlyDifferent(UserLocation location) {
        boolean ret;
        // A null location always counts as significantly different.
        if (location == null) {
            ret = true;
        } else {
            float[] results = new float[1];
            // distanceBetween writes the distance in metres to results[0].
            Location.distanceBetween(mLatitude, mLongitude, location.mLatitude, location.mLongitude, results);
            // Only moves of more than 10 metres count. Exactly 10 m does not.
            ret = (results[0] > 10f);
        }
        return ret;
    }

    /**
     * Returns only the city name.
     * @return city
     */
    public String getCity() {
        return mCity;
    }

    /**
     * Sets only city name
     * @param city - to set
     */
    public void setCity(String city){
        this.mCity = city;
    }

    public Location toLocation(){
        // Only the coordinates are carried over. Address fields are not part of the Location.
        Location loc = new Location("");
        loc.setLatitude(mLatitude);
        loc.setLongitude(mLongitude);
        return loc;
    }

}
