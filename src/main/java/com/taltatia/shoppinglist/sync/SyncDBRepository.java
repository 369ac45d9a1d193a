/*
 * Storage operations that SyncCallback uses during a sync: deleting and adding items, moving a
 * group to a foreign id with new metadata, replacing participants and publishing the sync result.
 */
package com.taltatia.shoppinglist.sync;

import com.taltatia.shoppinglist.model.ShoppingListDatasetDTO;
import com.taltatia.shoppinglist.model.ShoppingListItemDTO;
import com.taltatia.shoppinglist.participants.Participant;

import java.util.Set;

public interface SyncDBRepository {

    void deleteItems(Set<ShoppingListItemDTO> itemDTOs);

    void addItems(Set<ShoppingListItemDTO> itemDTOs, Long listForeignId);

    void updateGroup(long listForeignId, ShoppingListDatasetDTO datasetDTO);

    void notifySyncResult(SyncResult syncResult);

    void deleteParticipants(long foreignGroupId);

    void insertParticipant(Participant participant);
}
