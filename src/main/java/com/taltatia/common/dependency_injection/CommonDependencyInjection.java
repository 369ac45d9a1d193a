package com.taltatia.common.dependency_injection;

import android.content.Context;

/**
 * Gives access to the {@link CommonComponent}.
 */
public class CommonDependencyInjection {

    /**
     * Gets the component provided by the application object.
     */
    public static CommonComponent getComponent(Context context) {

        if (!(context.getApplicationContext() instanceof CommonComponentProvider)) {
            throw new RuntimeException(
                    "Application object doesn't provide component. (CommonComponent)");
        }

        return ((CommonComponentProvider) context.getApplicationContext()).getCommonComponent();
    }
}
