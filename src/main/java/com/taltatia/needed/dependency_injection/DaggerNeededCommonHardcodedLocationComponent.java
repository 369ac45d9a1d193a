/*
 * Builds and holds the application's object graph for a build that takes its location helper from
 * HardcodedLocationModule. The Builder collects module instances, requires three of them and fills
 * the others with defaults, then passes itself to the private constructor. The constructor's
 * initialize call creates every provider and members injector in dependency order and stores them
 * in fields. After that, the accessor methods return objects through those providers, and the
 * inject overloads fill the injected fields of objects made elsewhere. Providers wrapped in
 * Dagger's ScopedProvider create their object on the first get() and return that same object for
 * the life of this component instance.
 */
package com.taltatia.needed.dependency_injection;

import android.app.Application;
import android.content.Context;

import com.taltatia.common.app_dependency_resolver.DependencyResolverModule;
import com.taltatia.common.app_dependency_resolver.DependencyResolverModule_ProvidesFlavorFeatureResolverFactory;
import com.taltatia.common.app_dependency_resolver.DependencyResolverModule_ProvidesFunctionalityResolverFactory;
import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;
import com.taltatia.common.brochures.BrochureParser;
import com.taltatia.common.brochures.BrochureParserImpl;
import com.taltatia.common.brochures.BrochureParserImpl_Factory;
import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.brochures.BrochuresManagerImpl;
import com.taltatia.common.brochures.BrochuresManagerImpl_Factory;
import com.taltatia.common.brochures.BrochuresModule;
import com.taltatia.common.brochures.BrochuresModule_ProvidesBrochureManagerFactory;
import com.taltatia.common.brochures.BrochuresModule_ProvidesBrochureParserFactory;
import com.taltatia.common.brochures.BrochuresModule_ProvidesBrochureViewStatsSettingsFactory;
import com.taltatia.common.brochures.BrochuresModule_ProvidesCategoryHelperFactory;
import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.cards.BrochureCardBinderImpl;
import com.taltatia.common.cards.BrochureCardBinderImpl_Factory;
import com.taltatia.common.cards.BrochureSimpleCardView;
import com.taltatia.common.cards.BrochureSimpleCardView_MembersInjector;
import com.taltatia.common.cards.CardDistanceBinder;
import com.taltatia.common.cards.CardDistanceBinderImpl;
import com.taltatia.common.cards.CardDistanceBinderImpl_Factory;
import com.taltatia.common.cards.CardLocationBinder;
import com.taltatia.common.cards.CardLocationBinderImpl;
import com.taltatia.common.cards.CardLocationBinderImpl_Factory;
import com.taltatia.common.cards.CardsModule;
import com.taltatia.common.cards.CardsModule_ProvidesBrochureCardBinderFactory;
import com.taltatia.common.cards.CardsModule_ProvidesCardDistanceBinderFactory;
import com.taltatia.common.cards.CardsModule_ProvidesCardLocationBinderFactory;
import com.taltatia.common.category.CategoryHelper;
import com.taltatia.common.category.CategoryHelperImpl;
import com.taltatia.common.category.CategoryHelperImpl_Factory;
import com.taltatia.common.dependency_injection.ApplicationModule;
import com.taltatia.common.dependency_injection.ApplicationModule_ProvidesApplicationFactory;
import com.taltatia.common.dependency_injection.ApplicationModule_ProvidesContextFactory;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.InstallationManagerImpl;
import com.taltatia.common.installation.InstallationManagerImpl_Factory;
import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment;
import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment_MembersInjector;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.installation.in_app_message.InAppMessagesManagerImpl;
import com.taltatia.common.installation.in_app_message.InAppMessagesManagerImpl_Factory;
import com.taltatia.common.location.LocationAdapterDelegate;
import com.taltatia.common.location.LocationAdapterDelegate_MembersInjector;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationPreferences;
import com.taltatia.common.location.LocationPreferences_Factory;
import com.taltatia.common.location.LocationUpdateObservableGenerator;
import com.taltatia.common.location.LocationUpdateObservableGenerator_MembersInjector;
import com.taltatia.common.navigation.BrochureViewerIntentBuilder;
import com.taltatia.common.network.ApiClient;
import com.taltatia.common.network.ApiClientImpl;
import com.taltatia.common.network.ApiClientImpl_Factory;
import com.taltatia.common.network.BasicConfig;
import com.taltatia.common.network.BasicConfigWrapper;
import com.taltatia.common.network.BasicConfigWrapperImpl;
import com.taltatia.common.network.BasicConfigWrapperImpl_Factory;
import com.taltatia.common.network.BasicConfig_MembersInjector;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.NetworkModule;
import com.taltatia.common.network.NetworkModule_ProvidesApiClientFactory;
import com.taltatia.common.network.NetworkModule_ProvidesBasicConfigWrapperFactory;
import com.taltatia.common.network.NetworkModule_ProvidesNetworkConnectorFactory;
import com.taltatia.common.network.NetworkModule_ProvidesUrlBuilderFactoryFactory;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.network.Pikasso_Factory;
import com.taltatia.common.network.SimpleNetworkConnector;
import com.taltatia.common.network.SimpleNetworkConnector_Factory;
import com.taltatia.common.network.UrlBuilder;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.network.UrlBuilderFactoryImpl;
import com.taltatia.common.network.UrlBuilderFactoryImpl_Factory;
import com.taltatia.common.network.UrlBuilder_MembersInjector;
import com.taltatia.common.network.helper.BasicConfigParser_Factory;
import com.taltatia.common.network.loader.BrochuresLoader;
import com.taltatia.common.network.loader.BrochuresLoader_MembersInjector;
import com.taltatia.common.restapi.RestApiManager;
import com.taltatia.common.restapi.RestApiManager_Factory;
import com.taltatia.common.search.DaggerNeededCommonHardcodedLocationComponent_PackageProxy;
import com.taltatia.common.search.SearchApiModule;
import com.taltatia.common.search.SearchApiModule_ProvidesSearchManagerFactory;
import com.taltatia.common.search.SearchProvider;
import com.taltatia.common.search.SearchProvider$SuggestionHelper_MembersInjector;
import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.search.SearchRepositoryImpl_Factory;
import com.taltatia.common.settings.SettingsModule;
import com.taltatia.common.settings.SettingsModule_ProvidesInAppMessagesManagerFactory;
import com.taltatia.common.settings.SettingsModule_ProvidesInstallationManagerFactory;
import com.taltatia.common.settings.SettingsModule_ProvidesSettingsStorageFactory;
import com.taltatia.common.settings.SettingsModule_ProvidesUserSettingsFactory;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.settings.SharedPreferencesStorage;
import com.taltatia.common.settings.SharedPreferencesStorage_Factory;
import com.taltatia.common.settings.UserSettings;
import com.taltatia.common.settings.UserSettingsSharedPreferences;
import com.taltatia.common.settings.UserSettingsSharedPreferences_Factory;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.common.tracking.TrackingModule;
import com.taltatia.common.tracking.TrackingModule_ProvidesAnanlyticsTrackerFactory;
import com.taltatia.common.tracking.TrackingModule_ProvidesDynatraceManagerFactory;
import com.taltatia.common.tracking.TrackingModule_ProvidesExceptionLoggerFactory;
import com.taltatia.common.tracking.TrackingModule_ProvidesFacebookWrapperFactory;
import com.taltatia.common.tracking.TrackingModule_ProvidesTrackingEventNotifierFactory;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.notifier.TrackingEventNotifierImpl;
import com.taltatia.common.tracking.notifier.TrackingEventNotifierImpl_Factory;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger_Factory;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManager;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManagerImpl;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManagerImpl_Factory;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapper;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapperImpl;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapperImpl_Factory;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTracker;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTrackerImpl;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTrackerImpl_Factory;
import com.taltatia.common.ui_common.FavoriteButtonListener;
import com.taltatia.common.ui_common.FavoriteButtonListener_MembersInjector;
import com.taltatia.common.utils.BrochureViewStatsSettings;
import com.taltatia.needed.debug.HarcodedLocationHelper_Factory;
import com.taltatia.needed.debug.HardcodedLocationModule;
import com.taltatia.needed.debug.HardcodedLocationModule_ProvidesLocationHelperFactory;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListModule;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements NeededCommonHardcodedLocationComponent by delegating every method to a field set up
 * in initialize, so no accessor or inject method may run before construction finishes. Each
 * component instance keeps its own scoped caches: two components built from one Builder share
 * module objects but not scoped instances.
 */
