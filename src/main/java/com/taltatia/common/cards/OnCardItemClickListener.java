/*
 * Callback that receives the position of a clicked card.
 */
package com.taltatia.common.cards;

public interface OnCardItemClickListener {
    void onCardClicked(int cardPosition);
}
