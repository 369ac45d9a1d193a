package com.taltatia.common.utils;

import android.content.Context;

public class DeviceUtils {

    /**
     * A device whose smallest screen width is under 600dp is a smartphone, a wider one a tablet.
     */
    public static boolean isSmartphone(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600;
    }
}
