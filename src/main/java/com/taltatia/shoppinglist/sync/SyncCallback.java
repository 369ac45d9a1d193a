/*
 * Handles the HTTP reply to a sync request. A failed call or an unsuccessful response is reported
 * as STATE_FAIL, and a successful reply to a URL ending in "/remove" is reported as success. Any
 * other successful reply is parsed into a ListsContainer and merged into the database against
 * oldContainer, the lists that were sent. After handling, each callback calls releaseSyncLock,
 * which sets the static SyncInteractorImpl.syncAvailable flag and clears the stored "syncNeeded"
 * setting.
 */
package com.taltatia.shoppinglist.sync;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.cognito.DeleteOnMergeSyncCallback;
import com.taltatia.shoppinglist.model.ListsContainer;
import com.taltatia.shoppinglist.model.ParticipantDTO;
import com.taltatia.shoppinglist.model.ShoppingListDatasetDTO;
import com.taltatia.shoppinglist.model.ShoppingListItemDTO;
import com.taltatia.shoppinglist.participants.Participant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import timber.log.Timber;

class SyncCallback implements Callback {

    private final SyncDBRepository syncDBRepository;
    private final SettingsStorage settingsStorage;
    private final ListsContainer oldContainer;
    private final CognitoWrapper cognitoWrapper;
    /**
     * This callback is passed to every Cognito sync-store update made for a list that received a
     * new foreign id.
     */
    private Dataset.SyncCallback datasetSyncCallback;

    SyncCallback(SyncDBRepository syncDBRepository, SettingsStorage settingsStorage, ListsContainer oldContainer, CognitoWrapper cognitoWrapper){
        this.syncDBRepository = syncDBRepository;
        this.settingsStorage = settingsStorage;
        this.oldContainer = oldContainer;
        this.cognitoWrapper = cognitoWrapper;
        datasetSyncCallback = new DeleteOnMergeSyncCallback(cognitoWrapper);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Timber.e(e, "sync onFailure");
        releaseSyncLock();
        syncDBRepository.notifySyncResult(new SyncResult(SyncResult.STATE_FAIL));

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if(response.isSuccessful()) {
            // A reply to a remove request is not parsed; only success is reported.
            if(call.request().url().toString().endsWith("/remove")) {
                Timber.i("remove list successful");
                syncDBRepository.notifySyncResult(new SyncResult(SyncResult.STATE_SUCCESS));
            } else {
                handleResponse(response);
            }
        } else {
            Timber.e("wrong response: %s", response.toString());
            // The body is closed here because this path never reads it, which lets OkHttp release
            // the connection.
            response.body().close();
            syncDBRepository.notifySyncResult(new SyncResult(SyncResult.STATE_FAIL));
        }
        // This is reached after success, failure or an interrupted merge, so the lock is freed
        // even when no result was notified.
        releaseSyncLock();
    }

    private void handleResponse(Response response) throws IOException {
        /* Get shopping lists from the response */
        String resultString = response.body().string();
        ListsContainer newContainer = ListsContainer.fromListContainerString(resultString);
        Timber.v("Sync API OnSuccess\n\nreceived:%s\n\n", resultString);

        /* Update the shopping lists's items, but only if sync is not triggered already */
        if(updateItems(newContainer)) {
            Timber.i("Sync succeeded");
            // Participants are replaced only after the items were persisted, and an interrupted
            // merge reports no result at all.
            updateParticipants(newContainer);
            syncDBRepository.notifySyncResult(new SyncResult(SyncResult.STATE_SUCCESS));
        } else {
            Timber.w("Sync interrupted; will retry soon");
        }
    }

    /**
     * Pairs each received list with a sent list, then persists the pairs unless a newer sync has
     * been triggered, and returns whether it persisted. Matching uses indexOf, so it depends on
     * ShoppingListDatasetDTO.equals. Received lists without a match are paired by position with
     * the leftover sent lists. Example: sent [A, B] and received [A2, C], with A2 equal to A. A
     * pairs with A2, B is left over, and C takes B's local id at index 0.
     */
    private synchronized boolean updateItems(ListsContainer newListContainer) {
        Set<ShoppingListDatasetDTOPair> unifiedDatasets = new HashSet<>();
        List<ShoppingListDatasetDTO> oldListDTOs = new ArrayList<>(oldContainer.getLists().size());
        oldListDTOs.addAll(oldContainer.getLists());
        List<ShoppingListDatasetDTO> unidentifiedListDTO= new ArrayList<>();
        boolean allowPersisting;

        for (ShoppingListDatasetDTO newDatasetDTO : newListContainer.getLists()) {
            int index = oldListDTOs.indexOf(newDatasetDTO);
            if (index != -1) {
                unifiedDatasets.add(new ShoppingListDatasetDTOPair(oldListDTOs.get(index), newDatasetDTO));
                // Removing the match keeps one sent list from pairing with two received lists.
                oldListDTOs.remove(index);
            } else {
                unidentifiedListDTO.add(newDatasetDTO);
            }
        }

        for (int i = 0; i < oldListDTOs.size(); i++) {
            // This moves the local group (found by its local id) to the new foreign id. It must run
            // before the loop below, which looks groups up by the new id. This step and the
            // Cognito update happen even when persisting is skipped.
            unidentifiedListDTO.get(i).setLocalId(oldListDTOs.get(i).getLocalId());
            syncDBRepository.updateGroup(oldListDTOs.get(i).getListForeignId(), unidentifiedListDTO.get(i));
            cognitoWrapper.updateSyncStore(unidentifiedListDTO.get(i).getListForeignId(), unidentifiedListDTO.get(i).getListToken(), datasetSyncCallback);
            unifiedDatasets.add(new ShoppingListDatasetDTOPair(oldListDTOs.get(i), unidentifiedListDTO.get(i)));
        }

        /* If another sync has been triggered in the meantime, the received data is outdated
         * and is not persisted to the database.
         */
        if(SyncInteractorImpl.syncIsTriggered.get()) {
            allowPersisting = false;
        } else {
            for (ShoppingListDatasetDTOPair datasetPair : unifiedDatasets) {
                // The group's name, token and last sync are written before the item diff, because
                // addItems finds the group by the new foreign id.
                syncDBRepository.updateGroup(datasetPair.newList.getListForeignId(), datasetPair.newList);
                updateItemsForGroup(datasetPair.oldList, datasetPair.newList);
            }
            allowPersisting = true;
        }

        return allowPersisting;
    }

