/*
 * Holds a brochure sector's id, name and four icon URLs, each set through its own setter; being
 * Serializable, all its fields must stay serializable types for Java serialization to succeed.
 */
package com.taltatia.common.network.model;

import java.io.Serializable;

/**
 * The sector a brochure belongs to, with its icons.
 */
public class BrochureSector implements Serializable {

    /**
     * Stays 0 until setId is called; the String fields stay null until set.
     */
    private int mId;
    private String mName;
    private String mIconUrl;
    private String mMobileIconUrl;
    private String mSmallIconUrl;
    private String mMobileOffersIconUrl;

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setMobileIconUrl(String mobileIconUrl) {
        mMobileIconUrl = mobileIconUrl;
    }

    public void setSmallIconUrl(String smallIconUrl) {
        mSmallIconUrl = smallIconUrl;
    }

    public void setMobileOffersIconUrl(String mobileOffersIconUrl) {
        mMobileOffersIconUrl = mobileOffersIconUrl;
    }
}
