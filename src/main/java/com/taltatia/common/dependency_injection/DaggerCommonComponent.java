/*
 * Builds and holds the shared object graph for the common layer. The nested Builder collects
 * module objects, the private constructor runs initialize once, and initialize wires each Provider
 * from providers set on earlier lines. No service object is built during wiring: each public
 * accessor calls get() on a provider, which builds the object and its dependencies when first
 * asked. Providers wrapped in ScopedProvider keep their first result, so those accessors return
 * one shared instance per component, while unwrapped ones return to their factory on every call.
 * The inject overloads fill fields of objects created elsewhere, using member injectors prepared
 * in initialize.
 */
package com.taltatia.common.dependency_injection;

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
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.InstallationManagerImpl;
import com.taltatia.common.installation.InstallationManagerImpl_Factory;
import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment;
import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment_MembersInjector;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.installation.in_app_message.InAppMessagesManagerImpl;
import com.taltatia.common.installation.in_app_message.InAppMessagesManagerImpl_Factory;
import com.taltatia.common.location.GooglePlayServicesLocationHelper;
import com.taltatia.common.location.GooglePlayServicesLocationHelper_Factory;
import com.taltatia.common.location.LocationAdapterDelegate;
import com.taltatia.common.location.LocationAdapterDelegate_MembersInjector;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationModule;
import com.taltatia.common.location.LocationModule_ProvidesLocationHelperFactory;
import com.taltatia.common.location.LocationPreferences;
import com.taltatia.common.location.LocationPreferences_Factory;
import com.taltatia.common.location.LocationUpdateObservableGenerator;
import com.taltatia.common.location.LocationUpdateObservableGenerator_MembersInjector;
import com.taltatia.common.location.StandardLocationHelper;
import com.taltatia.common.location.StandardLocationHelper_Factory;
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
import com.taltatia.common.search.DaggerCommonComponent_PackageProxy;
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

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements CommonComponent by answering each accessor from a Provider field and each inject
 * overload from a MembersInjector field. Every field is written only in initialize, so how widely
 * an instance is shared depends only on whether its provider is scoped.
 */
