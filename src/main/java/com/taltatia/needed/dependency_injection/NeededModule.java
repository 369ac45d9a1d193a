/*
 * Tells the dependency graph behind NeededComponent which implementation to use for each
 * interface, and builds the tracking registries and the client. Most methods return their argument
 * unchanged, so the graph constructs the Impl type and this class only exposes it as the
 * interface. The registry and client methods build a new object on each call. Factory classes
 * alongside, such as NeededModule_ProvidesAdjustTrackerFactory, call these methods and throw if
 * one returns null.
 */
package com.taltatia.needed.dependency_injection;

import android.content.Context;

import com.taltatia.common.dependency_injection.ApplicationScope;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapper;
import com.taltatia.common.tracking.platforms.localytics.LocalyticsWrapperImpl;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.AggregatedLocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsEventHandler;
import com.taltatia.common.tracking.platforms.localytics.event_handlers.LocalyticsScreenHandler;
import com.taltatia.needed.home.HomeInteractor;
import com.taltatia.needed.home.HomeInteractorImpl;
import com.taltatia.needed.home.HomePresenter;
import com.taltatia.needed.home.HomePresenterImpl;
import com.taltatia.needed.login.LoginScreenPresenter;
import com.taltatia.needed.login.LoginScreenPresenterImpl;
import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.SystemWrapperImpl;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTracker;
import com.taltatia.needed.tracking.platforms.adjust.AdjustTrackerImpl;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AdjustEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.AggregatedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTracker;
import com.taltatia.needed.tracking.platforms.kraken.KrakenTrackerImpl;
import com.taltatia.needed.tracking.platforms.kraken.client.KrakenClient;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTracker;
import com.taltatia.needed.tracking.platforms.localytics.LocalyticsTrackerImpl;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilder;
import com.taltatia.shoppinglist.feature_hint.FeatureHintBuilderImpl;

public class NeededModule {

    /**
     * The parameter is the concrete type, so the graph resolves HomePresenterImpl's own
     * dependencies, and this method only changes the type it is seen as. Unlike the tracker
     * bindings, it carries no ApplicationScope.
     */
    HomePresenter providesHomePresenter(HomePresenterImpl homePresenter) {
        return homePresenter;
    }

    HomeInteractor providesHomeInteractor(HomeInteractorImpl homeInteractor) {
        return homeInteractor;
    }

    /**
     * ApplicationScope marks this binding as shared for the component's lifetime, so screens
     * injected from the same component see one tracker. The Localytics wrapper, Adjust and Kraken
     * tracker bindings, and the SystemWrapper binding use the same pattern.
     */
    @ApplicationScope
    LocalyticsTracker providesLocalyticsTracker(LocalyticsTrackerImpl localyticsTracker) {
        return localyticsTracker;
    }

    @ApplicationScope
    LocalyticsWrapper providesLocalyticsWrapper(LocalyticsWrapperImpl localyticsWrapper) {
        return localyticsWrapper;
    }

    @ApplicationScope
    AdjustTracker providesAdjustTracker(AdjustTrackerImpl adjustTracker) {
        return adjustTracker;
    }

    @ApplicationScope
    KrakenTracker providesKrakenTracker(KrakenTrackerImpl krakenTracker) {
        return krakenTracker;
    }

    /**
     * Each call returns a new, empty registry. The six registry methods differ only in their
     * handler type parameter, so every handler kind has its own separately typed registry, and
     * each carries no scope.
     */
    TrackingHandlerRegistry<AdjustEventHandler> providesEventRegistryForAdjust() {
        return new TrackingHandlerRegistry<>();
    }

    TrackingHandlerRegistry<LocalyticsEventHandler> providesEventRegistryForLocalytics() {
        return new TrackingHandlerRegistry<>();
    }

    TrackingHandlerRegistry<LocalyticsScreenHandler> providesScreenRegistryForLocalytics() {
        return new TrackingHandlerRegistry<>();
    }

    TrackingHandlerRegistry<AggregatedLocalyticsEventHandler> providesEventRegistryForLocalyticsAggregated() {
        return new TrackingHandlerRegistry<>();
    }

    TrackingHandlerRegistry<KrakenEventHandler> providesEventRegistryForKraken() {
        return new TrackingHandlerRegistry<>();
    }

    TrackingHandlerRegistry<AggregatedKrakenEventHandler> providesEventRegistryForKrakenAggregated() {
        return new TrackingHandlerRegistry<>();
    }

    /**
     * Builds a new client from the Context the graph supplies, on every request. The graph must
     * therefore have a Context binding for this method to be satisfiable.
     */
    KrakenClient providesKrakenClient(Context context) {
        return new KrakenClient(context);
    }

    @ApplicationScope
    SystemWrapper providesSystemWrapper(SystemWrapperImpl systemWrapper) {
        return systemWrapper;
    }

    /**
     * A plain interface-to-implementation binding, unscoped, like the login presenter binding
     * below.
     */
    FeatureHintBuilder providesFeatureHint(FeatureHintBuilderImpl featureHintBuilder) {
        return featureHintBuilder;
    }

    LoginScreenPresenter providesLoginScreenPresenter(LoginScreenPresenterImpl screenPresenter) {
        return screenPresenter;
    }
}
