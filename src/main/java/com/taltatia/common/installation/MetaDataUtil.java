package com.taltatia.common.installation;

import android.content.Context;

public class MetaDataUtil {

    /**
     * The app's id, which prefixes the authorities of its content providers.
     */
    public static String extractAppId(Context context) {
        return context.getPackageName();
    }
}