public final class DaggerNeededCommonHardcodedLocationComponent implements NeededCommonHardcodedLocationComponent {
  /**
   * Each members injector is created once in initialize and reused by its matching inject
   * overload. It captures the providers it needs at creation time and, on each call, assigns the
   * target's injected members from them.
   */
  private MembersInjector<SearchProvider.SuggestionHelper> suggestionHelperMembersInjector;
  private MembersInjector<LocationAdapterDelegate> locationAdapterDelegateMembersInjector;
  private MembersInjector<LocationUpdateObservableGenerator> locationUpdateObservableGeneratorMembersInjector;
  private MembersInjector<FavoriteButtonListener> favoriteButtonListenerMembersInjector;
  private MembersInjector<BrochuresLoader> brochuresLoaderMembersInjector;
  private MembersInjector<BasicConfig> basicConfigMembersInjector;
  private MembersInjector<UrlBuilder> urlBuilderMembersInjector;
  private MembersInjector<BlockingInAppMessageDialogFragment> blockingInAppMessageDialogFragmentMembersInjector;
  private MembersInjector<BrochureSimpleCardView> brochureSimpleCardViewMembersInjector;
  /**
   * Fields named provides... call a module method on get(), and fields named after an Impl class
   * call that class's constructor. Where a field is wrapped in ScopedProvider, that object is
   * created once per component; otherwise every get() makes or asks for a new one.
   */
  private Provider<Context> providesContextProvider;
  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;
  private Provider<SettingsStorage> providesSettingsStorageProvider;
  private Provider<Application> providesApplicationProvider;
  private Provider<InstallationManagerImpl> installationManagerImplProvider;
  private Provider<InstallationManager> providesInstallationManagerProvider;
  private Provider<ApiClientImpl> apiClientImplProvider;
  private Provider<ApiClient> providesApiClientProvider;
  private Provider<UserSettingsSharedPreferences> userSettingsSharedPreferencesProvider;
  private Provider<UserSettings> providesUserSettingsProvider;
  private Provider<InAppMessagesManagerImpl> inAppMessagesManagerImplProvider;
  private Provider<InAppMessagesManager> providesInAppMessagesManagerProvider;
  private Provider<SimpleNetworkConnector> simpleNetworkConnectorProvider;
  private Provider<NetworkConnector> providesNetworkConnectorProvider;
  private Provider<BasicConfigWrapperImpl> basicConfigWrapperImplProvider;
  private Provider<BasicConfigWrapper> providesBasicConfigWrapperProvider;
  private Provider<UrlBuilderFactoryImpl> urlBuilderFactoryImplProvider;
  private Provider<UrlBuilderFactory> providesUrlBuilderFactoryProvider;
  private Provider<CategoryHelperImpl> categoryHelperImplProvider;
  private Provider<CategoryHelper> providesCategoryHelperProvider;
  private Provider<LocationPreferences> locationPreferencesProvider;
  private Provider<LocationHelper> providesLocationHelperProvider;
  private Provider<BrochureParserImpl> brochureParserImplProvider;
  private Provider<BrochureParser> providesBrochureParserProvider;
  private Provider<BrochuresManagerImpl> brochuresManagerImplProvider;
  private Provider<BrochuresManager> providesBrochureManagerProvider;
  private Provider<BrochureViewStatsSettings> providesBrochureViewStatsSettingsProvider;
  private Provider<GenericExceptionLogger> providesExceptionLoggerProvider;
  private Provider<Pikasso> pikassoProvider;
  private Provider<FlavorFeatureResolver> providesFlavorFeatureResolverProvider;
  private Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider;
  private Provider<TrackingEventNotifierImpl> trackingEventNotifierImplProvider;
  private Provider<TrackingEventNotifier> providesTrackingEventNotifierProvider;
  private Provider<GoogleAnalyticsTrackerImpl> googleAnalyticsTrackerImplProvider;
  private Provider<GoogleAnalyticsTracker> providesAnanlyticsTrackerProvider;
  private Provider<FacebookWrapperImpl> facebookWrapperImplProvider;
  private Provider<FacebookWrapper> providesFacebookWrapperProvider;
  private Provider<SearchRepository> providesSearchManagerProvider;
  private Provider<FunctionalityResolver> providesFunctionalityResolverProvider;
  private Provider<DynatraceManagerImpl> dynatraceManagerImplProvider;
  private Provider<DynatraceManager> providesDynatraceManagerProvider;
  private Provider<BrochureCardBinderImpl> brochureCardBinderImplProvider;
  private Provider<BrochureCardBinder> providesBrochureCardBinderProvider;
  private Provider<CardDistanceBinderImpl> cardDistanceBinderImplProvider;
  private Provider<CardDistanceBinder> providesCardDistanceBinderProvider;
  private Provider<CardLocationBinderImpl> cardLocationBinderImplProvider;
  private Provider<CardLocationBinder> providesCardLocationBinderProvider;
  private Provider<RestApiManager> restApiManagerProvider;
  /**
   * Field initializers run before the constructor body, so the proxy already exists when
   * initialize writes the search repository provider into it.
   */
  private final DaggerNeededCommonHardcodedLocationComponent_PackageProxy com_taltatia_common_search_Proxy =
      new DaggerNeededCommonHardcodedLocationComponent_PackageProxy();

