/*
 * The single method through which handlers hand a KrakenEvent over for sending.
 */
package com.taltatia.needed.tracking.platforms.kraken;

public interface KrakenTracker {
    void trackEvent(KrakenEvent event);
}
