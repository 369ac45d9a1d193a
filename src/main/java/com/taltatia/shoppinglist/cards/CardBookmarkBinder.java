/*
 * Contract for binding the bookmark part of a card from its brochure model.
 */
package com.taltatia.shoppinglist.cards;

import com.taltatia.common.cards.BrochureCardBinder;

public interface CardBookmarkBinder {
    void bind(BrochureCardWithBookmarkViewHolder brochureCardViewHolder, BrochureCardBinder.BrochureCardModel model);
}