  /**
   * The assert only runs when assertions are enabled. build() always passes its own non-null
   * Builder, and all checks on the modules have already happened there.
   */
  private DaggerNeededCommonHardcodedLocationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder with no modules set. applicationModule, dependencyResolverModule and
   * brochuresModule must be supplied before build(), or build() throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statements must stay in dependency order. Each create call copies the current value of the
   * provider fields it is given, so if a field is read before its assignment, a null is captured,
   * and the failure only shows as a NullPointerException on a later get(). Adding a binding
   * therefore means placing it after everything it consumes.
   */
  private void initialize(final Builder builder) {

    // Scoped, so a single Context object from ApplicationModule is handed to every consumer below.
    // Most later factories take this provider, which is why it is assigned first.
    this.providesContextProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidesContextFactory.create(builder.applicationModule));

    // Unscoped, but its only reader is the scoped settings storage binding below. That binding
    // calls get() once, so at most one SharedPreferencesStorage is built per component.
    this.sharedPreferencesStorageProvider =
        SharedPreferencesStorage_Factory.create(providesContextProvider);

    // Settings storage is shared by installation, location preferences, favorites, brochures, the
    // loader, BasicConfig and UrlBuilder. It has to be created before all of them.
    this.providesSettingsStorageProvider =
        ScopedProvider.create(
            SettingsModule_ProvidesSettingsStorageFactory.create(
                builder.settingsModule, sharedPreferencesStorageProvider));

    // Assigned early because the installation manager needs it. The exception logger binding
    // further down also wraps this same scoped provider, so both consumers get objects built from
    // one CrashlyticsExceptionLogger.
    this.crashlyticsExceptionLoggerProvider =
        ScopedProvider.create(CrashlyticsExceptionLogger_Factory.create(providesContextProvider));

