/*
 * Binds one brochure's data, read through the BrochureBinder interface, onto the child views of a
 * card layout. The constructor injects mPikasso, and init then looks up the child views in the
 * root view and sizes the preview image for the chosen CardsStyle. init must run before
 * bindBrochure, because every bind step writes to those cached views. bindBrochure sets the title
 * and starts the preview image load. It then applies, in turn, the read status, the coupon
 * indicator, the validity text, the optional mall highlight and the badges. When the preview image
 * has loaded for a binder with a badge, the top-right badge is padded to match where the image
 * sits.
 */
package com.taltatia.common.cards;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltatia.common.R;
import com.taltatia.common.dependency_injection.CommonDependencyInjection;
import com.taltatia.common.network.Pikasso;
import com.squareup.picasso.Callback;

import java.util.List;

import javax.inject.Inject;

@Deprecated
public class BrochureSimpleCardView {

    //Deps
    @Inject
    Pikasso mPikasso;

    //View part
    protected View mRootView;
    // start  private
    private ImageView mPreviewImage;
    private TextView mTitleView;
    private TextView mValidityView;
    private ImageView mCouponIndicator;
    private TextView mStatus;
    private ImageView mBadgeTagLeft;
    private ImageView mBadgeHoverCenter;
    private ImageView mBadgeHoverRightTop;
    /**
     * Optional view: applyValidityIfPresent writes to it only when it is non-null.
     */
    private TextView mValidityViewButton;
    // end private

    private CardsStyle mCardsStyle;

    /**
     * Drawable for the coupon indicator. applyCouponIfPresent sets it to ic_coupon on each bind
     * and applies it only when it is non-zero.
     */
    protected int mCouponIndicatorResource;
    /**
     * One params object is reused across binds. addRule keeps one value per rule verb, so adding
     * the same three rules on every bind replaces them rather than piling them up.
     */
    protected RelativeLayout.LayoutParams mCouponIndicatorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Padding in pixels for the card content's top and right edges, applied only when non-zero.
     * applyCouponIfPresent resets it to 0 on each bind.
     */
    protected double mCouponIndicatorCardPadding;
    protected Context mContext;

    @Deprecated
    public BrochureSimpleCardView(Context context, View rootView, CardsStyle style) {
        // Injection comes first so that mPikasso is set before bindBrochure loads any image.
        CommonDependencyInjection.getComponent(context).inject(this);
        mContext = context;
        mRootView = rootView;
        // init reads mContext and mRootView, so both must be assigned before this call.
        init(style);
    }

    /**
     * Stores this object as the root view's tag, so code that holds only the view can get the card
     * back with getTag().
     */
    public void tagItemView() {
        mRootView.setTag(this);
    }

    /**
     * Order matters for the mall case: refreshReadState may turn the status white before
     * applyMallHighlight colours the background and title. Badges come last and are reset when
     * absent, so a reused card shows no stale badge.
     */
    public void bindBrochure(BrochureBinder binder, boolean highlightMallItemIfAny) {
        mTitleView.setText(binder.getRetailerName());

        loadCardImage(binder);

        // Example: highlightMallItemIfAny true with isMall false gives false, so the status keeps
        // the normal icons.
        boolean shouldDrawMallAsASpecialItem = highlightMallItemIfAny && binder.isMall();
        refreshReadState(binder, shouldDrawMallAsASpecialItem);

        applyCouponIfPresent(binder);

        applyValidityIfPresent(binder);
        // applyMallHighlight checks isMall itself, so non-mall items pass through with no change.
        if (highlightMallItemIfAny) {
            applyMallHighlight(binder);
        }

        applyBadgeIfPresent(binder);
    }

