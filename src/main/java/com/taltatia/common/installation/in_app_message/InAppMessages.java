/*
 * Holds the two lists of parsed messages, news flash and blocking, both starting empty so callers
 * can check their size without null checks. The setters replace a list by reference and the
 * getters return the stored list itself, so changes made through either side are shared.
 */
package com.taltatia.common.installation.in_app_message;

import java.util.ArrayList;
import java.util.List;

/**
 * Specifies the in app messages to be shown.
 */
public class InAppMessages {
    private List<InAppSingleMessage> mNewsFlashMessages;
    private List<InAppSingleMessage> mBlockingFlashMessages;

    public InAppMessages() {
        this.mNewsFlashMessages = new ArrayList<>();
        this.mBlockingFlashMessages = new ArrayList<>();
    }

    public List<InAppSingleMessage> getNewsFlashMessages() {
        return mNewsFlashMessages;
    }

    public void setNewsFlashMessages(List<InAppSingleMessage> newsFlashMessages) {
        this.mNewsFlashMessages = newsFlashMessages;
    }

    public List<InAppSingleMessage> getBlockingFlashMessages() {
        return mBlockingFlashMessages;
    }

    public void setBlockingFlashMessages(List<InAppSingleMessage> blockingFlashMessages) {
        this.mBlockingFlashMessages = blockingFlashMessages;
    }

}
