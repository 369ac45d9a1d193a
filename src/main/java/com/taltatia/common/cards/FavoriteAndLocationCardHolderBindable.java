/*
 * Holder views for a card's import panel, location button, favourite button and progress bar.
 */
package com.taltatia.common.cards;

import android.view.View;
import android.widget.TextView;

public interface FavoriteAndLocationCardHolderBindable {

    View getImportPanel();

    TextView getLocationButton();

    View getFavoriteButton();

    View getProgressBar();

}
