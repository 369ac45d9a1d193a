/*
 * Binds the bookmark part of a card by making its bookmark button visible.
 */
package com.taltatia.shoppinglist.cards;

import android.view.View;

import com.taltatia.common.cards.BrochureCardBinder;

public class CardBookmarkBinderImpl implements CardBookmarkBinder {

    @Override
    public void bind(BrochureCardWithBookmarkViewHolder brochureCardViewHolder, BrochureCardBinder.BrochureCardModel model) {
        // Goes through the holder's getter, which forwards to the inner bookmark holder's button.
        brochureCardViewHolder.getBookmarkButton().setVisibility(View.VISIBLE);
    }
}
