/*
 * Holds one card badge read from JSON: a position string and an image URL chosen for the device's
 * screen density. parseValues stores the position, then scans the badge image list for the first
 * entry whose type names the density bucket derived from the given Resources. The binder reads
 * both values back through the getters to place and load the badge. The getters return null until
 * a parse has set them.
 */
package com.taltatia.common.cards;

import android.content.res.Resources;
import android.support.annotation.StringDef;
import android.util.DisplayMetrics;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * This represents a badge parsed from json
 */
public class Badge {

    public static final String POSITION = "position";
    public static final String BADGE_IMAGES = "badgeImages";
    public static final String TYPE = "type";
    public static final String PATH = "path";

    public static final String TYPE_MDPI = "ANDROID_MDPI";
    public static final String TYPE_HDPI = "ANDROID_HDPI";
    public static final String TYPE_XHDPI = "ANDROID_XHDPI";
    public static final String TYPE_XXHDPI = "ANDROID_XXHDPI";
    public static final String TYPE_XXXHDPI = "ANDROID_XXXHDPI";

    public static final String POSITION_TAG_LEFT = "tag_left";
    public static final String POSITION_HOVER_CENTER = "hover_center";
    public static final String POSITION_HOVER_RIGHT_TOP = "hover_right_top";

    /**
     * Source-retention string-def annotations only guide lint checks; nothing enforces these
     * values at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TYPE_MDPI, TYPE_HDPI, TYPE_XHDPI, TYPE_XXHDPI, TYPE_XXXHDPI})
    public @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({POSITION_TAG_LEFT, POSITION_HOVER_CENTER, POSITION_HOVER_RIGHT_TOP})
    public @interface Position {
    }

    private String mImagePosition;

    private String mImageUrl;

    public Badge() {
    }

    /**
     * method to parse properities of badge data
     *
     * @param json      The Json to fill the object from
     * @param resources The {@link android.content.res.Resources} to get the correct badge
     */
    public void parseValues(final JSONObject json, final Resources resources) {
        try {
            // Both keys are required; if either is missing nothing is set, and the getters keep
            // their previous values, which are null on a new instance.
            if (json.has(POSITION) && json.has(BADGE_IMAGES)) {
                mImagePosition = json.getString(POSITION);

                parseBadgeImages(json.getJSONArray(BADGE_IMAGES), resources);
            }
        } catch (JSONException e) {
            // Errors are logged, not rethrown. Because the position is stored before the image
            // list is read, a malformed entry can leave a position with no URL.
            Timber.e(e, "Parsing Badge from json failed. ");
        }
    }

    /**
     * The annotation is advisory: the value is whatever string the JSON held, or null.
     */
    @Position
    public String getImagePosition() {
        return mImagePosition;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * parses the correct path to load the badge image form {@link Resources#getDisplayMetrics()}
     */
    private void parseBadgeImages(final JSONArray array, final Resources resources) throws JSONException {
        final int density = resources.getDisplayMetrics().densityDpi;
        final String type;

        // The platform density constants act as upper bounds. For example, a densityDpi of 420 is
        // at least 320 but below 480, so TYPE_XHDPI is chosen.
        if (density < DisplayMetrics.DENSITY_HIGH) {
            type = TYPE_MDPI;
        } else if (density < DisplayMetrics.DENSITY_XHIGH) {
            type = TYPE_HDPI;
        } else if (density < DisplayMetrics.DENSITY_XXHIGH) {
            type = TYPE_XHDPI;
        } else if (density < DisplayMetrics.DENSITY_XXXHIGH) {
            type = TYPE_XXHDPI;
        } else {
            type = TYPE_XXXHDPI;
        }

        // The first entry whose type matches wins; if none matches, mImageUrl is left unchanged.
        // An entry lacking type or path throws JSONException.
        for (int i = 0; i < array.length(); ++i) {
            final JSONObject object = array.getJSONObject(i);
            if (object.getString(TYPE).equals(type)) {
                mImageUrl = object.getString(PATH);
                break;
            }
        }
    }
}
