package com.taltatia.common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public class ResourceUtils {

    /**
     * Reads a resource declared as a float item, e.g. {@code <item type="dimen" format="float">}.
     */
    public static float getFloat(Resources resources, int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        return value.getFloat();
    }
}
