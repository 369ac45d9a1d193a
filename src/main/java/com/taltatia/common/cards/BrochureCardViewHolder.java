/*
 * RecyclerView holder for a brochure card. It resolves its eight child views by id once, in the
 * constructor, and exposes them through the CardHolderBindable getters that the binder calls on
 * each bind. Because the lookups happen here, rebinding a recycled card does no view search.
 */
package com.taltatia.common.cards;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.common.R;

public class BrochureCardViewHolder extends RecyclerView.ViewHolder implements CardHolderBindable {

    public final ImageView previewImage;
    public final TextView titleView;
    public final TextView validityView;
    public final ImageView couponIndicator;
    public final TextView status;
    public final ImageView badgeTagLeft;
    public final ImageView badgeHoverCenter;
    public final ImageView badgeHoverRightTop;

    /**
     * findViewById returns null for an id missing from the inflated layout. The binder checks only
     * the validity view for null, so the other seven ids must be present.
     */
    public BrochureCardViewHolder(View itemView) {
        super(itemView);
        previewImage = (ImageView) itemView.findViewById(R.id.gridBrochureItemImage);
        titleView = (TextView) itemView.findViewById(R.id.gridBrochureItemTitle);
        validityView = (TextView) itemView.findViewById(R.id.gridBrochureItemValidity);
        couponIndicator = (ImageView) itemView.findViewById(R.id.gridBrochureItemCouponIndicator);
        status = (TextView) itemView.findViewById(R.id.gridBrochureItemStatus);
        badgeTagLeft = (ImageView) itemView.findViewById(R.id.gridBrochureItemTagLeft);
        badgeHoverCenter = (ImageView) itemView.findViewById(R.id.gridBrochureItemBadgeHoverCenter);
        badgeHoverRightTop = (ImageView) itemView.findViewById(R.id.gridBrochureItemBadgeHoverRightTop);
    }

    /**
     * itemView is the root view held by RecyclerView.ViewHolder. The binder uses it for the card
     * background, its context and the divider lookup.
     */
    @Override
    public View getItemView() {
        return itemView;
    }

    @Override
    public ImageView getPreviewImage() {
        return previewImage;
    }

    @Override
    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public TextView getStatus() {
        return status;
    }

    @Override
    public ImageView getCouponIndicator() {
        return couponIndicator;
    }

    @Override
    public TextView getValidityView() {
        return validityView;
    }

    @Override
    public ImageView getBageTagLeft() {
        return badgeTagLeft;
    }

    @Override
    public ImageView getBadgeHoverCenter() {
        return badgeHoverCenter;
    }

    @Override
    public ImageView getBadgeHoverRightTop() {
        return badgeHoverRightTop;
    }
}
