/*
 * Wires Adjust tracking into the shared event stream: it builds six handlers, each given the same
 * AdjustTracker, adds them to the registry, and then subscribes the registry to the notifier's
 * event observable. Registration comes before the subscription, so the handlers are already in the
 * registry when it starts receiving events. The three collaborators are injected, and nothing
 * happens until registerAndSubscribeToEventStream is called.
 */
package com.taltatia.needed.tracking.platforms.adjust;

import com.taltatia.common.tracking.EventTrackingHandlerRegisterer;
import com.taltatia.common.tracking.TrackingHandlerRegistry;
import com.taltatia.common.tracking.notifier.TrackingEventNotifier;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AddItemEventHandler;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AdjustEventHandler;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.AppStartEventHandler;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.BrochureTappedEventHandler;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.InviteButtonPressedEventHandler;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.ItemCheckedEventHandler;
import com.taltatia.needed.tracking.platforms.adjust.event_handler.NoAppGotoStoreEventHandler;

import javax.inject.Inject;

public class AdjustTrackingHandlerRegisterer implements EventTrackingHandlerRegisterer {

    private final AdjustTracker mAdjustTracker;
    private final TrackingEventNotifier mTrackingEventNotifier;
    private final TrackingHandlerRegistry<AdjustEventHandler> mAdjustEventHandlerRegistry;

    @Inject
    public AdjustTrackingHandlerRegisterer(AdjustTracker adjustTracker, TrackingEventNotifier trackingEventNotifier, TrackingHandlerRegistry<AdjustEventHandler> adjustEventHandlerRegistry) {
        mAdjustTracker = adjustTracker;
        mTrackingEventNotifier = trackingEventNotifier;
        mAdjustEventHandlerRegistry = adjustEventHandlerRegistry;
    }

    @Override
    public void registerAndSubscribeToEventStream() {
        // All handlers share one tracker instance, so every Adjust event they send goes through
        // the same SDK wrapper.
        mAdjustEventHandlerRegistry.registerHandler(new AddItemEventHandler(mAdjustTracker));
        mAdjustEventHandlerRegistry.registerHandler(new BrochureTappedEventHandler(mAdjustTracker));
        mAdjustEventHandlerRegistry.registerHandler(new NoAppGotoStoreEventHandler(mAdjustTracker));

        mAdjustEventHandlerRegistry.registerHandler(new ItemCheckedEventHandler(mAdjustTracker));
        mAdjustEventHandlerRegistry.registerHandler(new AppStartEventHandler(mAdjustTracker));
        mAdjustEventHandlerRegistry.registerHandler(new InviteButtonPressedEventHandler(mAdjustTracker));

        // Subscribing last means events emitted before this call reach none of these handlers
        // unless the observable replays them.
        mAdjustEventHandlerRegistry.subscribeTo(mTrackingEventNotifier.getEventObservable());
    }
}
