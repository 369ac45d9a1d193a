/*
 * Stand-in for Fabric (the Fabric SDK is not served by any registry): keeps the kits it was started with.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Fabric {

    private static final List<Kit> sKits = Collections.synchronizedList(new ArrayList<Kit>());

    public static void with(Context context, Kit... kits) {
        sKits.addAll(Arrays.asList(kits));
    }

    public static List<Kit> getKits() {
        return new ArrayList<>(sKits);
    }
}