    // Not scoped: every get() calls the module method again. Both the installation manager and the
    // performance manager read from this provider, and so does the flavorFeatureResolver()
    // accessor.
    this.providesFlavorFeatureResolverProvider =
        DependencyResolverModule_ProvidesFlavorFeatureResolverFactory.create(
            builder.dependencyResolverModule);

    // Takes four providers that are all assigned above. Scoping means the installation state is
    // built once even though the network connector, Pikasso, UrlBuilder, BasicConfig, the blocking
    // dialog and RestApiManager all depend on it.
    this.installationManagerImplProvider =
        ScopedProvider.create(
            InstallationManagerImpl_Factory.create(
                providesContextProvider,
                providesSettingsStorageProvider,
                crashlyticsExceptionLoggerProvider,
                providesFlavorFeatureResolverProvider));

    // Both the Impl provider and this interface binding are scoped. The module method runs at most
    // once and receives the single InstallationManagerImpl.
    this.providesInstallationManagerProvider =
        ScopedProvider.create(
            SettingsModule_ProvidesInstallationManagerFactory.create(
                builder.settingsModule, installationManagerImplProvider));

    // Created per get(), but it is only read by the scoped network connector binding that follows,
    // so in practice one instance exists per component.
    this.simpleNetworkConnectorProvider =
        SimpleNetworkConnector_Factory.create(providesInstallationManagerProvider);

    // The network connector depends on the installation manager. It feeds the suggestion helper,
    // brochures manager, BasicConfig, in-app messages, category helper and search repository, so
    // it must precede all of them.
    this.providesNetworkConnectorProvider =
        ScopedProvider.create(
            NetworkModule_ProvidesNetworkConnectorFactory.create(
                builder.networkModule, simpleNetworkConnectorProvider));

    // SuggestionHelper only receives the network connector. That is why this injector can be built
    // as soon as that provider exists.
    this.suggestionHelperMembersInjector =
        SearchProvider$SuggestionHelper_MembersInjector.create(providesNetworkConnectorProvider);

    // HarcodedLocationHelper_Factory takes no providers, and the module method turns its result
    // into the LocationHelper. Scoping makes every consumer share one helper: location delegates,
    // update generators, brochures manager, loader, UrlBuilder and card location binder.
    this.providesLocationHelperProvider =
        ScopedProvider.create(
            HardcodedLocationModule_ProvidesLocationHelperFactory.create(
                builder.hardcodedLocationModule, HarcodedLocationHelper_Factory.create()));

    this.locationAdapterDelegateMembersInjector =
        LocationAdapterDelegate_MembersInjector.create(providesLocationHelperProvider);

    // Unscoped, so each LocationUpdateObservableGenerator injection receives a new
    // LocationPreferences. All of them are built on the shared Context and settings storage.
    this.locationPreferencesProvider =
        LocationPreferences_Factory.create(providesContextProvider, providesSettingsStorageProvider);

    // This injector needs both location preferences and the location helper, so it must follow
    // both assignments.
    this.locationUpdateObservableGeneratorMembersInjector =
        LocationUpdateObservableGenerator_MembersInjector.create(
            locationPreferencesProvider, providesLocationHelperProvider);

    // Favorite buttons only receive the shared settings storage.
    this.favoriteButtonListenerMembersInjector =
        FavoriteButtonListener_MembersInjector.create(providesSettingsStorageProvider);

    // Needs nothing but the module. It is created before the parser, the brochures manager and the
    // card binder, which all read it.
    this.providesBrochureViewStatsSettingsProvider =
        ScopedProvider.create(
            BrochuresModule_ProvidesBrochureViewStatsSettingsFactory.create(
                builder.brochuresModule));

    // Unscoped parser construction. Every use goes through the scoped parser binding below, so
    // only one parser is built.
    this.brochureParserImplProvider =
        BrochureParserImpl_Factory.create(
            providesContextProvider, providesBrochureViewStatsSettingsProvider);

    // The module method receives the parser Impl once and its result is cached. brochuresParser()
    // therefore returns the same object on every call.
    this.providesBrochureParserProvider =
        ScopedProvider.create(
            BrochuresModule_ProvidesBrochureParserFactory.create(
                builder.brochuresModule, brochureParserImplProvider));

    // Uses five providers: location helper, settings storage, network connector, stats settings
    // and parser. That is why it appears after all five. It is scoped, so one BrochuresManagerImpl
    // serves the loader, API client and category helper.
    this.brochuresManagerImplProvider =
        ScopedProvider.create(
            BrochuresManagerImpl_Factory.create(
                providesLocationHelperProvider,
                providesSettingsStorageProvider,
                providesNetworkConnectorProvider,
                providesBrochureViewStatsSettingsProvider,
                providesBrochureParserProvider));

    // The interface binding is scoped as well. Example: two brochuresManager() calls return the
    // same object, and the module method runs only on the first call.
    this.providesBrochureManagerProvider =
        ScopedProvider.create(
            BrochuresModule_ProvidesBrochureManagerFactory.create(
                builder.brochuresModule, brochuresManagerImplProvider));

