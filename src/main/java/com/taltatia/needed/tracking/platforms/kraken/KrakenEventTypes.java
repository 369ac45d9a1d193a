/*
 * Fixed string names for the kinds of Kraken events, shared as interface constants.
 */
package com.taltatia.needed.tracking.platforms.kraken;

public interface KrakenEventTypes {
    String SCREEN = "screen";
    String LIFECYCLE = "lifecycle";
    String EVENT = "event";
    String IMPRESSION = "impression";
}
