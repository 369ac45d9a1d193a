/*
 * Maps each interface the shopping-list graph asks for to a concrete implementation. Each
 * @Provides method takes the implementation, which the graph builds from its own binding, and
 * returns it unchanged as the interface type. Per-binding factories such as
 * ShoppingListModule_ProvidesAddItemInteractorFactory call these methods and reject a null result.
 * Only three bindings carry @ShoppingListScope; the rest are resolved afresh on each request
 * unless their implementation class is scoped itself.
 */
package com.taltatia.shoppinglist.dependency_injection;

import com.taltatia.common.dependency_injection.ShoppingListScope;
import com.taltatia.shoppinglist.add_item.AddItemInteractor;
import com.taltatia.shoppinglist.add_item.AddItemInteractorImpl;
import com.taltatia.shoppinglist.add_item.AddItemPresenter;
import com.taltatia.shoppinglist.add_item.AddItemPresenterImpl;
import com.taltatia.shoppinglist.cards.CardBookmarkBinder;
import com.taltatia.shoppinglist.cards.CardBookmarkBinderImpl;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.cognito.CognitoWrapperImpl;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl;
import com.taltatia.shoppinglist.group_list.GroupListInteractor;
import com.taltatia.shoppinglist.group_list.GroupListInteractorImpl;
import com.taltatia.shoppinglist.group_list.GroupListPresenter;
import com.taltatia.shoppinglist.group_list.GroupListPresenterImpl;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractor;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractorImpl;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenter;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenterImpl;
import com.taltatia.shoppinglist.item_list.ItemListInteractor;
import com.taltatia.shoppinglist.item_list.ItemListInteractorImpl;
import com.taltatia.shoppinglist.item_list.ItemListPresenter;
import com.taltatia.shoppinglist.item_list.ItemListPresenterImpl;
import com.taltatia.shoppinglist.item_suggestions.importer.Importer;
import com.taltatia.shoppinglist.item_suggestions.importer.ImporterImpl;
import com.taltatia.shoppinglist.login.LoginInteractor;
import com.taltatia.shoppinglist.login.LoginInteractorImpl;
import com.taltatia.shoppinglist.login.LoginPresenter;
import com.taltatia.shoppinglist.login.LoginPresenterImpl;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManager;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManagerImpl;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManager;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManagerImpl;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractor;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractorImpl;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenter;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenterImpl;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenter;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenterImpl;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractor;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractorImpl;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenter;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenterImpl;
import com.taltatia.shoppinglist.operations.ShoppingListDbOperator;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.operations.ShoppingListManagerImpl;
import com.taltatia.shoppinglist.operations.ShoppingListOperations;
import com.taltatia.shoppinglist.participants.ParticipantInteractor;
import com.taltatia.shoppinglist.participants.ParticipantInteractorImpl;
import com.taltatia.shoppinglist.participants.ParticipantPresenter;
import com.taltatia.shoppinglist.participants.ParticipantPresenterImpl;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractorImpl;
import com.taltatia.shoppinglist.sync.SyncDBRepository;
import com.taltatia.shoppinglist.sync.SyncDBRepositoryImpl;
import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.sync.SyncInteractorImpl;
import com.taltatia.shoppinglist.sync.SyncRepository;
import com.taltatia.shoppinglist.sync.SyncRepositoryImpl;

import dagger.Module;
import dagger.Provides;

/**
 * Bindings are keyed by return type, not by method name. A second method returning one of these
 * interfaces causes a duplicate-binding error, and renaming a method changes nothing for
 * injectors.
 */
@Module
public class ShoppingListModule {

    /**
     * Scoped, so the component caches the result and every injection of ShoppingListManager in one
     * component shares a single ShoppingListManagerImpl. A direct request for
     * ShoppingListManagerImpl does not pass through this cache.
     */
    @Provides
    @ShoppingListScope
    ShoppingListManager providesShoppingListManager(ShoppingListManagerImpl shoppingListManagerImpl) {
        return shoppingListManagerImpl;
    }

    /**
     * The implementation here is ShoppingListDbOperator. Swapping the storage layer means changing
     * this parameter type, and the scope keeps one operator per component.
     */
    @Provides
    @ShoppingListScope
    ShoppingListOperations providesShoppingListOperations(ShoppingListDbOperator shoppingListDbOperatorImpl) {
        return shoppingListDbOperatorImpl;
    }

    /**
     * Unscoped, so each screen that injects a ShoppingListMainPresenter gets its own instance
     * unless ShoppingListMainPresenterImpl is scoped.
     */
    @Provides
    ShoppingListMainPresenter providesShoppingListMainPresenter(ShoppingListMainPresenterImpl shoppingListMainPresenterImpl) {
        return shoppingListMainPresenterImpl;
    }

    @Provides
    ShoppingListMainInteractor providesShoppingListMainInteractor(ShoppingListMainInteractorImpl shoppingListMainInteractorImpl) {
        return shoppingListMainInteractorImpl;
    }

