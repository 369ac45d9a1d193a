/*
 * Opens the shopping list storage by loading the items of the current or default group and mapping
 * each emission to true, so subscribers learn only that the load went through, not the items.
 */
package com.taltatia.needed.home;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import rx.Observable;

public class HomeInteractorImpl implements HomeInteractor {

    ShoppingListManager manager;
    SettingsStorage storage;

    public HomeInteractorImpl(ShoppingListManager manager, SettingsStorage storage) {
        this.manager = manager;
        this.storage = storage;
    }

    @Override
    public Observable<Boolean> openDatabase() {
        return manager.getAllShoppingListItemsForId(manager.getCurrentOrDefaultGroupId()).flatMap(shoppingListItems -> Observable.just(true));
    }
}
