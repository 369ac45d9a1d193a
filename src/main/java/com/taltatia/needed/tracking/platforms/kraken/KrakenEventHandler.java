/*
 * Base class for handlers that turn one matching TrackingEvent into one KrakenEvent. The
 * KrakenEvent is sent through the KrakenTracker given at construction, and an optional hook runs
 * afterwards.
 */
package com.taltatia.needed.tracking.platforms.kraken;

import com.taltatia.common.tracking.events.TrackingEvent;

import rx.functions.Action1;

public abstract class KrakenEventHandler implements Action1<TrackingEvent> {

    private KrakenTracker krakenTracker;

    public KrakenEventHandler(KrakenTracker tracker) {
        this.krakenTracker = tracker;
    }

    @Override
    public void call(TrackingEvent trackingEvent) {
        if (shouldHandle(trackingEvent)) {
            KrakenEvent krakenEvent = map(trackingEvent);
            trackEvent(krakenEvent);
            // onTagged runs only for handled events, and only after trackEvent has returned.
            onTagged(trackingEvent);
        }
    }

    abstract protected KrakenEvent map(final TrackingEvent trackingEvent);

    abstract protected boolean shouldHandle(TrackingEvent trackingEvent);

    /**
     * The default does nothing, so a subclass overrides it only when it needs to act after
     * sending.
     */
    protected void onTagged(final TrackingEvent trackingEvent){}

    private void trackEvent(final KrakenEvent krakenEvent) {
        krakenTracker.trackEvent(krakenEvent);
    }

}
