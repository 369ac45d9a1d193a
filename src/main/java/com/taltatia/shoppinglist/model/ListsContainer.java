/*
 * Wraps a set of shopping list DTOs so it can be turned into a JSON string and read back. Both
 * directions use one shared Gson instance. Reading uses a TypeToken built for this class.
 */
package com.taltatia.shoppinglist.model;

import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Set;

public class ListsContainer {

    private final static Type listContainerType = new TypeToken<ListsContainer>(){}.getType();

    private final static Gson gson = new Gson();

    /**
     * Has no initializer, so it stays null when the JSON has no "lists" entry.
     */
    private Set<ShoppingListDatasetDTO> lists;

    public static ListsContainer fromListContainerString(String listContainerString) {
        return gson.fromJson(listContainerString, listContainerType);
    }

    public Set<ShoppingListDatasetDTO> getLists() {
        return lists;
    }

    public void setLists(Set<ShoppingListDatasetDTO> lists) {
        this.lists = lists;
    }

    public String toListContainerJsonString() {
        return gson.toJson(this);
    }
}
