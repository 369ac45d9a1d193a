/*
 * Links AddItemView to AddItemInteractor. The view must be set first, because setProductName and
 * the category results call back into it. onResume subscribes to the category stream and pushes
 * each list to the view on the main thread. onCategorySelected starts saving the stored product
 * name into the category and only logs errors. onPause cancels both subscriptions, so no results
 * reach the view while it is paused.
 */
package com.taltatia.shoppinglist.add_item;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AddItemPresenterImpl implements AddItemPresenter {


    private AddItemInteractor mInteractor;

    AddItemView mView;

    private String mProductName;

    /**
     * The subscriptions are kept so that onPause can cancel a pending save and the category
     * stream.
     */
    private Subscription productCreateSubscription;

    private Subscription categoriesSubscription;

    public AddItemPresenterImpl( AddItemInteractor interactor ) {
        mInteractor = interactor;
    }

    @Override
    public void setView( AddItemView view ) {
        mView = view;
    }

    @Override
    public void onResume() {
        loadCategories();
    }

    @Override
    public void onPause() {
        // The null checks cover a pause that happens before any save or load has started.
        if ( productCreateSubscription != null && !productCreateSubscription.isUnsubscribed() ) {
            productCreateSubscription.unsubscribe();
        }
        if ( categoriesSubscription != null && !categoriesSubscription.isUnsubscribed() ) {
            categoriesSubscription.unsubscribe();
        }
    }

    @Override
    public void setProductName( String name ) {
        mProductName = name;
        mView.setProductName( name );
    }

    @Override
    public void onCategorySelected( Category category ) {
        // No scheduler is chosen here, since the interactor already subscribes on io, and success
        // is ignored while errors are only logged.
        productCreateSubscription = mInteractor
                .saveProductToCategory( mProductName, category )
                .subscribe( new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError( Throwable e ) {
                        Timber.e( e, "error on product save" );
                    }

                    @Override
                    public void onNext( Object o ) {
                    }
                } );
    }

    @Override
    public void onCreateNewCategory() {
        // Sends the stored product name back so the host can create the new category for that
        // product.
        mView.callbackNewCategoryToMainActivity( mProductName );
    }

    /**
     * One observer is shared by every subscription that loadCategories makes.
     */
    private Observer<List<Category>> mCategoriesObserver = new Observer<List<Category>>() {
        @Override
        public void onCompleted() {
            Timber.d( "categories load onComplete" );
        }

        @Override
        public void onError( Throwable e ) {
            Timber.e( e, "error on categories load" );
        }

        @Override
        public void onNext( List<Category> categories ) {
            Timber.d( "categories load onNext" );
            // Runs on the main thread because of observeOn, so the adapter can be updated
            // directly.
            mView.updateCategories( categories );
        }
    };

    private void loadCategories() {
        // Each onResume replaces the stored subscription, and the one from before was already
        // cancelled in the preceding onPause.
        categoriesSubscription = mInteractor.getCategoriesObservable()
                .subscribeOn( Schedulers.io() )
                .observeOn( AndroidSchedulers.mainThread() )
                .subscribe( mCategoriesObserver );
    }
}
