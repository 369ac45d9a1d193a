package com.taltatia.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Debug;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * A ViewPager that changes the background image according to the scroll of the pager.
 * It uses the BackgroundRawId property sets the image to the background of the pager
 * and changes the portion of the image to be shown according to the offset of the pager.
 * It also contains some other custom properties, such as setting the parallax and paging
 * enable and paging count on the fly.
 */
public class ViewPagerParallax extends ViewPager {

    private static final String TAG = "ViewPagerParallax";

    private Bitmap mBitmap;
    private int mImageWidth;
    private int mImageHeight;
    private float mOverlapLevel;    //determines the overlap between two consecutive pages.
    private float mZoomLevel;
    /**
     * -1 means no position has been set or scrolled yet, and onDraw then falls back to
     * getCurrentItem().
     */
    int mCurrentPosition = -1;
    float mCurrentOffset = 0.0f;
    /**
     * -1 means no background. It is also reset to -1 when reading the resource fails.
     */
    private int mBackgroundId = -1;
    private int mBackgroundSavedId = -1;
    private int mSavedWidth = -1;
    private int mSavedHeight = -1;
    /**
     * The saved values let initBackground skip decoding when size, resource and page count are all
     * unchanged.
     */
    private int mSavedMaxNumPages = -1;//Parallax fields' temp values for backup
    /**
     * Set only in initBackground and never cleared here. Once set, parallax stays off for this
     * view.
     */
    private boolean mInsufficientMemory = false;
    private int mMaxNumPages = 0;

    private Rect mSrcRect = new Rect();     //The region part of the bitmap to be shown
    private Rect mDestRect = new Rect();    //Where to draw the bitmap

    private boolean mPagingEnable = true;
    private boolean mParallaxEnabled = true;

    public ViewPagerParallax(Context context) {
        super(context);
    }

    public ViewPagerParallax(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
            mSavedMaxNumPages = -1;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        mCurrentPosition = item;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Decoding waits for layout because initBackground returns early while width or height is
        // 0.
        if (!mInsufficientMemory && mParallaxEnabled)
            initBackground();

    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        mCurrentPosition = position;
        mCurrentOffset = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Touches are never intercepted during a fake drag or while paging is disabled.
        return !isFakeDragging() && mPagingEnable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mPagingEnable && super.onTouchEvent(ev);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mInsufficientMemory && mParallaxEnabled && mBitmap != null) {
            if (mCurrentPosition == -1) {
                mCurrentPosition = getCurrentItem();
            }
            //to get the level of scrolling, first we add the position from
            //where the scrolling has started with the offset that is
            //scrolled beyond that point. Then, we multiply this with the
            //computed overlap level.
            mSrcRect.set((int) (mOverlapLevel * (mCurrentPosition + mCurrentOffset)), 0,
                    (int) (mOverlapLevel * (mCurrentPosition + mCurrentOffset) + getWidth() * mZoomLevel),
                    mImageHeight);
            // The destination follows getScrollX(), so the background covers the visible area
            // while pages scroll beneath it.
            mDestRect.set(getScrollX(), 0, getScrollX() + canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(mBitmap, mSrcRect, mDestRect, null);
        }
    }

    // region: pager properties

    /**
     * Sets/changes the number of pages in the pager on the fly.
     * The background image cannot be re-decoded if no. of pages
     * vary and the layout remains unchanged. There fore we need
     * for a way to update the image explicitly.
     * @param pageCount number of pages to be set
     */
    public void setPageCount(int pageCount) {
        // The overlap depends on the page count, so the background is recomputed even when the
        // layout does not change.
        this.mMaxNumPages = pageCount;
        initBackground();
    }

    /**
     * Sets the background resource ID for the pager.
     * @param rawId ID to be set.
     */
    public void setBackgroundRawId(int rawId) {
        this.mBackgroundId = rawId;
        initBackground();
    }

    /**
     * Can enable/disable scrolling
     * @param enable flag
     */
    public void setPagingEnable(boolean enable) {
        mPagingEnable = enable;
    }

