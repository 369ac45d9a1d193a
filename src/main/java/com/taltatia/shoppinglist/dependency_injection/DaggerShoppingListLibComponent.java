/*
 * Builds the object graph for the shopping-list feature on top of a CommonComponent: it wires
 * providers for the interactors, presenters, sync and login objects and uses them to fill the
 * fragments, activities, adapters and ShoppingListProvider handed to the inject methods. A caller
 * fills the nested Builder with a CommonComponent, which is required, and optionally a
 * ShoppingListModule; build() then runs the private constructor, which assigns every field in
 * initialize and then initialize1. Each dependency taken from the shared library is fetched from
 * the CommonComponent on every get() through a small bridging factory that refuses null. Five
 * providers are wrapped in ScopedProvider, so the ShoppingListOperations, ShoppingListManager and
 * CognitoWrapper bindings, and the impl objects behind the last two, are built once per component
 * and shared by every binding that takes them. All other bindings are not cached here, and the
 * accessor methods at the end simply call get() on the matching provider.
 */
package com.taltatia.shoppinglist.dependency_injection;

import android.app.Application;
import android.content.Context;

import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;
import com.taltatia.common.brochures.BrochureParser;
import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.cards.CardDistanceBinder;
import com.taltatia.common.cards.CardLocationBinder;
import com.taltatia.common.category.CategoryHelper;
import com.taltatia.common.dependency_injection.CommonComponent;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.network.ApiClient;
import com.taltatia.common.network.BasicConfigWrapper;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.restapi.RestApiManager;
import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.search.SearchResultToBrochureGroupVMConverter;
import com.taltatia.common.search.SearchResultToBrochureGroupVMConverter_Factory;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.settings.UserSettings;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManager;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapper;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTracker;
import com.taltatia.common.utils.BrochureViewStatsSettings;
import com.taltatia.shoppinglist.add_item.AddItemFragment;
import com.taltatia.shoppinglist.add_item.AddItemFragment_MembersInjector;
import com.taltatia.shoppinglist.add_item.AddItemInteractor;
import com.taltatia.shoppinglist.add_item.AddItemInteractorImpl;
import com.taltatia.shoppinglist.add_item.AddItemInteractorImpl_Factory;
import com.taltatia.shoppinglist.add_item.AddItemPresenter;
import com.taltatia.shoppinglist.add_item.AddItemPresenterImpl;
import com.taltatia.shoppinglist.add_item.AddItemPresenterImpl_Factory;
import com.taltatia.shoppinglist.cards.CardBookmarkBinder;
import com.taltatia.shoppinglist.cards.CardBookmarkBinderImpl_Factory;
import com.taltatia.shoppinglist.cognito.CognitoWrapper;
import com.taltatia.shoppinglist.cognito.CognitoWrapperImpl;
import com.taltatia.shoppinglist.cognito.CognitoWrapperImpl_Factory;
import com.taltatia.shoppinglist.deep_linking.DeeplinksInterceptorActivity;
import com.taltatia.shoppinglist.deep_linking.DeeplinksInterceptorActivity_MembersInjector;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl_Factory;
import com.taltatia.shoppinglist.group_list.GroupListFragment;
import com.taltatia.shoppinglist.group_list.GroupListFragment_MembersInjector;
import com.taltatia.shoppinglist.group_list.GroupListInteractor;
import com.taltatia.shoppinglist.group_list.GroupListInteractorImpl;
import com.taltatia.shoppinglist.group_list.GroupListInteractorImpl_Factory;
import com.taltatia.shoppinglist.group_list.GroupListPresenter;
import com.taltatia.shoppinglist.group_list.GroupListPresenterImpl;
import com.taltatia.shoppinglist.group_list.GroupListPresenterImpl_Factory;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment_MembersInjector;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractor;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractorImpl;
import com.taltatia.shoppinglist.item_detail.ItemDetailInteractorImpl_Factory;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenter;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenterImpl;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenterImpl_Factory;
import com.taltatia.shoppinglist.item_detail.ItemDetailRecyclerAdapter;
import com.taltatia.shoppinglist.item_detail.ItemDetailRecyclerAdapter_MembersInjector;
import com.taltatia.shoppinglist.item_list.ItemListAdapter;
import com.taltatia.shoppinglist.item_list.ItemListFragment;
import com.taltatia.shoppinglist.item_list.ItemListFragment_MembersInjector;
import com.taltatia.shoppinglist.item_list.ItemListInteractor;
import com.taltatia.shoppinglist.item_list.ItemListInteractorImpl;
import com.taltatia.shoppinglist.item_list.ItemListInteractorImpl_Factory;
import com.taltatia.shoppinglist.item_list.ItemListPresenter;
import com.taltatia.shoppinglist.item_list.ItemListPresenterImpl;
import com.taltatia.shoppinglist.item_list.ItemListPresenterImpl_Factory;
import com.taltatia.shoppinglist.item_suggestions.importer.Importer;
import com.taltatia.shoppinglist.item_suggestions.importer.ImporterImpl;
import com.taltatia.shoppinglist.item_suggestions.importer.ImporterImpl_Factory;
import com.taltatia.shoppinglist.login.LoginInteractor;
import com.taltatia.shoppinglist.login.LoginInteractorImpl;
import com.taltatia.shoppinglist.login.LoginInteractorImpl_Factory;
import com.taltatia.shoppinglist.login.LoginPresenter;
import com.taltatia.shoppinglist.login.LoginPresenterImpl;
import com.taltatia.shoppinglist.login.LoginPresenterImpl_Factory;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManager;
import com.taltatia.shoppinglist.login.platforms.facebook.FacebookLoginManagerImpl_Factory;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManager;
import com.taltatia.shoppinglist.login.platforms.google.GoogleLoginManagerImpl_Factory;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity_MembersInjector;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractor;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractorImpl;
import com.taltatia.shoppinglist.main.ShoppingListMainInteractorImpl_Factory;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenter;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenterImpl;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenterImpl_Factory;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenter;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenterImpl;
import com.taltatia.shoppinglist.main.ShoppingListQuickAddPresenterImpl_Factory;
import com.taltatia.shoppinglist.new_category.NewCategoryFragment;
import com.taltatia.shoppinglist.new_category.NewCategoryFragment_MembersInjector;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractor;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractorImpl;
import com.taltatia.shoppinglist.new_category.NewCategoryInteractorImpl_Factory;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenter;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenterImpl;
import com.taltatia.shoppinglist.new_category.NewCategoryPresenterImpl_Factory;
import com.taltatia.shoppinglist.operations.ShoppingListDbOperator;
import com.taltatia.shoppinglist.operations.ShoppingListDbOperator_Factory;
import com.taltatia.shoppinglist.operations.ShoppingListManager;
import com.taltatia.shoppinglist.operations.ShoppingListManagerImpl;
import com.taltatia.shoppinglist.operations.ShoppingListManagerImpl_Factory;
import com.taltatia.shoppinglist.operations.ShoppingListOperations;
import com.taltatia.shoppinglist.participants.ParticipantFragment;
import com.taltatia.shoppinglist.participants.ParticipantFragment_MembersInjector;
import com.taltatia.shoppinglist.participants.ParticipantInteractor;
import com.taltatia.shoppinglist.participants.ParticipantInteractorImpl;
import com.taltatia.shoppinglist.participants.ParticipantInteractorImpl_Factory;
import com.taltatia.shoppinglist.participants.ParticipantPresenter;
import com.taltatia.shoppinglist.participants.ParticipantPresenterImpl;
import com.taltatia.shoppinglist.participants.ParticipantPresenterImpl_Factory;
import com.taltatia.shoppinglist.provider.ShoppingListProvider;
import com.taltatia.shoppinglist.provider.ShoppingListProvider_MembersInjector;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractor;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractorImpl;
import com.taltatia.shoppinglist.search.ShoppingListMainSearchInteractorImpl_Factory;
import com.taltatia.shoppinglist.suggestibles.CategoryPickerAdapter;
import com.taltatia.shoppinglist.sync.SyncDBRepository;
import com.taltatia.shoppinglist.sync.SyncDBRepositoryImpl;
import com.taltatia.shoppinglist.sync.SyncDBRepositoryImpl_Factory;
import com.taltatia.shoppinglist.sync.SyncInteractor;
import com.taltatia.shoppinglist.sync.SyncInteractorImpl;
import com.taltatia.shoppinglist.sync.SyncInteractorImpl_Factory;
import com.taltatia.shoppinglist.sync.SyncRepository;
import com.taltatia.shoppinglist.sync.SyncRepositoryImpl;
import com.taltatia.shoppinglist.sync.SyncRepositoryImpl_Factory;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements ShoppingListLibComponent. Every field below holds one provider or MembersInjector and
 * is assigned only by initialize or initialize1 during construction, so once build() returns, all
 * later calls read a fully wired graph. Nothing here keeps a reference to any object passed to an
 * inject method.
 */
