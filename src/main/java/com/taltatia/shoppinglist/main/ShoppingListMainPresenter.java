/*
 * Declares what the main shopping-list view calls on its presenter: lifecycle hooks passed on from
 * the Activity, user actions on the list, search, suggestions, groups and invites, plus deep-link
 * handling and sync requests. setView attaches the view these actions update, while onCreate and
 * restoreInstanceState carry saved state back in. Suggestion deletion is split into entering a
 * delete mode, deleting a chosen list of suggestions, and undoing that deletion. initBranch takes
 * both a URI and the current Activity.
 */
package com.taltatia.shoppinglist.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.List;

public interface ShoppingListMainPresenter {

    void setView(ShoppingListMainView view);

    void onResume();

    void onPause();

    void onDrawerCreated();

    void addUncategorizedSuggestionInShoppingList(String text);

    void onFirstExperienceFinished();

    void onGroupItemClick(long id, String itemTitle);

    void createProductInSystemSuggestions(Suggestion suggestion);

    void showSearchItems();

    void onInviteButtonClick();

    void onSuggestionSelected(Suggestible suggestion);

    void openNewCategoryFragment(String categoryName);

    void onExpandSearchView();

    void onShowVoiceRecognition();

    void onLocationChanged();

    void setDeleteSuggestionsMode();

    void deleteSuggestions(List<Suggestible> suggestions);

    void undoDeleteSuggestions();

    void onShareListItemPressed();

    void openItemDetails(ShoppingListItem listItem);

    void openSystemSuggestionsView();

    void openUserSuggestionsView();

    void onInviteReceivedDialogAccepted();

    void onInviteReceivedDialogRejected();

    void createOwnCategory();

    void loadAndShowSystemSuggestions();

    void loadAndShowUserSuggestions();

    void onBackPressed();

    void restoreInstanceState(int type, String searchTerm);

    void onCreate(Bundle savedInstanceState);

    void handleDeeplinkData(Uri deepLink);

    void initBranch(Uri uri, Activity activity);

    void requestGetAndSync();

    void requestInstantSync();

    void requestSyncSoon();

    void showAppropriateScreen();
}
