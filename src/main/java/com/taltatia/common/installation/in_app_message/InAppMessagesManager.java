package com.taltatia.common.installation.in_app_message;

import rx.Observable;

/**
 * Read access to the loaded messages. The two has-methods report whether the matching list from
 * getMessages() has entries.
 */
public interface InAppMessagesManager {
    /**
     * Returns the currently loaded in app messages
     *
     * @return the loaded messages, empty if none are loaded
     */
    public abstract InAppMessages getMessages();

    /**
     * Is there currently any blocking in app message configured?
     * @return true if any, false else.
     */
    public abstract boolean hasBlockingMessages();

    /**
     * Is there currently any flash in app message configured?
     * @return true if any, false else.
     */
    public abstract boolean hasFlashMessages();

    /**
     * Emits the messages once their download has delivered them, on the main thread.
     * @return the loaded messages as they arrive
     */
    public abstract Observable<InAppMessages> getMessagesLoadedObservable();
}
