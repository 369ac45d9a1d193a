package com.taltatia.common.cards;

/**
 * Binder responsible for card distance - responsible for card distance between user and
 * retailer in the brochure card. This info is displayed on the location button.
 */
public interface CardDistanceBinder {

    void bind(FavoriteAndLocationCardHolderBindable brochureCardViewHolder,
              CardDistanceBinder.CardDistanceModel brochureCardModel,
              BrochureCardBinder.CardStyle cardStyle);

    interface CardDistanceModel {

        /**
         * NaN means the distance is unknown, and the implementation then shows "-".
         */
        double getDistance();

    }

}
