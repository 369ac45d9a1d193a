package com.taltatia.needed.tracking.platforms.kraken;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * One event for the Kraken server: name, type (see {@link KrakenEventTypes}) and attributes as the
 * handlers give them, plus the body version and the device-local time of its creation, which
 * KrakenBodyCreator writes into the envelope.
 */
public class KrakenEvent {

    /**
     * Version of the event body's layout.
     */
    public static final String VERSION = "1";

    /**
     * ISO-8601 local time with the zone offset, e.g. "2016-05-04T13:45:10.123+0200".
     */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    public final String name;
    public final String type;
    public final String version;
    public final String timestamp;
    public final Map<String, String> attributes;

    public KrakenEvent(String name, String type, Map<String, String> attributes) {
        this.name = name;
        this.type = type;
        this.version = VERSION;
        this.timestamp = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.US).format(new Date());
        this.attributes = attributes;
    }

    @Override
    public String toString() {
        return "KrakenEvent{name=" + name + ", type=" + type + ", version=" + version
                + ", timestamp=" + timestamp + ", attributes=" + attributes + "}";
    }
}
