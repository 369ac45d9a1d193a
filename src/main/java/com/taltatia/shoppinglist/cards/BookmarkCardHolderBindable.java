package com.taltatia.shoppinglist.cards;

import android.view.View;

/**
 * See usage at {@link BookmarkCardViewHolder}
 */
public interface BookmarkCardHolderBindable {
    /**
     * Returns the view that toggles the bookmark; implementations may return null if the inflated
     * layout has no bookmark button.
     */
    View getBookmarkButton();
}
