/*
 * Picks an image size tier from the device's shorter screen side and, optionally, its Wi-Fi state.
 * It also converts between dp and pixels using the display density, and encodes a bitmap as PNG
 * bytes. The helpers are independent static methods with no shared state.
 */
package com.taltatia.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public enum ImageSize {
        SMALL,
        NORMAL,
        NORMAL_2X,
        LARGE,
        EXTRA_LARGE
    }

    // depends on device type and network
    public static ImageSize getImageSize(Context context, boolean considerWifi) {

        // Wi-Fi state is read first but only changes the result when considerWifi is true.
        boolean isWifiConnected = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();

        // get device width
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Using the shorter side as the portrait width keeps the tier the same when the device
        // rotates.
        int displayWidth = Math.min(dm.widthPixels, dm.heightPixels); // take width of device portrait orientation

        // assign device size category
        int deviceCategory = 0;

        // Example: a 1080x1920 screen gives width 1080 and category 2 (NORMAL_2X). If Wi-Fi is
        // counted, it becomes 3 (LARGE).
        if (displayWidth >= 1600) {
            deviceCategory = 3;
        } else if (displayWidth >= 720) {
            deviceCategory = 2;
        } else if (displayWidth >= 480) {
            deviceCategory = 1;
        }

        // increase category if conditions match
        if (isWifiConnected && considerWifi) {
            deviceCategory++;
        }

        // return appropriate imageSize
        switch (deviceCategory) {
            // Categories only run from 0 to 4 (at most 3 plus the Wi-Fi step), so each reachable
            // value has a case here.
            case 0:
                return ImageSize.SMALL;
            case 1:
                return ImageSize.NORMAL;
            case 2:
                return ImageSize.NORMAL_2X;
            case 3:
                return ImageSize.LARGE;
            case 4:
                return ImageSize.EXTRA_LARGE;
        }

        // if deviceCategory was not mapped for any reason
        return ImageSize.NORMAL;
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi divided by 160 is the scale factor, so at 480 dpi 16 dp becomes 48 px;
        // convertPixelToDp divides by the same factor.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }



    public static byte[] getBytmapByteArray (Bitmap srcBitmap)
    {
        byte[] bitmapAsByteArray = null;

        // A null bitmap gives null, not an empty array. PNG is lossless, so the quality value 100
        // has no effect on the output.
        if (srcBitmap != null)
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            bitmapAsByteArray = baos.toByteArray();
        }

        return bitmapAsByteArray;
    }




}
