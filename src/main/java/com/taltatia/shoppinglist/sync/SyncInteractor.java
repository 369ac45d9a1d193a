/*
 * Declares the sync operations offered to the rest of the app. They cover changing or reading
 * Cognito sync-store entries followed by a server sync, and syncing sets of groups or a single new
 * group. An Observable publishes each SyncResult.
 */
package com.taltatia.shoppinglist.sync;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.model.ShoppingListGroup;

import java.util.Set;

import rx.Observable;

public interface SyncInteractor {
    void synchronizeSyncStore(Dataset.SyncCallback callback);
    void updateSyncStoreAndSync(String listName, long foreignListId, String listToken);
    void deleteFromSyncStoreAndSync(long foreignListId, String listToken);
    void getFromSyncStoreAndSync();
    void instantSync(Set<ShoppingListGroup> shoppingListSet);
    void syncSoon(Set<ShoppingListGroup>  shoppingListSet);
    void syncNew(ShoppingListGroup shoppingListGroup);
    CognitoWrapper getCognitoWrapper();
    Observable<SyncResult> getSyncResultObservable();
    void updateGroupAuthenticatedId(String authenticatedId);
}
