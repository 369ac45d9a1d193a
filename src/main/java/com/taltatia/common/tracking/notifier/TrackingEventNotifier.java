/*
 * Contract for pushing tracking events and handing out an Rx stream of them to subscribers.
 */
package com.taltatia.common.tracking.notifier;

import com.taltatia.common.tracking.events.TrackingEvent;

import rx.Observable;

public interface TrackingEventNotifier {

    void notifyEvent(TrackingEvent event);

    Observable<TrackingEvent> getEventObservable();

}