    /**
     * findViewById returns null when a layout lacks an id. The validity and coupon steps check for
     * null, but the title, status, preview and badge views are used without a check, so every
     * layout must contain them.
     */
    protected void init(CardsStyle style) {
        mPreviewImage = (ImageView) mRootView.findViewById(R.id.gridBrochureItemImage);
        mTitleView = (TextView) mRootView.findViewById(R.id.gridBrochureItemTitle);
        mValidityView = (TextView) mRootView.findViewById(R.id.gridBrochureItemValidity);
        mCouponIndicator = (ImageView) mRootView.findViewById(R.id.gridBrochureItemCouponIndicator);
        mStatus = (TextView) mRootView.findViewById(R.id.gridBrochureItemStatus);

        mBadgeTagLeft = (ImageView) mRootView.findViewById(R.id.gridBrochureItemTagLeft);
        mBadgeHoverCenter = (ImageView) mRootView.findViewById(R.id.gridBrochureItemBadgeHoverCenter);
        mBadgeHoverRightTop = (ImageView) mRootView.findViewById(R.id.gridBrochureItemBadgeHoverRightTop);

        // The size takes effect only when the modified params are set back. DIALOG uses the small
        // frame dimension for both sides, and getDimension's float result is truncated by the int
        // cast.
        ViewGroup.LayoutParams params = mPreviewImage.getLayoutParams();
        if (style == CardsStyle.DIALOG) {
            params.width = (int) mContext.getResources().getDimension(R.dimen.brochureFrameSizeSmall);
            params.height = (int) mContext.getResources().getDimension(R.dimen.brochureFrameSizeSmall);
        } else {
            params.width = (int) mContext.getResources().getDimension(R.dimen.previewImageHeight);
            params.height = (int) mContext.getResources().getDimension(R.dimen.previewImageWidth);
        }
        mPreviewImage.setLayoutParams(params);
        // Read by applyBadgeIfPresent, which suppresses badges when the style is NO_BADGES.
        mCardsStyle = style;
    }

    private void applyBadgeIfPresent(BrochureBinder binder) {
        // Example: style NO_BADGES with hasBadge true still goes to resetBadge, which hides all
        // three badge views.
        if (mCardsStyle != CardsStyle.NO_BADGES && binder.hasBadge()) {
            applyBadge(binder.getBadgeList());
        } else {
            resetBadge();
        }
    }