public final class DaggerCommonComponent implements CommonComponent {
  /**
   * Most fields come in pairs: an ...ImplProvider builds the concrete class, and a matching
   * provides...Provider passes that provider to a module method, which returns the interface type
   * the accessors expose.
   */
  private Provider<Application> providesApplicationProvider;
  private Provider<Context> providesContextProvider;
  private Provider<SharedPreferencesStorage> sharedPreferencesStorageProvider;
  private Provider<SettingsStorage> providesSettingsStorageProvider;
  private MembersInjector<UrlBuilder> urlBuilderMembersInjector;
  private Provider<ApiClientImpl> apiClientImplProvider;
  private Provider<ApiClient> providesApiClientProvider;
  private MembersInjector<BasicConfig> basicConfigMembersInjector;
  private Provider<CrashlyticsExceptionLogger> crashlyticsExceptionLoggerProvider;
  private Provider<FlavorFeatureResolver> providesFlavorFeatureResolverProvider;
  private Provider<InstallationManagerImpl> installationManagerImplProvider;
  private Provider<InstallationManager> providesInstallationManagerProvider;
  private Provider<SimpleNetworkConnector> simpleNetworkConnectorProvider;
  private Provider<NetworkConnector> providesNetworkConnectorProvider;
  private Provider<UserSettingsSharedPreferences> userSettingsSharedPreferencesProvider;
  private Provider<UserSettings> providesUserSettingsProvider;
  /**
   * Read by the brochure parser, the brochures manager and the brochure card binder as well as its
   * own accessor; because it is scoped, all of them receive the same settings object.
   */
  private Provider<BrochureViewStatsSettings> providesBrochureViewStatsSettingsProvider;
  private Provider<BrochureParserImpl> brochureParserImplProvider;
  private Provider<BrochureParser> providesBrochureParserProvider;
  private Provider<InAppMessagesManagerImpl> inAppMessagesManagerImplProvider;
  private Provider<InAppMessagesManager> providesInAppMessagesManagerProvider;
  private MembersInjector<BlockingInAppMessageDialogFragment> blockingInAppMessageDialogFragmentMembersInjector;
  /**
   * Scoped, so the brochure card view injector and the brochure card binder draw one shared
   * Pikasso, built from the context and the installation manager.
   */
  private Provider<Pikasso> pikassoProvider;
  private MembersInjector<BrochureSimpleCardView> brochureSimpleCardViewMembersInjector;
  private MembersInjector<SearchProvider.SuggestionHelper> suggestionHelperMembersInjector;
  private Provider<BasicConfigWrapperImpl> basicConfigWrapperImplProvider;
  private Provider<BasicConfigWrapper> providesBasicConfigWrapperProvider;
  private Provider<UrlBuilderFactoryImpl> urlBuilderFactoryImplProvider;
  private Provider<UrlBuilderFactory> providesUrlBuilderFactoryProvider;
  private Provider<BrochuresManagerImpl> brochuresManagerImplProvider;
  private Provider<BrochuresManager> providesBrochureManagerProvider;
  private Provider<CategoryHelperImpl> categoryHelperImplProvider;
  private Provider<CategoryHelper> providesCategoryHelperProvider;
  private Provider<GooglePlayServicesLocationHelper> googlePlayServicesLocationHelperProvider;
  private Provider<StandardLocationHelper> standardLocationHelperProvider;
  private Provider<LocationHelper> providesLocationHelperProvider;
  private MembersInjector<LocationAdapterDelegate> locationAdapterDelegateMembersInjector;
  private MembersInjector<LocationUpdateObservableGenerator> locationUpdateObservableGeneratorMembersInjector;
  /**
   * Wraps the same scoped CrashlyticsExceptionLogger that crashlyticsExceptionLogger() returns, so
   * the module method here receives that shared instance.
   */
  private Provider<GenericExceptionLogger> providesExceptionLoggerProvider;
  private Provider<TrackingEventNotifierImpl> trackingEventNotifierImplProvider;
  private Provider<TrackingEventNotifier> providesTrackingEventNotifierProvider;
  private Provider<GoogleAnalyticsTrackerImpl> googleAnalyticsTrackerImplProvider;
  private Provider<GoogleAnalyticsTracker> providesAnanlyticsTrackerProvider;
  private Provider<FacebookWrapperImpl> facebookWrapperImplProvider;
  private Provider<FacebookWrapper> providesFacebookWrapperProvider;
  private Provider<LocationPreferences> locationPreferencesProvider;
  private MembersInjector<FavoriteButtonListener> favoriteButtonListenerMembersInjector;
  /**
   * Holds the search repository provider in its searchRepositoryImplProvider field rather than in
   * a field of this class; it must exist before initialize writes that field.
   */
  private DaggerCommonComponent_PackageProxy searchProxy;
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
  /**
   * Unlike most entries, this has no interface pair: the concrete RestApiManager is scoped
   * directly and returned as is.
   */
  private Provider<RestApiManager> restApiManagerProvider;
  private MembersInjector<BrochuresLoader> brochuresLoaderMembersInjector;

