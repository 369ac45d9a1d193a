package com.taltatia.common.tracking;

import com.taltatia.common.tracking.events.TrackingEvent;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import timber.log.Timber;

/**
 * Holds one platform's event handlers. The handlers registered before {@link #subscribeTo} each
 * get every event of the stream, in the order they were registered.
 */
public class TrackingHandlerRegistry<T extends Action1<TrackingEvent>> {

    private final List<T> mHandlers = new ArrayList<>();

    public void registerHandler(T handler) {
        mHandlers.add(handler);
    }

    public void subscribeTo(Observable<TrackingEvent> eventObservable) {
        for (T handler : mHandlers) {
            eventObservable.subscribe(handler, throwable -> Timber.e(throwable, "Tracking handler failed"));
        }
    }
}