    // A single UrlBuilderFactoryImpl built on the shared Context. The brochures loader, in-app
    // messages manager and search repository all reach it through the binding below.
    this.urlBuilderFactoryImplProvider =
        ScopedProvider.create(UrlBuilderFactoryImpl_Factory.create(providesContextProvider));

    this.providesUrlBuilderFactoryProvider =
        ScopedProvider.create(
            NetworkModule_ProvidesUrlBuilderFactoryFactory.create(
                builder.networkModule, urlBuilderFactoryImplProvider));

    // The first argument is the injector for the superclass. noOp means nothing is injected from
    // above BrochuresLoader, and only its own members receive settings, location helper, brochures
    // manager and URL builder factory.
    this.brochuresLoaderMembersInjector =
        BrochuresLoader_MembersInjector.create(
            MembersInjectors.noOp(),
            providesSettingsStorageProvider,
            providesLocationHelperProvider,
            providesBrochureManagerProvider,
            providesUrlBuilderFactoryProvider);

    // BasicConfigParser_Factory.create() takes no providers and is not scoped, so each BasicConfig
    // injection receives its own parser. Installation manager, settings and network connector are
    // shared.
    this.basicConfigMembersInjector =
        BasicConfig_MembersInjector.create(
            providesInstallationManagerProvider,
            providesSettingsStorageProvider,
            providesNetworkConnectorProvider,
            BasicConfigParser_Factory.create());

    // A single wrapper built from Context only. UrlBuilder injections and the basicConfigWrapper()
    // accessor use it through the scoped module binding that follows.
    this.basicConfigWrapperImplProvider =
        ScopedProvider.create(BasicConfigWrapperImpl_Factory.create(providesContextProvider));

    this.providesBasicConfigWrapperProvider =
        ScopedProvider.create(
            NetworkModule_ProvidesBasicConfigWrapperFactory.create(
                builder.networkModule, basicConfigWrapperImplProvider));

    // UrlBuilder receives the config wrapper rather than BasicConfig itself, together with
    // settings, installation manager and location helper. The wrapper binding above must therefore
    // already be assigned.
    this.urlBuilderMembersInjector =
        UrlBuilder_MembersInjector.create(
            providesSettingsStorageProvider,
            providesInstallationManagerProvider,
            providesLocationHelperProvider,
            providesBasicConfigWrapperProvider);

    // noOp covers the superclass, so only the fragment's own member is set, from the shared
    // installation manager.
    this.blockingInAppMessageDialogFragmentMembersInjector =
        BlockingInAppMessageDialogFragment_MembersInjector.create(
            MembersInjectors.noOp(), providesInstallationManagerProvider);

    // Scoped, so the card view injector and the card binder below share one Pikasso. It needs
    // Context and the installation manager.
    this.pikassoProvider =
        ScopedProvider.create(
            Pikasso_Factory.create(providesContextProvider, providesInstallationManagerProvider));

    // Card views receive only the shared Pikasso.
    this.brochureSimpleCardViewMembersInjector =
        BrochureSimpleCardView_MembersInjector.create(pikassoProvider);

