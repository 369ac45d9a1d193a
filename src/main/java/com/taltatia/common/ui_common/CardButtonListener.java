package com.taltatia.common.ui_common;

/**
 * Told when the favorite button of a card is clicked.
 */
public interface CardButtonListener {

    void onCardFavoriteClick(int position, boolean isInFavorite);
}