    /**
     * The component's shoppingListMainSearchInteractorImpl() resolves through this binding, since
     * it asks for the interface type.
     */
    @Provides
    ShoppingListMainSearchInteractor providesShoppingListMainSearchInteractor(ShoppingListMainSearchInteractorImpl shoppingListMainSearchInteractorImpl) {
        return shoppingListMainSearchInteractorImpl;
    }

    /**
     * Whatever the method name says, this binding is for ShoppingListQuickAddPresenter, and that
     * type is what injectors receive.
     */
    @Provides
    ShoppingListQuickAddPresenter providesSearchPresenter(ShoppingListQuickAddPresenterImpl searchPresenter) {
        return searchPresenter;
    }

    @Provides
    ItemListPresenter providesItemListPresenter(ItemListPresenterImpl itemListPresenterImpl) {
        return itemListPresenterImpl;
    }

    @Provides
    ItemListInteractor providesItemListInteractor(ItemListInteractorImpl itemListInteractorImpl) {
        return itemListInteractorImpl;
    }

    @Provides
    ItemDetailPresenter providesItemDetailPresenter(ItemDetailPresenterImpl itemDetailPresenterImpl) {
        return itemDetailPresenterImpl;
    }

    @Provides
    AddItemPresenter providesAddItemPresenter(AddItemPresenterImpl addItemPresenterImpl) {
        return addItemPresenterImpl;
    }

    @Provides
    AddItemInteractor providesAddItemInteractor(AddItemInteractorImpl addItemInteractorImpl) {
        return addItemInteractorImpl;
    }

    @Provides
    NewCategoryPresenter providesNewCategoryPresenter(NewCategoryPresenterImpl newCateogryPresenterImpl) {
        return newCateogryPresenterImpl;
    }

    @Provides
    NewCategoryInteractor providesNewCategoryInteractor(NewCategoryInteractorImpl newCategoryInteractorImpl) {
        return newCategoryInteractorImpl;
    }

    @Provides
    ItemDetailInteractor providesItemDetailInteractor(ItemDetailInteractorImpl itemDetailInteractorImpl) {
        return itemDetailInteractorImpl;
    }

    /**
     * FeatureHintBuilder, CardBookmarkBinder and Importer are bound here but not exposed by
     * ShoppingListLibComponent. They are reachable only by injection into other classes of the
     * graph.
     */
    @Provides
    FeatureHintBuilder providesFeatureHint(FeatureHintBuilderImpl featureHintBuilder) {
        return featureHintBuilder;
    }

    @Provides
    CardBookmarkBinder providesCardBookmarkBinder(CardBookmarkBinderImpl cardBookmarkBinder) {
        return cardBookmarkBinder;
    }

    @Provides
    Importer providesImporter(ImporterImpl importer) {
        return importer;
    }

    /**
     * The group-list interactor and presenter are likewise absent from the component's provision
     * methods and reach callers only through injection.
     */
    @Provides
    GroupListInteractor providesShoppingListGroupInteractor(GroupListInteractorImpl interactor) {
        return interactor;
    }

    @Provides
    GroupListPresenter providesShoppingListGroupPresenter(GroupListPresenterImpl presenter) {
        return presenter;
    }

    /**
     * Scoped, so one CognitoWrapperImpl, and any state it holds, is shared by every class that
     * injects CognitoWrapper in this component.
     */
    @Provides
    @ShoppingListScope
    CognitoWrapper providesCognitoWrapper(CognitoWrapperImpl cognitoWrapper) {
        return cognitoWrapper;
    }

    /**
     * SyncInteractor, SyncRepository and SyncDBRepository are all unscoped, so any state they keep
     * is not shared between two requests.
     */
    @Provides
    SyncInteractor providesSyncInteractor(SyncInteractorImpl syncInteractor) {
        return syncInteractor;
    }

    @Provides
    SyncRepository providesSyncRepository(SyncRepositoryImpl syncRepository) {
        return syncRepository;
    }

    @Provides
    SyncDBRepository providesSyncDBRepository(SyncDBRepositoryImpl syncDBRepository) {
        return syncDBRepository;
    }

    /**
     * The login presenter, interactor and platform managers are all unscoped and rebuilt on each
     * request unless their Impl classes declare a scope.
     */
    @Provides
    LoginPresenter providesLoginPresenter(LoginPresenterImpl loginPresenter) {
        return loginPresenter;
    }

    @Provides
    LoginInteractor providesLoginInteractor(LoginInteractorImpl loginInteractor) {
        return loginInteractor;
    }

    @Provides
    FacebookLoginManager providesFacebookLoginManager(FacebookLoginManagerImpl facebookLoginManager) {
        return facebookLoginManager;
    }

    @Provides
    GoogleLoginManager providesGoogleLoginManager(GoogleLoginManagerImpl googleLoginManager) {
        return googleLoginManager;
    }

    /**
     * ParticipantPresenter and ParticipantInteractor are not exposed by ShoppingListLibComponent
     * and, like most bindings here, are unscoped.
     */
    @Provides
    ParticipantPresenter providesParticipantPresenter(ParticipantPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    ParticipantInteractor providesParticipantInteractor(ParticipantInteractorImpl interactor) {
        return interactor;
    }
}