  /**
   * Private, so a component is only created through Builder.build, which has already checked
   * required modules and filled in defaults before this runs.
   */
  private DaggerCommonComponent(Builder builder) {  
    // Java assert statements run only when assertions are enabled at runtime. With them off, a
    // null builder would instead fail in initialize at the first read of
    // builder.applicationModule.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a new, empty Builder. Each build call produces a separate component with its own
   * scoped caches, so two components never share cached instances.
   */
  public static Builder builder() {  
    return new Builder();
  }

  /**
   * Wires every provider and member injector in dependency order. A factory keeps the Provider
   * references it receives at create time, so each field must be assigned before a later line
   * passes it on; otherwise the factory would hold null and fail on first use. Nothing here calls
   * get(), so no service is created yet.
   */
  private void initialize(final Builder builder) {  
    // Created first because the search repository wiring later writes into this object's field; a
    // null proxy there would throw NullPointerException.
    this.searchProxy = new DaggerCommonComponent_PackageProxy();
    // Almost every later factory takes the context, so it is wired first and scoped, so all of
    // them share the single Context from ApplicationModule.
    this.providesContextProvider = ScopedProvider.create(ApplicationModule_ProvidesContextFactory.create(builder.applicationModule));
    // Unscoped, but its only reader in this class is the scoped settings storage provider on the
    // next line.
    this.sharedPreferencesStorageProvider = SharedPreferencesStorage_Factory.create(providesContextProvider);
    this.providesSettingsStorageProvider = ScopedProvider.create(SettingsModule_ProvidesSettingsStorageFactory.create(builder.settingsModule, sharedPreferencesStorageProvider));
    // Wired before the installation manager because InstallationManagerImpl takes it as a
    // constructor dependency, and the exception logger provider later reuses it.
    this.crashlyticsExceptionLoggerProvider = ScopedProvider.create(CrashlyticsExceptionLogger_Factory.create(providesContextProvider));
    // Not scoped, so each get() goes back to the module method. It is read by the installation
    // manager, the location helper choice, the Dynatrace manager and flavorFeatureResolver().
    this.providesFlavorFeatureResolverProvider = DependencyResolverModule_ProvidesFlavorFeatureResolverFactory.create(builder.dependencyResolverModule);
    // The installation manager depends on the context, settings storage, crash logger and flavor
    // resolver, so all four providers must already be assigned.
    this.installationManagerImplProvider = ScopedProvider.create(InstallationManagerImpl_Factory.create(providesContextProvider, providesSettingsStorageProvider, crashlyticsExceptionLoggerProvider, providesFlavorFeatureResolverProvider));
    // Both the impl and this module wrapper are scoped, so the module method runs at most once and
    // receives the one cached InstallationManagerImpl.
    this.providesInstallationManagerProvider = ScopedProvider.create(SettingsModule_ProvidesInstallationManagerFactory.create(builder.settingsModule, installationManagerImplProvider));
    // The connector depends on the installation manager. For example, a first networkConnector()
    // call builds a SimpleNetworkConnector, which first builds the installation manager, which in
    // turn builds the context, settings storage, crash logger and flavor resolver.
    this.simpleNetworkConnectorProvider = SimpleNetworkConnector_Factory.create(providesInstallationManagerProvider);
    this.providesNetworkConnectorProvider = ScopedProvider.create(NetworkModule_ProvidesNetworkConnectorFactory.create(builder.networkModule, simpleNetworkConnectorProvider));
    // The suggestion helper injector needs only the network connector, so it can be wired as soon
    // as that provider exists.
    this.suggestionHelperMembersInjector = SearchProvider$SuggestionHelper_MembersInjector.create(providesNetworkConnectorProvider);
    // Not scoped, so it is not cached here. Both location helpers and the location update
    // generator injector read it through this provider.
    this.locationPreferencesProvider = LocationPreferences_Factory.create(providesContextProvider, providesSettingsStorageProvider);
    // MembersInjectors.noOp() is passed as the members injector, so the factory sets nothing on
    // the built helper beyond its constructor arguments. The helper itself is scoped.
    this.googlePlayServicesLocationHelperProvider = ScopedProvider.create(GooglePlayServicesLocationHelper_Factory.create(MembersInjectors.noOp(), providesContextProvider, locationPreferencesProvider));
    this.standardLocationHelperProvider = ScopedProvider.create(StandardLocationHelper_Factory.create(MembersInjectors.noOp(), providesContextProvider, locationPreferencesProvider));
    // The module receives the flavor resolver and both candidate helpers as providers, so the
    // choice between the two helpers is made in the module when a location helper is first
    // requested. The chosen result is then cached.
    this.providesLocationHelperProvider = ScopedProvider.create(LocationModule_ProvidesLocationHelperFactory.create(builder.locationModule, providesFlavorFeatureResolverProvider, googlePlayServicesLocationHelperProvider, standardLocationHelperProvider));
    this.locationAdapterDelegateMembersInjector = LocationAdapterDelegate_MembersInjector.create(providesLocationHelperProvider);
    this.locationUpdateObservableGeneratorMembersInjector = LocationUpdateObservableGenerator_MembersInjector.create(locationPreferencesProvider, providesLocationHelperProvider);
    this.favoriteButtonListenerMembersInjector = FavoriteButtonListener_MembersInjector.create(providesSettingsStorageProvider);
    // Built from the brochures module alone, with no provider dependencies, so any consumer below
    // can use it.
    this.providesBrochureViewStatsSettingsProvider = ScopedProvider.create(BrochuresModule_ProvidesBrochureViewStatsSettingsFactory.create(builder.brochuresModule));
    this.brochureParserImplProvider = BrochureParserImpl_Factory.create(providesContextProvider, providesBrochureViewStatsSettingsProvider);
    // Scoped at the module level while the parser impl above is not, so the parser is cached here
    // rather than in its factory.
    this.providesBrochureParserProvider = ScopedProvider.create(BrochuresModule_ProvidesBrochureParserFactory.create(builder.brochuresModule, brochureParserImplProvider));
    // The brochures manager pulls together location, settings storage, network connector, view
    // stats settings and parser, so it must follow all five of them.
    this.brochuresManagerImplProvider = ScopedProvider.create(BrochuresManagerImpl_Factory.create(providesLocationHelperProvider, providesSettingsStorageProvider, providesNetworkConnectorProvider, providesBrochureViewStatsSettingsProvider, providesBrochureParserProvider));
    this.providesBrochureManagerProvider = ScopedProvider.create(BrochuresModule_ProvidesBrochureManagerFactory.create(builder.brochuresModule, brochuresManagerImplProvider));
    this.urlBuilderFactoryImplProvider = ScopedProvider.create(UrlBuilderFactoryImpl_Factory.create(providesContextProvider));
    // The URL builder factory depends only on the context, but the brochures loader, in-app
    // messages manager and search repository read it below, so it must come first.
    this.providesUrlBuilderFactoryProvider = ScopedProvider.create(NetworkModule_ProvidesUrlBuilderFactoryFactory.create(builder.networkModule, urlBuilderFactoryImplProvider));
    // Injects four collaborators into a BrochuresLoader handed in from outside; noOp means no
    // extra members are injected beyond these four.
    this.brochuresLoaderMembersInjector = BrochuresLoader_MembersInjector.create(MembersInjectors.noOp(), providesSettingsStorageProvider, providesLocationHelperProvider, providesBrochureManagerProvider, providesUrlBuilderFactoryProvider);
    // BasicConfigParser_Factory.create() is built inline and not stored in a field, so only this
    // injector holds that parser factory.
    this.basicConfigMembersInjector = BasicConfig_MembersInjector.create(providesInstallationManagerProvider, providesSettingsStorageProvider, providesNetworkConnectorProvider, BasicConfigParser_Factory.create());
    this.basicConfigWrapperImplProvider = ScopedProvider.create(BasicConfigWrapperImpl_Factory.create(providesContextProvider));
    this.providesBasicConfigWrapperProvider = ScopedProvider.create(NetworkModule_ProvidesBasicConfigWrapperFactory.create(builder.networkModule, basicConfigWrapperImplProvider));
    this.urlBuilderMembersInjector = UrlBuilder_MembersInjector.create(providesSettingsStorageProvider, providesInstallationManagerProvider, providesLocationHelperProvider, providesBasicConfigWrapperProvider);
    this.blockingInAppMessageDialogFragmentMembersInjector = BlockingInAppMessageDialogFragment_MembersInjector.create(MembersInjectors.noOp(), providesInstallationManagerProvider);
    // Pikasso is needed by the card view injector on the next line and by the card binder later,
    // so it is wired before both.
    this.pikassoProvider = ScopedProvider.create(Pikasso_Factory.create(providesContextProvider, providesInstallationManagerProvider));
    this.brochureSimpleCardViewMembersInjector = BrochureSimpleCardView_MembersInjector.create(pikassoProvider);
    // Nothing wired in this method reads the application provider; only application() does, so its
    // late position does not matter.
    this.providesApplicationProvider = ScopedProvider.create(ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));
    // Unscoped, but the scoped module provider on the next line is its only reader here.
    this.apiClientImplProvider = ApiClientImpl_Factory.create(providesContextProvider, providesBrochureManagerProvider);
    this.providesApiClientProvider = ScopedProvider.create(NetworkModule_ProvidesApiClientFactory.create(builder.networkModule, apiClientImplProvider));
    this.userSettingsSharedPreferencesProvider = UserSettingsSharedPreferences_Factory.create(providesContextProvider);
    this.providesUserSettingsProvider = ScopedProvider.create(SettingsModule_ProvidesUserSettingsFactory.create(builder.settingsModule, userSettingsSharedPreferencesProvider));
    this.inAppMessagesManagerImplProvider = ScopedProvider.create(InAppMessagesManagerImpl_Factory.create(providesNetworkConnectorProvider, providesUrlBuilderFactoryProvider));
    // Not wrapped in ScopedProvider, so each inAppMessagesManager() call reruns the module method.
    // The impl it receives is still the single scoped one from the line above.
    this.providesInAppMessagesManagerProvider = SettingsModule_ProvidesInAppMessagesManagerFactory.create(builder.settingsModule, inAppMessagesManagerImplProvider);
    // The category helper impl is unscoped, but its only reader is the scoped module provider on
    // the next line.
    this.categoryHelperImplProvider = CategoryHelperImpl_Factory.create(providesBrochureManagerProvider, providesNetworkConnectorProvider);
    this.providesCategoryHelperProvider = ScopedProvider.create(BrochuresModule_ProvidesCategoryHelperFactory.create(builder.brochuresModule, categoryHelperImplProvider));
    // The module receives the already scoped crash logger provider, so generic exception logging
    // and crashlyticsExceptionLogger() draw on the same cached logger.
    this.providesExceptionLoggerProvider = ScopedProvider.create(TrackingModule_ProvidesExceptionLoggerFactory.create(builder.trackingModule, crashlyticsExceptionLoggerProvider));
    // The notifier factory takes no dependencies, so it can be wired at any point. Double scoping
    // means notifier users share one instance.
    this.trackingEventNotifierImplProvider = ScopedProvider.create(TrackingEventNotifierImpl_Factory.create());
    this.providesTrackingEventNotifierProvider = ScopedProvider.create(TrackingModule_ProvidesTrackingEventNotifierFactory.create(builder.trackingModule, trackingEventNotifierImplProvider));
    this.googleAnalyticsTrackerImplProvider = ScopedProvider.create(GoogleAnalyticsTrackerImpl_Factory.create(providesContextProvider));
    this.providesAnanlyticsTrackerProvider = ScopedProvider.create(TrackingModule_ProvidesAnanlyticsTrackerFactory.create(builder.trackingModule, googleAnalyticsTrackerImplProvider));
    // Like the notifier, this factory takes no dependencies.
    this.facebookWrapperImplProvider = ScopedProvider.create(FacebookWrapperImpl_Factory.create());
    this.providesFacebookWrapperProvider = ScopedProvider.create(TrackingModule_ProvidesFacebookWrapperFactory.create(builder.trackingModule, facebookWrapperImplProvider));
    // The repository needs the network connector and the URL builder factory, both wired above. It
    // is kept on the proxy, and the next statement reads it from there.
    this.searchProxy.searchRepositoryImplProvider =
      ScopedProvider.create(SearchRepositoryImpl_Factory.create(
          providesNetworkConnectorProvider, providesUrlBuilderFactoryProvider));
    this.providesSearchManagerProvider =
      ScopedProvider.create(
          SearchApiModule_ProvidesSearchManagerFactory.create(
              builder.searchApiModule, searchProxy.searchRepositoryImplProvider));
    // Unscoped and read only by functionalityResolver(), so each call goes back to the module
    // method.
    this.providesFunctionalityResolverProvider = DependencyResolverModule_ProvidesFunctionalityResolverFactory.create(builder.dependencyResolverModule);
    // The Dynatrace manager combines the installation manager, flavor resolver and context.
    // Scoping here and on the next line keeps one instance per component.
    this.dynatraceManagerImplProvider = ScopedProvider.create(DynatraceManagerImpl_Factory.create(providesInstallationManagerProvider, providesFlavorFeatureResolverProvider, providesContextProvider));
    this.providesDynatraceManagerProvider = ScopedProvider.create(TrackingModule_ProvidesDynatraceManagerFactory.create(builder.trackingModule, dynatraceManagerImplProvider));
    // The card binder providers are left unscoped at both levels, so each accessor call goes back
    // through the module method and factory; this class does not cache the binders.
    this.brochureCardBinderImplProvider = BrochureCardBinderImpl_Factory.create(providesContextProvider, pikassoProvider, providesBrochureViewStatsSettingsProvider);
    this.providesBrochureCardBinderProvider = CardsModule_ProvidesBrochureCardBinderFactory.create(builder.cardsModule, brochureCardBinderImplProvider);
    this.cardDistanceBinderImplProvider = CardDistanceBinderImpl_Factory.create(providesContextProvider);
    this.providesCardDistanceBinderProvider = CardsModule_ProvidesCardDistanceBinderFactory.create(builder.cardsModule, cardDistanceBinderImplProvider);
    // The location binder reads the scoped location helper, so every binder built here uses the
    // same helper instance.
    this.cardLocationBinderImplProvider = CardLocationBinderImpl_Factory.create(providesLocationHelperProvider);
    this.providesCardLocationBinderProvider = CardsModule_ProvidesCardLocationBinderFactory.create(builder.cardsModule, cardLocationBinderImplProvider);
    // Depends on the context and the installation manager; it is scoped directly with no module
    // wrapper.
    this.restApiManagerProvider = ScopedProvider.create(RestApiManager_Factory.create(providesContextProvider, providesInstallationManagerProvider));
  }

