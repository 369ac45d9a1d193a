/*
 * Mutable holder for one message's id, content URL, maximum view count and priority, filled field
 * by field by the parser. Ints stay 0 and the URL null until set, and the setters store values as
 * given.
 */
package com.taltatia.common.installation.in_app_message;

/**
 * Stores the information of a single in-app message.
 */
public class InAppSingleMessage {
    private int mId;
    private String mContentUrl;
    private int mMaxViewCount;
    private int mPriority;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getContentUrl() {
        return mContentUrl;
    }

    public void setContentUrl(String contentUrl) {
        mContentUrl = contentUrl;
    }

    public int getMaxViewCount() {
        return mMaxViewCount;
    }

    public void setMaxViewCount(int maxViewCount) {
        mMaxViewCount = maxViewCount;
    }

    public int getPriority() {
        return mPriority;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }
}