public final class DaggerShoppingListLibComponent implements ShoppingListLibComponent {
  /**
   * Bridge to CommonComponent.context(). The ShoppingListDbOperator, ShoppingListManagerImpl,
   * CognitoWrapperImpl, SyncRepositoryImpl and ImporterImpl factories take it, as does the item
   * detail adapter's injector.
   */
  private Provider<Context> contextProvider;

  private Provider<ShoppingListDbOperator> shoppingListDbOperatorProvider;

  /**
   * Scoped binding. It is read by ShoppingListManagerImpl and by shoppingListOperations(), and
   * both receive the same ShoppingListOperations object for the life of this component.
   */
  private Provider<ShoppingListOperations> providesShoppingListOperationsProvider;

  private Provider<SettingsStorage> settingsStorageProvider;

  private Provider<ShoppingListManagerImpl> shoppingListManagerImplProvider;

  /**
   * Scoped on top of the already scoped impl provider. This single ShoppingListManager is the one
   * every interactor in this component receives.
   */
  private Provider<ShoppingListManager> providesShoppingListManagerProvider;

  private Provider<GenericExceptionLogger> genericExceptionLoggerProvider;

  /**
   * Named after CommonComponent.searchManager() but typed SearchRepository; the field keeps the
   * name of that accessor.
   */
  private Provider<SearchRepository> searchManagerProvider;

  private Provider<ItemListInteractorImpl> itemListInteractorImplProvider;

  private Provider<ItemListInteractor> providesItemListInteractorProvider;

  private Provider<TrackingEventNotifier> trackingEventNotifierProvider;

  private Provider<ItemListPresenterImpl> itemListPresenterImplProvider;

  private Provider<ItemListPresenter> providesItemListPresenterProvider;

  private Provider<ShoppingListMainSearchInteractorImpl> shoppingListMainSearchInteractorImplProvider;

  private Provider<ShoppingListMainSearchInteractor>
      providesShoppingListMainSearchInteractorProvider;

  private Provider<ShoppingListQuickAddPresenterImpl> shoppingListQuickAddPresenterImplProvider;

  /**
   * Holds the ShoppingListQuickAddPresenter binding despite the field name; ItemListFragment's
   * injector reads it.
   */
  private Provider<ShoppingListQuickAddPresenter> providesSearchPresenterProvider;

  /**
   * Built once in initialize and reused for every ItemListFragment passed to inject. Each
   * injectMembers call still asks the providers for new values.
   */
  private MembersInjector<ItemListFragment> itemListFragmentMembersInjector;

  private Provider<Pikasso> pikassoProvider;

  private Provider<BrochureCardBinder> brochureCardBinderProvider;

  private Provider<CardBookmarkBinder> providesCardBookmarkBinderProvider;

  private MembersInjector<ItemDetailRecyclerAdapter> itemDetailRecyclerAdapterMembersInjector;

  private Provider<RestApiManager> restApiManagerProvider;

  private Provider<SearchResultToBrochureGroupVMConverter>
      searchResultToBrochureGroupVMConverterProvider;

  private Provider<ItemDetailInteractorImpl> itemDetailInteractorImplProvider;

  private Provider<ItemDetailInteractor> providesItemDetailInteractorProvider;

  private Provider<FunctionalityResolver> functionalityResolverProvider;

  private Provider<ItemDetailPresenterImpl> itemDetailPresenterImplProvider;

  private Provider<ItemDetailPresenter> providesItemDetailPresenterProvider;

  private Provider<FeatureHintBuilderImpl> featureHintBuilderImplProvider;

  private Provider<FeatureHintBuilder> providesFeatureHintProvider;

  private MembersInjector<ItemDetailFragment> itemDetailFragmentMembersInjector;

  private Provider<LocationHelper> locationHelperProvider;

  private Provider<ShoppingListMainInteractorImpl> shoppingListMainInteractorImplProvider;

  private Provider<ShoppingListMainInteractor> providesShoppingListMainInteractorProvider;

  private Provider<InstallationManager> installationManagerProvider;

  /**
   * Scoped: the CognitoWrapperImpl is created on the first get() and then reused by the scoped
   * CognitoWrapper binding.
   */
  private Provider<CognitoWrapperImpl> cognitoWrapperImplProvider;

  private Provider<CognitoWrapper> providesCognitoWrapperProvider;

  private Provider<SyncDBRepositoryImpl> syncDBRepositoryImplProvider;

  private Provider<SyncDBRepository> providesSyncDBRepositoryProvider;

  private Provider<SyncRepositoryImpl> syncRepositoryImplProvider;

