/*
 * Finds the application-wide NeededComponent from any Context by going through that context's
 * application object.
 */
package com.taltatia.needed.dependency_injection;

import android.content.Context;

public class NeededDependencyInjection {

    public static NeededComponent getComponent(Context context) {
        // The check uses the application context rather than the given context, so an Activity or
        // receiver context also works. An application that does not implement NeededProvider fails
        // at once with a RuntimeException.
        if (!(context.getApplicationContext() instanceof NeededProvider)) {
            throw new RuntimeException("Application object doesn't provide component. (NeededComponent)");
        }

        return ((NeededProvider) context.getApplicationContext()).getNeededComponent();
    }
}
