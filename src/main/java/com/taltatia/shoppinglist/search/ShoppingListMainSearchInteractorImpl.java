/*
 * Implements search by delegating to the shopping list manager and the settings storage. Adding an
 * item builds a product flagged as user-made, stores it in the current or default group, records
 * in settings that an item was added, then increments that product's use count. The search stream
 * pairs the filtered products with the categories and groups them through
 * CategoryProductMapAssembler, subscribing on the io scheduler.
 */
package com.taltatia.shoppinglist.search;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ShoppingListMainSearchInteractorImpl implements ShoppingListMainSearchInteractor {
    private ShoppingListManager shoppingListManager;
    private SettingsStorage settingsStorage;

    public ShoppingListMainSearchInteractorImpl(ShoppingListManager manager,
                                                SettingsStorage settingsStorage) {
        this.shoppingListManager = manager;
        this.settingsStorage = settingsStorage;
    }

    @Override
    public void createShoppingListItem(String productName, long productId, long categoryId) {
        Product product = new Product();

        product.setId(productId);
        product.setCategoryId(categoryId);
        product.setName(productName);
        product.setIsUser(true);

        shoppingListManager.createShoppingListItem(shoppingListManager.getCurrentOrDefaultGroupId(), product);
        settingsStorage.saveBooleanValue("hasAddedItem", true);
        shoppingListManager.incrementProductUseCount(productId);
    }

    @Override
    public Observable<Map<Category, List<Product>>> getCategoryProductMapObservable(String filterString) {
        // zipWith pairs the nth product list with the nth category list, so each grouped map waits
        // until both sources have emitted.
        return shoppingListManager.getProductListByName(filterString)
                .zipWith(shoppingListManager.getAllCategoriesFromSubject(), new CategoryProductMapAssembler())
                .subscribeOn(Schedulers.io());
    }
}
