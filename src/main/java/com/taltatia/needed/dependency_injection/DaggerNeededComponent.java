/*
 * Assembles the object graph for the app's screens. The Builder collects a
 * ShoppingListLibComponent and a NeededModule, and build() constructs the component. initialize
 * then wires a Provider or MembersInjector for each dependency: some values are bridged from the
 * library component, and tracker, registerer, presenter and interactor objects are obtained
 * through class factories and NeededModule methods. Each inject method hands an activity, fragment
 * or receiver to its prepared MembersInjector, which fills the injected fields from these
 * providers when it is called. Providers wrapped in ScopedProvider keep one instance per
 * component, so the trackers are shared by every screen injected from the same component, while
 * unwrapped providers resolve again on each request.
 */
package com.taltatia.needed.dependency_injection;

import android.app.Application;
import android.content.Context;

import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapperImpl_Factory;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;
import com.taltatia.needed.brochure_viewer_lite.BrochureViewerActivity;
import com.taltatia.needed.brochure_viewer_lite.BrochureViewerActivity_MembersInjector;
import com.taltatia.needed.home.HomeActivity;
import com.taltatia.needed.home.HomeActivity_MembersInjector;
import com.taltatia.needed.home.HomeInteractor;
import com.taltatia.needed.home.HomeInteractorImpl;
import com.taltatia.needed.home.HomeInteractorImpl_Factory;
import com.taltatia.needed.home.HomePresenter;
import com.taltatia.needed.home.HomePresenterImpl;
import com.taltatia.needed.home.HomePresenterImpl_Factory;
import com.taltatia.needed.item_detail.NeededItemDetailFragment;
import com.taltatia.needed.item_detail.NeededItemDetailFragment_MembersInjector;
import com.taltatia.needed.login.LoginScreenActivity;
import com.taltatia.needed.login.LoginScreenActivity_MembersInjector;
import com.taltatia.needed.login.LoginScreenPresenter;
import com.taltatia.needed.login.LoginScreenPresenterImpl;
import com.taltatia.needed.login.LoginScreenPresenterImpl_Factory;
import com.taltatia.needed.main.NeededShoppingListMainActivity;
import com.taltatia.needed.main.NeededShoppingListMainActivity_MembersInjector;
import com.taltatia.needed.missing_bv.MissingBrochureViewerActivity;
import com.taltatia.needed.missing_bv.MissingBrochureViewerActivity_MembersInjector;
import com.taltatia.needed.settings.WebActivity;
import com.taltatia.needed.settings.WebActivity_MembersInjector;
import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.SystemWrapperImpl;
import com.taltatia.needed.tracking.SystemWrapperImpl_Factory;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTracker;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackerImpl;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackerImpl_Factory;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackingHandlerRegisterer_Factory;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AdjustEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.AggregatedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackerImpl;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackerImpl_Factory;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackingHandlerRegisterer_Factory;
import com.taltatia.needed.tracking.platforms.kraken.client.KrakenClient;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTracker;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTrackerImpl;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTrackerImpl_Factory;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTrackingHandlerRegisterer;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTrackingHandlerRegisterer_Factory;
import com.taltatia.needed.tracking.platforms.localytics.NeededBroadcastReceiver;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibComponent;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl_Factory;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment;
import com.taltatia.shoppinglist.item_detail.ItemDetailFragment_MembersInjector;
import com.taltatia.shoppinglist.item_detail.ItemDetailPresenter;
import com.taltatia.shoppinglist.login.LoginInteractor;
import com.taltatia.shoppinglist.login.LoginPresenter;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity;
import com.taltatia.shoppinglist.main.ShoppingListMainActivity_MembersInjector;
import com.taltatia.shoppinglist.main.ShoppingListMainPresenter;
import com.taltatia.shoppinglist.operations.ShoppingListManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Implements NeededComponent by holding one prepared Provider or MembersInjector per binding.
 * Instances come only from a Builder, and every field is assigned once in initialize and never
 * reassigned afterwards.
 */