  /**
   * The first call builds the context through ApplicationModule; later calls return the cached
   * instance.
   */
  @Override
  public final Context context() {  
    return providesContextProvider.get();
  }

  @Override
  public final Application application() {  
    return providesApplicationProvider.get();
  }

  @Override
  public final SettingsStorage settingsStorage() {  
    return providesSettingsStorageProvider.get();
  }

  @Override
  public final ApiClient apiClient() {  
    return providesApiClientProvider.get();
  }

  /**
   * Calling this before any other accessor builds the InstallationManagerImpl together with its
   * context, settings storage, crash logger and flavor resolver; later calls return that instance.
   */
  @Override
  public final InstallationManager installationManager() {  
    return providesInstallationManagerProvider.get();
  }

  @Override
  public final UserSettings userSettings() {  
    return providesUserSettingsProvider.get();
  }

  /**
   * Because the module wrapper is unscoped, repeated calls go back to the module each time,
   * although they draw on one cached InAppMessagesManagerImpl.
   */
  @Override
  public final InAppMessagesManager inAppMessagesManager() {  
    return providesInAppMessagesManagerProvider.get();
  }

  @Override
  public final BasicConfigWrapper basicConfigWrapper() {  
    return providesBasicConfigWrapperProvider.get();
  }

  @Override
  public final UrlBuilderFactory urlBuilderFactory() {  
    return providesUrlBuilderFactoryProvider.get();
  }

