/*
 * Creates a new SimpleDateFormat for one of two weekday-prefixed short date patterns, day-first or
 * month-first, in the locale given to the constructor.
 */
package com.taltatia.common.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatHelper {

    public enum Format {
        DATE_OUT_FORMAT,
        DATE_OUT_FORMAT_US
    }

    private Locale mLocale;

    public DateFormatHelper(Locale locale) {
        mLocale = locale;
    }

    public SimpleDateFormat getNewDateFormat(Format format) {
        SimpleDateFormat newDateFormat = null;
        switch(format) {
            case DATE_OUT_FORMAT:
                newDateFormat = new SimpleDateFormat("EEE dd.MM.yy", mLocale);
                break;
            case DATE_OUT_FORMAT_US:
                newDateFormat = new SimpleDateFormat("EEE MM/dd/yy", mLocale);
                break;
        }
        // Each call returns its own formatter, so callers do not share one instance.
        return newDateFormat;
    }


}