public final class DaggerNeededComponent implements NeededComponent {
  /**
   * A provider field that another factory takes must be assigned before that factory is created in
   * initialize, because create receives the field's value at that moment. A field still null there
   * would be handed on as null.
   */
  private Provider<AdjustTracker> providesAdjustTrackerProvider;
  private Provider<LocalyticsTracker> providesLocalyticsTrackerProvider;
  private Provider<Application> applicationProvider;
  private Provider<LocalyticsWrapper> providesLocalyticsWrapperProvider;
  private Provider<TrackingEventNotifier> trackingEventNotifierProvider;
  private Provider<SystemWrapperImpl> systemWrapperImplProvider;
  private Provider<SystemWrapper> providesSystemWrapperProvider;
  private Provider<TrackingHandlerRegistry<LocalyticsEventHandler>>
      providesEventRegistryForLocalyticsProvider;
  private Provider<TrackingHandlerRegistry<AggregatedLocalyticsEventHandler>>
      providesEventRegistryForLocalyticsAggregatedProvider;
  private Provider<TrackingHandlerRegistry<LocalyticsScreenHandler>>
      providesScreenRegistryForLocalyticsProvider;
  private Provider<SettingsStorage> settingsStorageProvider;
  private Provider<InstallationManager> installationManagerProvider;
  private Provider<LocalyticsTrackingHandlerRegisterer> localyticsTrackingHandlerRegistererProvider;
  private Provider<LocalyticsTrackerImpl> localyticsTrackerImplProvider;
  private Provider<AdjustTrackerImpl> adjustTrackerImplProvider;
  private Provider<TrackingHandlerRegistry<AdjustEventHandler>> providesEventRegistryForAdjustProvider;
  private Provider<AdjustTrackingHandlerRegisterer> adjustTrackingHandlerRegistererProvider;
  private Provider<HomePresenterImpl> homePresenterImplProvider;
  private Provider<HomePresenter> providesHomePresenterProvider;
  private Provider<LoginPresenter> loginPresenterProvider;
  private Provider<LoginScreenPresenter> providesLoginScreenPresenterProvider;
  private Provider<ShoppingListMainPresenter> shoppingListMainPresenterProvider;
  private Provider<TrackingHandlerRegistry<KrakenEventHandler>>
      providesEventRegistryForKrakenProvider;
  private Provider<TrackingHandlerRegistry<AggregatedKrakenEventHandler>>
      providesEventRegistryForKrakenAggregatedProvider;
  private Provider<KrakenTrackingHandlerRegisterer> krakenTrackingHandlerRegistererProvider;
  private Provider<KrakenTrackerImpl> krakenTrackerImplProvider;
  private Provider<KrakenTracker> providesKrakenTrackerProvider;
  private Provider<Pikasso> pikassoProvider;
  /**
   * MembersInjector fields are the entry points used by the inject methods; the Provider fields
   * around them are what those injectors draw from.
   */
  private MembersInjector<HomeActivity> homeActivityMembersInjector;
  private Provider<ItemDetailPresenter> itemDetailPresenterProvider;
  private Provider<FeatureHintBuilderImpl> featureHintBuilderImplProvider;
  private Provider<FeatureHintBuilder> providesFeatureHintProvider;
  private Provider<GenericExceptionLogger> genericExceptionLoggerProvider;
  private MembersInjector<ItemDetailFragment> itemDetailFragmentMembersInjector;
  private MembersInjector<NeededItemDetailFragment> neededItemDetailFragmentMembersInjector;
  private MembersInjector<MissingBrochureViewerActivity> missingBrochureViewerActivityMembersInjector;
  private MembersInjector<WebActivity> webActivityMembersInjector;
  private MembersInjector<ShoppingListMainActivity> shoppingListMainActivityMembersInjector;
  private Provider<UrlBuilderFactory> urlBuilderFactoryProvider;
  private MembersInjector<NeededShoppingListMainActivity>
      neededShoppingListMainActivityMembersInjector;
  private MembersInjector<BrochureViewerActivity> brochureViewerActivityMembersInjector;
  private MembersInjector<LoginScreenActivity> loginScreenActivityMembersInjector;
  private Provider<Context> contextProvider;
  private Provider<LocationHelper> locationHelperProvider;
  private Provider<ShoppingListManager> shoppingListManagerProvider;
  private Provider<HomeInteractorImpl> homeInteractorImplProvider;
  private Provider<HomeInteractor> providesHomeInteractorProvider;
  private Provider<KrakenClient> providesKrakenClientProvider;
  private Provider<LoginInteractor> loginInteractorProvider;
  private Provider<LoginScreenPresenterImpl> loginScreenPresenterImplProvider;