  private Provider<SyncRepository> providesSyncRepositoryProvider;

  private Provider<SyncInteractorImpl> syncInteractorImplProvider;

  private Provider<SyncInteractor> providesSyncInteractorProvider;

  private Provider<ShoppingListMainPresenterImpl> shoppingListMainPresenterImplProvider;

  private Provider<ShoppingListMainPresenter> providesShoppingListMainPresenterProvider;

  private Provider<LoginInteractorImpl> loginInteractorImplProvider;

  private Provider<LoginInteractor> providesLoginInteractorProvider;

  private Provider<FacebookLoginManager> providesFacebookLoginManagerProvider;

  private Provider<GoogleLoginManager> providesGoogleLoginManagerProvider;

  private Provider<LoginPresenterImpl> loginPresenterImplProvider;

  private Provider<LoginPresenter> providesLoginPresenterProvider;

  private MembersInjector<ShoppingListMainActivity> shoppingListMainActivityMembersInjector;

  private Provider<ImporterImpl> importerImplProvider;

  private Provider<Importer> providesImporterProvider;

  private MembersInjector<ShoppingListProvider> shoppingListProviderMembersInjector;

  private Provider<AddItemInteractorImpl> addItemInteractorImplProvider;

  private Provider<AddItemInteractor> providesAddItemInteractorProvider;

  private Provider<AddItemPresenterImpl> addItemPresenterImplProvider;

  private Provider<AddItemPresenter> providesAddItemPresenterProvider;

  private MembersInjector<AddItemFragment> addItemFragmentMembersInjector;

  private Provider<NewCategoryInteractorImpl> newCategoryInteractorImplProvider;

  private Provider<NewCategoryInteractor> providesNewCategoryInteractorProvider;

  private Provider<NewCategoryPresenterImpl> newCategoryPresenterImplProvider;

  private Provider<NewCategoryPresenter> providesNewCategoryPresenterProvider;

  private MembersInjector<NewCategoryFragment> newCategoryFragmentMembersInjector;

  private Provider<GroupListInteractorImpl> groupListInteractorImplProvider;

  private Provider<GroupListInteractor> providesShoppingListGroupInteractorProvider;

  private Provider<GroupListPresenterImpl> groupListPresenterImplProvider;

  private Provider<GroupListPresenter> providesShoppingListGroupPresenterProvider;

  private MembersInjector<GroupListFragment> groupListFragmentMembersInjector;

  private Provider<UrlBuilderFactory> urlBuilderFactoryProvider;

  private MembersInjector<DeeplinksInterceptorActivity> deeplinksInterceptorActivityMembersInjector;

  private Provider<ParticipantInteractorImpl> participantInteractorImplProvider;

  private Provider<ParticipantInteractor> providesParticipantInteractorProvider;

  private Provider<ParticipantPresenterImpl> participantPresenterImplProvider;

  private Provider<ParticipantPresenter> providesParticipantPresenterProvider;

  private MembersInjector<ParticipantFragment> participantFragmentMembersInjector;

  /**
   * This provider and every provider declared after it feed only the accessor method of the same
   * name near the end of the class. No other binding in this component takes them as an input.
   */
  private Provider<Application> applicationProvider;

  private Provider<ApiClient> apiClientProvider;

  private Provider<UserSettings> userSettingsProvider;

  private Provider<InAppMessagesManager> inAppMessagesManagerProvider;

  private Provider<BasicConfigWrapper> basicConfigWrapperProvider;

  private Provider<NetworkConnector> networkConnectorProvider;

  private Provider<BrochuresManager> brochuresManagerProvider;

  private Provider<BrochureParser> brochuresParserProvider;

  private Provider<BrochureViewStatsSettings> brochureViewStatsSettingsProvider;

  private Provider<CategoryHelper> categoryHelperProvider;

  private Provider<GoogleAnalyticsTracker> googleAnalyticsTrackerProvider;

  private Provider<FacebookWrapper> facebookWrapperProvider;

  private Provider<FlavorFeatureResolver> flavorFeatureResolverProvider;

  private Provider<DynatraceManager> dynatraceManagerProvider;

  private Provider<CardDistanceBinder> cardDistanceBinderProvider;

  private Provider<CardLocationBinder> cardLocationBinderProvider;

  private Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider;

