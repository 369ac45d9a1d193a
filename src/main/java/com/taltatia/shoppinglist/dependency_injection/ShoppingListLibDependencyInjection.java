package com.taltatia.shoppinglist.dependency_injection;

import android.content.Context;

/**
 * Gives access to the {@link ShoppingListLibComponent}.
 */
public class ShoppingListLibDependencyInjection {

    /**
     * Gets the component provided by the application object.
     */
    public static ShoppingListLibComponent getComponent(Context context) {

        // The Application object must implement ShoppingListLibProvider. Otherwise every call to
        // getComponent throws this RuntimeException.
        if (!(context.getApplicationContext() instanceof ShoppingListLibProvider)) {
            throw new RuntimeException(
                    "Application object doesn't provide component. (ShoppingListCommonComponent)");
        }

        return ((ShoppingListLibProvider) context.getApplicationContext()).getShoppingListLibComponent();
    }
}
