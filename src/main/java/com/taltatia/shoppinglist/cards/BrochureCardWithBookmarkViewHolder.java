/*
 * Card view holder that joins the shared brochure card views with the bookmark button, so one
 * holder satisfies both binding interfaces. It builds two inner holders over the same item view,
 * and each getter forwards to one of them.
 */
package com.taltatia.shoppinglist.cards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.common.cards.BrochureCardViewHolder;
import com.taltatia.common.cards.CardHolderBindable;

public class BrochureCardWithBookmarkViewHolder extends RecyclerView.ViewHolder
        implements CardHolderBindable, BookmarkCardHolderBindable {

    /**
     * Both inner holders wrap the same itemView, so all the views they expose belong to this one
     * card.
     */
    BrochureCardViewHolder brochureCardViewHolder;
    BookmarkCardViewHolder bookmarkCardHolderBindable;


    public BrochureCardWithBookmarkViewHolder(View itemView) {
        super(itemView);

        brochureCardViewHolder = new BrochureCardViewHolder(itemView);

        // Creating this inner holder also turns on the button divider in the item view.
        bookmarkCardHolderBindable = new BookmarkCardViewHolder(itemView);
    }

    @Override
    public View getBookmarkButton() {
        return bookmarkCardHolderBindable.bookmarkButton;
    }

    @Override
    public View getItemView() {
        // This is the inner holder's itemView, which is the same view this holder was built with.
        return brochureCardViewHolder.itemView;
    }

    @Override
    public ImageView getPreviewImage() {
        return brochureCardViewHolder.previewImage;
    }

    @Override
    public TextView getTitleView() {
        return brochureCardViewHolder.titleView;
    }

    @Override
    public TextView getStatus() {
        return brochureCardViewHolder.status;
    }

    @Override
    public ImageView getCouponIndicator() {
        return brochureCardViewHolder.couponIndicator;
    }

    @Override
    public TextView getValidityView() {
        return brochureCardViewHolder.validityView;
    }

    @Override
    public ImageView getBageTagLeft() {
        return brochureCardViewHolder.badgeTagLeft;
    }

    @Override
    public ImageView getBadgeHoverCenter() {
        return brochureCardViewHolder.badgeHoverCenter;
    }

    @Override
    public ImageView getBadgeHoverRightTop() {
        return brochureCardViewHolder.badgeHoverRightTop;
    }

}