    private void applyMallHighlight(BrochureBinder cardBrochure) {
        if (cardBrochure.isMall()) {
            mRootView.setBackgroundResource(R.drawable.bg_button_blue);
            mTitleView.setTextColor(mContext.getResources().getColor(R.color.white));
            if (null != mValidityView) {
                mValidityView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Load the card preview image into the image view.
     */
    private void loadCardImage(final BrochureBinder binder) {
        // onSuccess runs after Picasso has placed the image in mPreviewImage, when the view's
        // image matrix reflects the scaled image; the padding step depends on that.
        mPikasso.with().load(binder.getBrochurePreviewImage())
                .into(mPreviewImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        if (binder.hasBadge()) {
                            adjustHoverRightTopPadding();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }

    private void applyValidityIfPresent(BrochureBinder brochure) {
        if (null != mValidityView) {
            // getValidityText is called separately for each validity view that exists.
            mValidityView.setText(brochure.getValidityText(mContext.getResources()));
        }
        if (null != mValidityViewButton) {
            mValidityViewButton.setText(brochure.getValidityText(mContext.getResources()));
        }
    }

    private void applyCouponIfPresent(BrochureBinder binder) {

        // These fields are reset on every bind before use, so only the indicator's visibility
        // depends on the binder.
        boolean hasCoupons = binder.hasCoupons();
        mCouponIndicatorResource = R.drawable.ic_coupon;
        mCouponIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mCouponIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.gridBrochureItemStatus);
        mCouponIndicatorLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.gridBrochureItemStatus);
        mCouponIndicatorCardPadding = 0;

        // Without coupons the indicator is set to GONE, which also frees its layout space. A
        // layout without the indicator skips both branches.
        if (hasCoupons && null != mCouponIndicator) {

            mCouponIndicator.setVisibility(View.VISIBLE);

            if (mCouponIndicatorResource != 0) {
                mCouponIndicator.setImageResource(mCouponIndicatorResource);
                mCouponIndicator.setLayoutParams(mCouponIndicatorLayoutParams);
            }

            // Requires a CardView with id gridBrochureItemContainer in the layout whenever the
            // padding is non-zero.
            if (mCouponIndicatorCardPadding != 0) {
                CardView cardView = (CardView) mRootView.findViewById(R.id.gridBrochureItemContainer);
                cardView.setContentPadding(0, (int) mCouponIndicatorCardPadding, (int) mCouponIndicatorCardPadding, 0);
            }
        } else if (null != mCouponIndicator) {
            mCouponIndicator.setVisibility(View.GONE);
        }
    }

    // TODO: simplify condition
    private void refreshReadState(BrochureBinder binder, boolean shouldDrawMallAsASpecialItem) {
        // Example: a new, unread brochure shows the "new" label; an old, unread one shows
        // "unread". Any read brochure hides the status with INVISIBLE, which keeps its space, so
        // the coupon indicator aligned to it stays in place.
        boolean isRead = binder.isRead();
        boolean isNewBrochure = binder.isNewBrochure();
        if (isNewBrochure && !isRead) {
            mStatus.setVisibility(View.VISIBLE);
            mStatus.setText(R.string.brochureStatus_new);
            if (shouldDrawMallAsASpecialItem) {
                mStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                // Passing 0 for the other three positions leaves only the left drawable.
                mStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_new_white, 0, 0, 0);
            } else {
                mStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_new, 0, 0, 0);
            }
        } else if (!isNewBrochure && !isRead) {
            mStatus.setVisibility(View.VISIBLE);
            mStatus.setText(R.string.brochureStatus_unread);
            if (shouldDrawMallAsASpecialItem) {
                mStatus.setTextColor(mContext.getResources().getColor(R.color.white));
                mStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_unread_white, 0, 0, 0);
            } else {
                mStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_brochure_indicator_unread, 0, 0, 0);
            }
        } else {
            mStatus.setVisibility(View.INVISIBLE);
        }

    }

    private void applyBadge(List<Badge> badgeList) {
        // All three badge views are hidden first, so positions missing from the list stay hidden.
        // A position that appears twice loads twice into the same view, and an unknown position
        // string matches no case and is skipped.
        resetBadge();
        for (Badge badge : badgeList) {
            switch (badge.getImagePosition()) {
                case "tag_left":
                    mBadgeTagLeft.setVisibility(View.VISIBLE);
                    mPikasso.with().load(badge.getImageUrl()).into(mBadgeTagLeft);
                    break;
                case "hover_center":
                    mBadgeHoverCenter.setVisibility(View.VISIBLE);
                    mPikasso.with().load(badge.getImageUrl()).into(mBadgeHoverCenter);
                    break;
                case "hover_right_top":
                    mBadgeHoverRightTop.setVisibility(View.VISIBLE);
                    mPikasso.with().load(badge.getImageUrl()).into(mBadgeHoverRightTop);
                    break;
            }
        }
    }

    private void resetBadge() {
        mBadgeTagLeft.setVisibility(View.GONE);
        mBadgeHoverCenter.setVisibility(View.GONE);
        mBadgeHoverRightTop.setVisibility(View.GONE);
    }

    // Offsets the top-right badge by the translation of the preview image's matrix
    private void adjustHoverRightTopPadding() {
        // getValues fills the 3x3 matrix row by row, so index 2 is the x translation and index 5
        // the y translation. Example: an image centred with a 20px side margin gives values[2]=20,
        // so the badge gets 20px of right padding.
        float[] values = new float[9];
        mPreviewImage.getImageMatrix().getValues(values);
        int paddingLeft = (int) values[2];
        int paddingBottom = (int) values[5];
        mBadgeHoverRightTop.setPadding(0, paddingBottom, paddingLeft, 0);
    }

    /**
     * DIALOG selects the small preview size and NO_BADGES turns badges off; the other values get
     * the default size here.
     */
    public enum CardsStyle {
        DIALOG, LARGE_CARD, SHELF, NO_BADGES
    }

    /**
     * Data source for bindBrochure; this class reads only some of its methods.
     */
    public interface BrochureBinder {

        List<Badge> getBadgeList();

        int getMallIdInt();

        boolean hasBadge();

        String getRetailerName();

        boolean isRead();

        boolean isMall();

        boolean isNewBrochure();

        boolean hasCoupons();

        String getValidityText(Resources resources);

        String getPrettyDistance();

        boolean isRetailer();

        String getBrochurePreviewImage();

        int getRetailerIdInt();

    }

}
