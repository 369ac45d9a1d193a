/*
 * Broadcasts tracking events through a single RxJava PublishSubject: notifyEvent pushes each event
 * to whoever is subscribed at that moment, and getEventObservable hands out a view of the same
 * stream.
 */
package com.taltatia.common.tracking.notifier;

import com.taltatia.common.tracking.events.TrackingEvent;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.PublishSubject;

public class TrackingEventNotifierImpl implements TrackingEventNotifier {

    /**
     * A PublishSubject replays nothing, so a subscriber only sees events sent after it subscribes.
     */
    PublishSubject<TrackingEvent> mAppEventSubject = PublishSubject.create();

    @Inject
    public TrackingEventNotifierImpl () {

    }

    @Override
    public void notifyEvent(TrackingEvent event) {
        mAppEventSubject.onNext(event);
    }

    @Override
    public Observable<TrackingEvent> getEventObservable() {
        // asObservable hides the subject, so callers can listen but cannot push events or complete
        // the stream.
        return mAppEventSubject.asObservable();
    }
}