    // The Application comes from the same ApplicationModule as Context, wrapped once per
    // component. Nothing else in this graph reads it except the application() accessor.
    this.providesApplicationProvider =
        ScopedProvider.create(
            ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));

    // Needs the brochures manager binding. The scoped API client binding calls this only once.
    this.apiClientImplProvider =
        ApiClientImpl_Factory.create(providesContextProvider, providesBrochureManagerProvider);

    this.providesApiClientProvider =
        ScopedProvider.create(
            NetworkModule_ProvidesApiClientFactory.create(
                builder.networkModule, apiClientImplProvider));

    this.userSettingsSharedPreferencesProvider =
        UserSettingsSharedPreferences_Factory.create(providesContextProvider);

    // A single UserSettings per component. Its unscoped SharedPreferences-backed Impl is read only
    // here.
    this.providesUserSettingsProvider =
        ScopedProvider.create(
            SettingsModule_ProvidesUserSettingsFactory.create(
                builder.settingsModule, userSettingsSharedPreferencesProvider));

    // Uses the network connector and URL builder factory; scoping keeps a single
    // InAppMessagesManagerImpl.
    this.inAppMessagesManagerImplProvider =
        ScopedProvider.create(
            InAppMessagesManagerImpl_Factory.create(
                providesNetworkConnectorProvider, providesUrlBuilderFactoryProvider));

    // The interface binding is not scoped. Each inAppMessagesManager() call runs the module method
    // again, but it always receives the one cached Impl.
    this.providesInAppMessagesManagerProvider =
        SettingsModule_ProvidesInAppMessagesManagerFactory.create(
            builder.settingsModule, inAppMessagesManagerImplProvider);

    // Unscoped Impl. It is only read by the scoped category helper binding, so one
    // CategoryHelperImpl is built, on top of the shared brochures manager and network connector.
    this.categoryHelperImplProvider =
        CategoryHelperImpl_Factory.create(providesBrochureManagerProvider, providesNetworkConnectorProvider);

    this.providesCategoryHelperProvider =
        ScopedProvider.create(
            BrochuresModule_ProvidesCategoryHelperFactory.create(
                builder.brochuresModule, categoryHelperImplProvider));

    // Wraps the logger created earlier for the installation manager instead of building a second
    // one.
    this.providesExceptionLoggerProvider =
        ScopedProvider.create(
            TrackingModule_ProvidesExceptionLoggerFactory.create(
                builder.trackingModule, crashlyticsExceptionLoggerProvider));

    // Takes no providers; scoped so one notifier exists per component.
    this.trackingEventNotifierImplProvider =
        ScopedProvider.create(TrackingEventNotifierImpl_Factory.create());

    this.providesTrackingEventNotifierProvider =
        ScopedProvider.create(
            TrackingModule_ProvidesTrackingEventNotifierFactory.create(
                builder.trackingModule, trackingEventNotifierImplProvider));

    // A single tracker built on the shared Context. It is exposed only through the scoped
    // interface binding below, whose field keeps the name providesAnanlyticsTrackerProvider.
    this.googleAnalyticsTrackerImplProvider =
        ScopedProvider.create(GoogleAnalyticsTrackerImpl_Factory.create(providesContextProvider));

    this.providesAnanlyticsTrackerProvider =
        ScopedProvider.create(
            TrackingModule_ProvidesAnanlyticsTrackerFactory.create(
                builder.trackingModule, googleAnalyticsTrackerImplProvider));

    // No dependencies, and built once per component.
    this.facebookWrapperImplProvider =
        ScopedProvider.create(FacebookWrapperImpl_Factory.create());

    this.providesFacebookWrapperProvider =
        ScopedProvider.create(
            TrackingModule_ProvidesFacebookWrapperFactory.create(
                builder.trackingModule, facebookWrapperImplProvider));

    // The SearchRepositoryImpl provider is kept on the proxy in com.taltatia.common.search, where
    // types of that package can be named, rather than in a field of this class. It must be set
    // before the next statement reads it back from the proxy.
    this.com_taltatia_common_search_Proxy.searchRepositoryImplProvider =
        ScopedProvider.create(
            SearchRepositoryImpl_Factory.create(
                providesNetworkConnectorProvider, providesUrlBuilderFactoryProvider));

    // Reads the provider back from the proxy just written. Swapping these two statements would
    // hand the module factory a null provider.
    this.providesSearchManagerProvider =
        ScopedProvider.create(
            SearchApiModule_ProvidesSearchManagerFactory.create(
                builder.searchApiModule, com_taltatia_common_search_Proxy.searchRepositoryImplProvider));

    // Unscoped like the flavor resolver: the module method runs on every functionalityResolver()
    // call.
    this.providesFunctionalityResolverProvider =
        DependencyResolverModule_ProvidesFunctionalityResolverFactory.create(
            builder.dependencyResolverModule);

    // Combines the installation manager, the unscoped flavor resolver and Context. Because the
    // Impl is scoped, the flavor resolver is asked only once here.
    this.dynatraceManagerImplProvider =
        ScopedProvider.create(
            DynatraceManagerImpl_Factory.create(
                providesInstallationManagerProvider,
                providesFlavorFeatureResolverProvider,
                providesContextProvider));

    this.providesDynatraceManagerProvider =
        ScopedProvider.create(
            TrackingModule_ProvidesDynatraceManagerFactory.create(
                builder.trackingModule, dynatraceManagerImplProvider));

    // None of the card binder bindings are scoped. Every brochureCardBinder() call builds a new
    // Impl and passes it to the module method. Only Context, Pikasso and the stats settings inside
    // it are shared.
    this.brochureCardBinderImplProvider =
        BrochureCardBinderImpl_Factory.create(
            providesContextProvider,
            pikassoProvider,
            providesBrochureViewStatsSettingsProvider);

    this.providesBrochureCardBinderProvider =
        CardsModule_ProvidesBrochureCardBinderFactory.create(
            builder.cardsModule, brochureCardBinderImplProvider);

    // Each cardDistanceBinder() call builds a fresh CardDistanceBinderImpl from the shared
    // Context.
    this.cardDistanceBinderImplProvider =
        CardDistanceBinderImpl_Factory.create(providesContextProvider);

    this.providesCardDistanceBinderProvider =
        CardsModule_ProvidesCardDistanceBinderFactory.create(
            builder.cardsModule, cardDistanceBinderImplProvider);

    // Each card location binder is new, but all of them hold the single scoped location helper.
    this.cardLocationBinderImplProvider =
        CardLocationBinderImpl_Factory.create(providesLocationHelperProvider);

    this.providesCardLocationBinderProvider =
        CardsModule_ProvidesCardLocationBinderFactory.create(
            builder.cardsModule, cardLocationBinderImplProvider);

    // A single RestApiManager per component, built from Context and the installation manager.
    this.restApiManagerProvider =
        ScopedProvider.create(
            RestApiManager_Factory.create(
                providesContextProvider, providesInstallationManagerProvider));
  }

  /**
   * Each inject overload hands the target to its injector. Scoped dependencies are shared with
   * every other consumer, while unscoped ones such as LocationPreferences are created fresh for
   * this target.
   */
  @Override
  public void inject(SearchProvider.SuggestionHelper suggestionHelper) {
    suggestionHelperMembersInjector.injectMembers(suggestionHelper);
  }

  /**
   * Sets the delegate's location helper to the component-wide instance.
   */
  @Override
  public void inject(LocationAdapterDelegate target) {
    locationAdapterDelegateMembersInjector.injectMembers(target);
  }

  /**
   * Gives the generator a new LocationPreferences and the shared location helper.
   */
  @Override
  public void inject(LocationUpdateObservableGenerator target) {
    locationUpdateObservableGeneratorMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(FavoriteButtonListener target) {
    favoriteButtonListenerMembersInjector.injectMembers(target);
  }

  /**
   * Fills only BrochuresLoader's own members, because its superclass injector does nothing.
   */
  @Override
  public void inject(BrochuresLoader target) {
    brochuresLoaderMembersInjector.injectMembers(target);
  }

  /**
   * Each call also builds a new BasicConfigParser for the target.
   */
  @Override
  public void inject(BasicConfig target) {
    basicConfigMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(UrlBuilder target) {
    urlBuilderMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BlockingInAppMessageDialogFragment target) {
    blockingInAppMessageDialogFragmentMembersInjector.injectMembers(target);
  }

  @Override
  public void inject(BrochureSimpleCardView target) {
    brochureSimpleCardViewMembersInjector.injectMembers(target);
  }

  /**
   * Uses a no-op injector, so the target is left unchanged. The method exists only to satisfy the
   * interface.
   */
  @Override
  public void inject(BrochureViewerIntentBuilder target) {
    MembersInjectors.<BrochureViewerIntentBuilder>noOp().injectMembers(target);
  }

  /**
   * Accessors return provider.get(). For scoped providers, repeated calls return one object: two
   * context() calls yield the same Context.
   */
  @Override
  public Context context() {
    return providesContextProvider.get();
  }

  @Override
  public Application application() {
    return providesApplicationProvider.get();
  }

  @Override
  public SettingsStorage settingsStorage() {
    return providesSettingsStorageProvider.get();
  }

  @Override
  public ApiClient apiClient() {
    return providesApiClientProvider.get();
  }

  @Override
  public InstallationManager installationManager() {
    return providesInstallationManagerProvider.get();
  }

  @Override
  public UserSettings userSettings() {
    return providesUserSettingsProvider.get();
  }

  /**
   * Not cached here: each call asks the module method again, passing the same scoped Impl.
   */
  @Override
  public InAppMessagesManager inAppMessagesManager() {
    return providesInAppMessagesManagerProvider.get();
  }

  @Override
  public BasicConfigWrapper basicConfigWrapper() {
    return providesBasicConfigWrapperProvider.get();
  }

  @Override
  public UrlBuilderFactory urlBuilderFactory() {
    return providesUrlBuilderFactoryProvider.get();
  }

  @Override
  public NetworkConnector networkConnector() {
    return providesNetworkConnectorProvider.get();
  }

  @Override
  public BrochuresManager brochuresManager() {
    return providesBrochureManagerProvider.get();
  }

  /**
   * Returns the scoped parser, the same object the brochures manager was built with.
   */
  @Override
  public BrochureParser brochuresParser() {
    return providesBrochureParserProvider.get();
  }

  @Override
  public BrochureViewStatsSettings brochureViewStatsSettings() {
    return providesBrochureViewStatsSettingsProvider.get();
  }

  @Override
  public CategoryHelper categoryHelper() {
    return providesCategoryHelperProvider.get();
  }

  @Override
  public LocationHelper locationHelper() {
    return providesLocationHelperProvider.get();
  }

  /**
   * Runs the module method once on the shared crash logger and returns that cached result on every
   * call.
   */
  @Override
  public GenericExceptionLogger genericExceptionLogger() {
    return providesExceptionLoggerProvider.get();
  }

  @Override
  public TrackingEventNotifier trackingEventNotifier() {
    return providesTrackingEventNotifierProvider.get();
  }

  @Override
  public GoogleAnalyticsTracker googleAnalyticsTracker() {
    return providesAnanlyticsTrackerProvider.get();
  }

  @Override
  public FacebookWrapper facebookWrapper() {
    return providesFacebookWrapperProvider.get();
  }

  @Override
  public SearchRepository searchManager() {
    return providesSearchManagerProvider.get();
  }

  /**
   * Returns the same Pikasso that card views and card binders received.
   */
  @Override
  public Pikasso pikasso() {
    return pikassoProvider.get();
  }

  /**
   * Unscoped: every call invokes the module method anew.
   */
  @Override
  public FlavorFeatureResolver flavorFeatureResolver() {
    return providesFlavorFeatureResolverProvider.get();
  }

  /**
   * Unscoped: every call invokes the module method anew.
   */
  @Override
  public FunctionalityResolver functionalityResolver() {
    return providesFunctionalityResolverProvider.get();
  }

  @Override
  public DynatraceManager dynatraceManager() {
    return providesDynatraceManagerProvider.get();
  }

  /**
   * Each call yields a binder built around a new BrochureCardBinderImpl.
   */
  @Override
  public BrochureCardBinder brochureCardBinder() {
    return providesBrochureCardBinderProvider.get();
  }

  /**
   * Each call yields a binder built around a new CardDistanceBinderImpl.
   */
  @Override
  public CardDistanceBinder cardDistanceBinder() {
    return providesCardDistanceBinderProvider.get();
  }

  /**
   * Each call yields a binder built around a new CardLocationBinderImpl.
   */
  @Override
  public CardLocationBinder cardLocationBinder() {
    return providesCardLocationBinderProvider.get();
  }

  @Override
  public RestApiManager restApiManager() {
    return restApiManagerProvider.get();
  }

  /**
   * Returns the scoped logger that the installation manager and genericExceptionLogger() are built
   * on.
   */
  @Override
  public CrashlyticsExceptionLogger crashlyticsExceptionLogger() {
    return crashlyticsExceptionLoggerProvider.get();
  }

  /**
   * Holds the module instances until build(). Setters store values as they are given, and a later
   * call for the same module replaces the earlier value.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;
    private NetworkModule networkModule;
    private SettingsModule settingsModule;
    private BrochuresModule brochuresModule;
    private DependencyResolverModule dependencyResolverModule;
    private HardcodedLocationModule hardcodedLocationModule;
    private TrackingModule trackingModule;
    private SearchApiModule searchApiModule;
    private ShoppingListModule shoppingListModule;
    private CardsModule cardsModule;

    private Builder() {}

    /**
     * Checks run in field order and stop at the first missing required module. Example:
     * builder().applicationModule(a).build() throws "dependencyResolverModule must be set" before
     * any default is created. Defaults are written back into the builder, so after a failure on
     * brochuresModule, a retry reuses the NetworkModule and SettingsModule already made.
     */
    public NeededCommonHardcodedLocationComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (dependencyResolverModule == null) {
        throw new IllegalStateException("dependencyResolverModule must be set");
      }
      // Optional modules get a default no-argument instance only when none was supplied. A module
      // passed to a setter is never replaced here.
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (settingsModule == null) {
        this.settingsModule = new SettingsModule();
      }
      // Required because brochure bindings call methods on this module instance, and no default is
      // constructed for it.
      if (brochuresModule == null) {
        throw new IllegalStateException("brochuresModule must be set");
      }
      if (hardcodedLocationModule == null) {
        this.hardcodedLocationModule = new HardcodedLocationModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      if (searchApiModule == null) {
        this.searchApiModule = new SearchApiModule();
      }
      if (shoppingListModule == null) {
        this.shoppingListModule = new ShoppingListModule();
      }
      if (cardsModule == null) {
        this.cardsModule = new CardsModule();
      }
      // Each call constructs a new component with its own scoped caches, even from the same
      // builder.
      return new DaggerNeededCommonHardcodedLocationComponent(this);
    }

    /**
     * Null is rejected at once with a NullPointerException named after the parameter, so build()
     * only sees null for modules never set.
     */
    public Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    /**
     * Required by build(). A null here fails immediately rather than at build time.
     */
    public Builder dependencyResolverModule(DependencyResolverModule dependencyResolverModule) {
      if (dependencyResolverModule == null) {
        throw new NullPointerException("dependencyResolverModule");
      }
      this.dependencyResolverModule = dependencyResolverModule;
      return this;
    }

    /**
     * Optional. Passing one replaces the default NetworkModule that build() would otherwise
     * create.
     */
    public Builder networkModule(NetworkModule networkModule) {
      if (networkModule == null) {
        throw new NullPointerException("networkModule");
      }
      this.networkModule = networkModule;
      return this;
    }

    public Builder settingsModule(SettingsModule settingsModule) {
      if (settingsModule == null) {
        throw new NullPointerException("settingsModule");
      }
      this.settingsModule = settingsModule;
      return this;
    }

    /**
     * Required by build(). A null here fails immediately rather than at build time.
     */
    public Builder brochuresModule(BrochuresModule brochuresModule) {
      if (brochuresModule == null) {
        throw new NullPointerException("brochuresModule");
      }
      this.brochuresModule = brochuresModule;
      return this;
    }

    /**
     * Optional. Passing one replaces the default module whose method supplies the scoped location
     * helper.
     */
    public Builder hardcodedLocationModule(HardcodedLocationModule hardcodedLocationModule) {
      if (hardcodedLocationModule == null) {
        throw new NullPointerException("hardcodedLocationModule");
      }
      this.hardcodedLocationModule = hardcodedLocationModule;
      return this;
    }

    public Builder trackingModule(TrackingModule trackingModule) {
      if (trackingModule == null) {
        throw new NullPointerException("trackingModule");
      }
      this.trackingModule = trackingModule;
      return this;
    }

    public Builder searchApiModule(SearchApiModule searchApiModule) {
      if (searchApiModule == null) {
        throw new NullPointerException("searchApiModule");
      }
      this.searchApiModule = searchApiModule;
      return this;
    }

    public Builder shoppingListModule(ShoppingListModule shoppingListModule) {
      if (shoppingListModule == null) {
        throw new NullPointerException("shoppingListModule");
      }
      this.shoppingListModule = shoppingListModule;
      return this;
    }

    public Builder cardsModule(CardsModule cardsModule) {
      if (cardsModule == null) {
        throw new NullPointerException("cardsModule");
      }
      this.cardsModule = cardsModule;
      return this;
    }
  }
}