    /**
     * For cases, when the background is to be set and laid out perfectly, but
     * we don't want the pager to scroll the image with the scrolling of pages.
     * Thus, enable and disable as needed.
     * @param enable flag
     */
    public void setParallaxEnabled(boolean enable) {
        mParallaxEnabled = enable;
    }

    // private methods

    /**
     * Determines the dimensions, scaling, overlap levels and decodes the bitmap
     */
    private void initBackground() {
        // Returns early with no resource, no pages, a zero-sized view, or when every input matches
        // the saved values.
        if (mBackgroundId == -1 || mMaxNumPages == 0 || getWidth() == 0 || getHeight() == 0 ||
                (mSavedHeight == getHeight() && mSavedWidth == getWidth() && mBackgroundSavedId == mBackgroundId &&
                        mSavedMaxNumPages == mMaxNumPages))     //nothing has changed
            return;
        try {
            //read data from resource
            InputStream in = getContext().getResources().openRawResource(mBackgroundId);
            //set decoding options
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            //decode to get dimensions
            BitmapFactory.decodeStream(in, null, options);
            mImageHeight = options.outHeight;
            mImageWidth = options.outWidth;
            //calculate zoom level
            mZoomLevel = (float) mImageHeight / getHeight();
            //turn off decode-bounds to fetch bitmap
            options.inJustDecodeBounds = false;
            //set zoom level to decoding options
            options.inSampleSize = Math.round(mZoomLevel);
            //scale dimensions with same zoom.
            if (options.inSampleSize > 1) {
                // Example: an image 2000 px high in a 1000 px view gives zoom 2 and sample size 2,
                // so the working dimensions are halved.
                mImageHeight /= options.inSampleSize;
                mImageWidth /= options.inSampleSize;
                mZoomLevel = (float) mImageHeight / getHeight();
            }

            double maxMemory = java.lang.Runtime.getRuntime().maxMemory();
            double sumMemory = java.lang.Runtime.getRuntime().totalMemory();
            double freeMemory = java.lang.Runtime.getRuntime().freeMemory();
            double nativeHeapSize = Debug.getNativeHeapAllocatedSize();

            // Estimate in KB: maximum heap minus used heap minus allocated native heap.
            int dalvikMemAvailable = (int) ((maxMemory - (sumMemory - freeMemory) - nativeHeapSize) / 1024.0); // in KB

            // Example: 1000 × 500 px × 4 bytes = 2,000,000 bytes, which is about 1953 KB.
            int bytesNeeded = ((mImageHeight * mImageWidth) << 2) / 1024; // in KB, 4 bytes per pixel

            // Decodes only if the bitmap needs at most half the estimate. Otherwise parallax is
            // turned off for good.
            if (bytesNeeded > (dalvikMemAvailable / 2)) {
                setParallaxEnabled(false);
                mInsufficientMemory = true;
                in.close();
                return;
            }

            // calculate the overlap.
            //Overlap is an abstract term, and intuitively, is the number of pixels
            //to be shown between one page position and another. This should be
            //less than half of the screen width, which is what we do in the last
            //argument that follows - min(...., getWidth()/2).
            mOverlapLevel = mZoomLevel * Math.min(
                    Math.max(((float) mImageWidth / mZoomLevel - getWidth()), 0) / Math.max(mMaxNumPages - 1, 1),
                    getWidth() / 2);

            // The resource bytes start again and we decode again.
            in.reset();
            mBitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
        } catch (IOException e) {
            // The saved values are not updated on this path or on the memory path. Because the id
            // is now -1, later layouts skip decoding until a new id is set.
            mBackgroundId = -1;
            return;
        }

        //backup dimensions for referencing later
        mSavedHeight = getHeight();
        mSavedWidth = getWidth();
        mBackgroundSavedId = mBackgroundId;
        mSavedMaxNumPages = mMaxNumPages;
    }
    //endregion
}
