/*
 * Checks the validity text and day count that DateHelper derives from a start and end time. It
 * also checks that a time parsed in the server format prints with the same fields in the database
 * format. All times are offsets from the current clock, so the results do not depend on the run
 * date.
 */
package com.taltatia.common.utils;

import android.content.res.Resources;

import com.taltatia.needed.RunningApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;

import static com.taltatia.common.utils.DateHelper.MILLSECS_PER_DAY;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DateHelperTest {

    /**
     * One hour in milliseconds: a day's milliseconds divided by 24.
     */
    private static final long HOUR = MILLSECS_PER_DAY / 24;

    @Test
    public void validityTextCoversNotYetValidDaysLeftTodayAndExpired() {
        Resources resources = RunningApp.app().getResources();
        long now = System.currentTimeMillis();

        // Days until the start count a started day as a whole one.
        assertEquals("Valid in 2 days", DateHelper.getDaysValid(now + 36 * HOUR, now + 5 * MILLSECS_PER_DAY, resources));
        // Started an hour ago with 84 hours left, the text says 3 more days, so the extra half day
        // is not counted.
        assertEquals("Valid for 3 more days", DateHelper.getDaysValid(now - HOUR, now + 3 * MILLSECS_PER_DAY + 12 * HOUR, resources));
        // An end less than a day away, here 20 hours, reads as today.
        assertEquals("Valid until today", DateHelper.getDaysValid(now - HOUR, now + 20 * HOUR, resources));
        // An end already past, here an hour ago, means no longer valid.
        assertEquals("No longer valid", DateHelper.getDaysValid(now - 2 * MILLSECS_PER_DAY, now - HOUR, resources));
    }

    @Test
    public void daysValidCountsToTheStartOrTheEnd() {
        long now = System.currentTimeMillis();

        // The number form gives 2 for a start 36 hours ahead, matching the text above.
        assertEquals(2, DateHelper.getDaysValid(now + 36 * HOUR, now + 5 * MILLSECS_PER_DAY));
        // An expired range gives -1.
        assertEquals(-1, DateHelper.getDaysValid(now - 2 * MILLSECS_PER_DAY, now - HOUR));
    }

    @Test
    public void serverAndDatabaseFormatsReadTheSameTime() throws ParseException {
        // A 'T'-separated server time comes back out with a space and the same date and time
        // fields.
        assertEquals("2024-03-05 10:20:30",
                DateHelper.dateDbFormat().format(DateHelper.dateInFormat().parse("2024-03-05T10:20:30")));
    }
}
