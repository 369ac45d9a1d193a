package com.taltatia.shoppinglist.sync;

import com.taltatia.shoppinglist.model.ListsContainer;

/**
 * Each endpoint constant is appended to the configured base sync URL. ENDPOINT_SYNC targets the
 * base path itself.
 */
public interface SyncRepository {
    String ENDPOINT_SYNC = "/";
    String ENDPOINT_GET = "/get";
    String ENDPOINT_NEW = "/new";
    String ENDPOINT_REMOVE = "/remove";

    /**
     * Syncs given shopping list groups with the sync API server.
     *
     * @param endpoint API endpoint for syncing
     * @param container ListContainer for sync POST body
     */
    void sync(String endpoint, ListsContainer container);
}
