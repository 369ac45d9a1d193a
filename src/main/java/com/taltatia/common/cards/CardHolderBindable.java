package com.taltatia.common.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Contract for Card Holder (ViewHolder object) responsible for holding view elements references
 * that are used inside {@link BrochureCardBinder} implementation.
 */
public interface CardHolderBindable {

    ImageView getPreviewImage();

    TextView getTitleView();

    TextView getValidityView();

    ImageView getCouponIndicator();

    TextView getStatus();

    /**
     * The three badge getters correspond to the tag_left, hover_center and hover_right_top
     * positions used in BrochureSimpleCardView.
     */
    ImageView getBageTagLeft();

    ImageView getBadgeHoverCenter();

    ImageView getBadgeHoverRightTop();

    // Root view of the card
    View getItemView();

}
