/*
 * Holds the bookmark button of a card view and, while being constructed, makes the card's button
 * divider visible.
 */
package com.taltatia.shoppinglist.cards;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taltatia.shoppinglist.R;

public class BookmarkCardViewHolder extends RecyclerView.ViewHolder implements BookmarkCardHolderBindable {

    public final View bookmarkButton;

    public BookmarkCardViewHolder(View itemView) {
        super(itemView);

        // shows the button divider
        itemView.findViewById(R.id.button_divider).setVisibility(View.VISIBLE);
        // The button is looked up once here, so getBookmarkButton returns the same view for the
        // whole life of this holder.
        bookmarkButton = itemView.findViewById(R.id.gridBrochureItemBookmarkButton);
    }

    @Override
    public View getBookmarkButton() {
        return bookmarkButton;
    }
}
