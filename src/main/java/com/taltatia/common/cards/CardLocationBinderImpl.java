/*
 * Shows the distance from the user to a brochure's place, on shelf cards only; other styles hide
 * the import panel and return. The store location is preferred, the mall location is the fallback,
 * and LocationHelper formats the distance. A result of at most one character, including the empty
 * string when neither location exists, hides the location button with INVISIBLE. Otherwise the
 * button shows the text.
 */
package com.taltatia.common.cards;

import android.util.Pair;
import android.view.View;

import com.taltatia.common.location.LocationHelper;

import javax.inject.Inject;

public class CardLocationBinderImpl implements CardLocationBinder {

    private final LocationHelper mLocationHelper;

    @Inject
    public CardLocationBinderImpl(LocationHelper locationHelper) {
        mLocationHelper = locationHelper;
    }

    public void bind(FavoriteAndLocationCardHolderBindable brochureCardViewHolder, final CardLocationModel brochureCardModel, BrochureCardBinder.CardStyle cardStyle) {

        if (cardStyle != BrochureCardBinder.CardStyle.SHELF) {
            brochureCardViewHolder.getImportPanel().setVisibility(View.GONE);
            return;
        }

        brochureCardViewHolder.getImportPanel().setVisibility(View.VISIBLE);
        String distanceFromUserToBrochureDestination = getPrettyDistanceToLocation(
                brochureCardModel.getStoreLocation(),
                brochureCardModel.getMallLocation());

        // Example: both locations null gives "", length 0, so the button is hidden; any
        // one-character result is hidden as well.
        if (distanceFromUserToBrochureDestination.length() <= 1) {
            brochureCardViewHolder.getLocationButton().setVisibility(View.INVISIBLE);
            return;
        } else {
            brochureCardViewHolder.getLocationButton().setVisibility(View.VISIBLE);
        }

        brochureCardViewHolder.getLocationButton().setText(distanceFromUserToBrochureDestination);
    }

    private String getPrettyDistanceToLocation(Pair<Double, Double> brochureRetailerLocation, Pair<Double, Double> brochureMallLocation) {
        // A non-null store location wins even when a mall location is also set.
        Pair<Double, Double> locationToDetermineDistance = brochureRetailerLocation != null ? brochureRetailerLocation :
                brochureMallLocation;

        return locationToDetermineDistance != null ? mLocationHelper.getPrettyDistanceToLocation(
                locationToDetermineDistance.first,
                locationToDetermineDistance.second) : "";
    }

}
