/*
 * Calls the presenter makes on the group list screen. SyncView adds the refresh spinner and the
 * sync-failure toast. Positions passed to notifyDeletedItem are indexes into the list last given
 * to setGroupList.
 */
package com.taltatia.shoppinglist.group_list;

import com.taltatia.shoppinglist.sync.SyncView;

import java.util.List;

public interface GroupListView extends SyncView {

    void setGroupList(List<GroupListViewModel> groupViewModels);

    void notifyDeletedItem(int positionInList);

    void showItemDeletedToast();

    boolean toggleEditMode();

    void onItemEditedInEditMode();

    void addGroup(List<GroupListViewModel> updateGroupViewModels);

    boolean handleBackPressed();

    void hideFAB();

    void showFAB();

    void dismissSoftKeyboard();
}
