/*
 * Immutable result for one brochure page as decoded by the converter: brochure id, page number and
 * a map from image size to URL.
 */
package com.taltatia.common.restapi;

import java.util.Map;

public class BrochureIdPagePairsRestResult {

    private final long mBrochureId;
    private final int mPage;
    /**
     * Stores the map reference it is given.
     */
    private final Map<String, String> mPreviewImages;


    public BrochureIdPagePairsRestResult(long brochureId, int page, Map<String, String> previewImages) {
        mBrochureId = brochureId;
        mPage = page;
        mPreviewImages = previewImages;
    }

    public long getBrochureId() {
        return mBrochureId;
    }

    public int getPage() {
        return mPage;
    }

    /**
     * @return mapping: image size -> image url
     */
    public Map<String, String> getPreviewImages() {
        return mPreviewImages;
    }
}
