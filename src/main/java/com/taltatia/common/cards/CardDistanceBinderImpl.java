/*
 * Shows the distance label on shelf cards only: for any other CardStyle it hides the holder's
 * import panel and returns. For SHELF it shows the panel and the location button. It then writes
 * either a formatted distance or "-" when the model's distance is NaN, using the unit system from
 * BasicConfig.
 */
package com.taltatia.common.cards;

import android.content.Context;
import android.view.View;

import com.taltatia.common.location.LocationFormatter;
import com.taltatia.common.network.BasicConfig;

import javax.inject.Inject;

public class CardDistanceBinderImpl implements CardDistanceBinder {

    private Context mContext;

    @Inject
    public CardDistanceBinderImpl(Context context) {
        mContext = context;
    }

    public void bind(FavoriteAndLocationCardHolderBindable brochureCardViewHolder, CardDistanceModel cardDistanceModel, BrochureCardBinder.CardStyle cardStyle) {

        if (cardStyle != BrochureCardBinder.CardStyle.SHELF) {
            brochureCardViewHolder.getImportPanel().setVisibility(View.GONE);
            return;
        }

        brochureCardViewHolder.getImportPanel().setVisibility(View.VISIBLE);
        brochureCardViewHolder.getLocationButton().setVisibility(View.VISIBLE);
        // The unit setting is read on each bind, so a change applies to the next card that is
        // bound.
        LocationFormatter locationFormatter = new LocationFormatter(mContext, BasicConfig.isMetricSystemWithNullCheck());

        String distanceText;
        // NaN marks an unknown distance. A comparison with == can never match NaN, which is why
        // isNaN is used.
        if (Double.isNaN(cardDistanceModel.getDistance())) {
            distanceText = "-";
        } else {
            distanceText = locationFormatter.getPrettyDistance(cardDistanceModel.getDistance());
        }

        brochureCardViewHolder.getLocationButton().setText(distanceText);

    }

}
