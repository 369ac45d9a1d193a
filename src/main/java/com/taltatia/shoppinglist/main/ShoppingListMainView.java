/*
 * Contract between the main shopping list screen and its presenter. On top of SyncView it adds
 * calls that switch screens, toolbars and fragments, refresh the suggestion, search and
 * first-experience lists, show toasts, snackbars and dialogs, and expose the search text as an
 * Observable. It also keeps an int screen state that the presenter reads and writes through
 * getStatus and setStatus.
 */
package com.taltatia.shoppinglist.main;

import com.taltatia.common.location.UserLocation;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.sync.SyncView;

import java.util.List;

import rx.Observable;

public interface ShoppingListMainView extends SyncView {

  /**
   * Screen-state codes, one distinct value per state from 0 to 17. Interface constants are
   * implicitly public static final, and because they are plain ints, nothing in the types stops
   * any other int from reaching setStatus.
   */
  int WELCOME = 0;
  int ITEMS_LIST = 1;
  int ITEM_DETAIL = 2;
  int ITEM_DETAIL_CHANGE_CATEGORY = 3;
  int ITEMS_LIST_EDIT_MODE = 4;
  int SEARCH_VIEW_FROM_USER_SUGGESTIONS = 5;
  int SEARCH_VIEW_FROM_SYSTEM_SUGGESTIONS = 6;
  int USER_SUGGESTIONS = 7;
  int SYSTEM_SUGGESTIONS = 8;
  int ADD_PRODUCT_FROM_SS = 9;
  int ADD_PRODUCT_FROM_US = 10;
  int NEW_CATEGORY_FROM_SS = 11;
  int NEW_CATEGORY_FROM_US = 12;
  int CREATE_OWN_CATEGORY = 13;
  int GROUP_LIST = 14;
  int FIRST_EXPERIENCE_ADD_ITEMS = 15;
  int DELETE_SUGGESTIONS = 16;
  int PARTICIPANT_LIST = 17;

  void scrollToCategory(Category category);

  /**
   * Takes a raw adapter position, unlike scrollToCategory, which takes a Category and leaves
   * finding its position to the implementation.
   */
  void scrollToPosition(int positionStart);

  void showItemAlreadyInShoppingListToast(String name);

  void showItemAddedToast(String name);

  void openItemDetail(ShoppingListItem shoppingListItem);

  void updateSystemSuggestions(List<Suggestible> sorted);

  void updateUserSuggestions(List<Suggestible> sorted);

  void updateFirstExperienceItems(List<Suggestible> firstExperienceSuggestions);

  int getStatus();

  void setStatus(int status);

  void showFirstExperienceAddItemsScreen(boolean show);

  void setLocationInDrawer(UserLocation location);

  void reloadSuggestions();

  void clearSuggestionsList();

  void setAddItemToolbar(String title);

  void setShoppingListMenuItemSelected();

  void setSearchItemsToolbar();

  void setPredefinedItemsToolbar();

  void setOwnCategoryToolbar();

  void restartSearch(String queryString);

  void setItemsListToolbar(String title);

  void setItemDetailsToolbar(String title);

  void removeFragmentFromBackStack();

  void openSystemSuggestions();

  void openUserSuggestions();

  void showSystemSuggestions();

  void showUserSuggestions();

  void addUncategorizedSuggestionInShoppingList(String name);

  void setWelcomeScreenToolbar();

  void showSearchItems();

  void showNewCategoryView();

  void updateSearchSuggestions(List<Suggestible> searchSuggestions);

  void removeSearchTextWatcher();

  void showItemsList();

  void createShareIntent(String messageBody);

  void finishWithEmptyResult();

  void removeAddItemFragment();

  void showAddItemScreen(String title);

  void clearLastSearch();

  void showWelcomeScreen();

  void showVoiceRecognitionView();

  void registerSearchTextWatcher();

  void setGroupListToolbar();

  void closeGroupList();

  void openGroupList();

  void toggleEditMode();

  void showInviteReceivedDialog(String username);

  void showUnableToInviteToast();

  void startFirstExperienceWelcomeAnimations();

  void selectItemForDeletion(Suggestible item);

  void showItemsDeletedSnack(int itemsToDeleteCount);

  void setDeleteSuggestionsMode();

  void showDeleteSuggestionsToolbar();

  /**
   * Exposes the search text as an RxJava 1 Observable. What it emits, and on which thread, is left
   * to the implementation.
   */
  Observable<String> getSearchViewObservable();

  void setParticipantFragmentToolbar();

  void openParticipantFragment(long productListId);

  boolean delegateBackPressToGroupFragment();

  void openSearch();

  void expandSearchView();

  void openNewCategoryFragment(String categoryName);

  void removeNewCategoryFragment();

  void clearFirstExperienceListeners();
}