    /**
     * For each received list, all stored participants are deleted and those in the reply are
     * inserted. A list with an empty participant set therefore ends with none.
     */
    private synchronized void updateParticipants(ListsContainer newListContainer) {
        for (ShoppingListDatasetDTO shoppingListDatasetDTO : newListContainer.getLists()) {

            syncDBRepository.deleteParticipants(shoppingListDatasetDTO.getListForeignId());

            for(ParticipantDTO participantDTO : shoppingListDatasetDTO.getParticipants()) {
                Participant participant = new Participant(
                    shoppingListDatasetDTO.getListForeignId(), getParticipantName(participantDTO),
                    participantDTO.getPhotoURL()
                );

                syncDBRepository.insertParticipant(participant);
            }
        }
    }

    /**
     * Example: a blank name becomes "Anonymous user". If the participant's Cognito id is the
     * current user's, that becomes "You (Anonymous)" and any other name becomes "You". Other
     * participants keep their name.
     */
    private String getParticipantName(ParticipantDTO participantDTO) {
        String participantName = participantDTO.getName();

        if (participantName == null  || participantName.trim().equals("")) {
            participantName = "Anonymous user";
        }

        if (cognitoWrapper.getParticipantOrCreateForUnauthenticatedUser() == null ||
            !cognitoWrapper.getParticipantOrCreateForUnauthenticatedUser().getCognitoId().equals(participantDTO.getCognitoId())) {
            // does not belong to current user, don't change
            return participantName;
        }

        if (participantName.equals("Anonymous user")) {
            return "You (Anonymous)";
        }

        return "You";
    }

    /**
     * Diffs items by equality. A received item equal to a local one keeps the local row, local
     * items left unmatched are deleted, and the remaining received items with a title are added.
     * Example: local {milk, eggs} and received {milk, bread} keep milk, delete eggs and add bread.
     */
    private void updateItemsForGroup(ShoppingListDatasetDTO localDatasetDTO,
                                            ShoppingListDatasetDTO foreignDatasetDTO) {

        //step0: collect items
        Set<ShoppingListItemDTO> localItemDtos = localDatasetDTO.getItems();
        Set<ShoppingListItemDTO> itemsToAdd = new HashSet<>();

        //step1: identify and remove identical entities
        for (ShoppingListItemDTO foreignItem : foreignDatasetDTO.getItems()) {
            if (localItemDtos.contains(foreignItem)) {
                // After the loop, this set holds only the local items with no equal received item.
                localItemDtos.remove(foreignItem);
            } else {
                if(!isInvalid(foreignItem)) {
                    itemsToAdd.add(foreignItem);
                }
            }
        }

        //step2: delete local items that are no longer present remotely
        syncDBRepository.deleteItems(localItemDtos);

        //step3: add missing items including category creation
        if (itemsToAdd.size() > 0) {
            // Skipping an empty set also keeps addItems from setting the "hasAddedItem" flag when
            // nothing was added.
            syncDBRepository.addItems(itemsToAdd, foreignDatasetDTO.getListForeignId());
        }
    }

    private boolean isInvalid(ShoppingListItemDTO itemDTO) {
        //Items with an empty title are not persisted.
        return itemDTO.getTitle().isEmpty();
    }

    private void releaseSyncLock() {
        SyncInteractorImpl.syncAvailable.set(true);
        settingsStorage.saveBooleanValue("syncNeeded",false);
    }

    private static class ShoppingListDatasetDTOPair {

        final ShoppingListDatasetDTO newList;
        final ShoppingListDatasetDTO oldList;

        ShoppingListDatasetDTOPair(ShoppingListDatasetDTO oldItem, ShoppingListDatasetDTO newItem) {
            this.newList = newItem;
            this.oldList = oldItem;
        }
    }
}
