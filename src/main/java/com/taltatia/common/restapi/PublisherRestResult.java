/*
 * Holds one publisher from the REST response: id, display name, type as a string and one image URL
 * chosen by the converter.
 */
package com.taltatia.common.restapi;

public class PublisherRestResult {

    private long mId;
    private String mName;
    private String mPublisherType;
    /**
     * Holds the 64x64 image URL when one exists; otherwise it holds the converter's fallback URL.
     */
    private String publisherImage64x64;

    PublisherRestResult(long id, String name, String publisherType, String publisherImage) {
        mId = id;
        mName = name;
        mPublisherType = publisherType;
        publisherImage64x64 = publisherImage;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getPublisherType() {
        return mPublisherType;
    }

    public String getPublisherImage() {
        return publisherImage64x64;
    }

}
