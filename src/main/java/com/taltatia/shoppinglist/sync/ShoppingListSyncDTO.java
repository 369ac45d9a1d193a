/*
 * Holds a shopping list's sync identity in final fields: local id, title, foreign id, token and
 * last sync time. It is built either from a stored ShoppingListGroup or from remote identifiers
 * alone.
 */
package com.taltatia.shoppinglist.sync;

import com.taltatia.shoppinglist.model.ShoppingListGroup;

import java.util.HashSet;
import java.util.Set;

public class ShoppingListSyncDTO {

    public final long localId;
    public final String name;
    public final long foreignId;
    public final String token;
    public final long lastSync;

    private ShoppingListSyncDTO(long localId, String name, long foreignId, String token, long lastSync) {
        this.localId = localId;
        this.name = name;
        this.foreignId = foreignId;
        this.token = token;
        this.lastSync = lastSync;
    }

    public static ShoppingListSyncDTO of(ShoppingListGroup shoppingListGroup) {
        return new ShoppingListSyncDTO(shoppingListGroup.getId(),
                shoppingListGroup.getTitle(),
                shoppingListGroup.getForeignId(),
                shoppingListGroup.getForeignToken(),
                shoppingListGroup.getLastSync());
    }

    public static Set<ShoppingListSyncDTO> ofShoppingListGroupSet(Set<ShoppingListGroup> shoppingListSet) {
        // Each group is converted with of(ShoppingListGroup), and the set is presized to the
        // input's size.
        Set<ShoppingListSyncDTO> shoppingListSyncDTOs = new HashSet<>(shoppingListSet.size());

        for(ShoppingListGroup list : shoppingListSet) {
            shoppingListSyncDTOs.add(of(list));
        }

        return shoppingListSyncDTOs;
    }

    public static ShoppingListSyncDTO of(long foreignId, String token) {
        // A list known only by its remote identifiers gets local id -1, no name and last sync 0.
        return new ShoppingListSyncDTO(-1,null,foreignId, token, 0);
    }

    public static ShoppingListSyncDTO of(String name, long foreignId, String token) {
        // This is the same as the two-argument form, but it keeps the given name.
        return new ShoppingListSyncDTO(-1,name,foreignId, token, 0);
    }

}
