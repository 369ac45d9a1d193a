/*
 * Feeds a RecyclerView that shows one shopping list item: a header row with quantity and category
 * buttons, one row per clipping of the item, a single status row, and then either a loading row or
 * a grid of brochure cards. getItemViewType maps each adapter position onto that layout from the
 * item, the brochure list and three flags (loaded, connected, no location), and getItemCount sizes
 * the list from the same state. onCreateViewHolder and onBindViewHolder then build and fill the
 * rows. The set...Screen methods change the flags and refresh the list, while clicks, bookmark
 * presses, retries and header buttons go to the two listener interfaces.
 */
package com.taltatia.shoppinglist.item_detail;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltatia.common.cards.BrochureCardBinder;
import com.taltatia.common.network.Pikasso;
import com.taltatia.common.search.BrochureVM;
import com.taltatia.common.utils.DateHelper;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.cards.BrochureCardWithBookmarkViewHolder;
import com.taltatia.shoppinglist.cards.CardBookmarkBinder;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.model.Clipping;
import com.taltatia.shoppinglist.model.ShoppingListItem;
import com.taltatia.shoppinglist.views.StateListDrawableHelper;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class ItemDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two row types are visible in the package and are the type values that ClickListener
     * hands to onItemClicked.
     */
    static final int VIEW_TYPE_CLIPPING = 1;
    static final int VIEW_TYPE_BROCHURES_GRID_ITEM = 3;

    private static final int VIEW_TYPE_OVERALL_HEADER = 0;
    private static final int VIEW_TYPE_BROCHURES_HEADER = 2;
    private static final int VIEW_TYPE_BROCHURES_LOADING_INDICATOR = 4;
    private static final int VIEW_TYPE_NO_OFFERS = 5;
    private static final int VIEW_TYPE_NO_CONNECTION = 6;
    private static final int VIEW_TYPE_NO_LOCATION = 7;

    /**
     * Null until setBrochures runs, and null again after setNoConnectionScreen; hasBrochures
     * counts only a non-null list with at least one entry.
     */
    private List<BrochureVM> mBrochures;
    Context mContext;
    @Inject Pikasso mPikasso;
    @Inject BrochureCardBinder mBrochureCardBinder;
    @Inject CardBookmarkBinder cardBookmarkBinder;

    private ItemDetailRecyclerListener mItemDetailRecyclerListener;
    private DetailHeaderListener mDetailHeaderListener;

    private ShoppingListItem mDataItem;
    private Category mCategory;

    /**
     * Becomes true when brochures arrive or the no-offers screen is set; while it is false and the
     * device is connected, an extra loading row follows the status row.
     */
    private boolean mBrochuresLoaded = false;
    private boolean mHasInternetConnection = true;
    /**
     * Checked after the connection flag, so a missing connection wins when both apply.
     */
    private boolean mHasNoLocation;

    ItemDetailRecyclerAdapter(final Context context,
                              final DetailHeaderListener detailHeaderListener,
                              final ItemDetailRecyclerListener itemDetailRecyclerListener) {
        // Injection runs first and mContext is assigned after it, so later binding uses the
        // context passed in here, whatever injection set.
        ShoppingListLibDependencyInjection.getComponent(context).inject(this);

        mContext = context;
        mDetailHeaderListener = detailHeaderListener;
        mItemDetailRecyclerListener = itemDetailRecyclerListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;

        // Row types with no binding step get all their behaviour here: the no-connection and
        // no-location rows wire their retry buttons to the recycler listener, and the loading and
        // no-offers rows use the plain ViewHolder.
        switch (viewType) {
            case VIEW_TYPE_OVERALL_HEADER: {
                viewHolder = new HeaderItemViewHolder(
                        layoutInflater.inflate(
                                R.layout.list_shoppinglistitemdetail_header, parent, false
                        ), mDetailHeaderListener);
                break;
            }
            case VIEW_TYPE_CLIPPING: {
                viewHolder = new ClippingViewHolder(
                        layoutInflater.inflate(
                                R.layout.list_clipping_item, parent, false
                        )
                );
                break;
            }
            case VIEW_TYPE_BROCHURES_HEADER: {
                viewHolder = new HeaderBrochuresViewHolder(
                        layoutInflater.inflate(
                                R.layout.list_shoppinglistitemdetail_header_brochures, parent, false
                        )
                );
                break;
            }
            case VIEW_TYPE_BROCHURES_GRID_ITEM: {
                viewHolder = new BrochureCardWithBookmarkViewHolder(
                        layoutInflater.inflate(R.layout.grid_brochure_item, parent, false)
                );
                break;
            }
            case VIEW_TYPE_NO_CONNECTION: {
                viewHolder = new NoConnectionViewHolder(
                        layoutInflater.inflate(R.layout.view_no_connection, parent, false),
                        mItemDetailRecyclerListener);
                break;
            }
            case VIEW_TYPE_BROCHURES_LOADING_INDICATOR: {
                viewHolder = new ViewHolder(
                        layoutInflater.inflate(R.layout.generic_loading, parent, false)
                );
                break;
            }
            case VIEW_TYPE_NO_OFFERS: {
                viewHolder = new ViewHolder(
                        layoutInflater.inflate(R.layout.view_no_offers, parent, false)
                );
                break;
            }
            case VIEW_TYPE_NO_LOCATION: {
                viewHolder = new NoLocationViewHolder(
                        layoutInflater.inflate(R.layout.view_no_location, parent, false),
                        mItemDetailRecyclerListener);
                break;
            }
            // Any unknown type falls back to a brochure card holder.
            default: {
                viewHolder = new BrochureCardWithBookmarkViewHolder(
                        layoutInflater.inflate(R.layout.grid_brochure_item, parent, false));
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only the header, clipping, brochures-header and grid rows are filled per position; the
        // other row types have no case and stay as they were created.
        switch (getItemViewType(position)) {
            case VIEW_TYPE_OVERALL_HEADER:
                bindHeaderItem((HeaderItemViewHolder) holder, position);
                break;
            case VIEW_TYPE_CLIPPING:
                bindClippingItem((ClippingViewHolder) holder, position);
                break;
            case VIEW_TYPE_BROCHURES_HEADER:
                bindBrochuresHeaderItem((HeaderBrochuresViewHolder) holder);
                break;
            case VIEW_TYPE_BROCHURES_GRID_ITEM:
                bindBrochureItem((BrochureCardWithBookmarkViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // For an item with n clippings, position 0 is the header, 1..n are clippings, n+1 is the
        // status row, and every later position is the loading row or a brochure card. With no item
        // set, every position reports a header. Example with n = 2: position 3 is the status row,
        // and position 4 is the loading row while brochures are unloaded and the device is
        // connected; otherwise it is the first grid card.
        if (mDataItem == null || position == 0) {
            return VIEW_TYPE_OVERALL_HEADER;
        } else if (position > 0 && position < mDataItem.getClippings().size() + 1) {
            return VIEW_TYPE_CLIPPING;
        } else if (position == mDataItem.getClippings().size() + 1) {
            // The status row shows the first case that applies: no connection, then no location,
            // then brochures loaded but empty. Otherwise it is the brochures header.
            if (!mHasInternetConnection) {
                return VIEW_TYPE_NO_CONNECTION;
            } else if (mHasNoLocation) {
                return VIEW_TYPE_NO_LOCATION;
            } else if (mBrochuresLoaded && !hasBrochures()) {
                return VIEW_TYPE_NO_OFFERS;
            } else {
                return VIEW_TYPE_BROCHURES_HEADER;
            }
        } else if (!mBrochuresLoaded && mHasInternetConnection) {
            return VIEW_TYPE_BROCHURES_LOADING_INDICATOR;
        } else {
            return VIEW_TYPE_BROCHURES_GRID_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // The fixed 2 covers the header and the status row, and the loading row is added only
        // while brochures are unloaded, the device is connected and a location is known. Example:
        // 2 clippings with nothing loaded gives 0 + 2 + 2 + 1 = 5 rows; once 3 brochures load, it
        // gives 3 + 2 + 2 = 7, with cards at positions 4 to 6.
        return (mBrochures != null ? mBrochures.size() : 0)
                + (mDataItem != null ? mDataItem.getClippings().size() : 0) + 2
                + ((!mBrochuresLoaded && mHasInternetConnection && !mHasNoLocation) ? 1 : 0);
    }

    /**
     * Does not notify observers, so the rows change only after a notify call made elsewhere.
     * Marking the list loaded also drops the loading row from getItemCount.
     */
    public void setBrochures(List<BrochureVM> brochures) {
        mBrochures = brochures;
        mBrochuresLoaded = true;
    }

    /**
     * Expects setDataItem to have been called first, because the item is dereferenced directly.
     */
    public void setItemQuantity(String itemQuantity) {
        mDataItem.setQuantity(itemQuantity);
    }

    private void bindBrochuresHeaderItem(HeaderBrochuresViewHolder holder) {

        // With no list set, the count text is made INVISIBLE rather than GONE, so it keeps its
        // space in the header layout.
        if (mBrochures != null) {
            holder.mDeals.setVisibility(View.VISIBLE);
            holder.mDeals.setText(
                    mContext.getResources().getString(
                            R.string.shopping_list_offers_count_text_andr,
                            mBrochures.size()
                    )
            );
        } else {
            holder.mDeals.setVisibility(View.INVISIBLE);
        }

    }

    private void bindBrochureItem(BrochureCardWithBookmarkViewHolder holder, int pos) {
        // With a null or empty list the holder is left as it is.
        if (hasBrochures()) {
            // Example: with 2 clippings and brochures loaded, position 4 maps to brochure index 0.
            int brochuresModelIndex = getBrochuresModelIndex(pos);
            final BrochureVM brochureItem = mBrochures.get(brochuresModelIndex);

            holder.itemView.setOnClickListener(new ClickListener(
                    pos,
                    VIEW_TYPE_BROCHURES_GRID_ITEM,
                    mDataItem.getTitle(),
                    mItemDetailRecyclerListener)
            );
            mBrochureCardBinder.bind(holder, brochureItem, BrochureCardBinder.CardStyle.SHELF, false);
            cardBookmarkBinder.bind(holder, brochureItem);

            // A brochure counts as bookmarked when some clipping of the item has its id. The value
            // is captured at bind time and passed unchanged to onBookmarkPressed, so it reflects
            // the state at that bind until the row is bound again.
            final boolean isBrochureBookmarked = isBrochureBookmarked(brochureItem);
            ((CompoundButton) holder.getBookmarkButton()).setChecked(isBrochureBookmarked);
            holder.getBookmarkButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemDetailRecyclerListener.onBookmarkPressed(brochureItem, mDataItem, isBrochureBookmarked);
                }
            });
        }
    }

    private boolean isBrochureBookmarked(BrochureVM brochureItem) {
        // Scans the clippings in order and stops at the first matching brochure id; an item with
        // no clippings gives false.
        for (Clipping clipping : mDataItem.getClippings()) {
            if (clipping.getBrochureId() == brochureItem.getId()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasBrochures() {
        return mBrochures != null && mBrochures.size() > 0;
    }

    private void bindClippingItem(ClippingViewHolder holder, int pos) {
        // The header takes position 0, so a position maps to clipping index pos - 1.
        if (mDataItem != null && mDataItem.getClippings() != null) {
            int clippingModelIndex = getClippingsModelIndex(pos);

            Clipping clipping = mDataItem.getClippings().get(clippingModelIndex);

            holder.mPublisherTitle.setText(clipping.getPublisherName());

            // The brochure expiry date is dereferenced, so every clipping shown needs one.
            String validity = DateHelper.getDaysValid(0, clipping.getBrochureExpireDate().getTime(),
                    mContext.getResources());
            holder.mValidity.setText(validity);

            String logoUrl = mDataItem.getClippings()
                    .get(clippingModelIndex)
                    .getRetailerLogoUrl();
            // The retailer logo is loaded into the holder's image view through the injected
            // Pikasso instance.
            mPikasso.with().load(logoUrl).into(holder.mPublisherLogo);

            // The click carries the adapter position, not the clipping index; getClipping converts
            // it back.
            holder.itemView.setOnClickListener(new ClickListener(
                    pos,
                    VIEW_TYPE_CLIPPING,
                    mDataItem.getTitle(),
                    mItemDetailRecyclerListener)
            );
        }
    }

    private void bindHeaderItem(HeaderItemViewHolder holder, int pos) {
        // With no item set, every button in the header is hidden.
        if (mDataItem == null) {
            holder.mQuantityAdd.setVisibility(View.GONE);
            holder.mQuantityEdit.setVisibility(View.GONE);
            holder.mCategoryButton.setVisibility(View.GONE);
        } else {
            bindQuantityButton(holder);
            bindCategoryButton(holder);
        }

    }

    private void bindCategoryButton(HeaderItemViewHolder holder) {
        // The category button appears only for an unchecked item whose category is known.
        if (mCategory == null || mDataItem.isChecked()) {
            holder.mCategoryButton.setVisibility(View.GONE);
        } else {
            holder.mCategoryButton.setVisibility(View.VISIBLE);
            holder.mCategoryButton.setText(mCategory.getName());
            // setBackground exists only from API 16 (Jelly Bean), so older devices use
            // setBackgroundDrawable with the same drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.mCategoryButton.setBackgroundDrawable(
                        StateListDrawableHelper.getDrawable(Color.parseColor(mCategory.getColor()), Color.LTGRAY)
                );
            } else {
                holder.mCategoryButton.setBackground(StateListDrawableHelper
                        .getDrawable(Color.parseColor(mCategory.getColor()), Color.LTGRAY));
            }

            holder.mCategoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDetailHeaderListener.onCategoryButtonPressed(mCategory);
                }
            });
        }
    }

    private void bindQuantityButton(HeaderItemViewHolder holder) {
        // Uses the same rule as the category button: there is no quantity control without a
        // category or for a checked item.
        if (mCategory == null || mDataItem.isChecked()) {
            holder.mQuantityEdit.setVisibility(View.GONE);
            holder.mQuantityAdd.setVisibility(View.GONE);
        } else {
            // TextUtils.isEmpty treats null and "" alike, so either one shows the add control
            // instead of the edit button.
            if (!TextUtils.isEmpty(mDataItem.getQuantity())) {
                holder.mQuantityEdit.setText(mDataItem.getQuantity());
                holder.mQuantityEdit.setVisibility(View.VISIBLE);
                holder.mQuantityAdd.setVisibility(View.GONE);
            } else {
                holder.mQuantityEdit.setVisibility(View.GONE);
                holder.mQuantityAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    private int getBrochuresModelIndex(int pos) {
        // Subtracts the header, the clippings, the status row and, while brochures are unloaded,
        // the loading row. Example: with 3 clippings and brochures loaded, the result is pos - 5,
        // so position 5 is brochure 0.
        return pos - 1 - (mDataItem != null && mDataItem.getClippings() != null ?
                mDataItem.getClippings().size() : 0) - 1 - (!mBrochuresLoaded ? 1 : 0);
    }

    private int getClippingsModelIndex(int pos) {
        return pos - 1;
    }

    BrochureVM getBrochure(int pos) {
        int modelPosition = getBrochuresModelIndex(pos);
        // Returns null when there is no list or the index is past its end.
        return mBrochures != null && modelPosition < mBrochures.size() ? mBrochures.get(modelPosition) : null;
    }

    Clipping getClipping(int pos) {
        int modelPosition = getClippingsModelIndex(pos);
        // Requires an item to be set, and returns null for positions past the last clipping.
        return mDataItem.getClippings() != null && modelPosition < mDataItem.getClippings().size() ?
                mDataItem.getClippings().get(modelPosition) : null;
    }

    int getClippingsCount() {
        return mDataItem != null && mDataItem.getClippings() != null ?
                mDataItem.getClippings().size() : 0;
    }

    boolean isBrochuresListLoaded() {
        return mBrochuresLoaded;
    }

    /**
     * Sets the shopping list item shown by the recycler view
     *
     * @param dataItem - data to set
     */
    void setDataItem(final ShoppingListItem dataItem) {
        // Does not refresh the list; the rows reflect the new item on the next notify call.
        mDataItem = dataItem;
    }

    void setNoOfferScreen() {
        // With an empty or missing list the status row turns into the no-offers row, while a
        // non-empty list keeps the brochures header; either way the loading row is dropped.
        mBrochuresLoaded = true;
        notifyDataSetChanged();
    }

    void setNoConnectionScreen() {
        // Clearing the list and the loaded flag while disconnected removes both the brochure cards
        // and the loading row, leaving the header, the clippings and the no-connection row.
        mBrochures = null;
        mBrochuresLoaded = false;
        mHasInternetConnection = false;
        notifyDataSetChanged();
    }

    void setReloadScreen() {
        // Returns to the loading state: connected, location known and not loaded. The status row
        // becomes the brochures header and a loading row follows it. The brochure list itself is
        // kept.
        mBrochuresLoaded = false;
        mHasInternetConnection = true;
        mHasNoLocation = false;
        notifyDataSetChanged();
    }

    void setNoLocationScreen() {
        // Leaves the connection flag as it is, so a missing connection still takes precedence in
        // the status row; the loading row is dropped from the count.
        mBrochuresLoaded = false;
        mHasNoLocation = true;
        notifyDataSetChanged();
    }

    long getPublisherId(long brochureId) {
        // Searches the brochures linearly by id and returns -1 when there is no list or no
        // brochure matches.
        if (mBrochures != null) {
            Iterator<BrochureVM> iterator = mBrochures.iterator();
            while (iterator.hasNext()) {
                BrochureVM brochure = iterator.next();
                if (brochure.getId() == brochureId) {
                    return brochure.getPublisherId();
                }
            }
            return -1L;
        } else {
            return -1L;
        }
    }
    /**
     * Does not refresh the list; the header shows the category from its next bind.
     */
    void setItemCategory(Category category) {
        mCategory = category;
    }

    /**
     * An internal ViewHolder for this Adapter
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the text view that shows the brochure count in the brochures header row.
     */
    private static class HeaderBrochuresViewHolder extends ViewHolder {
        private TextView mDeals;

        HeaderBrochuresViewHolder(View itemView) {
            super(itemView);

            mDeals = (TextView) itemView.findViewById(R.id.shoppingListDetailItemDeals);

        }
    }

    /**
     * An internal ViewHolder for this recycler view adapter
     * to bind the item detail header
     */
    private static class HeaderItemViewHolder extends ViewHolder {

        private Button mCategoryButton;
        private View mQuantityAdd;
        private Button mQuantityEdit;

        HeaderItemViewHolder(View itemView, final DetailHeaderListener detailHeaderListener) {
            super(itemView);

            mCategoryButton =
                    (Button) itemView.findViewById(R.id.shoppingListDetailItemCategoryButton);

            mQuantityAdd = itemView.findViewById(R.id.shoppingListDetailItemQuantityAdd);
            // Both quantity controls get their own instance of the same listener, so pressing
            // either one reports to the header listener.
            mQuantityAdd.setOnClickListener(new QuantityClickListener(detailHeaderListener));
            mQuantityEdit = (Button) itemView.findViewById(R.id.shoppingListDetailItemQuantityEdit);
            mQuantityEdit.setOnClickListener(new QuantityClickListener(detailHeaderListener));

        }

        private static class QuantityClickListener implements View.OnClickListener {

            private final DetailHeaderListener mDetailHeaderListener;

            QuantityClickListener(DetailHeaderListener detailHeaderListener) {
                mDetailHeaderListener = detailHeaderListener;
            }

            @Override
            public void onClick(View v) {
                // The edit control is a Button, which is a TextView, so it reports its current
                // quantity text. The add control reports its text only if its view is also a
                // TextView; otherwise it reports null.
                if (v instanceof TextView) {
                    mDetailHeaderListener.onQuantityItemPressed(((TextView) v).getText().toString());
                } else {
                    mDetailHeaderListener.onQuantityItemPressed(null);
                }
            }
        }
    }

    /**
     * An internal ViewHolder for this recycler view adapter
     * to bind Clipping data to the view
     */
    private static class ClippingViewHolder extends ViewHolder {
        //Publisher logo
        private ImageView mPublisherLogo;
        //Publisher name
        private TextView mPublisherTitle;
        //Validity text
        private TextView mValidity;

        ClippingViewHolder(View itemView) {
            super(itemView);

            mPublisherLogo =
                    (ImageView) itemView.findViewById(R.id.shoppingListClippingItemLogo);
            mPublisherTitle =
                    (TextView) itemView.findViewById(R.id.shoppingListClippingItemPublisherName);
            mValidity =
                    (TextView) itemView.findViewById(R.id.shoppingListClippingItemValidity);
        }
    }

    /**
     * Its retry button reports NO_LOCATION to the recycler listener.
     */
    private static class NoLocationViewHolder extends ViewHolder {

        NoLocationViewHolder(View itemView, ItemDetailRecyclerListener itemDetailRecyclerListener) {
            super(itemView);

            View mRetryButton = itemView.findViewById(R.id.viewNoLocationReloadButton);
            mRetryButton.setOnClickListener(
                    new NoLocationViewHolderClickListener(itemDetailRecyclerListener));
        }

        private static class NoLocationViewHolderClickListener implements View.OnClickListener {

            private final ItemDetailRecyclerListener mListener;

            NoLocationViewHolderClickListener(ItemDetailRecyclerListener itemDetailRecyclerListener) {
                mListener = itemDetailRecyclerListener;
            }

            @Override
            public void onClick(View v) {
                mListener.onRetryButtonClick(ItemDetailRecyclerListener.NO_LOCATION);
            }

        }
    }

    /**
     * Its retry button reports NO_CONNECTION to the recycler listener.
     */
    private static class NoConnectionViewHolder extends ViewHolder {

        NoConnectionViewHolder(View itemView, ItemDetailRecyclerListener itemDetailRecyclerListener) {
            super(itemView);

            View mRetryButton = itemView.findViewById(R.id.viewNoConnectionReloadButton);
            mRetryButton.setOnClickListener(
                    new NoConnectionViewHolderClickListener(itemDetailRecyclerListener));
        }

        private static class NoConnectionViewHolderClickListener implements View.OnClickListener {
            private final ItemDetailRecyclerListener mListener;

            NoConnectionViewHolderClickListener(ItemDetailRecyclerListener itemDetailRecyclerListener) {
                mListener = itemDetailRecyclerListener;
            }

            @Override
            public void onClick(View v) {
                mListener.onRetryButtonClick(ItemDetailRecyclerListener.NO_CONNECTION);
            }
        }
    }

    /**
     * Inner class for managing item clicks
     */
    private static class ClickListener implements View.OnClickListener {

        /**
         * Captured at bind time, so a click reports the position the row had when it was last
         * bound.
         */
        private final int mPosition;
        private final int mType;
        private final String mTitle;
        private ItemDetailRecyclerListener mListener;


        ClickListener(int position, final int type, final String title,
                      final ItemDetailRecyclerListener listener) {
            mPosition = position;
            mListener = listener;
            mType = type;
            mTitle = title;
        }

        @Override
        public void onClick(View view) {
            mListener.onItemClicked(view, mPosition, mType, mTitle);
        }
    }

    /**
     * Interface for passing the clipping items click to the consumer
     */
    interface ItemDetailRecyclerListener {

        /**
         * These are the values handed to onRetryButtonClick by the no-connection and no-location
         * rows.
         */
        int NO_CONNECTION = 0;
        int NO_LOCATION = 1;

        /**
         * Passes the click of a generic View for the clipping
         *
         * @param itemView - the clicked item View
         * @param position - position in the list
         * @param type     - view type of the clicked item - clipping(1) or brochure grid item(3)
         */
        void onItemClicked(final View itemView, final int position, final int type, final String title);

        void onRetryButtonClick(final int type);

        /**
         * isBookmarked is the state worked out from the item's clippings when the card was bound.
         */
        void onBookmarkPressed(final BrochureVM brochure, final ShoppingListItem item, boolean isBookmarked);
    }

    /**
     * This listener notifies the consumer about a category button pressed
     */
    interface DetailHeaderListener {
        void onCategoryButtonPressed(final Category category);
        /**
         * quantity is the pressed control's text, or null when that control is not a TextView.
         */
        void onQuantityItemPressed(final String quantity);
    }
}
