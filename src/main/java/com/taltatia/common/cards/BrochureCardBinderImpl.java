/*
 * Fills one brochure card's views from a BrochureCardModel through the holder's getters. bind runs
 * a fixed sequence: it sizes the preview for the card style, starts the asynchronous preview load
 * whose success callback pads the top-right badge, then sets the title, read status, coupon icon,
 * validity text, mall highlight and finally the badges. The injected context supplies resources,
 * and the image loader serves both preview and badge images. The view-stats settings decide
 * whether read state is shown and whether a brochure counts as read. Badges, status and coupon are
 * given an explicit visibility on every bind, so a recycled holder does not keep the previous
 * card's state there.
 */
package com.taltatia.common.cards;

import android.content.Context;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taltatia.common.R;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.utils.BitmapUtils;
import com.taltatia.common.utils.BrochureViewStatsSettings;
import com.taltatia.common.utils.DateHelper;
import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.util.Date;

import javax.inject.Inject;

/**
 * Utility class that encapsulates binding of all brochure-related items of {@link com.taltatia.common.cards.CardHolderBindable}.
 */
public class BrochureCardBinderImpl implements BrochureCardBinder {

    /**
     * One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, so the new-brochure window is 259,200,000
     * ms.
     */
    private static final long DAY_IN_MS = 86400000l;
    private static final long DAYS_BEFORE_NEW = 3 * DAY_IN_MS;
    /**
     * Computed once when the class is initialized, so the cutoff is three days before that moment
     * and stays fixed while the process lives.
     */
    private static final Date THREE_DAYS_AGO = new Date(System.currentTimeMillis() - DAYS_BEFORE_NEW);

    private final Context mContext;
    private final Pikasso mPikasso;
    private final BrochureViewStatsSettings mBrochureViewStatsSettings;

    /**
     * Package-private and injected; the generated factory calls it with one value from each
     * provider.
     */
    @Inject
    BrochureCardBinderImpl(final Context context,
                           final Pikasso pikasso,
                           final BrochureViewStatsSettings brochureViewStatsSettings) {
        mContext = context;
        mPikasso = pikasso;
        mBrochureViewStatsSettings = brochureViewStatsSettings;
    }

    /**
     * Badges are bound last, after the layout is prepared. The preview load is asynchronous, so
     * its padding callback may run after bind has returned.
     */
    @Override
    public void bind(final CardHolderBindable brochureCardViewHolder,
                     final BrochureCardModel brochureCardModel,
                     final CardStyle cardStyle,
                     final boolean highlightBrochure) {
        prepareLayout(brochureCardViewHolder, cardStyle);
        bindPreviewImage(brochureCardViewHolder, brochureCardModel);
        brochureCardViewHolder.getTitleView().setText(brochureCardModel.getRetailerName());
        // White status styling applies only to a highlighted mall card, the same condition
        // applyMallHighlights checks.
        if (mBrochureViewStatsSettings.shouldDisplayReadStateInCard()) {
            bindReadState(brochureCardViewHolder, brochureCardModel, brochureCardModel.isMall() && highlightBrochure);
        } else {
            // INVISIBLE rather than GONE keeps the status view measured, which matters because the
            // coupon indicator aligns its top and bottom to it.
            brochureCardViewHolder.getStatus().setVisibility(View.INVISIBLE);
        }

        bindCouponIndication(brochureCardViewHolder, brochureCardModel);

        bindValidity(brochureCardViewHolder, brochureCardModel);

        applyMallHighlights(brochureCardViewHolder, brochureCardModel, highlightBrochure);

        bindBadge(brochureCardViewHolder, brochureCardModel, cardStyle);
    }

