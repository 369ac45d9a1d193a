/*
 * Operations the group list fragment calls on its presenter; the fragment calls onCreate with
 * itself as the view before any other method.
 */
package com.taltatia.shoppinglist.group_list;

public interface GroupListPresenter {

    void onPause();

    void onResume();

    void updateItem(GroupListViewModel currentViewModel, String newTitle);

    boolean handleBackPressed();

    boolean toggleEditMode();

    void deleteItem(GroupListViewModel groupListViewModel);

    void onItemClick(long id, String title);

    void performSync(boolean showToast);

    void onKeyboardDonePressed(int groupItemState);

    void createNewShoppingListGroup(String defaultName);

    void onCreate(GroupListView groupListView);
}
