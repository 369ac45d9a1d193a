package com.taltatia.common.tracking;

/**
 * Registers a platform's event handlers and subscribes them to the app's tracking event stream.
 */
public interface EventTrackingHandlerRegisterer {

    void registerAndSubscribeToEventStream();
}