  /**
   * Private, so a component can only come from Builder.build(), which has already checked that the
   * library component is set. The assert is only evaluated when assertions are enabled.
   */
  private DaggerNeededComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Starts a fresh Builder with no state shared with other builders, so each built component gets
   * its own scoped instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider before any factory that takes it, ending with the members injectors
   * that combine them. Only the provider objects themselves are created here; the real objects are
   * obtained lazily, when an inject method or another provider calls get().
   */
  private void initialize(final Builder builder) {
    // Bridges Context from the library component. The component reference is captured from the
    // builder when this factory is created, so later changes to the builder do not reach this
    // component. Each get() asks the library component again and turns a null answer into a
    // NullPointerException at resolution time.
    this.contextProvider = new Factory<Context>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public Context get() {
        Context provided = shoppingListLibComponent.context();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Same bridging pattern as for Context. The later bridges in this method repeat it with a
    // different accessor, each asked anew on every get() with no caching added here.
    this.locationHelperProvider = new Factory<LocationHelper>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public LocationHelper get() {
        LocationHelper provided = shoppingListLibComponent.locationHelper();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Settings storage is bridged the same way and is taken by more factories below than any other
    // bridged value.
    this.settingsStorageProvider = new Factory<SettingsStorage>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public SettingsStorage get() {
        SettingsStorage provided = shoppingListLibComponent.settingsStorage();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.applicationProvider = new Factory<Application>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public Application get() {
        Application provided = shoppingListLibComponent.application();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Scoped: the first get() asks NeededModule for the wrapper, handing it a factory for
    // LocalyticsWrapperImpl. Every later get() on this component returns that same object, which
    // both the Localytics registerer and the Localytics tracker below receive.
    this.providesLocalyticsWrapperProvider =
        ScopedProvider.create(
            NeededModule_ProvidesLocalyticsWrapperFactory.create(
                builder.neededModule, LocalyticsWrapperImpl_Factory.create()));
    // Notifier bridged from the library component. It is handed to several registerers, presenters
    // and injectors below, so its null check runs whenever any of them resolves it.
    this.trackingEventNotifierProvider = new Factory<TrackingEventNotifier>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public TrackingEventNotifier get() {
        TrackingEventNotifier provided = shoppingListLibComponent.trackingEventNotifier();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The implementation is scoped on its own and the NeededModule binding on the next statement
    // is scoped again over it. The module method therefore runs at most once per component, and
    // its result is shared by the Localytics and Kraken registerers.
    this.systemWrapperImplProvider =
        ScopedProvider.create(SystemWrapperImpl_Factory.create());
    this.providesSystemWrapperProvider =
        ScopedProvider.create(
            NeededModule_ProvidesSystemWrapperFactory.create(
                builder.neededModule, systemWrapperImplProvider));
    // The three Localytics registries are not scoped, so NeededModule is asked again each time one
    // of them is resolved.
    this.providesEventRegistryForLocalyticsProvider =
        NeededModule_ProvidesEventRegistryForLocalyticsFactory.create(builder.neededModule);
    this.providesEventRegistryForLocalyticsAggregatedProvider =
        NeededModule_ProvidesEventRegistryForLocalyticsAggregatedFactory.create(
            builder.neededModule);
    this.providesScreenRegistryForLocalyticsProvider =
        NeededModule_ProvidesScreenRegistryForLocalyticsFactory.create(builder.neededModule);
    // The registerer itself is unscoped. It is passed to the scoped Localytics tracker
    // implementation below, so the wrapper, notifier, settings, system wrapper and all three
    // registries must already be assigned at this point.
    this.localyticsTrackingHandlerRegistererProvider =
        LocalyticsTrackingHandlerRegisterer_Factory.create(
            providesLocalyticsWrapperProvider,
            trackingEventNotifierProvider,
            settingsStorageProvider,
            providesSystemWrapperProvider,
            providesEventRegistryForLocalyticsProvider,
            providesEventRegistryForLocalyticsAggregatedProvider,
            providesScreenRegistryForLocalyticsProvider);
    // Installation manager is bridged here, just before its first consumer, the Localytics tracker
    // implementation; the Kraken tracker also takes it.
    this.installationManagerProvider = new Factory<InstallationManager>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public InstallationManager get() {
        InstallationManager provided = shoppingListLibComponent.installationManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Scoped, so there is one LocalyticsTrackerImpl per component, built from the application, the
    // shared wrapper, a registerer and the installation manager.
    this.localyticsTrackerImplProvider =
        ScopedProvider.create(
            LocalyticsTrackerImpl_Factory.create(
                applicationProvider,
                providesLocalyticsWrapperProvider,
                localyticsTrackingHandlerRegistererProvider,
                installationManagerProvider));
    // The NeededModule binding is scoped again over the scoped implementation, so every consumer
    // of LocalyticsTracker in this component gets one shared object.
    this.providesLocalyticsTrackerProvider =
        ScopedProvider.create(
            NeededModule_ProvidesLocalyticsTrackerFactory.create(
                builder.neededModule, localyticsTrackerImplProvider));
    // Adjust follows the same two-level scoping as Localytics; only the application is needed to
    // build the implementation.
    this.adjustTrackerImplProvider =
        ScopedProvider.create(AdjustTrackerImpl_Factory.create(applicationProvider));
    this.providesAdjustTrackerProvider =
        ScopedProvider.create(
            NeededModule_ProvidesAdjustTrackerFactory.create(
                builder.neededModule, adjustTrackerImplProvider));
    // Unscoped, like the Localytics registries.
    this.providesEventRegistryForAdjustProvider =
        NeededModule_ProvidesEventRegistryForAdjustFactory.create(builder.neededModule);
    // Unscoped registerer tying the shared Adjust tracker to the notifier and its registry. Unlike
    // the Localytics registerer, it is consumed by the home presenter factory rather than by a
    // tracker implementation.
    this.adjustTrackingHandlerRegistererProvider =
        AdjustTrackingHandlerRegisterer_Factory.create(
            providesAdjustTrackerProvider,
            trackingEventNotifierProvider,
            providesEventRegistryForAdjustProvider);
    // Shopping list manager bridged from the library component; in this component only the home
    // interactor uses it.
    this.shoppingListManagerProvider = new Factory<ShoppingListManager>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public ShoppingListManager get() {
        ShoppingListManager provided = shoppingListLibComponent.shoppingListManager();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The home interactor chain is unscoped: each resolution goes through
    // HomeInteractorImpl_Factory with the bridged shopping list manager and settings storage, then
    // through NeededModule.
    this.homeInteractorImplProvider =
        HomeInteractorImpl_Factory.create(shoppingListManagerProvider, settingsStorageProvider);
    this.providesHomeInteractorProvider =
        NeededModule_ProvidesHomeInteractorFactory.create(
            builder.neededModule, homeInteractorImplProvider);
    // KrakenClient comes from NeededModule with the bridged Context. It is unscoped, and in this
    // component only the scoped Kraken tracker implementation refers to it.
    this.providesKrakenClientProvider =
        NeededModule_ProvidesKrakenClientFactory.create(builder.neededModule, contextProvider);
    // Scoped tracker built from settings, installation manager, location helper and the client.
    // The module binding below is scoped again over it, matching the Localytics and Adjust
    // pattern.
    this.krakenTrackerImplProvider =
        ScopedProvider.create(
            KrakenTrackerImpl_Factory.create(
                settingsStorageProvider,
                installationManagerProvider,
                locationHelperProvider,
                providesKrakenClientProvider));
    this.providesKrakenTrackerProvider =
        ScopedProvider.create(
            NeededModule_ProvidesKrakenTrackerFactory.create(
                builder.neededModule, krakenTrackerImplProvider));
    this.providesEventRegistryForKrakenProvider =
        NeededModule_ProvidesEventRegistryForKrakenFactory.create(builder.neededModule);
    this.providesEventRegistryForKrakenAggregatedProvider =
        NeededModule_ProvidesEventRegistryForKrakenAggregatedFactory.create(builder.neededModule);
    // Mirrors the Localytics registerer, but it receives the tracker instead of a wrapper and has
    // no screen registry. It shares the scoped system wrapper with Localytics.
    this.krakenTrackingHandlerRegistererProvider =
        KrakenTrackingHandlerRegisterer_Factory.create(
            providesKrakenTrackerProvider,
            trackingEventNotifierProvider,
            settingsStorageProvider,
            providesSystemWrapperProvider,
            providesEventRegistryForKrakenProvider,
            providesEventRegistryForKrakenAggregatedProvider);
    // The home presenter takes eight providers, so every one of them must be assigned above.
    // Nothing in this chain is scoped, so each HomeActivity injection resolves the presenter
    // again, while the trackers inside stay shared. Example: injecting two HomeActivity instances
    // from one component resolves the presenter chain twice, yet the Localytics tracker provider
    // hands back the same object both times.
    this.homePresenterImplProvider =
        HomePresenterImpl_Factory.create(
            contextProvider,
            locationHelperProvider,
            settingsStorageProvider,
            providesLocalyticsTrackerProvider,
            trackingEventNotifierProvider,
            adjustTrackingHandlerRegistererProvider,
            providesHomeInteractorProvider,
            krakenTrackingHandlerRegistererProvider);
    // NeededModule receives the unscoped impl provider and decides what is bound as HomePresenter.
    this.providesHomePresenterProvider =
        NeededModule_ProvidesHomePresenterFactory.create(
            builder.neededModule, homePresenterImplProvider);
    // The no-op supertype injector means only the home presenter provider passed here is used for
    // HomeActivity.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(
            MembersInjectors.noOp(), providesHomePresenterProvider);
    // Presenter bridged from the library component; its only consumer here is the base item detail
    // fragment injector.
    this.itemDetailPresenterProvider = new Factory<ItemDetailPresenter>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public ItemDetailPresenter get() {
        ItemDetailPresenter provided = shoppingListLibComponent.itemDetailPresenter();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // The feature hint chain is unscoped: FeatureHintBuilderImpl is built from settings storage
    // and passed through NeededModule on every resolution.
    this.featureHintBuilderImplProvider =
        FeatureHintBuilderImpl_Factory.create(settingsStorageProvider);
    this.providesFeatureHintProvider =
        NeededModule_ProvidesFeatureHintFactory.create(
            builder.neededModule, featureHintBuilderImplProvider);
    this.genericExceptionLoggerProvider = new Factory<GenericExceptionLogger>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public GenericExceptionLogger get() {
        GenericExceptionLogger provided = shoppingListLibComponent.genericExceptionLogger();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Injector for the library's base fragment. No inject method uses it directly; it serves as
    // the supertype step of the next injector.
    this.itemDetailFragmentMembersInjector =
        ItemDetailFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            itemDetailPresenterProvider,
            providesFeatureHintProvider,
            genericExceptionLoggerProvider);
    // Chained injector: ItemDetailFragment's presenter, feature hint and exception logger are set
    // first through the injector above, then the location helper and exception logger passed here.
    // The base injector must therefore be assigned before this line.
    this.neededItemDetailFragmentMembersInjector =
        NeededItemDetailFragment_MembersInjector.create(
            itemDetailFragmentMembersInjector, locationHelperProvider, genericExceptionLoggerProvider);
    // This injector and the web activity injector set only the tracking notifier, with no
    // supertype step.
    this.missingBrochureViewerActivityMembersInjector =
        MissingBrochureViewerActivity_MembersInjector.create(
            MembersInjectors.noOp(), trackingEventNotifierProvider);
    this.webActivityMembersInjector =
        WebActivity_MembersInjector.create(
            MembersInjectors.noOp(), trackingEventNotifierProvider);
    // Bridged, like the login presenter below; both are consumed by the base main activity
    // injector.
    this.shoppingListMainPresenterProvider = new Factory<ShoppingListMainPresenter>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public ShoppingListMainPresenter get() {
        ShoppingListMainPresenter provided = shoppingListLibComponent.shoppingListMainPresenter();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    this.loginPresenterProvider = new Factory<LoginPresenter>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public LoginPresenter get() {
        LoginPresenter provided = shoppingListLibComponent.loginPresenter();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Base-activity injector for ShoppingListMainActivity, reused as the supertype step for
    // NeededShoppingListMainActivity. It draws two presenters, the notifier and settings from the
    // bridged providers.
    this.shoppingListMainActivityMembersInjector =
        ShoppingListMainActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            shoppingListMainPresenterProvider,
            trackingEventNotifierProvider,
            loginPresenterProvider,
            settingsStorageProvider);
    this.urlBuilderFactoryProvider = new Factory<UrlBuilderFactory>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public UrlBuilderFactory get() {
        UrlBuilderFactory provided = shoppingListLibComponent.urlBuilderFactory();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Sets the base activity's four members first, then the URL builder factory.
    this.neededShoppingListMainActivityMembersInjector =
        NeededShoppingListMainActivity_MembersInjector.create(
            shoppingListMainActivityMembersInjector, urlBuilderFactoryProvider);
    // Sets only the location helper and the notifier; there is no supertype step.
    this.brochureViewerActivityMembersInjector =
        BrochureViewerActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            locationHelperProvider,
            trackingEventNotifierProvider);
    this.loginInteractorProvider = new Factory<LoginInteractor>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public LoginInteractor get() {
        LoginInteractor provided = shoppingListLibComponent.loginInteractor();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // Built from the bridged login interactor and the notifier, then passed through NeededModule
    // on each resolution; the chain is unscoped.
    this.loginScreenPresenterImplProvider =
        LoginScreenPresenterImpl_Factory.create(
            loginInteractorProvider, trackingEventNotifierProvider);
    this.providesLoginScreenPresenterProvider =
        NeededModule_ProvidesLoginScreenPresenterFactory.create(
            builder.neededModule, loginScreenPresenterImplProvider);
    // Pikasso is bridged here, immediately before its only consumer, the login screen injector.
    this.pikassoProvider = new Factory<Pikasso>() {
      private final ShoppingListLibComponent shoppingListLibComponent =
          builder.shoppingListLibComponent;

      @Override
      public Pikasso get() {
        Pikasso provided = shoppingListLibComponent.pikasso();
        if (provided == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return provided;
      }
    };
    // LoginScreenActivity receives both the library's LoginPresenter and this app's
    // LoginScreenPresenter, plus Pikasso. This is the last assignment; after it, every field the
    // inject methods read is set.
    this.loginScreenActivityMembersInjector =
        LoginScreenActivity_MembersInjector.create(
            MembersInjectors.noOp(),
            loginPresenterProvider,
            providesLoginScreenPresenterProvider,
            pikassoProvider);
  }

  /**
   * Any provider resolved during this injection that gets null from the library component throws a
   * NullPointerException from this call.
   */
  @Override
  public final void inject(HomeActivity activity) {
    homeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public final void inject(NeededItemDetailFragment neededItemDetailFragment) {
    neededItemDetailFragmentMembersInjector.injectMembers(neededItemDetailFragment);
  }

  @Override
  public final void inject(MissingBrochureViewerActivity missingBrochureViewerActivity) {
    missingBrochureViewerActivityMembersInjector.injectMembers(missingBrochureViewerActivity);
  }

  @Override
  public final void inject(WebActivity webActivity) {
    webActivityMembersInjector.injectMembers(webActivity);
  }

  /**
   * Runs the chained injector, so the ShoppingListMainActivity members are set before the URL
   * builder factory.
   */
  @Override
  public final void inject(NeededShoppingListMainActivity mainActivity) {
    neededShoppingListMainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public final void inject(BrochureViewerActivity brochureViewerActivity) {
    brochureViewerActivityMembersInjector.injectMembers(brochureViewerActivity);
  }

  @Override
  public final void inject(LoginScreenActivity loginScreenActivity) {
    loginScreenActivityMembersInjector.injectMembers(loginScreenActivity);
  }

  /**
   * The receiver has no bindings of its own: a no-op injector is used, so the call leaves it
   * unchanged.
   */
  @Override
  public final void inject(NeededBroadcastReceiver neededBroadcastReceiver) {
    MembersInjectors.<NeededBroadcastReceiver>noOp().injectMembers(neededBroadcastReceiver);
  }

  /**
   * Collects the two inputs. The setters reject null immediately, while a library component that
   * was never set is reported only by build().
   */
  public static final class Builder {
    private NeededModule neededModule;
    private ShoppingListLibComponent shoppingListLibComponent;

    private Builder() {}

    /**
     * NeededModule is optional and defaults to a new instance; the library component is required,
     * and leaving it unset throws IllegalStateException. Each call builds a separate component
     * with its own scoped instances, and the same Builder may be built again.
     */
    public final NeededComponent build() {
      if (neededModule == null) {
        this.neededModule = new NeededModule();
      }
      if (shoppingListLibComponent == null) {
        throw new IllegalStateException("shoppingListLibComponent must be set");
      }
      return new DaggerNeededComponent(this);
    }

    /**
     * Replaces any earlier module. Null is rejected with a NullPointerException naming the
     * argument, so the default from build() is used only when this setter is never called.
     */
    public final Builder neededModule(NeededModule neededModule) {
      if (neededModule == null) {
        throw new NullPointerException("neededModule");
      }
      this.neededModule = neededModule;
      return this;
    }

    /**
     * Same null rule as neededModule. The component set here is the one every bridging factory
     * captures when initialize runs.
     */
    public final Builder shoppingListLibComponent(
        ShoppingListLibComponent shoppingListLibComponent) {
      if (shoppingListLibComponent == null) {
        throw new NullPointerException("shoppingListLibComponent");
      }
      this.shoppingListLibComponent = shoppingListLibComponent;
      return this;
    }
  }
}
