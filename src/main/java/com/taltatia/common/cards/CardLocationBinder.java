package com.taltatia.common.cards;

import android.util.Pair;

/**
 * Binder responsible for card location - responsible for card distance and location of user and
 * retailer in the brochure card. This is displayed on shelf cards.
 */
public interface CardLocationBinder {

    void bind(FavoriteAndLocationCardHolderBindable brochureCardViewHolder,
              CardLocationModel brochureCardModel,
              BrochureCardBinder.CardStyle cardStyle);

    /**
     * Either location may be null. The store location is preferred and the mall location is the
     * fallback.
     */
    interface CardLocationModel {

        Pair<Double, Double> getStoreLocation();

        Pair<Double, Double> getMallLocation();

    }

}
