/*
 * Gson-mapped form of one shared shopping list. The list id, the name and token (under the keys
 * "name" and "token"), the items, the participants and the last sync time travel with it. localId
 * is transient, so Gson neither writes nor reads it. Instances are held in the set inside
 * ListsContainer, where hashCode and equals decide which lists count as the same.
 */
package com.taltatia.shoppinglist.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashSet;
import java.util.Set;

public class ShoppingListDatasetDTO {

    private long listId;

    @SerializedName("name")
    private String listName;

    @SerializedName("token")
    private String listToken;

    /**
     * Starts as an empty set, which Gson keeps when the JSON omits "items", because it builds the
     * object through the no-arg constructor.
     */
    private Set<ShoppingListItemDTO> items = new HashSet<>();

    private Set<ParticipantDTO> participants = new HashSet<>();

    private long lastSync;

    /** The local group's row id, kept with a list sent; neither sent nor received. */
    private transient long localId;

    public ShoppingListDatasetDTO(){
    }

    /**
     * Hash and equality use only listId and listToken. Name, items, participants and lastSync are
     * ignored, so changing id or token while in a HashSet breaks lookup. A list never synced
     * (listId 0) equals only itself.
     */
    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int: listId 5 gives 5, and a token is then mixed in as 31
        // times that plus the token's hash.
        int result = (int) (listId ^ (listId >>> 32));
        result = 31 * result + (listToken != null ? listToken.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ShoppingListDatasetDTO that = (ShoppingListDatasetDTO) o;

        if (listId != that.listId || listId == 0) {
            return false;
        }
        if (listToken != null ? !listToken.equals(that.listToken) : that.listToken != null) {
            return false;
        }

        return true;
    }

    /**
     * Returns listId under the name used elsewhere for the server-side id.
     */
    public long getListForeignId() {
        return listId;
    }

    public void setListForeignId(long listId) {
        this.listId = listId;
    }

    public Set<ShoppingListItemDTO> getItems() {
        return items;
    }

    public void setItems(Set<ShoppingListItemDTO> items) {
        this.items = items;
    }

    public Set<ParticipantDTO> getParticipants() {
        return participants;
    }

    public void setParticipants(Set<ParticipantDTO> participants) {
        this.participants = participants;
    }

    public String getListName() {
        return listName;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public String getListToken() {
        return listToken;
    }

    public void setListToken(String listToken) {
        this.listToken = listToken;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }

    public long getLocalId() {
        return localId;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }
}
