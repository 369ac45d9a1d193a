/*
 * Declares the app-wide Dagger component, marked @Singleton, over nine modules: application,
 * dependency resolver, network, settings, brochures, location, tracking, search API and cards. Two
 * kinds of methods sit here. No-argument methods hand a finished object out of the graph. Void
 * inject methods take an object created elsewhere and fill its @Inject members from the same
 * graph. ApplicationModule takes an Application in its constructor and has no default one, so the
 * component can only be built once an ApplicationModule instance is supplied. Bindings the modules
 * mark as @Singleton are then shared across all callers.
 */
package com.taltatia.common.dependency_injection;

import android.app.Application;
import android.content.Context;

import com.taltatia.common.app_dependency_resolver.DependencyResolverModule;
import com.taltatia.common.app_dependency_resolver.FlavorFeatureResolver;
import com.taltatia.common.app_dependency_resolver.FunctionalityResolver;
import com.taltatia.common.brochures.BrochureParser;
import com.taltatia.common.brochures.BrochuresManager;
import com.taltatia.common.brochures.BrochuresModule;
import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.cards.BrochureSimpleCardView;
import com.taltatia.common.cards.CardDistanceBinder;
import com.taltatia.common.cards.CardLocationBinder;
import com.taltatia.common.cards.CardsModule;
import com.taltatia.common.category.CategoryHelper;
import com.taltatia.common.installation.InstallationManager;
import com.taltatia.common.installation.in_app_message.BlockingInAppMessageDialogFragment;
import com.taltatia.common.installation.in_app_message.InAppMessagesManager;
import com.taltatia.common.location.LocationAdapterDelegate;
import com.taltatia.common.location.LocationHelper;
import com.taltatia.common.location.LocationModule;
import com.taltatia.common.location.LocationUpdateObservableGenerator;
import com.taltatia.common.navigation.BrochureViewerIntentBuilder;
import com.taltatia.common.network.ApiClient;
import com.taltatia.common.network.BasicConfig;
import com.taltatia.common.network.BasicConfigWrapper;
import com.taltatia.common.network.NetworkConnector;
import com.taltatia.common.network.NetworkModule;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.network.UrlBuilder;
import com.taltatia.common.network.UrlBuilderFactory;
import com.taltatia.common.network.loader.BrochuresLoader;
import com.taltatia.common.restapi.RestApiManager;
import com.taltatia.common.search.SearchApiModule;
import com.taltatia.common.search.SearchProvider;
import com.taltatia.common.search.SearchRepository;
import com.taltatia.common.settings.SettingsModule;
import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.settings.UserSettings;
import com.taltatia.common.tracking.GenericExceptionLogger;
import com.taltatia.common.tracking.TrackingModule;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.common.tracking.platforms.crashalytics.CrashlyticsExceptionLogger;
import com.taltatia.common.tracking.platforms.dynatrace.DynatraceManager;
import com.taltatia.common.tracking.platforms.facebook.FacebookWrapper;
import com.taltatia.common.tracking.platforms.google_analytics.GoogleAnalyticsTracker;
import com.taltatia.common.ui_common.FavoriteButtonListener;
import com.taltatia.common.utils.BrochureViewStatsSettings;

import javax.inject.Singleton;

import dagger.Component;

/**
 * A singleton graph built from these modules. Provision methods expose bindings to code outside
 * Dagger.
 */
@Component(modules = {ApplicationModule.class, DependencyResolverModule.class, NetworkModule.class,
        SettingsModule.class, BrochuresModule.class, LocationModule.class, TrackingModule.class,
        SearchApiModule.class, CardsModule.class})
@Singleton
public interface CommonComponent {

    // Each provision call resolves the binding from a module or an @Inject constructor. A scoped
    // binding returns the same instance on every call, and an unscoped one builds a new instance
    // each time.
    Pikasso pikasso();

    // Typed as the interface. Which implementation backs it depends on a binding in one of the
    // listed modules, not on this declaration.
    InstallationManager installationManager();

    CardLocationBinder cardLocationBinder();

    CardDistanceBinder cardDistanceBinder();

    BrochureCardBinder brochureCardBinder();

    BrochuresManager brochuresManager();

    LocationHelper locationHelper();

    CategoryHelper categoryHelper();

    SettingsStorage settingsStorage();

    UserSettings userSettings();

    FlavorFeatureResolver flavorFeatureResolver();

    BrochureViewStatsSettings brochureViewStatsSettings();

    FacebookWrapper facebookWrapper();

    FunctionalityResolver functionalityResolver();

    TrackingEventNotifier trackingEventNotifier();

    GenericExceptionLogger genericExceptionLogger();

    CrashlyticsExceptionLogger crashlyticsExceptionLogger();

    NetworkConnector networkConnector();

    GoogleAnalyticsTracker googleAnalyticsTracker();

    BrochureParser brochuresParser();

    // Both this and context() resolve to the Application passed into ApplicationModule, so they
    // return the same object.
    Application application();

    InAppMessagesManager inAppMessagesManager();

    RestApiManager restApiManager();

    DynatraceManager dynatraceManager();

    ApiClient apiClient();

    Context context();

    // The method name and the return type differ. Callers get a SearchRepository through this
    // name.
    SearchRepository searchManager();

    // Members-injection methods start here. The target must already exist, and its @Inject fields
    // stay unset until the matching inject call runs. This suits views and fragments that Android
    // instantiates itself.
    void inject(BrochureSimpleCardView target);

    void inject(BlockingInAppMessageDialogFragment target);

    void inject(LocationAdapterDelegate target);

    void inject(LocationUpdateObservableGenerator target);

    void inject(BrochureViewerIntentBuilder target);

    // Targets the nested SuggestionHelper class, so only its instances are injected this way, not
    // SearchProvider itself.
    void inject(SearchProvider.SuggestionHelper target);

    // BasicConfig is injected in place here, while basicConfigWrapper() below hands out a
    // graph-built object.
    void inject(BasicConfig target);

    void inject(UrlBuilder target);

    void inject(BrochuresLoader target);

    void inject(FavoriteButtonListener favoriteButtonListener);

    BasicConfigWrapper basicConfigWrapper();

    UrlBuilderFactory urlBuilderFactory();
}
