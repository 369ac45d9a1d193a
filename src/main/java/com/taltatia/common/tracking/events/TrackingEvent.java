/*
 * Marks an event object that exposes an integer type code.
 */
package com.taltatia.common.tracking.events;

public interface TrackingEvent {

    int getType();

}