    private void applyMallHighlights(final CardHolderBindable brochureCardViewHolder,
                                     final BrochureCardModel brochureCardModel,
                                     final boolean highlightBrochure) {
        // Only a card that is both highlighted and a mall gets the blue background and white text.
        // The validity view may be absent from the layout, hence the null check.
        if (highlightBrochure && brochureCardModel.isMall()) {
            brochureCardViewHolder.getItemView().setBackgroundResource(R.drawable.bg_button_blue);
            brochureCardViewHolder.getTitleView().setTextColor(
                    mContext.getResources().getColor(R.color.white));
            if (brochureCardViewHolder.getValidityView() != null) {
                brochureCardViewHolder.getValidityView().setTextColor(
                        mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Hides all three badge views first, so a recycled holder does not keep an earlier card's
     * badges, then shows and loads only the positions present in the model.
     */
    private void bindBadge(final CardHolderBindable brochureCardViewHolder,
                           final BrochureCardModel brochureCardModel,
                           final CardStyle cardStyle) {
        // reset all view
        brochureCardViewHolder.getBageTagLeft().setVisibility(View.GONE);
        brochureCardViewHolder.getBadgeHoverCenter().setVisibility(View.GONE);
        brochureCardViewHolder.getBadgeHoverRightTop().setVisibility(View.GONE);

        // NO_BADGES, or a model without badges, leaves all three views hidden.
        if (cardStyle != CardStyle.NO_BADGES && brochureCardModel.hasBadge()) {
            // set image
            for (final Badge badge : brochureCardModel.getBadges()) {
                // The position must be non-null, since switching on a null String throws
                // NullPointerException. An unknown position matches no case and is skipped. Two
                // badges with the same position target the same view, so the later one's image is
                // requested last.
                switch (badge.getImagePosition()) {
                    case Badge.POSITION_TAG_LEFT:
                        brochureCardViewHolder.getBageTagLeft().setVisibility(View.VISIBLE);
                        mPikasso.with()
                                .load(badge.getImageUrl())
                                .into(brochureCardViewHolder.getBageTagLeft());
                        break;

                    case Badge.POSITION_HOVER_CENTER:
                        brochureCardViewHolder.getBadgeHoverCenter().setVisibility(View.VISIBLE);
                        mPikasso.with()
                                .load(badge.getImageUrl())
                                .into(brochureCardViewHolder.getBadgeHoverCenter());
                        break;

                    case Badge.POSITION_HOVER_RIGHT_TOP:
                        brochureCardViewHolder.getBadgeHoverRightTop().setVisibility(View.VISIBLE);
                        mPikasso.with()
                                .load(badge.getImageUrl())
                                .into(brochureCardViewHolder.getBadgeHoverRightTop());
                        break;
                }
            }
        }
    }


    private void bindValidity(final CardHolderBindable brochureCardViewHolder,
                              final BrochureCardModel brochureCardModel) {
        if (brochureCardViewHolder.getValidityView() != null) {
            brochureCardViewHolder.getValidityView().setText(
                    getValidityText(
                            brochureCardModel.getValidFrom(),
                            brochureCardModel.getValidUntil()));
        }
    }

    /**
     * The indicator's layout parameters are rebuilt on every bind. They align it to the parent's
     * right edge and to the top and bottom of the status view, so the icon sits on the status row.
     * These rules only take effect when the indicator's parent is a RelativeLayout.
     */
    private void bindCouponIndication(CardHolderBindable brochureCardViewHolder, BrochureCardModel brochureCardModel) {
        final boolean hasCoupons = brochureCardModel.hasCoupons();
        if (hasCoupons) {
            brochureCardViewHolder.getCouponIndicator().setVisibility(View.VISIBLE);

            final RelativeLayout.LayoutParams couponIndicatorLayoutParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int couponIndicatorResource;

            couponIndicatorResource = R.drawable.ic_coupon;
            couponIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            couponIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.gridBrochureItemStatus);
            couponIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.gridBrochureItemStatus);

            brochureCardViewHolder.getCouponIndicator().setImageResource(couponIndicatorResource);
            brochureCardViewHolder.getCouponIndicator().setLayoutParams(couponIndicatorLayoutParams);
        } else {
            // INVISIBLE keeps the indicator's space, so the row does not shift between cards with
            // and without coupons.
            brochureCardViewHolder.getCouponIndicator().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * DIALOG cards get a square preview of brochureFrameSizeSmall; every other style takes both
     * sizes from the preview image dimensions. getDimension returns pixels as a float, and the
     * cast truncates it.
     */
    private void prepareLayout(final CardHolderBindable brochureCardViewHolder,
                               final CardStyle cardStyle) {
        final ViewGroup.LayoutParams params = brochureCardViewHolder.getPreviewImage().getLayoutParams();
        if (cardStyle == CardStyle.DIALOG) {
            params.width = (int) brochureCardViewHolder.getItemView().getContext().getResources().getDimension(
                    R.dimen.brochureFrameSizeSmall);
            params.height = (int) brochureCardViewHolder.getItemView().getContext().getResources().getDimension(
                    R.dimen.brochureFrameSizeSmall);
        } else {
            params.width = (int) brochureCardViewHolder.getItemView().getContext().getResources().getDimension(
                    R.dimen.previewImageHeight);
            params.height = (int) brochureCardViewHolder.getItemView().getContext().getResources().getDimension(
                    R.dimen.previewImageWidth);
        }
        brochureCardViewHolder.getPreviewImage().setLayoutParams(params);

        // SHELF requires the item layout to contain button_divider; otherwise findViewById returns
        // null and this call throws.
        if (cardStyle == CardStyle.SHELF) {
            final View divider = brochureCardViewHolder.getItemView().findViewById(R.id.button_divider);
            divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the preview at the size BitmapUtils picks for this context. On success, if the card
     * has badges, the top-right badge is padded by the image's offset inside the view, so it sits
     * at the drawn image's corner rather than the view's corner.
     */
    private void bindPreviewImage(final CardHolderBindable brochureCardViewHolder,
                                  final BrochureCardModel brochureCardModel) {
        final RequestCreator requestCreator =
                mPikasso.with()
                        .load(brochureCardModel.getBrochurePreviewImageUrl(
                                BitmapUtils.getImageSize(mContext, true)));
        requestCreator.into(brochureCardViewHolder.getPreviewImage(), new Callback() {
            @Override
            public void onSuccess() {
                if (brochureCardModel.hasBadge()) {
                    // get the internal image matrix
                    float f[] = new float[9];
                    // The 3×3 matrix maps the drawable into the view, and its translation entries
                    // give the scaled image's offset. Example: a 300 px wide view showing an image
                    // scaled to 240 px and centred gives MTRANS_X of 30, so the badge gets 30 px
                    // of right padding.
                    brochureCardViewHolder.getPreviewImage().getImageMatrix().getValues(f);
                    // offset the top right badge by the image's translation
                    final int translateX = (int)f[Matrix.MTRANS_X];
                    final int translateY = (int)f[Matrix.MTRANS_Y];

                    brochureCardViewHolder.getBadgeHoverRightTop().setPadding(0, translateY, translateX, 0);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * There are three outcomes: new and unread shows the new label, older but unread shows the
     * unread label, and any read brochure hides the status. useWhiteColor swaps in white text and
     * the white indicator icon; otherwise only the icon is set.
     */
    private void bindReadState(final CardHolderBindable brochureCardViewHolder,
                               final BrochureCardModel brochureCardModel,
                               final boolean useWhiteColor) {

        final boolean isRead = isBrochureRead(brochureCardModel.getId());
        final boolean isNew = isBrochureNew(brochureCardModel.getPublishDate());

        if (isNew && !isRead) {
            brochureCardViewHolder.getStatus().setVisibility(View.VISIBLE);
            brochureCardViewHolder.getStatus().setText(R.string.brochureStatus_new);
            if (useWhiteColor) {
                brochureCardViewHolder.getStatus().setTextColor(mContext.getResources().getColor(R.color.white));
                brochureCardViewHolder.getStatus()
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_new_white, 0, 0, 0);
            } else {
                brochureCardViewHolder.getStatus()
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_new, 0, 0, 0);

            }
        } else if (!isNew && !isRead) {
            brochureCardViewHolder.getStatus().setVisibility(View.VISIBLE);
            brochureCardViewHolder.getStatus().setText(R.string.brochureStatus_unread);

            if (useWhiteColor) {
                brochureCardViewHolder.getStatus().setTextColor(mContext.getResources().getColor(R.color.white));
                brochureCardViewHolder.getStatus()
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_unread_white, 0, 0, 0);
            } else {
                brochureCardViewHolder.getStatus()
                        .setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_unread, 0, 0, 0);
            }

        } else {
            brochureCardViewHolder.getStatus().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A brochure is new when its publish date falls after the fixed cutoff. An unparseable date
     * counts as not new, and its stack trace is printed.
     */
    private boolean isBrochureNew(final String publishDate) {
        boolean result;

        try {
            final Date published = DateHelper.dateInFormat().parse(publishDate);
            result = published.after(THREE_DAYS_AGO);
        } catch (ParseException e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * Read state comes from the view-stats settings, keyed by brochure id.
     */
    private boolean isBrochureRead(final long brochureId) {
        return mBrochureViewStatsSettings.isReadBrochure(brochureId);
    }

    /**
     * If either date fails to parse, the empty string is returned, so the validity view is cleared
     * instead of keeping a recycled card's text.
     */
    private String getValidityText(final String validFrom, final String validUntil) {

        String validityText = "";
        try {
            long startTimeMillis = DateHelper.dateInFormat().parse(validFrom).getTime();
            long endTimeMillis = DateHelper.dateInFormat().parse(validUntil).getTime();
            validityText = DateHelper.getDaysValid(startTimeMillis, endTimeMillis, mContext.getResources());
        } catch (ParseException ignored) {
        }

        return validityText;
    }
}
