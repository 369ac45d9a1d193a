package com.taltatia.shoppinglist.views.flowlayoutmanager;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lays items out left to right and wraps to the next line when an item does not fit the rest of
 * the line, scrolling vertically. An item whose width is match_parent takes a line of its own, so
 * headers can sit between the chips. Each layout pass measures every item once to know where the
 * lines break; only the items inside the visible window stay attached.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Position of each item in the whole content, margins included, before scrolling.
     */
    private List<Rect> mItemRects = new ArrayList<>();
    private int mContentHeight;
    private int mScrollOffset;
    private int mPendingScrollPosition = RecyclerView.NO_POSITION;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (state.getItemCount() == 0) {
            mItemRects.clear();
            mContentHeight = 0;
            mScrollOffset = 0;
            return;
        }

        // Views that were attached keep their binding: they are measured from the scrap and laid
        // out again as they are, so an item being edited keeps its view and its focus.
        Set<View> scrappedViews = new HashSet<>();
        for (RecyclerView.ViewHolder holder : recycler.getScrapList()) {
            scrappedViews.add(holder.itemView);
        }
        Map<Integer, View> keptViews = new HashMap<>();
        measureItems(recycler, state.getItemCount(), scrappedViews, keptViews);

        if (mPendingScrollPosition != RecyclerView.NO_POSITION) {
            if (mPendingScrollPosition < mItemRects.size()) {
                mScrollOffset = mItemRects.get(mPendingScrollPosition).top;
            }
            mPendingScrollPosition = RecyclerView.NO_POSITION;
        }
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, getMaxScrollOffset()));

        fillVisibleWindow(recycler, keptViews);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getChildCount() == 0 || dy == 0) {
            return 0;
        }
        int newOffset = Math.max(0, Math.min(mScrollOffset + dy, getMaxScrollOffset()));
        int consumed = newOffset - mScrollOffset;
        mScrollOffset = newOffset;
        offsetChildrenVertical(-consumed);
        fillVisibleWindow(recycler, new HashMap<Integer, View>());
        return consumed;
    }

    @Override
    public void scrollToPosition(int position) {
        mPendingScrollPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        scrollToPosition(position);
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return mScrollOffset;
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return getVisibleHeight();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return mContentHeight;
    }

    /**
     * Places every item: an item starts a new line when the current line already holds an item
     * and the new one does not fit into the remaining width. A line is as high as its highest item.
     */
    private void measureItems(RecyclerView.Recycler recycler, int itemCount, Set<View> scrappedViews,
                              Map<Integer, View> keptViews) {
        mItemRects = new ArrayList<>(itemCount);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int lineTop = 0;
        int lineHeight = 0;

        for (int position = 0; position < itemCount; position++) {
            View view = recycler.getViewForPosition(position);
            measureChildWithMargins(view, 0, 0);
            int width = getDecoratedMeasuredWidthWithMargins(view);
            int height = getDecoratedMeasuredHeightWithMargins(view);
            if (scrappedViews.contains(view)) {
                // Scrap left unused is recycled by the RecyclerView at the end of the layout.
                keptViews.put(position, view);
            } else {
                recycler.recycleView(view);
            }

            if (x > left && x + width > right) {
                x = left;
                lineTop += lineHeight;
                lineHeight = 0;
            }
            mItemRects.add(new Rect(x, lineTop, x + width, lineTop + height));
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        mContentHeight = lineTop + lineHeight;
    }

    /**
     * Recycles the attached items that left the visible window and attaches the ones that entered
     * it.
     */
    private void fillVisibleWindow(RecyclerView.Recycler recycler, Map<Integer, View> keptViews) {
        int windowTop = mScrollOffset;
        int windowBottom = mScrollOffset + getVisibleHeight();

        List<Integer> attachedPositions = new ArrayList<>();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            int position = getPosition(child);
            if (position >= mItemRects.size() || !isInWindow(mItemRects.get(position), windowTop, windowBottom)) {
                removeAndRecycleView(child, recycler);
            } else {
                attachedPositions.add(position);
            }
        }

        for (int position = 0; position < mItemRects.size(); position++) {
            Rect rect = mItemRects.get(position);
            if (isInWindow(rect, windowTop, windowBottom) && !attachedPositions.contains(position)) {
                View view = keptViews.containsKey(position)
                        ? keptViews.get(position) : recycler.getViewForPosition(position);
                addView(view);
                measureChildWithMargins(view, 0, 0);
                int top = getPaddingTop() + rect.top - mScrollOffset;
                layoutDecoratedWithMargins(view, rect.left, top, rect.right, top + rect.height());
            }
        }
    }

    private boolean isInWindow(Rect rect, int windowTop, int windowBottom) {
        return rect.bottom > windowTop && rect.top < windowBottom;
    }

    private int getVisibleHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int getMaxScrollOffset() {
        return Math.max(0, mContentHeight - getVisibleHeight());
    }

    private int getDecoratedMeasuredWidthWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredWidth(view) + lp.leftMargin + lp.rightMargin;
    }

    private int getDecoratedMeasuredHeightWithMargins(View view) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        return getDecoratedMeasuredHeight(view) + lp.topMargin + lp.bottomMargin;
    }
}