  /**
   * The same connector instance is shared with the brochures manager, category helper, in-app
   * messages manager, search repository and the injected classes that take it.
   */
  @Override
  public final NetworkConnector networkConnector() {  
    return providesNetworkConnectorProvider.get();
  }

  @Override
  public final BrochuresManager brochuresManager() {  
    return providesBrochureManagerProvider.get();
  }

  @Override
  public final BrochureParser brochuresParser() {  
    return providesBrochureParserProvider.get();
  }

  @Override
  public final BrochureViewStatsSettings brochureViewStatsSettings() {  
    return providesBrochureViewStatsSettingsProvider.get();
  }

  @Override
  public final CategoryHelper categoryHelper() {  
    return providesCategoryHelperProvider.get();
  }

  /**
   * The first call settles which helper the module chooses; every later caller and injected class
   * receives that same cached choice.
   */
  @Override
  public final LocationHelper locationHelper() {  
    return providesLocationHelperProvider.get();
  }

  /**
   * The logger comes from TrackingModule, which is given the shared CrashlyticsExceptionLogger.
   */
  @Override
  public final GenericExceptionLogger genericExceptionLogger() {  
    return providesExceptionLoggerProvider.get();
  }

  @Override
  public final TrackingEventNotifier trackingEventNotifier() {  
    return providesTrackingEventNotifierProvider.get();
  }

