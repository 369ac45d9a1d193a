/*
 * Groups one publisher's brochures and derives the publisher's details from them. Image, ids, name
 * and type come from the first brochure, with -1 or null when the list is empty. The distance text
 * scans every brochure for the smallest distance. The Context is used to format that distance and
 * to build the localized offer count.
 */
package com.taltatia.common.network.model;

import android.content.Context;

import com.taltatia.common.R;
import com.taltatia.common.location.LocationFormatter;
import com.taltatia.common.network.BasicConfig;

public class Publisher {

    private Brochures mBrochures;
    private Context mContext;

    public Publisher(Context context, Brochures brochures) {
        mBrochures = brochures;
        mContext = context;
    }

    public String getImageUrl() {
        return mBrochures.size() > 0 ? mBrochures.get(0).getSquarePublisherIconUrl() : null;
    }

    public Brochures getBrochures() {
        return mBrochures;
    }

    public void addBrochure(Brochure brochure) {
        mBrochures.add(brochure);
    }

    public int getRetailerId() {
        return mBrochures.size() > 0 ? mBrochures.get(0).getRetailerIdInt() : -1;
    }

    public boolean isRetailer() {
        // An empty list counts as a retailer, while the other getters return a sentinel for that
        // case.
        return mBrochures.size() <= 0 || mBrochures.get(0).isRetailer();
    }

    public long getPublisherId() {
        return mBrochures.size() > 0 ? mBrochures.get(0).getPublisherId() : -1;
    }

    public String getPublisherName() {
        return mBrochures.size() > 0 ? mBrochures.get(0).getPublisherName() : null;
    }

    public int getPublisherType() {
        return mBrochures.size() > 0 ? mBrochures.get(0).getPublisherType() : -1;
    }

    public String getNearesStorePrettyDistance() {

        // -1 means no distance found yet. For example, distances 3.2 and 1.5 leave 1.5, and an
        // empty list keeps -1, which gives an empty string.
        double nearestDistnce = -1;

        for (int i = 0; i < mBrochures.size(); i++) {
            if (nearestDistnce == -1 || mBrochures.get(i).getDistance() < nearestDistnce) {
                nearestDistnce = mBrochures.get(i).getDistance();
            }
        }
        String s;
        if (nearestDistnce == -1) {
            s = "";
        } else {
            LocationFormatter formatter = new LocationFormatter(mContext,
                    BasicConfig.isMetricSystemWithNullCheck());
            s = formatter.getPrettyDistance(nearestDistnce);
        }

        return s;
    }

    public String getOfferAmountHeader() {
        // The size serves as both the plural selector and the format argument, so 3 brochures pick
        // the plural form and insert 3.
        return mContext.getResources().getQuantityString(R.plurals.search_results, mBrochures.size(), mBrochures.size());
    }

    public boolean isDefaulLogoUrl() {
        // Needs at least one brochure; the first brochure's icon URL is checked for sector in
        // lower or capitalized form.
        return mBrochures.get(0).getSquarePublisherIconUrl().contains("sector") ||
                mBrochures.get(0).getSquarePublisherIconUrl().contains("Sector");
    }
}
