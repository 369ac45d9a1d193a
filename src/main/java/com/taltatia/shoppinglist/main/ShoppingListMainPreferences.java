/*
 * Key names for values the main screen keeps in SettingsStorage, shared so the interactor writes
 * and reads the same strings.
 */
package com.taltatia.shoppinglist.main;

public interface ShoppingListMainPreferences {

    String PREF_HAS_ADDED_ITEM = "hasAddedItem";

    String PREF_CURRENT_SHOPPING_LIST_ID = "pref_currentShoppingListId";
    String PREF_CURRENT_SHOPPING_LIST_TITLE = "pref_currentShoppingListTitle";

    /**
     * The three invite keys are written and read as a set.
     */
    String PREF_INVITED_SHOPPING_LIST_NAME = "pref_invitedShoppingListName";
    String PREF_INVITED_SHOPPING_LIST_ID = "pref_invitedShoppingListId";
    String PREF_INVITED_SHOPPING_LIST_TOKEN = "pref_invitedShoppingListToken";

    String SYNC_NEEDED = "syncNeeded";

}
