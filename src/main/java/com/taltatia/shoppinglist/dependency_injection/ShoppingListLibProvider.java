/*
 * Implemented by the Application so that ShoppingListLibDependencyInjection.getComponent can fetch
 * the component.
 */
package com.taltatia.shoppinglist.dependency_injection;

public interface ShoppingListLibProvider {

    void setShoppingListLibComponent(ShoppingListLibComponent shoppingListComponent);

    ShoppingListLibComponent getShoppingListLibComponent();

}
