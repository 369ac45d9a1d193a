package com.taltatia.common.cards;

import com.taltatia.common.utils.BitmapUtils;

/**
 * Interface to define actions regarding the {@link BrochureCardModel}
 */
public interface BrochureCardBinder {

    /**
     * Binds {@link BrochureCardModel} {@link CardHolderBindable} items depending on available data
     */
    void bind(CardHolderBindable brochureCardViewHolder,
              BrochureCardModel brochureCardModel,
              CardStyle cardStyle,
              boolean highlightMallsItem);

    /**
     * Read-only data a brochure card is bound from. The binder calls getBadges only when hasBadge
     * is true and the style allows badges.
     */
    interface BrochureCardModel {
        long getId();

        String getBrochurePreviewImageUrl(BitmapUtils.ImageSize imageSize);

        String getPublishDate();

        String getRetailerName();

        /**
         * @return Id of a publisher entity, depending on {@link #isRetailer()} and {@link #isMall()} values
         * it may represent a Mall, or a specific Retailer.
         */
        long getPublisherId();

        /**
         * @return Name of a publisher, depending on {@link #isRetailer()} and {@link #isMall()} values
         * it may represent a Mall, or a specific Retailer.
         */
        String getPublisherName();

        long getMallId();

        long getRetailerId();

        boolean isRetailer();

        boolean isMall();

        boolean hasCoupons();

        String getValidFrom();

        String getValidUntil();

        Badge[] getBadges();

        /**
         * Gates both the badge loop and the preview-image offset of the top-right badge.
         */
        boolean hasBadge();

    }

    /**
     * NO_BADGES hides all badges. DIALOG gets a small square preview. SHELF also shows the button
     * divider.
     */
    enum CardStyle {
        DIALOG,
        LARGE_CARD,
        SHELF,
        NO_BADGES
    }
}