  /**
   * Only build() calls this, after it has checked the builder. The assert fires only when
   * assertions are enabled. initialize wires the fields that depend on each other; initialize1
   * adds bridges that read no other field.
   */
  private DaggerShoppingListLibComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    initialize1(builder);
  }

  /**
   * Entry point: set commonComponent, optionally shoppingListModule, then call build() on the
   * returned Builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns providers in dependency order. Each create call stores the provider objects it
   * receives at that moment, so a field must be assigned before any later line passes it. Moving
   * the contextProvider assignment below ShoppingListDbOperator_Factory.create, for example, would
   * hand that factory null.
   */
  private void initialize(final Builder builder) {
    // Bridging factory: it asks the CommonComponent for the Context again on every get() and
    // caches nothing. A null answer becomes a NullPointerException at the point of use instead of
    // surfacing later inside a consumer. Every CommonComponent dependency below follows the same
    // pattern.
    this.contextProvider =
        new Factory<Context>() {
          // Copied when the graph is wired, so calling commonComponent(...) on the builder after
          // build() does not affect this component.
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public Context get() {
            Context provided = commonComponent.context();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Not scoped, but its only reader is the scoped operations provider below. That provider calls
    // get() once, so in practice one operator is built per component.
    this.shoppingListDbOperatorProvider =
        ShoppingListDbOperator_Factory.create(contextProvider);
    // Scoped: the first get() passes a new ShoppingListDbOperator to the module's operations
    // method. Every later get() returns that same ShoppingListOperations without calling the
    // module again.
    this.providesShoppingListOperationsProvider =
        ScopedProvider.create(
            ShoppingListModule_ProvidesShoppingListOperationsFactory.create(
                builder.shoppingListModule, shoppingListDbOperatorProvider));
    // Bridge to CommonComponent.settingsStorage(). The manager, the sync and login classes, the
    // feature hint builder, the main activity injector and several interactors and presenters take
    // it, so a null from the common graph fails each of them when they are built.
    this.settingsStorageProvider =
        new Factory<SettingsStorage>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public SettingsStorage get() {
            SettingsStorage provided = commonComponent.settingsStorage();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Scoped: one ShoppingListManagerImpl per component, built from the shared
    // ShoppingListOperations, the Context and SettingsStorage.
    this.shoppingListManagerImplProvider =
        ScopedProvider.create(
            ShoppingListManagerImpl_Factory.create(
                providesShoppingListOperationsProvider, contextProvider, settingsStorageProvider));
    // Scoping this again means the module's manager method runs once. The item list, main search,
    // item detail, main, sync DB, sync, add item, new category, group list and participant
    // interactors all read this provider and get one shared ShoppingListManager.
    this.providesShoppingListManagerProvider =
        ScopedProvider.create(
            ShoppingListModule_ProvidesShoppingListManagerFactory.create(
                builder.shoppingListModule, shoppingListManagerImplProvider));
    // Used by ItemListInteractorImpl and the ItemDetailFragment injector, and also exposed through
    // genericExceptionLogger().
    this.genericExceptionLoggerProvider =
        new Factory<GenericExceptionLogger>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public GenericExceptionLogger get() {
            GenericExceptionLogger provided = commonComponent.genericExceptionLogger();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Read by the item list and item detail interactors and by searchManager().
    this.searchManagerProvider =
        new Factory<SearchRepository>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public SearchRepository get() {
            SearchRepository provided = commonComponent.searchManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Not scoped: each get() goes back to the factory, which pairs the shared manager with fresh
    // lookups of the logger, search repository and settings from CommonComponent.
    this.itemListInteractorImplProvider =
        ItemListInteractorImpl_Factory.create(
            providesShoppingListManagerProvider,
            genericExceptionLoggerProvider,
            searchManagerProvider,
            settingsStorageProvider);
    // The module maps ItemListInteractorImpl to the ItemListInteractor interface; this component
    // adds no caching on top of it.
    this.providesItemListInteractorProvider =
        ShoppingListModule_ProvidesItemListInteractorFactory.create(
            builder.shoppingListModule, itemListInteractorImplProvider);
    // Bridge to CommonComponent.trackingEventNotifier(). The presenters, the main activity,
    // ShoppingListProvider and AddItemFragment take it.
    this.trackingEventNotifierProvider =
        new Factory<TrackingEventNotifier>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public TrackingEventNotifier get() {
            TrackingEventNotifier provided = commonComponent.trackingEventNotifier();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Worked chain for inject(ItemListFragment): the fragment's injector calls
    // providesItemListPresenterProvider.get(). That passes the ItemListPresenterImpl built here to
    // the module. The impl itself received an ItemListInteractor from the module and a
    // TrackingEventNotifier from CommonComponent.
    this.itemListPresenterImplProvider =
        ItemListPresenterImpl_Factory.create(
            providesItemListInteractorProvider, trackingEventNotifierProvider);
    this.providesItemListPresenterProvider =
        ShoppingListModule_ProvidesItemListPresenterFactory.create(
            builder.shoppingListModule, itemListPresenterImplProvider);
    // Built from the shared manager and settings. The quick-add presenter, the main presenter and
    // shoppingListMainSearchInteractorImpl() each make their own get() call on the module binding
    // below.
    this.shoppingListMainSearchInteractorImplProvider =
        ShoppingListMainSearchInteractorImpl_Factory.create(
            providesShoppingListManagerProvider, settingsStorageProvider);
    this.providesShoppingListMainSearchInteractorProvider =
        ShoppingListModule_ProvidesShoppingListMainSearchInteractorFactory.create(
            builder.shoppingListModule, shoppingListMainSearchInteractorImplProvider);
    // Quick-add presenter: the main search interactor plus TrackingEventNotifier.
    this.shoppingListQuickAddPresenterImplProvider =
        ShoppingListQuickAddPresenterImpl_Factory.create(
            providesShoppingListMainSearchInteractorProvider, trackingEventNotifierProvider);
    this.providesSearchPresenterProvider =
        ShoppingListModule_ProvidesSearchPresenterFactory.create(
            builder.shoppingListModule, shoppingListQuickAddPresenterImplProvider);
    // The first argument is the injector for superclass members, and noOp() injects nothing for
    // them. The item list presenter and the quick-add presenter are requested anew on each
    // injectMembers call.
    this.itemListFragmentMembersInjector =
        ItemListFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesItemListPresenterProvider,
            providesSearchPresenterProvider);
    // Bridge to CommonComponent.pikasso(), used by the item detail adapter's injector and by
    // pikasso().
    this.pikassoProvider =
        new Factory<Pikasso>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public Pikasso get() {
            Pikasso provided = commonComponent.pikasso();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Bridge to CommonComponent.brochureCardBinder(), used by the item detail adapter's injector
    // and by brochureCardBinder().
    this.brochureCardBinderProvider =
        new Factory<BrochureCardBinder>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public BrochureCardBinder get() {
            BrochureCardBinder provided = commonComponent.brochureCardBinder();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // CardBookmarkBinderImpl_Factory.create() takes no dependencies, so the module's card bookmark
    // method receives an impl built without inputs.
    this.providesCardBookmarkBinderProvider =
        ShoppingListModule_ProvidesCardBookmarkBinderFactory.create(
            builder.shoppingListModule, CardBookmarkBinderImpl_Factory.create());
    // Used by inject(ItemDetailRecyclerAdapter). It sets the Context, Pikasso, BrochureCardBinder
    // and CardBookmarkBinder on the adapter.
    this.itemDetailRecyclerAdapterMembersInjector =
        ItemDetailRecyclerAdapter_MembersInjector.create(
            MembersInjectors.noOp(),
            contextProvider,
            pikassoProvider,
            brochureCardBinderProvider,
            providesCardBookmarkBinderProvider);
    // Bridge to CommonComponent.restApiManager(). Here it feeds only the converter below and
    // restApiManager().
    this.restApiManagerProvider =
        new Factory<RestApiManager>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public RestApiManager get() {
            RestApiManager provided = commonComponent.restApiManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The converter is built from RestApiManager. ItemDetailInteractorImpl is its only consumer in
    // this component.
    this.searchResultToBrochureGroupVMConverterProvider =
        SearchResultToBrochureGroupVMConverter_Factory.create(restApiManagerProvider);
    // The item detail interactor combines the shared manager, the SearchRepository and the
    // converter.
    this.itemDetailInteractorImplProvider =
        ItemDetailInteractorImpl_Factory.create(
            providesShoppingListManagerProvider,
            searchManagerProvider,
            searchResultToBrochureGroupVMConverterProvider);
    this.providesItemDetailInteractorProvider =
        ShoppingListModule_ProvidesItemDetailInteractorFactory.create(
            builder.shoppingListModule, itemDetailInteractorImplProvider);
    // Bridge to CommonComponent.functionalityResolver(). ItemDetailPresenterImpl and
    // functionalityResolver() read it.
    this.functionalityResolverProvider =
        new Factory<FunctionalityResolver>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public FunctionalityResolver get() {
            FunctionalityResolver provided = commonComponent.functionalityResolver();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The item detail presenter takes its interactor, TrackingEventNotifier, FunctionalityResolver
    // and SettingsStorage.
    this.itemDetailPresenterImplProvider =
        ItemDetailPresenterImpl_Factory.create(
            providesItemDetailInteractorProvider,
            trackingEventNotifierProvider,
            functionalityResolverProvider,
            settingsStorageProvider);
    this.providesItemDetailPresenterProvider =
        ShoppingListModule_ProvidesItemDetailPresenterFactory.create(
            builder.shoppingListModule, itemDetailPresenterImplProvider);
    // Depends only on SettingsStorage; the ItemDetailFragment injector is its only consumer
    // through the module binding.
    this.featureHintBuilderImplProvider =
        FeatureHintBuilderImpl_Factory.create(settingsStorageProvider);
    this.providesFeatureHintProvider =
        ShoppingListModule_ProvidesFeatureHintFactory.create(
            builder.shoppingListModule, featureHintBuilderImplProvider);
    // One injectMembers call sets the detail presenter, the feature hint builder and the
    // GenericExceptionLogger on the fragment.
    this.itemDetailFragmentMembersInjector =
        ItemDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesItemDetailPresenterProvider,
            providesFeatureHintProvider,
            genericExceptionLoggerProvider);
    // Bridge to CommonComponent.locationHelper(). ShoppingListMainInteractorImpl and
    // locationHelper() read it.
    this.locationHelperProvider =
        new Factory<LocationHelper>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public LocationHelper get() {
            LocationHelper provided = commonComponent.locationHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // The main interactor combines the shared manager, LocationHelper and SettingsStorage.
    this.shoppingListMainInteractorImplProvider =
        ShoppingListMainInteractorImpl_Factory.create(
            providesShoppingListManagerProvider, locationHelperProvider, settingsStorageProvider);
    this.providesShoppingListMainInteractorProvider =
        ShoppingListModule_ProvidesShoppingListMainInteractorFactory.create(
            builder.shoppingListModule, shoppingListMainInteractorImplProvider);
    // Bridge to CommonComponent.installationManager(). It feeds CognitoWrapperImpl and
    // installationManager().
    this.installationManagerProvider =
        new Factory<InstallationManager>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public InstallationManager get() {
            InstallationManager provided = commonComponent.installationManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Scoped like the manager: one CognitoWrapperImpl per component, built from the Context and
    // the InstallationManager.
    this.cognitoWrapperImplProvider =
        ScopedProvider.create(
            CognitoWrapperImpl_Factory.create(contextProvider, installationManagerProvider));
    // The module binding is scoped too, so the sync repository, the sync interactor, the login
    // presenter and cognitoWrapper() all share one CognitoWrapper.
    this.providesCognitoWrapperProvider =
        ScopedProvider.create(
            ShoppingListModule_ProvidesCognitoWrapperFactory.create(
                builder.shoppingListModule, cognitoWrapperImplProvider));
    // The sync stack is built from the bottom up. SyncDBRepositoryImpl sits over the shared
    // manager and settings and is exposed as SyncDBRepository.
    this.syncDBRepositoryImplProvider =
        SyncDBRepositoryImpl_Factory.create(
            providesShoppingListManagerProvider, settingsStorageProvider);
    this.providesSyncDBRepositoryProvider =
        ShoppingListModule_ProvidesSyncDBRepositoryFactory.create(
            builder.shoppingListModule, syncDBRepositoryImplProvider);
    // SyncRepositoryImpl adds settings, the shared CognitoWrapper and the Context on top of the DB
    // repository. Neither repository layer is scoped here.
    this.syncRepositoryImplProvider =
        SyncRepositoryImpl_Factory.create(
            providesSyncDBRepositoryProvider,
            settingsStorageProvider,
            providesCognitoWrapperProvider,
            contextProvider);
    this.providesSyncRepositoryProvider =
        ShoppingListModule_ProvidesSyncRepositoryFactory.create(
            builder.shoppingListModule, syncRepositoryImplProvider);
    // SyncInteractorImpl combines settings, the shared manager, the shared CognitoWrapper and a
    // SyncRepository. The main, login, group list and participant presenters each obtain a
    // SyncInteractor through the module binding below, and this component does not cache it.
    this.syncInteractorImplProvider =
        SyncInteractorImpl_Factory.create(
            settingsStorageProvider,
            providesShoppingListManagerProvider,
            providesCognitoWrapperProvider,
            providesSyncRepositoryProvider);
    this.providesSyncInteractorProvider =
        ShoppingListModule_ProvidesSyncInteractorFactory.create(
            builder.shoppingListModule, syncInteractorImplProvider);
    // The main presenter takes the main interactor, the main search interactor, a SyncInteractor
    // and TrackingEventNotifier.
    this.shoppingListMainPresenterImplProvider =
        ShoppingListMainPresenterImpl_Factory.create(
            providesShoppingListMainInteractorProvider,
            providesShoppingListMainSearchInteractorProvider,
            providesSyncInteractorProvider,
            trackingEventNotifierProvider);
    this.providesShoppingListMainPresenterProvider =
        ShoppingListModule_ProvidesShoppingListMainPresenterFactory.create(
            builder.shoppingListModule, shoppingListMainPresenterImplProvider);
    // The login interactor depends only on SettingsStorage.
    this.loginInteractorImplProvider = LoginInteractorImpl_Factory.create(settingsStorageProvider);
    this.providesLoginInteractorProvider =
        ShoppingListModule_ProvidesLoginInteractorFactory.create(
            builder.shoppingListModule, loginInteractorImplProvider);
    // The Facebook and Google login manager impl factories take no dependencies; the module maps
    // each one to its interface.
    this.providesFacebookLoginManagerProvider =
        ShoppingListModule_ProvidesFacebookLoginManagerFactory.create(
            builder.shoppingListModule, FacebookLoginManagerImpl_Factory.create());
    this.providesGoogleLoginManagerProvider =
        ShoppingListModule_ProvidesGoogleLoginManagerFactory.create(
            builder.shoppingListModule, GoogleLoginManagerImpl_Factory.create());
    // The login presenter receives six inputs, including the shared CognitoWrapper and a
    // SyncInteractor from the unscoped sync chain.
    this.loginPresenterImplProvider =
        LoginPresenterImpl_Factory.create(
            providesLoginInteractorProvider,
            providesCognitoWrapperProvider,
            trackingEventNotifierProvider,
            providesFacebookLoginManagerProvider,
            providesGoogleLoginManagerProvider,
            providesSyncInteractorProvider);
    this.providesLoginPresenterProvider =
        ShoppingListModule_ProvidesLoginPresenterFactory.create(
            builder.shoppingListModule, loginPresenterImplProvider);
    // The main activity receives the main presenter, TrackingEventNotifier, the login presenter
    // and SettingsStorage. Neither presenter binding is cached here, so whether two injected
    // activities share a presenter depends only on the module methods.
    this.shoppingListMainActivityMembersInjector =
        ShoppingListMainActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            providesShoppingListMainPresenterProvider,
            trackingEventNotifierProvider,
            providesLoginPresenterProvider,
            settingsStorageProvider);
    // The importer is built from the Context alone; ShoppingListProvider's injector is its only
    // consumer here.
    this.importerImplProvider = ImporterImpl_Factory.create(contextProvider);
    this.providesImporterProvider =
        ShoppingListModule_ProvidesImporterFactory.create(
            builder.shoppingListModule, importerImplProvider);
    // Sets the Importer and TrackingEventNotifier on each ShoppingListProvider passed to inject.
    this.shoppingListProviderMembersInjector =
        ShoppingListProvider_MembersInjector.create(
            MembersInjectors.noOp(),
            providesImporterProvider,
            trackingEventNotifierProvider);
    // The add-item interactor uses the shared manager and settings, and its presenter below takes
    // nothing but that interactor.
    this.addItemInteractorImplProvider =
        AddItemInteractorImpl_Factory.create(
            providesShoppingListManagerProvider, settingsStorageProvider);
    this.providesAddItemInteractorProvider =
        ShoppingListModule_ProvidesAddItemInteractorFactory.create(
            builder.shoppingListModule, addItemInteractorImplProvider);
    this.addItemPresenterImplProvider =
        AddItemPresenterImpl_Factory.create(providesAddItemInteractorProvider);
    this.providesAddItemPresenterProvider =
        ShoppingListModule_ProvidesAddItemPresenterFactory.create(
            builder.shoppingListModule, addItemPresenterImplProvider);
    // AddItemFragment gets its presenter and TrackingEventNotifier directly; the tracking notifier
    // also reaches it outside the presenter.
    this.addItemFragmentMembersInjector =
        AddItemFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            providesAddItemPresenterProvider,
            trackingEventNotifierProvider);
    // The new-category interactor uses the shared manager and settings, and its presenter adds
    // TrackingEventNotifier.
    this.newCategoryInteractorImplProvider =
        NewCategoryInteractorImpl_Factory.create(
            providesShoppingListManagerProvider, settingsStorageProvider);
    this.providesNewCategoryInteractorProvider =
        ShoppingListModule_ProvidesNewCategoryInteractorFactory.create(
            builder.shoppingListModule, newCategoryInteractorImplProvider);
    this.newCategoryPresenterImplProvider =
        NewCategoryPresenterImpl_Factory.create(
            providesNewCategoryInteractorProvider, trackingEventNotifierProvider);
    this.providesNewCategoryPresenterProvider =
        ShoppingListModule_ProvidesNewCategoryPresenterFactory.create(
            builder.shoppingListModule, newCategoryPresenterImplProvider);
    // Only the new-category presenter is injected into NewCategoryFragment.
    this.newCategoryFragmentMembersInjector =
        NewCategoryFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesNewCategoryPresenterProvider);
    // The group list interactor takes only the shared manager. Its presenter also receives
    // TrackingEventNotifier and a SyncInteractor.
    this.groupListInteractorImplProvider =
        GroupListInteractorImpl_Factory.create(providesShoppingListManagerProvider);
    this.providesShoppingListGroupInteractorProvider =
        ShoppingListModule_ProvidesShoppingListGroupInteractorFactory.create(
            builder.shoppingListModule, groupListInteractorImplProvider);
    this.groupListPresenterImplProvider =
        GroupListPresenterImpl_Factory.create(
            providesShoppingListGroupInteractorProvider,
            trackingEventNotifierProvider,
            providesSyncInteractorProvider);
    this.providesShoppingListGroupPresenterProvider =
        ShoppingListModule_ProvidesShoppingListGroupPresenterFactory.create(
            builder.shoppingListModule, groupListPresenterImplProvider);
    // Only the group list presenter is injected into GroupListFragment.
    this.groupListFragmentMembersInjector =
        GroupListFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesShoppingListGroupPresenterProvider);
    // Bridge to CommonComponent.urlBuilderFactory(). It is read by the deeplink activity's
    // injector and by urlBuilderFactory().
    this.urlBuilderFactoryProvider =
        new Factory<UrlBuilderFactory>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public UrlBuilderFactory get() {
            UrlBuilderFactory provided = commonComponent.urlBuilderFactory();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // DeeplinksInterceptorActivity receives only the UrlBuilderFactory, looked up at each
    // injection.
    this.deeplinksInterceptorActivityMembersInjector =
        DeeplinksInterceptorActivity_MembersInjector.create(
            MembersInjectors.noOp(), urlBuilderFactoryProvider);
    // The participant interactor uses the shared manager and settings. Its presenter adds a
    // SyncInteractor and TrackingEventNotifier.
    this.participantInteractorImplProvider =
        ParticipantInteractorImpl_Factory.create(
            providesShoppingListManagerProvider, settingsStorageProvider);
    this.providesParticipantInteractorProvider =
        ShoppingListModule_ProvidesParticipantInteractorFactory.create(
            builder.shoppingListModule, participantInteractorImplProvider);
    this.participantPresenterImplProvider =
        ParticipantPresenterImpl_Factory.create(
            providesParticipantInteractorProvider,
            providesSyncInteractorProvider,
            trackingEventNotifierProvider);
    this.providesParticipantPresenterProvider =
        ShoppingListModule_ProvidesParticipantPresenterFactory.create(
            builder.shoppingListModule, participantPresenterImplProvider);
    this.participantFragmentMembersInjector =
        ParticipantFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesParticipantPresenterProvider);
    // From here on, each bridge is read only by its matching accessor method, so moving or
    // removing one affects only that method.
    this.applicationProvider =
        new Factory<Application>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public Application get() {
            Application provided = commonComponent.application();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.apiClientProvider =
        new Factory<ApiClient>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public ApiClient get() {
            ApiClient provided = commonComponent.apiClient();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.userSettingsProvider =
        new Factory<UserSettings>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public UserSettings get() {
            UserSettings provided = commonComponent.userSettings();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.inAppMessagesManagerProvider =
        new Factory<InAppMessagesManager>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public InAppMessagesManager get() {
            InAppMessagesManager provided = commonComponent.inAppMessagesManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.basicConfigWrapperProvider =
        new Factory<BasicConfigWrapper>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public BasicConfigWrapper get() {
            BasicConfigWrapper provided = commonComponent.basicConfigWrapper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
  }

  /**
   * Adds the remaining CommonComponent bridges. None of them reads another field, so their order
   * within this method does not change the graph.
   */
  @SuppressWarnings("unchecked")
  private void initialize1(final Builder builder) {
    this.networkConnectorProvider =
        new Factory<NetworkConnector>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public NetworkConnector get() {
            NetworkConnector provided = commonComponent.networkConnector();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Bridge to CommonComponent.brochuresManager(); brochuresManager() is its only reader.
    this.brochuresManagerProvider =
        new Factory<BrochuresManager>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public BrochuresManager get() {
            BrochuresManager provided = commonComponent.brochuresManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // CommonComponent exposes this as brochuresParser() with type BrochureParser, and the accessor
    // here keeps that name.
    this.brochuresParserProvider =
        new Factory<BrochureParser>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public BrochureParser get() {
            BrochureParser provided = commonComponent.brochuresParser();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.brochureViewStatsSettingsProvider =
        new Factory<BrochureViewStatsSettings>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public BrochureViewStatsSettings get() {
            BrochureViewStatsSettings provided = commonComponent.brochureViewStatsSettings();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.categoryHelperProvider =
        new Factory<CategoryHelper>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public CategoryHelper get() {
            CategoryHelper provided = commonComponent.categoryHelper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Each call to googleAnalyticsTracker() reaches this bridge and asks CommonComponent again.
    this.googleAnalyticsTrackerProvider =
        new Factory<GoogleAnalyticsTracker>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public GoogleAnalyticsTracker get() {
            GoogleAnalyticsTracker provided = commonComponent.googleAnalyticsTracker();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.facebookWrapperProvider =
        new Factory<FacebookWrapper>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public FacebookWrapper get() {
            FacebookWrapper provided = commonComponent.facebookWrapper();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.flavorFeatureResolverProvider =
        new Factory<FlavorFeatureResolver>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public FlavorFeatureResolver get() {
            FlavorFeatureResolver provided = commonComponent.flavorFeatureResolver();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Bridge to CommonComponent.dynatraceManager(); a null result fails dynatraceManager() with
    // NullPointerException.
    this.dynatraceManagerProvider =
        new Factory<DynatraceManager>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public DynatraceManager get() {
            DynatraceManager provided = commonComponent.dynatraceManager();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.cardDistanceBinderProvider =
        new Factory<CardDistanceBinder>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public CardDistanceBinder get() {
            CardDistanceBinder provided = commonComponent.cardDistanceBinder();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    this.cardLocationBinderProvider =
        new Factory<CardLocationBinder>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public CardLocationBinder get() {
            CardLocationBinder provided = commonComponent.cardLocationBinder();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
    // Last bridge; crashlyticsExceptionLogger() is its only reader.
    this.crashlyticsExceptionLoggerProvider =
        new Factory<CrashlyticsExceptionLogger>() {
          private final CommonComponent commonComponent = builder.commonComponent;

          @Override
          public CrashlyticsExceptionLogger get() {
            CrashlyticsExceptionLogger provided = commonComponent.crashlyticsExceptionLogger();
            if (provided == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };
  }

  /**
   * Delegates to the prepared injector, which requests the item list presenter and the quick-add
   * presenter anew on this call.
   */
  @Override
  public void inject(ItemListFragment itemListFragment) {
    itemListFragmentMembersInjector.injectMembers(itemListFragment);
  }

  /**
   * The noOp injector leaves the adapter unchanged. The method exists so the component's interface
   * accepts ItemListAdapter.
   */
  @Override
  public void inject(ItemListAdapter itemListAdapter) {
    MembersInjectors.<ItemListAdapter>noOp().injectMembers(itemListAdapter);
  }

  /**
   * Sets the Context, Pikasso and both card binders on the adapter; the three CommonComponent
   * values are fetched at this call.
   */
  @Override
  public void inject(ItemDetailRecyclerAdapter itemDetailRecyclerAdapter) {
    itemDetailRecyclerAdapterMembersInjector.injectMembers(itemDetailRecyclerAdapter);
  }

  @Override
  public void inject(ItemDetailFragment itemDetailFragment) {
    itemDetailFragmentMembersInjector.injectMembers(itemDetailFragment);
  }

  /**
   * Fills the main activity's four members from their providers at the time of the call.
   */
  @Override
  public void inject(ShoppingListMainActivity shoppingListMainActivity) {
    shoppingListMainActivityMembersInjector.injectMembers(shoppingListMainActivity);
  }

  @Override
  public void inject(ShoppingListProvider shoppingListProvider) {
    shoppingListProviderMembersInjector.injectMembers(shoppingListProvider);
  }

  @Override
  public void inject(AddItemFragment addItemFragment) {
    addItemFragmentMembersInjector.injectMembers(addItemFragment);
  }

  @Override
  public void inject(NewCategoryFragment newCategoryFragment) {
    newCategoryFragmentMembersInjector.injectMembers(newCategoryFragment);
  }

  /**
   * As with ItemListAdapter, noOp injects nothing into CategoryPickerAdapter.
   */
  @Override
  public void inject(CategoryPickerAdapter categoryPickerAdapter) {
    MembersInjectors.<CategoryPickerAdapter>noOp().injectMembers(categoryPickerAdapter);
  }

  @Override
  public void inject(GroupListFragment groupListFragment) {
    groupListFragmentMembersInjector.injectMembers(groupListFragment);
  }

  @Override
  public void inject(DeeplinksInterceptorActivity activity) {
    deeplinksInterceptorActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ParticipantFragment participantFragment) {
    participantFragmentMembersInjector.injectMembers(participantFragment);
  }

  /**
   * Goes through the unscoped main presenter chain, so this component does not cache the result
   * between calls.
   */
  @Override
  public ShoppingListMainPresenter shoppingListMainPresenter() {
    return providesShoppingListMainPresenterProvider.get();
  }

  @Override
  public ShoppingListMainInteractor shoppingListMainInteractor() {
    return providesShoppingListMainInteractorProvider.get();
  }

  /**
   * The method name ends in Impl, but it returns the ShoppingListMainSearchInteractor interface
   * from the module binding.
   */
  @Override
  public ShoppingListMainSearchInteractor shoppingListMainSearchInteractorImpl() {
    return providesShoppingListMainSearchInteractorProvider.get();
  }

  @Override
  public ItemListPresenter itemListPresenter() {
    return providesItemListPresenterProvider.get();
  }

  @Override
  public ItemListInteractor itemListInteractor() {
    return providesItemListInteractorProvider.get();
  }

  @Override
  public ItemDetailPresenter itemDetailPresenter() {
    return providesItemDetailPresenterProvider.get();
  }

  @Override
  public ItemDetailInteractor itemDetailInteractor() {
    return providesItemDetailInteractorProvider.get();
  }

  @Override
  public AddItemPresenter addItemPresenter() {
    return providesAddItemPresenterProvider.get();
  }

  @Override
  public AddItemInteractor addItemInteractor() {
    return providesAddItemInteractorProvider.get();
  }

  @Override
  public NewCategoryPresenter newCategoryPresenter() {
    return providesNewCategoryPresenterProvider.get();
  }

  @Override
  public NewCategoryInteractor newCategoryInteractor() {
    return providesNewCategoryInteractorProvider.get();
  }

  /**
   * Asks CommonComponent again on each call and throws NullPointerException if it returns null.
   * Every accessor below that is backed by a bridge behaves the same way.
   */
  @Override
  public Context context() {
    return contextProvider.get();
  }

  @Override
  public Application application() {
    return applicationProvider.get();
  }

  @Override
  public SettingsStorage settingsStorage() {
    return settingsStorageProvider.get();
  }

  @Override
  public ApiClient apiClient() {
    return apiClientProvider.get();
  }

  @Override
  public InstallationManager installationManager() {
    return installationManagerProvider.get();
  }

  @Override
  public UserSettings userSettings() {
    return userSettingsProvider.get();
  }

  @Override
  public InAppMessagesManager inAppMessagesManager() {
    return inAppMessagesManagerProvider.get();
  }

  @Override
  public BasicConfigWrapper basicConfigWrapper() {
    return basicConfigWrapperProvider.get();
  }

  @Override
  public UrlBuilderFactory urlBuilderFactory() {
    return urlBuilderFactoryProvider.get();
  }

  @Override
  public NetworkConnector networkConnector() {
    return networkConnectorProvider.get();
  }

  @Override
  public BrochuresManager brochuresManager() {
    return brochuresManagerProvider.get();
  }

  @Override
  public BrochureParser brochuresParser() {
    return brochuresParserProvider.get();
  }

  @Override
  public BrochureViewStatsSettings brochureViewStatsSettings() {
    return brochureViewStatsSettingsProvider.get();
  }

  @Override
  public CategoryHelper categoryHelper() {
    return categoryHelperProvider.get();
  }

  @Override
  public LocationHelper locationHelper() {
    return locationHelperProvider.get();
  }

  @Override
  public GenericExceptionLogger genericExceptionLogger() {
    return genericExceptionLoggerProvider.get();
  }

  @Override
  public TrackingEventNotifier trackingEventNotifier() {
    return trackingEventNotifierProvider.get();
  }

  @Override
  public GoogleAnalyticsTracker googleAnalyticsTracker() {
    return googleAnalyticsTrackerProvider.get();
  }

  @Override
  public FacebookWrapper facebookWrapper() {
    return facebookWrapperProvider.get();
  }

  /**
   * Returns the scoped manager: the same object every interactor in this component received.
   */
  @Override
  public ShoppingListManager shoppingListManager() {
    return providesShoppingListManagerProvider.get();
  }

  /**
   * Scoped: always the ShoppingListOperations object already held by the shared manager's impl.
   */
  @Override
  public ShoppingListOperations shoppingListOperations() {
    return providesShoppingListOperationsProvider.get();
  }

  @Override
  public SearchRepository searchManager() {
    return searchManagerProvider.get();
  }

  @Override
  public Pikasso pikasso() {
    return pikassoProvider.get();
  }

  @Override
  public FlavorFeatureResolver flavorFeatureResolver() {
    return flavorFeatureResolverProvider.get();
  }

  @Override
  public FunctionalityResolver functionalityResolver() {
    return functionalityResolverProvider.get();
  }

  @Override
  public DynatraceManager dynatraceManager() {
    return dynatraceManagerProvider.get();
  }

  @Override
  public BrochureCardBinder brochureCardBinder() {
    return brochureCardBinderProvider.get();
  }

  @Override
  public CardDistanceBinder cardDistanceBinder() {
    return cardDistanceBinderProvider.get();
  }

  @Override
  public CardLocationBinder cardLocationBinder() {
    return cardLocationBinderProvider.get();
  }

  @Override
  public RestApiManager restApiManager() {
    return restApiManagerProvider.get();
  }

  @Override
  public CrashlyticsExceptionLogger crashlyticsExceptionLogger() {
    return crashlyticsExceptionLoggerProvider.get();
  }

  /**
   * Scoped: the same CognitoWrapper given to the sync classes and the login presenter.
   */
  @Override
  public CognitoWrapper cognitoWrapper() {
    return providesCognitoWrapperProvider.get();
  }

  /**
   * Makes its own get() on the unscoped sync chain, separate from the SyncInteractor each
   * presenter received.
   */
  @Override
  public SyncInteractor syncInteractor() {
    return providesSyncInteractorProvider.get();
  }

  @Override
  public LoginPresenter loginPresenter() {
    return providesLoginPresenterProvider.get();
  }

  @Override
  public LoginInteractor loginInteractor() {
    return providesLoginInteractorProvider.get();
  }

  /**
   * Not cached here; each call asks the module binding for a Facebook login manager.
   */
  @Override
  public FacebookLoginManager facebookLoginManager() {
    return providesFacebookLoginManagerProvider.get();
  }

  @Override
  public GoogleLoginManager googleLoginManager() {
    return providesGoogleLoginManagerProvider.get();
  }

  /**
   * Collects the module and the CommonComponent. Each setter returns this for chaining, and
   * calling it again before build() replaces the earlier value.
   */
  public static final class Builder {
    /**
     * Optional: build() stores a new ShoppingListModule here when none was set.
     */
    private ShoppingListModule shoppingListModule;

    /**
     * Required: build() throws IllegalStateException if it was never set.
     */
    private CommonComponent commonComponent;

    private Builder() {}

    /**
     * Fills in the default module before checking commonComponent, then constructs the component.
     * For example, builder().commonComponent(c).build() succeeds with a default module, while
     * builder().build() throws IllegalStateException. Calling build() twice gives two components
     * with separate scoped instances that share the same module object.
     */
    public ShoppingListLibComponent build() {
      if (shoppingListModule == null) {
        this.shoppingListModule = new ShoppingListModule();
      }
      if (commonComponent == null) {
        throw new IllegalStateException("commonComponent must be set");
      }
      return new DaggerShoppingListLibComponent(this);
    }

    /**
     * Rejects null immediately with a NullPointerException naming the argument. Leaving the setter
     * uncalled instead lets build() supply a default.
     */
    public Builder shoppingListModule(ShoppingListModule shoppingListModule) {
      if (shoppingListModule == null) {
        throw new NullPointerException("shoppingListModule");
      }
      this.shoppingListModule = shoppingListModule;
      return this;
    }

    /**
     * Rejects null here, so a missing CommonComponent fails at the setter; skipping the call fails
     * later in build().
     */
    public Builder commonComponent(CommonComponent commonComponent) {
      if (commonComponent == null) {
        throw new NullPointerException("commonComponent");
      }
      this.commonComponent = commonComponent;
      return this;
    }
  }
}
