package com.taltatia.common.location;

/**
 * This exception class is thrown when the location hasn't been set.
 */
public class LocationNotSetException extends Exception {

    /**
     * This is a checked exception, so callers must catch or declare it.
     */
    public LocationNotSetException() { super(); }
    public LocationNotSetException(String message) { super(message); }
    public LocationNotSetException(String message, Throwable cause) { super(message, cause); }
    public LocationNotSetException(Throwable cause) { super(cause); }

}
