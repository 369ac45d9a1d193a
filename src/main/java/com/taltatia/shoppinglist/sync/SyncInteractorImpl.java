/*
 * Coordinates syncing of local shopping list groups with a Cognito-backed sync store and the sync
 * API server. Public entry points either send a set of groups at once or defer them by 5 seconds.
 * The static syncAvailable flag is shared by every instance: a caller that wins its
 * compare-and-set sends, and the others are rescheduled on one static Timer. Sync store flows
 * first sync the Cognito dataset, then apply its deletes and inserts to local groups, and then
 * post to the server. Outcomes outside the server call are reported through
 * ShoppingListManager.notifyResult.
 */
package com.taltatia.shoppinglist.sync;

import com.amazonaws.mobileconnectors.cognito.Dataset;
import com.amazonaws.mobileconnectors.cognito.Record;
import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.cognito.DeleteOnMergeSyncCallback;
import com.taltatia.shoppinglist.cognito.SysoEntryDTO;
import com.taltatia.shoppinglist.cognito.SysoListsDTO;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.ListsContainer;
import com.taltatia.shoppinglist.model.ParticipantDTO;
import com.taltatia.shoppinglist.model.ShoppingListDatasetDTO;
import com.taltatia.shoppinglist.model.ShoppingListGroup;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.model.ShoppingListItemDTO;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Observer;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SyncInteractorImpl implements SyncInteractor {

    /**
     * Shared by all instances. True means a caller may start a sync. syncListOrDelayIfNotAvailable
     * claims it with compareAndSet(true, false). syncList sets it back to true only when no
     * payload could be built.
     */
    static final AtomicBoolean syncAvailable = new AtomicBoolean(true);

    /**
     * Set to true when a deferred sync is scheduled. Cleared when a request actually goes out or
     * when building its payload fails.
     */
    static final AtomicBoolean syncIsTriggered = new AtomicBoolean(false);

    private SettingsStorage settingsStorage;
    private ShoppingListManager shoppingListManager;
    private CognitoWrapper cognitoWrapper;
    private SyncRepository syncRepository;
    /**
     * A single static timer thread runs every deferred sync. It also serves as the monitor
     * guarding syncSoonTT and syncSoonEndpoint.
     */
    private static final Timer timer = new Timer();
    /**
     * The latest pending deferred sync; a new regular sync cancels it only when it is a regular
     * sync too.
     */
    private static TimerTask syncSoonTT;
    /**
     * Endpoint of the task held in syncSoonTT, so that only a pending regular-sync task is
     * replaced.
     */
    private static String syncSoonEndpoint;

    public SyncInteractorImpl(
            SettingsStorage settingsStorage,
            ShoppingListManager shoppingListManager,
            CognitoWrapper cognitoWrapper,
            SyncRepository syncRepository) {
        this.settingsStorage = settingsStorage;
        this.shoppingListManager = shoppingListManager;
        this.cognitoWrapper = cognitoWrapper;
        this.syncRepository = syncRepository;
    }

    @Override
    public void instantSync(Set<ShoppingListGroup> groups) {
        // Sends now if no other sync holds syncAvailable, otherwise falls back to the 5 second
        // deferral.
        syncListOrDelayIfNotAvailable(SyncRepository.ENDPOINT_SYNC, ShoppingListSyncDTO.ofShoppingListGroupSet(groups));
    }

    @Override
    public void syncSoon(Set<ShoppingListGroup> groups) {
        // Always defers, even when sync is available. Repeated calls within the 5 seconds collapse
        // into the last group set, because each cancels the previous regular task.
        delayedSync(SyncRepository.ENDPOINT_SYNC, ShoppingListSyncDTO.ofShoppingListGroupSet(groups));
    }

    @Override
    public void syncNew(ShoppingListGroup group) {
        // Posts a single group to the new-list endpoint, with the same gating as instantSync.
        syncListOrDelayIfNotAvailable(
                SyncRepository.ENDPOINT_NEW,
                Sets.newHashSet(ShoppingListSyncDTO.of(group))
        );
    }

    @Override
    public void synchronizeSyncStore(Dataset.SyncCallback callback) {
        cognitoWrapper.syncShoppingListSyncStore(callback);
    }

    @Override
    public void getFromSyncStoreAndSync() {

        // The dataset is synced first so that performGetFromSyncStoreAndSync reads merged data.
        cognitoWrapper.syncShoppingListSyncStore(new DeleteOnMergeSyncCallback(cognitoWrapper) {

            @Override
            public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                performGetFromSyncStoreAndSync();
            }

            @Override
            public void onFailure(DataStorageException dse) {
                // The base callback's failure handling runs before listeners get STATE_FAIL.
                super.onFailure(dse);
                shoppingListManager.notifyResult(new SyncResult(SyncResult.STATE_FAIL));
            }

        });
    }

    @Override
    public void updateSyncStoreAndSync(final String listName, final long foreignListId, final String listToken) {

        // Bring the sync store up to date before updating it.
        cognitoWrapper.syncShoppingListSyncStore(new DeleteOnMergeSyncCallback(cognitoWrapper) {
            // Only success is overridden; failures are left to the base callback.
            @Override
            public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                performUpdateSyncStoreAndSync(listName, foreignListId, listToken);
            }
        });
    }

    @Override
    public void deleteFromSyncStoreAndSync(final long foreignId, final String foreignToken) {

        // An id of 0 or a null or empty token is logged and ignored, so neither a store delete nor
        // a remove request is made.
        if(foreignId == 0 || foreignToken == null || foreignToken.equals("")) {
            Timber.w("trying to remove a list with id %d and token %s", foreignId, foreignToken);
            return;
        }

        // The store entry is removed first. Only on success is the remove request sent, carrying
        // just the id and token.
        cognitoWrapper.deleteFromSyncStore(foreignId, new DeleteOnMergeSyncCallback(cognitoWrapper){

            @Override
            public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
                syncListOrDelayIfNotAvailable(
                        SyncRepository.ENDPOINT_REMOVE,
                        Sets.newHashSet(ShoppingListSyncDTO.of(foreignId, foreignToken))
                );
            }
        });
    }

    @Override
    public void updateGroupAuthenticatedId(String cognitoId) {
        this.shoppingListManager.updateGroupAuthenticatedId(cognitoId);
    }

    @Override
    public Observable<SyncResult> getSyncResultObservable() {
        return shoppingListManager.getSyncResultObservable();
    }

    @Override
    public CognitoWrapper getCognitoWrapper() {
        return cognitoWrapper;
    }

    /**
     * For each store entry, looks up the local group by foreign id and inserts one with an empty
     * title and the entry's token if none exists. It returns sync DTOs for all entries.
     */
    private Set<ShoppingListSyncDTO> insertMissingGroupsAndPrepareSyncObject(Set<SysoEntryDTO> groupsToGet) {

        Set<ShoppingListGroup> groups = new HashSet<>(groupsToGet.size());

        for (SysoEntryDTO entryDTO : groupsToGet) {
            ShoppingListGroup group = shoppingListManager.getListGroupByForeignId(entryDTO.getId());
            if(group == null) {
                group = shoppingListManager.insertGroup("", entryDTO.getId(), entryDTO.getToken());
            }
            groups.add(group);
        }

        return ShoppingListSyncDTO.ofShoppingListGroupSet(groups);
    }

    /**
     * Runs this sync after 5000 ms, which is 5 seconds. A regular sync replaces a pending regular
     * sync; a pending new or remove request is kept. When it fires, it re-checks availability and
     * may defer again.
     */
    private void delayedSync(final String endpoint, final Set<ShoppingListSyncDTO> groups) {
        synchronized (timer) {
            // Cancels only when a task is pending and both it and the new request target the
            // regular sync endpoint. Example: a pending "/new" task followed by syncSoon keeps the
            // "/new" task, so both run. The reference to the older task is then overwritten.
            if(syncSoonTT != null && SyncRepository.ENDPOINT_SYNC.equals(endpoint) && endpoint.equals(syncSoonEndpoint)){
                syncSoonTT.cancel();
            }
            syncSoonEndpoint = endpoint;
            syncSoonTT = new TimerTask() {
                @Override
                public void run() {
                    syncListOrDelayIfNotAvailable(endpoint, groups);
                }
            };
            // Marked before scheduling so the flag is already set while the task waits.
            syncIsTriggered.set(true);
            timer.schedule(syncSoonTT, 5000);
        }
    }

    private void syncListOrDelayIfNotAvailable(String endpoint, Set<ShoppingListSyncDTO> groups) {

        // Atomic claim. Example: two threads call at once; one sees true and sends, the other sees
        // false and defers 5 s, then tries again when its task fires.
        if(syncAvailable.compareAndSet(true, false)) {
            syncList(endpoint, groups);
        }else{
            delayedSync(endpoint, groups);
        }
    }

    /**
     * Records in settings that a sync is needed. Keeps availability false and clears the pending
     * flag, since this request is now going out.
     */
    private void acquireSyncLock() {
        settingsStorage.saveBooleanValue("syncNeeded", true);

        syncAvailable.set(false);
        syncIsTriggered.set(false);
    }

    /**
     * Builds the payload first. If that fails, the lock taken by the caller is released and callers
     * get STATE_NOT_TRIGGERED.
     */
    private void syncList(String endpoint, Set<ShoppingListSyncDTO> groups) {

        ListsContainer container = buildContainer(groups);

        // A null container means a participant could not be obtained. Both flags are reset so that
        // a later call can sync at once instead of deferring.
        if (container == null) {

            syncIsTriggered.set(false);
            syncAvailable.set(true);
            Timber.w("Container is null (probably because of a null cognitoId). Won't sync");
            shoppingListManager.notifyResult(new SyncResult(SyncResult.STATE_NOT_TRIGGERED));
            return;
        }

        // The lock is taken only after a payload exists, and then the container is handed to the
        // repository.
        acquireSyncLock();
        syncRepository.sync(endpoint, container);
    }

    /**
     * Converts each DTO in turn. The first null aborts and returns null, so a container is either
     * complete or absent. An empty input yields a container with an empty list set.
     */
    private ListsContainer buildContainer(Set<ShoppingListSyncDTO> listSyncDTOs) {

        ListsContainer container = new ListsContainer();
        Set<ShoppingListDatasetDTO> listDatasetDTOs = new HashSet<>(listSyncDTOs.size());
        ShoppingListDatasetDTO listDatasetDTO;

        for (ShoppingListSyncDTO group : listSyncDTOs) {
            listDatasetDTO = buildGroupDTO(group);
            if(listDatasetDTO == null) {
                //if buildGroupDTO returns null, an async process (CognitoIdentityId -refresh) is started.
                //The encapsulating container is simply zombified.
                container = null;
                break;
            }
            listDatasetDTOs.add(listDatasetDTO);
        }

        if(container!=null) container.setLists(listDatasetDTOs);
        return container;
    }

    /**
     * Copies id, name, token, last sync and local id, attaches the list's items, and adds the
     * single current participant. Items are read before the participant check, so the database is
     * queried even when the result is discarded.
     */
    private ShoppingListDatasetDTO buildGroupDTO(ShoppingListSyncDTO syncDTO){

        ShoppingListDatasetDTO listDatasetDTO = new ShoppingListDatasetDTO();
        listDatasetDTO.setListForeignId(syncDTO.foreignId);
        listDatasetDTO.setListName(syncDTO.name);
        listDatasetDTO.setListToken(syncDTO.token);
        listDatasetDTO.setLastSync(syncDTO.lastSync);
        listDatasetDTO.setLocalId(syncDTO.localId);

        Set<ShoppingListItemDTO> listItemDTOs = getListDTODumped(syncDTO);
        listDatasetDTO.setItems(listItemDTOs);

        ParticipantDTO participant = cognitoWrapper.getParticipantOrCreateForUnauthenticatedUser();

        if(participant == null) {

            //unable to get a participant, requesting a Cognito token/id will eventually change that
            cognitoWrapper.getCognitoIdentityId()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                            Timber.w(e, "buildGroupDTO, unable to get CognitoIdentityId");
                        }

                        @Override
                        public void onNext(String s) {

                        }

                    });

            //return null, the whole container is zombified
            listDatasetDTO = null;
        }else {
            listDatasetDTO.setParticipants(Sets.newHashSet(participant));
        }

        return listDatasetDTO;
    }

    /**
     * Loads the items for the local id and pairs each with its category by id. An id missing from
     * the map gives a null category. Categories are loaded only when the list has items.
     */
    private Set<ShoppingListItemDTO> getListDTODumped(ShoppingListSyncDTO group) {

        Set<ShoppingListItemDTO> result = new HashSet<>();
        Set<ShoppingListItem> listItems = shoppingListManager.getAllItemsForId(group.localId);
        Category category;

        if (!listItems.isEmpty()) {
            Map<Long, Category> categories = getIndexedCategoryMap();
            for (ShoppingListItem item : listItems) {
                category = categories.get(item.getCategoryId());
                result.add(ShoppingListItemDTO.of(item, category));
            }
        }

        return result;
    }

    /**
     * Indexes categories by id; if two share an id, the later one wins.
     */
    private Map<Long, Category> getIndexedCategoryMap() {

        Map<Long, Category> result = new HashMap<>();
        List<Category> categoryList = shoppingListManager.getAllCategories();

        for (Category category : categoryList) {
            result.put(category.getId(), category);
        }

        return result;
    }

    /**
     * Applies deletions before insertions. A deleted id with no local group is only logged.
     */
    private void performGetFromSyncStoreAndSync() {

        // Process the deleted list data:
        Set<Long> itemsToDelete = cognitoWrapper.getDeletedFromSyncStore();

        for(Long foreignId : itemsToDelete) {

            ShoppingListGroup groupToDelete = shoppingListManager.getListGroupByForeignId(foreignId);

            if(groupToDelete != null) {
                // Execute 'delete group':
                shoppingListManager.deleteGroup(groupToDelete);

                Timber.d("After syncing with SyncStore: Delete Group %s with foreignId %d", groupToDelete.getTitle(), foreignId);
            }else {
                Timber.d("group to delete not found: %d", foreignId);
            }
        }

        // Process the inserted list data:

        // Get data from Sync Store:
        SysoListsDTO listsDTO = cognitoWrapper.getFromSyncStore();

        // Work with the listsDTO and make sure any new lists are inserted in the group db.
        Set<SysoEntryDTO> groupsToGet = listsDTO.getSysoEntries();

        // New groups must exist locally first, because payload building reads items by local id.
        // An empty store reports success without contacting the server.
        if (groupsToGet.size() > 0) {

            // Make sure the group db is up to date:
            // We must insert the new lists before proceeding to sync them ...
            Set<ShoppingListSyncDTO> syncSet = insertMissingGroupsAndPrepareSyncObject(groupsToGet);

            // All missing lists are inserted in the group db. Sync all these groups with the server.
            syncListOrDelayIfNotAvailable(SyncRepository.ENDPOINT_SYNC, syncSet);
        }else {
            Timber.i("group to get from SyncStore is empty, no sync occurs");
            shoppingListManager.notifyResult(new SyncResult(SyncResult.STATE_SUCCESS));
        }
    }

    /**
     * Inserts the group locally if it is missing; the returned group is not used. It then writes
     * the entry to the store, and on success reruns getFromSyncStoreAndSync, which re-syncs the
     * dataset and pushes every store entry to the server.
     */
    private void performUpdateSyncStoreAndSync(String listName, long foreignListId, String listToken) {

        ShoppingListGroup group = shoppingListManager.getListGroupByForeignId(foreignListId);

        if(group == null) {
            shoppingListManager.insertGroup(listName, foreignListId, listToken);
        }

        Dataset.SyncCallback syncCallback = new DeleteOnMergeSyncCallback(cognitoWrapper) {
            @Override
            public void onSuccess(Dataset dataset, List<Record> list) {
                getFromSyncStoreAndSync();
            }
        };

        cognitoWrapper.updateSyncStore(foreignListId, listToken, syncCallback);
    }

}
