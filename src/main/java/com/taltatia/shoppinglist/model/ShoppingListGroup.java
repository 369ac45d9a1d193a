/*
 * Local record of one shopping list group: its row id, server id and token, display position,
 * title, offer count, signed-in identity and last sync time. The constructor sets the row id, the
 * server id and lastSync to -1, so a fresh group carries -1 in those three until they are set.
 * Position and offer count start at 0, and the string fields start as null.
 */
package com.taltatia.shoppinglist.model;

public class ShoppingListGroup {
    private long mId;
    /**
     * Defaults to -1 here, while the list DTO's listId defaults to 0, so code copying between the
     * two must handle both values.
     */
    private long mForeignId;
    private int mPosition;
    private String mTitle;
    private int offersCount;
    private String foreignToken;
    private String authenticatedCognitoId;
    private long lastSync;

    public ShoppingListGroup() {
        mId = -1L;
        mForeignId = -1L;
        lastSync = -1L;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public long getForeignId() {
        return mForeignId;
    }

    public void setForeignId(long foreignId) {
        mForeignId = foreignId;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getOffersCount() { return offersCount; }

    public void setOffersCount(int offersCount) { this.offersCount = offersCount; }

    public String getForeignToken() {
        return foreignToken;
    }

    public void setForeignToken(String foreignToken) {
        this.foreignToken = foreignToken;
    }

    public String getAuthenticatedCognitoId() {
        return authenticatedCognitoId;
    }

    public void setAuthenticatedCognitoId(String authenticatedCognitoId) {
        this.authenticatedCognitoId = authenticatedCognitoId;
    }

    public long getLastSync() {
        return lastSync;
    }

    public void setLastSync(long lastSync) {
        this.lastSync = lastSync;
    }
}