  @Override
  public final GoogleAnalyticsTracker googleAnalyticsTracker() {  
    return providesAnanlyticsTrackerProvider.get();
  }

  @Override
  public final FacebookWrapper facebookWrapper() {  
    return providesFacebookWrapperProvider.get();
  }

  @Override
  public final SearchRepository searchManager() {  
    return providesSearchManagerProvider.get();
  }

  @Override
  public final Pikasso pikasso() {  
    return pikassoProvider.get();
  }

  /**
   * Not cached in this class; each call runs the dependency resolver module's provision method
   * again.
   */
  @Override
  public final FlavorFeatureResolver flavorFeatureResolver() {  
    return providesFlavorFeatureResolverProvider.get();
  }

  @Override
  public final FunctionalityResolver functionalityResolver() {  
    return providesFunctionalityResolverProvider.get();
  }

  @Override
  public final DynatraceManager dynatraceManager() {  
    return providesDynatraceManagerProvider.get();
  }

  /**
   * Neither provider on this path is scoped, so this class does not make repeated calls return one
   * shared binder.
   */
  @Override
  public final BrochureCardBinder brochureCardBinder() {  
    return providesBrochureCardBinderProvider.get();
  }

  /**
   * Unscoped like the brochure card binder; its factory needs only the context.
   */
  @Override
  public final CardDistanceBinder cardDistanceBinder() {  
    return providesCardDistanceBinderProvider.get();
  }

