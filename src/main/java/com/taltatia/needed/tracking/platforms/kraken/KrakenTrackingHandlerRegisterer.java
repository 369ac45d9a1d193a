/*
 * Wires the Kraken tracking handlers into the app's event stream.
 * registerAndSubscribeToEventStream creates four one-to-one handlers and three aggregating
 * handlers, all using the same KrakenTracker. It adds each handler to the registry for its base
 * type, then subscribes each registry to the notifier's event observable. Settings storage and the
 * system wrapper are held only so they can be passed to the app-start handler.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import com.taltatia.common.settings.SettingsStorage;
import com.taltatia.common.tracking.EventTrackingHandlerRegisterer;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.tracking.SystemWrapper;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.AppStartKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.CustomCategoryCreatedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.ShoppingListItemAddedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.ShoppingListItemCheckedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.ShoppingListItemDeletedKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.ShoppingListItemDetailBrochureTapKrakenEventHandler;
import com.taltatia.needed.tracking.platforms.kraken.event_handlers.ShoppingListSystemSuggestionAddedKrakenEventHandler;

public class KrakenTrackingHandlerRegisterer implements EventTrackingHandlerRegisterer {

    /**
     * Every handler built here gets this one tracker, so all Kraken events leave through the same
     * sending path.
     */
    private final KrakenTracker krakenTracker;
    private final TrackingEventNotifier trackingEventNotifier;
    /**
     * The two registries are kept apart because the two kinds of handler have different base
     * types. The one-to-one handlers filter events, while the aggregating ones see every event.
     */
    private final TrackingHandlerRegistry<KrakenEventHandler> krakenEventHandlerRegistry;
    private final TrackingHandlerRegistry<AggregatedKrakenEventHandler> aggregatedKrakenEventRegistry;
    /**
     * This field and the system wrapper are used only by the app-start handler, the one handler
     * whose constructor needs more than the tracker.
     */
    private final SettingsStorage settingsStorage;
    private final SystemWrapper systemWrapper;

    public KrakenTrackingHandlerRegisterer(final KrakenTracker krakenTracker,
                                           final TrackingEventNotifier trackingEventNotifier,
                                           final SettingsStorage settingsStorage,
                                           final SystemWrapper systemWrapper,
                                           final TrackingHandlerRegistry<KrakenEventHandler> krakenEventHandlerRegistry,
                                           final TrackingHandlerRegistry<AggregatedKrakenEventHandler> aggregatedKrakenEventRegistry) {
        this.krakenTracker = krakenTracker;
        this.trackingEventNotifier = trackingEventNotifier;
        this.krakenEventHandlerRegistry = krakenEventHandlerRegistry;
        this.aggregatedKrakenEventRegistry = aggregatedKrakenEventRegistry;
        this.settingsStorage = settingsStorage;
        this.systemWrapper = systemWrapper;
    }

    @Override
    public void registerAndSubscribeToEventStream() {
        // All four one-to-one handlers are registered before this registry is subscribed, so it
        // already holds them when it is attached to the stream.
        krakenEventHandlerRegistry.registerHandler(new AppStartKrakenEventHandler(krakenTracker, settingsStorage, systemWrapper));
        krakenEventHandlerRegistry.registerHandler(new ShoppingListSystemSuggestionAddedKrakenEventHandler(krakenTracker));
        krakenEventHandlerRegistry.registerHandler(new ShoppingListItemDetailBrochureTapKrakenEventHandler(krakenTracker));
        krakenEventHandlerRegistry.registerHandler(new CustomCategoryCreatedKrakenEventHandler(krakenTracker));
        // The observable is requested from the notifier here, after registration; the aggregating
        // registry requests it again further down.
        krakenEventHandlerRegistry.subscribeTo(trackingEventNotifier.getEventObservable());

        // The second registry holds the three aggregating handlers. Being
        // AggregatedKrakenEventHandler subclasses, each one receives every event in aggregate and
        // decides for itself when to send.
        aggregatedKrakenEventRegistry.registerHandler(new ShoppingListItemAddedKrakenEventHandler(krakenTracker));
        aggregatedKrakenEventRegistry.registerHandler(new ShoppingListItemCheckedKrakenEventHandler(krakenTracker));
        aggregatedKrakenEventRegistry.registerHandler(new ShoppingListItemDeletedKrakenEventHandler(krakenTracker));
        // Subscribing comes after all three registrations, matching the order used for the first
        // registry.
        aggregatedKrakenEventRegistry.subscribeTo(trackingEventNotifier.getEventObservable());
    }
}
