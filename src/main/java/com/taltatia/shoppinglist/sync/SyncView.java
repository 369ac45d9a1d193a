/*
 * Two UI hooks: show a failure toast and stop swipe refresh.
 */
package com.taltatia.shoppinglist.sync;

public interface SyncView{

    void showSyncFailToast();
    void stopSwipeRefreshLayout();

}