  /**
   * Unscoped; each binder built here still reads the single scoped location helper.
   */
  @Override
  public final CardLocationBinder cardLocationBinder() {  
    return providesCardLocationBinderProvider.get();
  }

  @Override
  public final RestApiManager restApiManager() {  
    return restApiManagerProvider.get();
  }

  @Override
  public final CrashlyticsExceptionLogger crashlyticsExceptionLogger() {  
    return crashlyticsExceptionLoggerProvider.get();
  }

  /**
   * Each inject overload sets fields on an object that is already constructed, using the injector
   * prepared in initialize. Callers must inject before the object uses those fields, and injecting
   * again overwrites the fields with the providers' current results.
   */
  @Override
  public final void inject(SearchProvider.SuggestionHelper suggestionHelper) {  
    suggestionHelperMembersInjector.injectMembers(suggestionHelper);
  }

  @Override
  public final void inject(LocationAdapterDelegate locationAdapterDelegate) {  
    locationAdapterDelegateMembersInjector.injectMembers(locationAdapterDelegate);
  }

  @Override
  public final void inject(LocationUpdateObservableGenerator locationUpdater) {  
    locationUpdateObservableGeneratorMembersInjector.injectMembers(locationUpdater);
  }

  @Override
  public final void inject(FavoriteButtonListener favoriteButtonListener) {  
    favoriteButtonListenerMembersInjector.injectMembers(favoriteButtonListener);
  }

  @Override
  public final void inject(UrlBuilder urlBuilder) {  
    urlBuilderMembersInjector.injectMembers(urlBuilder);
  }

  /**
   * The BasicConfig injector sets the installation manager, settings storage, network connector
   * and a parser from its own factory on the given object.
   */
  @Override
  public final void inject(BasicConfig basicConfig) {  
    basicConfigMembersInjector.injectMembers(basicConfig);
  }

  @Override
  public final void inject(BlockingInAppMessageDialogFragment blockingInAppMessageDialogFragment) {  
    blockingInAppMessageDialogFragmentMembersInjector.injectMembers(blockingInAppMessageDialogFragment);
  }

  @Override
  public final void inject(BrochureSimpleCardView brochureSimpleCardView) {  
    brochureSimpleCardViewMembersInjector.injectMembers(brochureSimpleCardView);
  }

  /**
   * Uses a no-op injector created on the spot, so the given builder is left unchanged.
   */
  @Override
  public final void inject(BrochureViewerIntentBuilder builder) {  
    MembersInjectors.<BrochureViewerIntentBuilder>noOp().injectMembers(builder);
  }

  /**
   * Fills the loader with settings storage, location helper, brochures manager and URL builder
   * factory, all of them scoped and shared with the rest of the component.
   */
  @Override
  public final void inject(BrochuresLoader brochuresLoader) {  
    brochuresLoaderMembersInjector.injectMembers(brochuresLoader);
  }

