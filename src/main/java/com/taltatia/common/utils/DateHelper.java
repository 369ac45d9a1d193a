/*
 * Gives new date formatters for a 'T'-separated timestamp and a space-separated one. It also
 * counts whole days against a validity window given in epoch milliseconds. The resource-based
 * overload turns that count into localized text.
 */
package com.taltatia.common.utils;

import android.content.res.Resources;

import com.taltatia.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateHelper {
    /**
     * 86,400,000 ms; the product fits in an int before it is widened to long.
     */
    public static final long MILLSECS_PER_DAY = 24 * 60 * 60 * 1000;

    /**
     * Each call returns a new formatter, since SimpleDateFormat instances hold mutable state.
     */
    public static SimpleDateFormat dateInFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    }

    public static SimpleDateFormat dateDbFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    }

    @Deprecated
    public static String getDaysValid(long vFrom, long vUntil, Resources resources) {
        long now = Calendar.getInstance().getTimeInMillis();
        String str;

        if (now < vFrom) {
            int daysValid = (int)((vFrom - now) / MILLSECS_PER_DAY) + 1;
            str = resources.getQuantityString(R.plurals.daysValidFrom, daysValid, daysValid);

        } else {

            int daysLeft = (int) Math.floor(((float) vUntil - now) / ((float) MILLSECS_PER_DAY));
            try {
                if (daysLeft < 0) {
                    str = resources.getString(R.string.notValid);
                } else if (daysLeft == 0) {
                    str = resources.getString(R.string.validUntilToday);
                } else {
                    str = resources.getQuantityString(R.plurals.daysValidUntil, daysLeft, daysLeft);

                }

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
                // A missing string resource gives an empty string; this catch covers only the
                // branch after the start.
                str = "";
            }
        }

        return str;
    }

    /**
     * Calculates the days to be valid.
     *
     * @param vFrom Start of valid time range in milliseconds
     * @param vUntil End of valid time range in milliseconds
     * @return days until the start if not yet valid, otherwise the days left until the end
     */
    public static int getDaysValid(long vFrom, long vUntil) {
        long now = Calendar.getInstance().getTimeInMillis();
        int result;

        if (now < vFrom) {
            // Before the window opens, truncating division plus one rounds partial days up, so 30
            // hours ahead gives 1 + 1 = 2.
            result = (int)((vFrom - now) / MILLSECS_PER_DAY) + 1;
        } else {
            // After the start, floor rounds toward negative infinity. So 10 hours left gives 0
            // (valid until today), and one hour past vUntil gives -1 (not valid).
            result = (int) Math.floor(((float) vUntil - now) / ((float) MILLSECS_PER_DAY));
        }

        return result;
    }
}
