/*
 * Base class for handlers that collect several TrackingEvents and then send one Kraken event.
 * Every incoming event goes to aggregate first. shouldComplete then decides whether the collected
 * state becomes a KrakenEvent, which is logged and sent through the tracker.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import com.taltatia.common.tracking.events.TrackingEvent;

import rx.functions.Action1;

import timber.log.Timber;

public abstract class AggregatedKrakenEventHandler implements Action1<TrackingEvent> {
    private KrakenTracker krakenTracker;

    public AggregatedKrakenEventHandler(KrakenTracker tracker) {
        this.krakenTracker = tracker;
    }

    @Override
    public void call(TrackingEvent trackingEvent) {
        // Aggregation runs before the completion check for every event, unfiltered. The event that
        // triggers completion is therefore already part of the sent result.
        aggregate(trackingEvent);
        if (shouldComplete(trackingEvent)) {
            KrakenEvent krakenEvent = completeAndSendEvent();
            tagEvent(krakenEvent);
        }
    }

    abstract protected KrakenEvent completeAndSendEvent();
    abstract protected void aggregate(TrackingEvent trackingEvent);
    abstract protected boolean shouldComplete(TrackingEvent trackingEvent);

    private void tagEvent(final KrakenEvent krakenEvent) {
        Timber.i("krakenEvent", krakenEvent);
        krakenTracker.trackEvent(krakenEvent);
    }
}