  /**
   * Collects the modules for one component. Setters reject null and return this for chaining, and
   * build decides which missing modules are an error and which get a default instance.
   */
  public static final class Builder {
    /**
     * Only applicationModule, dependencyResolverModule and brochuresModule have no default in
     * build; every other field is filled with a new module if left unset.
     */
    private ApplicationModule applicationModule;
    private DependencyResolverModule dependencyResolverModule;
    private NetworkModule networkModule;
    private SettingsModule settingsModule;
    private BrochuresModule brochuresModule;
    private LocationModule locationModule;
    private TrackingModule trackingModule;
    private SearchApiModule searchApiModule;
    private CardsModule cardsModule;

    private Builder() {
    }

    /**
     * For example,
     * builder().applicationModule(a).dependencyResolverModule(d).brochuresModule(b).build()
     * succeeds, and the network, settings, location, tracking, search and cards modules come from
     * their no-argument constructors. Leaving out brochuresModule throws IllegalStateException
     * before any component is created.
     */
    public final CommonComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException("applicationModule must be set");
      }
      if (dependencyResolverModule == null) {
        throw new IllegalStateException("dependencyResolverModule must be set");
      }
      // Defaults are written back into this builder, so a second build on the same builder reuses
      // these module objects but produces a new component with fresh caches.
      if (networkModule == null) {
      this.networkModule = new NetworkModule();
      }
      if (settingsModule == null) {
      this.settingsModule = new SettingsModule();
      }
      if (brochuresModule == null) {
        throw new IllegalStateException("brochuresModule must be set");
      }
      if (locationModule == null) {
      this.locationModule = new LocationModule();
      }
      if (trackingModule == null) {
      this.trackingModule = new TrackingModule();
      }
      if (searchApiModule == null) {
      this.searchApiModule = new SearchApiModule();
      }
      if (cardsModule == null) {
      this.cardsModule = new CardsModule();
      }
      return new DaggerCommonComponent(this);
    }

    /**
     * Null is refused at once with NullPointerException, so build's null checks can only be
     * triggered by a setter that was never called.
     */
    public final Builder applicationModule(ApplicationModule applicationModule) {
      if (applicationModule == null) {
        throw new NullPointerException("applicationModule");
      }
      this.applicationModule = applicationModule;
      return this;
    }

    public final Builder dependencyResolverModule(DependencyResolverModule dependencyResolverModule) {
      if (dependencyResolverModule == null) {
        throw new NullPointerException("dependencyResolverModule");
      }
      this.dependencyResolverModule = dependencyResolverModule;
      return this;
    }

    /**
     * Passing a module here replaces the default that build would otherwise construct; the same
     * holds for the other optional modules below.
     */
    public final Builder networkModule(NetworkModule networkModule) {
      if (networkModule == null) {
        throw new NullPointerException("networkModule");
      }
      this.networkModule = networkModule;
      return this;
    }

    public final Builder settingsModule(SettingsModule settingsModule) {
      if (settingsModule == null) {
        throw new NullPointerException("settingsModule");
      }
      this.settingsModule = settingsModule;
      return this;
    }

    /**
     * Required: build throws IllegalStateException unless this setter was called with a non-null
     * module.
     */
    public final Builder brochuresModule(BrochuresModule brochuresModule) {
      if (brochuresModule == null) {
        throw new NullPointerException("brochuresModule");
      }
      this.brochuresModule = brochuresModule;
      return this;
    }

    public final Builder locationModule(LocationModule locationModule) {
      if (locationModule == null) {
        throw new NullPointerException("locationModule");
      }
      this.locationModule = locationModule;
      return this;
    }

    public final Builder trackingModule(TrackingModule trackingModule) {
      if (trackingModule == null) {
        throw new NullPointerException("trackingModule");
      }
      this.trackingModule = trackingModule;
      return this;
    }

    public final Builder searchApiModule(SearchApiModule searchApiModule) {
      if (searchApiModule == null) {
        throw new NullPointerException("searchApiModule");
      }
      this.searchApiModule = searchApiModule;
      return this;
    }

    public final Builder cardsModule(CardsModule cardsModule) {
      if (cardsModule == null) {
        throw new NullPointerException("cardsModule");
      }
      this.cardsModule = cardsModule;
      return this;
    }
  }
}
