/*
 * Backs the add-item screen with ShoppingListManager. It streams all categories, and saves a
 * product name into a category by reusing a matching product or creating one. It then increments
 * that product's use count and creates a shopping list item in the current or default group. The
 * save chain is subscribed on the io scheduler, so callers get the database work off their own
 * thread without adding a scheduler.
 */
package com.taltatia.shoppinglist.add_item;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.item_suggestions.model.Product;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AddItemInteractorImpl implements AddItemInteractor {

    private ShoppingListManager mShoppingListManager;

    private SettingsStorage mSettingsStorage;

    public AddItemInteractorImpl(
            ShoppingListManager shoppingListManager,
            SettingsStorage settingsStorage ) {
        mShoppingListManager = shoppingListManager;
        mSettingsStorage = settingsStorage;
    }

    @Override
    public Observable<List<Category>> getCategoriesObservable() {
        return mShoppingListManager.getAllCategoriesFromSubject();
    }

    @Override
    public Observable<ShoppingListItem> saveProductToCategory( final String productName, final Category category ) {
        // If the lookup completes without emitting, switchIfEmpty switches to the deferred
        // createProduct stream.
        return mShoppingListManager.findProductInCategory( productName, category.getId() )
                // creates the product when it does not exist in the category yet
                .switchIfEmpty( createProduct( productName, category ) )
                .doOnNext( new Action1<Product>() {
                    @Override
                    public void call( Product product ) {
                        // Runs for both a found and a newly created product, so each save counts
                        // as one more use.
                        mShoppingListManager.incrementProductUseCount( product.getId() );
                    }
                } )
                .flatMap( new Func1<Product, Observable<ShoppingListItem>>() {
                    @Override
                    public Observable<ShoppingListItem> call( Product product ) {
                        return saveShoppingListItem( product );
                    }
                } )
                .subscribeOn( Schedulers.io() );
    }

    private Observable<ShoppingListItem> saveShoppingListItem( Product item ) {
        // The flag is written before the item is created, so it is set even if that creation later
        // fails.
        mSettingsStorage.saveBooleanValue( "hasAddedItem", true );

        return mShoppingListManager.createShoppingListItem( mShoppingListManager.getCurrentOrDefaultGroupId(), item );
    }

    private Observable<Product> createProduct( final String productName, final Category category ) {
        // createProduct is called while the chain is being built, so the defer keeps the insert
        // from running until switchIfEmpty actually subscribes after an empty lookup.
        return Observable.defer( new Func0<Observable<Product>>() {
            @Override
            public Observable<Product> call() {
                Product saveProduct = new Product();
                saveProduct.setName( productName );
                saveProduct.setIsUser( true );
                saveProduct.setCategoryId( category.getId() );

                long productId = mShoppingListManager.insertProduct( saveProduct );

                saveProduct.setId( productId );
                // Ids above -1 count as success, while -1 or lower becomes an error, so no use
                // count is incremented and no list item is created.
                return productId > -1
                        ? Observable.just( saveProduct )
                        : Observable.<Product>error( new Throwable( "Inserting of product failed. " + productName ) );
            }
        } );
    }
}
