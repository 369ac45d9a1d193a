/*
 * Holds one rectangle marked on a brochure page, described by its top-left and bottom-right
 * corners, the one-based page number and whether it sits on the right page. It also carries the
 * publisher name, logo URL, brochure id and expiry date, copied from a Brochure when built from
 * one. Ids use -1 until set: mId starts at -1 and mShoppingListItemId at UNASSIGNED until the
 * clipping is tied to a shopping list item. getPositionTop and getPositionBottom rebuild the
 * corners as points from the four stored floats.
 */
package com.taltatia.shoppinglist.model;

import android.graphics.PointF;
import android.util.Pair;

import com.taltatia.common.network.model.Brochure;

import java.util.Date;

/**
 * Marked area on a brochure page, optionally linked to a shopping list item.
 */
public class Clipping {
    /**
     * Stays -1 from both constructors until setId is called.
     */
    private long mId;
    private String mPublisherName;
    private String mRetailerLogoUrl;
    private long mBrochureId;
    private float mTopLeftXPosition;
    private float mTopLeftYPosition;
    private float mBottomRightXPosition;
    private float mBottomRightYPosition;
    /**
     * Counted from 1, so the first brochure page is 1, not 0.
     */
    private int mOneBasedPageNr;
    private Date mBrochureExpireDate;
    private long mShoppingListItemId;
    /**
     * Marks which half of a page spread the rectangle lies in.
     */
    private boolean mIsRightPage;

    /**
     * Value of mShoppingListItemId while the clipping is not linked to any shopping list item.
     */
    public static final long UNASSIGNED = -1L;

    public Clipping() {
        mId = -1L;
    }

    /**
     * The pair's first point becomes the top-left corner and its second point the bottom-right
     * corner. brochure and the pair must be non-null, since their members are read directly.
     */
    public Clipping(Brochure brochure, int brochurePage, Pair<PointF, PointF> shoppingListTopBottomPair, boolean isInRightPage) {
        mId = -1L;
        mPublisherName = brochure.getPublisherName();
        mRetailerLogoUrl = brochure.getPublisherIconUrl();
        mBrochureId = brochure.getId();
        mTopLeftXPosition = shoppingListTopBottomPair.first.x;
        mTopLeftYPosition = shoppingListTopBottomPair.first.y;
        mBottomRightXPosition = shoppingListTopBottomPair.second.x;
        mBottomRightYPosition = shoppingListTopBottomPair.second.y;
        mOneBasedPageNr = brochurePage;
        mBrochureExpireDate = brochure.getValidUntilDate();
        mShoppingListItemId = UNASSIGNED;
        mIsRightPage = isInRightPage;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getPublisherName() {
        return mPublisherName;
    }

    public void setPublisherName(String publisherName) {
        mPublisherName = publisherName;
    }

    public String getRetailerLogoUrl() {
        return mRetailerLogoUrl;
    }

    public void setRetailerLogoUrl(String retailerLogoUrl) {
        mRetailerLogoUrl = retailerLogoUrl;
    }

    public long getBrochureId() {
        return mBrochureId;
    }

    public void setBrochureId(long brochureId) {
        mBrochureId = brochureId;
    }

    public float getTopLeftXPosition() {
        return mTopLeftXPosition;
    }

    public void setTopLeftXPosition(float topLeftXPosition) {
        mTopLeftXPosition = topLeftXPosition;
    }

    public float getTopLeftYPosition() {
        return mTopLeftYPosition;
    }

    public void setTopLeftYPosition(float topLeftYPosition) {
        mTopLeftYPosition = topLeftYPosition;
    }

    public float getBottomRightXPosition() {
        return mBottomRightXPosition;
    }

    public void setBottomRightXPosition(float bottomRightXPosition) {
        mBottomRightXPosition = bottomRightXPosition;
    }

    public float getBottomRightYPosition() {
        return mBottomRightYPosition;
    }

    public void setBottomRightYPosition(float bottomRightYPosition) {
        mBottomRightYPosition = bottomRightYPosition;
    }

    /**
     * A new PointF is built on each call, so changing the returned point leaves the clipping
     * unchanged.
     */
    public PointF getPositionTop() {
        return new PointF(mTopLeftXPosition, mTopLeftYPosition);
    }

    public PointF getPositionBottom() {
        return new PointF(mBottomRightXPosition, mBottomRightYPosition);
    }

    public int getOneBasedPageNr() {
        return mOneBasedPageNr;
    }

    public void setOneBasedPageNr(int oneBasedPageNr) {
        mOneBasedPageNr = oneBasedPageNr;
    }

    public Date getBrochureExpireDate() {
        return mBrochureExpireDate;
    }

    public void setBrochureExpireDate(Date brochureExpireDate) {
        mBrochureExpireDate = brochureExpireDate;
    }

    public long getShoppingListItemId() {
        return mShoppingListItemId;
    }

    public void setShoppingListItemId(long shoppingListItemId) {
        mShoppingListItemId = shoppingListItemId;
    }

    public boolean isInRightPage() {
        return mIsRightPage;
    }

    public void setInRightPage(boolean isInRightPage) {
        mIsRightPage = isInRightPage;
    }
}
