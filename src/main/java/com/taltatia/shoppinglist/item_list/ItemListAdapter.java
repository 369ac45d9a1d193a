/*
 * Feeds a RecyclerView with shopping list rows followed by footer rows: an optional login footer
 * and a final delete-all-checked footer. The host sets state through package-private setters: the
 * item list, offer counts, ids lacking a location, checked count, categories, and the edit and
 * category-expanded flags. None of these setters notifies the view, so changes appear only when
 * rows are next bound. onCreateViewHolder builds a holder for the type chosen by getItemViewType.
 * onBindViewHolder fills list rows through bindListItem, which chains into the deals, clipping
 * logo, quantity and category helpers. User actions go back out through Callback and
 * OnDragStartListener.
 */
package com.taltatia.shoppinglist.item_list;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltatia.common.network.Pikasso;
import com.taltatia.common.utils.ResourceUtils;
import com.taltatia.common.utils.ViewUtils;
import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.dependency_injection.ShoppingListLibDependencyInjection;
import com.taltatia.shoppinglist.item_suggestions.model.Category;
import com.taltatia.shoppinglist.login.LoginItemViewHolder;
import com.taltatia.shoppinglist.model.ShoppingListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class ItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Extends the login holder's callback so the one object given to the adapter can also be
     * handed to LoginItemViewHolder in onCreateViewHolder.
     */
    interface Callback extends LoginItemViewHolder.Callback {
        void onInviteButtonClick();

        void onChecked(ShoppingListItem item);

        void onDeleteClick(ShoppingListItem item);

        void onItemClick(final ShoppingListItem item);

        void onExpandCategoriesButtonClick();

        void onDeleteAllCheckedClick();

        void onRestoreAllCheckedClick();
    }

    /**
     * View types chosen by getItemViewType, with footers counted from the end of the adapter
     * rather than from the start.
     */
    private static final int TYPE_LIST_ITEM = 0;
    private static final int TYPE_ALL_CHECKED_ITEM_FOOTER = 1;
    private static final int TYPE_LOGIN_FOOTER = 2;

    private Context context;

    private Pikasso pikasso;

    private Callback callback;

    private OnDragStartListener onDragStartListener;

    /**
     * Both flags are read only while binding, so toggling them changes nothing on screen until
     * rows are bound again.
     */
    private boolean inEditMode = false;
    private boolean isCategoryExpandedMode = false;

    private List<ShoppingListItem> itemsList;

    private boolean showLoginControls;

    // Map of ShoppingListItem.id / offers count
    private Map<Long, Integer> offersPerItem;

    /**
     * Ids of items that show the no-connection icon in place of the deal count and logo; ids are
     * only ever added, through setNoLocationIcon.
     */
    private List<Long> noLocationIcon;

    /**
     * Shown as text on the delete-all footer; a value of zero hides that footer.
     */
    private int checkedItemsCount;
    private List<Category> categories;
    private long groupId;
    private int categoryDpPadding;

    ItemListAdapter(final Context context, final Callback callback, final OnDragStartListener onDragStartListener) {
        // pikasso comes from the library's dependency component, looked up from the context.
        pikasso = ShoppingListLibDependencyInjection.getComponent(context).pikasso();

        this.context = context;
        this.callback = callback;
        this.onDragStartListener = onDragStartListener;
        itemsList = new ArrayList<>();
        offersPerItem = new HashMap<>();
        noLocationIcon = new ArrayList<>();
        // Converts 8dp to whole pixels for the category indicator margins; the cast truncates, so
        // density 1.5 gives 12 and density 2 gives 16.
        categoryDpPadding = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Unknown types, including the -1 that getItemViewType can return, fall through to the
        // list row layout.
        switch (viewType) {
            case TYPE_ALL_CHECKED_ITEM_FOOTER:
                final View deleteAllCheckedItem = inflater.inflate(
                        R.layout.list_delete_all_checked_item,
                        parent,
                        false
                );

                holder = new DeleteAllCheckedItemViewHolder(deleteAllCheckedItem, callback);
                break;

            case TYPE_LOGIN_FOOTER:
                final View loginView = inflater.inflate(R.layout.list_login_item, parent, false);
                // The login holder receives the same callback; the adapter binds nothing into it
                // later.
                holder = new LoginItemViewHolder(loginView, callback);
                break;

            case TYPE_LIST_ITEM:
            default:
                final View itemView = inflater.inflate(R.layout.list_itemlist_item, parent, false);
                holder = new ItemListViewHolder(itemView);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only list rows and the delete-all footer are bound here; the login footer has no case
        // and gets no binding from the adapter.
        switch (getItemViewType(position)) {
            case TYPE_LIST_ITEM:
                bindListItem((ItemListViewHolder) holder, position);
                break;
            case TYPE_ALL_CHECKED_ITEM_FOOTER:
                bindDeleteAllCheckedItem((DeleteAllCheckedItemViewHolder) holder);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the delete-all footer, and the one before it is the login
        // footer when login controls show. With three items and login shown the count is 5, so
        // position 4 is the delete-all footer, 3 is the login footer and 0 to 2 are list rows.
        // Without login the count is 4, and position 3 is the footer. Any other position outside
        // the list gives -1.
        return position == getItemCount() - 1 ?
                TYPE_ALL_CHECKED_ITEM_FOOTER :
                position == getItemCount() - 2 && showLoginControls ?
                        TYPE_LOGIN_FOOTER :
                        position >= 0 && position < itemsList.size() ?
                                TYPE_LIST_ITEM :
                                -1;
    }

    @Override
    public long getItemId(int position) {
        // Footer positions have no item behind them and report -1.
        return position >= 0 && position < itemsList.size() ? itemsList.get(position).getId() : -1;
    }

    @Override
    public int getItemCount() {
        // One slot per item, plus the delete-all footer, plus the login footer when shown; a null
        // list still yields the footer alone.
        return itemsList == null ? 1 : itemsList.size() + (showLoginControls ? 2 : 1);
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    private void bindDeleteAllCheckedItem(DeleteAllCheckedItemViewHolder holder) {
        // The footer stays in the adapter count even when nothing is checked, so it is collapsed
        // with GONE rather than removed.
        if (checkedItemsCount == 0) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
            final String nrCompletedItems = context.getString(R.string.number_of_completed_items, checkedItemsCount);

            holder.deleteAllCheckedItemQuantityText.setText(nrCompletedItems);
        }
    }

    private void bindListItem(final ItemListViewHolder holder, int position) {
        final ShoppingListItem item = getItem(position);

        boolean isChecked = item.isChecked();

        // Activated state lets the row's state-based drawables and colors switch between the
        // checked and unchecked looks.
        holder.mShoppingListItemName.setActivated(isChecked);
        holder.mShoppingListItemQuantity.setActivated(isChecked);
        holder.mShoppingListItemDealsCount.setActivated(isChecked);
        holder.mShoppingListItemRightIndicator.setActivated(isChecked);
        holder.mShoppingListItemCheckbox.setChecked(isChecked);

        // Checked rows dim the retailer logo and the deals badge by an alpha read from resources.
        // Unchecked rows reset both to full opacity, which a recycled holder needs.
        if (isChecked) {
            final float iconAlpha = ResourceUtils.getFloat(context.getResources(), R.dimen.shoppinglist_checked_retailer_icon_alpha);

            holder.shoppingListClippingItemLogo.setAlpha(iconAlpha);
            holder.mShoppingListItemDealsCount.setAlpha(iconAlpha);
        } else {
            holder.shoppingListClippingItemLogo.setAlpha(1f);
            holder.mShoppingListItemDealsCount.setAlpha(1f);
        }

        // Re-enabled on every bind because the delete listener below disables it after a click,
        // and the holder may be reused.
        holder.mShoppingListItemDelete.setClickable(true);

        // Row taps report the item object captured at bind time.
        holder.itemView.setOnClickListener(new ShoppingListClickListener(item, callback));

        // The checkbox and the name both toggle the check. Each passes the current list's element
        // that equals the bound item, looked up at click time.
        holder.mShoppingListItemCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onChecked(itemsList.get(itemsList.indexOf(item)));
            }
        });

        holder.mShoppingListItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onChecked(itemsList.get(itemsList.indexOf(item)));
            }
        });

        holder.mShoppingListItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first ignores repeated taps until the row is bound again.
                holder.mShoppingListItemDelete.setClickable(false);
                callback.onDeleteClick(itemsList.get(itemsList.indexOf(item)));
            }
        });

        holder.mHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A drag starts on touch down on the handle; returning false leaves the event to
                // any other touch handling.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    onDragStartListener.onDragStart(holder);
                }
                return false;
            }
        });

        holder.mShoppingListItemName.setText(item.getTitle());

        // Rows flagged in noLocationIcon show only the no-connection icon and hide both the deal
        // count and the retailer logo.
        final boolean showNoConnectionIcon = noLocationIcon.contains(item.getId());

        if (showNoConnectionIcon) {
            holder.mShoppingListItemNoConnectionIcon.setVisibility(View.VISIBLE);
            holder.mShoppingListItemDealsCount.setVisibility(View.GONE);
            holder.shoppingListClippingItemLogo.setVisibility(View.GONE);
        } else {
            holder.mShoppingListItemNoConnectionIcon.setVisibility(View.GONE);

            bindShoppingListItemDealsCount(holder, item);
            bindShoppingListClippingItemLogo(holder, item);
        }

        bindShoppingListItemQuantity(holder, item);

        // One of the two branches runs on every bind, so a recycled holder always ends up with the
        // current mode's controls faded in.
        if (inEditMode) {
            animateItemToEditMode(holder);
        } else {
            animateItemOutOfEditMode(holder);
        }

        // Category binding runs last and needs the position to inspect the neighbouring rows.
        bindCategory(holder, item, position);
    }

    private void bindShoppingListItemDealsCount(final ItemListViewHolder holder, final ShoppingListItem item) {
        if (offersPerItem.containsKey(item.getId())) {
            holder.mShoppingListItemDealsCount.setVisibility(View.VISIBLE);

            final int dealsCount = offersPerItem.get(item.getId());
            String s;

            // Counts above 9 show as 9+, so 12 displays "9+" and 7 displays "7".
            if (dealsCount <= 9) {
                s = "" + dealsCount;
            } else {
                s = "9+";
            }

            int dealsCountBgRes = R.drawable.ic_deals;
            int dealsCountTextColor = R.color.white;

            // A zero count uses the outline badge with dark text instead of the filled badge with
            // white text.
            if (dealsCount == 0) {
                dealsCountBgRes = R.drawable.ic_deals_outline;
                dealsCountTextColor = R.color.cardview_dark_background;
            }

            holder.mShoppingListItemDealsCount.setBackgroundResource(dealsCountBgRes);
            holder.mShoppingListItemDealsCount.setTextColor(
                    ContextCompat.getColor(context, dealsCountTextColor)
            );
            holder.mShoppingListItemDealsCount.setText(s);
        } else {
            // Items with no recorded count show the same badge as an explicit zero.
            holder.mShoppingListItemDealsCount.setVisibility(View.VISIBLE);
            holder.mShoppingListItemDealsCount.setBackgroundResource(R.drawable.ic_deals_outline);
            holder.mShoppingListItemDealsCount.setTextColor(
                    ContextCompat.getColor(context, R.color.cardview_dark_background)
            );
            holder.mShoppingListItemDealsCount.setText("0");
        }
    }

    private void bindShoppingListClippingItemLogo(final ItemListViewHolder holder, final ShoppingListItem item) {
        // Only the first clipping's retailer logo is loaded. The background is reset to
        // transparent first so a recycled holder drops an old indicator, and it becomes the
        // clipping indicator when there is more than one clipping.
        if (item.getClippings().size() > 0) {
            holder.shoppingListClippingItemLogo.setVisibility(View.VISIBLE);
            holder.shoppingListClippingItemLogo.setBackgroundResource(R.drawable.transparent);

            pikasso.with()
                    .load(item.getClippings().get(0).getRetailerLogoUrl())
                    .into(holder.shoppingListClippingItemLogo);

            if (item.getClippings().size() > 1) {
                holder.shoppingListClippingItemLogo.setBackgroundResource(R.drawable.ic_shoppinglist_clipping_indicator);
            }
        } else {
            holder.shoppingListClippingItemLogo.setVisibility(View.GONE);
        }
    }

    private void bindShoppingListItemQuantity(final ItemListViewHolder holder, final ShoppingListItem item) {
        // A null or empty quantity hides the field, per TextUtils.isEmpty.
        if (!TextUtils.isEmpty(item.getQuantity())) {
            holder.mShoppingListItemQuantity.setVisibility(View.VISIBLE);
            holder.mShoppingListItemQuantity.setText(item.getQuantity());
        } else {
            holder.mShoppingListItemQuantity.setVisibility(View.GONE);
        }
    }

    private void bindCategory(final ItemListViewHolder holder, final ShoppingListItem item, final int position) {
        // Without categories only the indicator is hidden; the header and spacer keep whatever
        // visibility they already had.
        if (categories != null && categories.size() > 0) {
            Category category = getCategoryForId(item.getCategoryId());

            if (category != null) {
                ShoppingListItem previousItem = null;

                // getItem returns null for positions past the list, so the last list row gets a
                // null nextItem even though footers follow it.
                if (position > 0) {
                    previousItem = getItem(position - 1);
                }

                ShoppingListItem nextItem = null;

                if (position < getItemCount() - 1) {
                    nextItem = getItem(position + 1);
                }

                // Edit mode hides the indicator and spacer. Checked rows keep an INVISIBLE
                // indicator, which still takes up its layout space.
                if (isInEditMode()) {
                    holder.mCategoryIndicator.setVisibility(View.GONE);
                    holder.mCategorySpacer.setVisibility(View.GONE);
                } else if (!item.isChecked()) {
                    holder.mCategoryIndicator.setVisibility(View.VISIBLE);

                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so category colors must be in a form it accepts.
                    holder.mCategoryIndicator.setBackgroundColor(Color.parseColor(category.getColor()));

                    applyMarginsToCategoryIndicator(holder, item, previousItem, nextItem);
                } else {
                    holder.mCategoryIndicator.setVisibility(View.INVISIBLE);
                }

                // Headers appear only in category-expanded mode; otherwise the header and spacer
                // are hidden.
                if (isCategoryExpandedMode) {
                    bindCategoryHeader(holder, item, previousItem, category);
                } else {
                    holder.mCategorySpacer.setVisibility(View.GONE);
                    holder.categoryHeader.setVisibility(View.GONE);
                }
            } else {
                Timber.e("unable to find color for id:" + item.getCategoryId());
                // An unknown category id logs an error and hides the header and spacer.
                holder.mCategoryIndicator.setVisibility(View.INVISIBLE);
                holder.mCategorySpacer.setVisibility(View.GONE);
                holder.categoryHeader.setVisibility(View.GONE);
            }
        } else {
            holder.mCategoryIndicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Top padding opens a new run: on the first row, on a category change between two unchecked
     * rows, or on the first checked row after an unchecked one. Bottom padding closes the last
     * list row. Every other row gets no margin, so consecutive rows of one category join into a
     * single bar.
     */
    private void applyMarginsToCategoryIndicator(final ItemListViewHolder holder, final ShoppingListItem item, final ShoppingListItem previousItem, final ShoppingListItem nextItem) {
        if (previousItem == null) {
            // first item
            applyMargin(holder.mCategoryIndicator, categoryDpPadding, 0);
        } else if (previousItem.getCategoryId() != item.getCategoryId() &&
                !previousItem.isChecked() && !item.isChecked()) {

            applyMargin(holder.mCategoryIndicator, categoryDpPadding, 0);
        } else if (!previousItem.isChecked() && item.isChecked()) {
            applyMargin(holder.mCategoryIndicator, categoryDpPadding, 0);
        } else if (nextItem == null) {
            applyMargin(holder.mCategoryIndicator, 0, categoryDpPadding);
        } else {
            applyMargin(holder.mCategoryIndicator, 0, 0);
        }
    }

    private void applyMargin(View view, int marginTop, int marginBottom) {
        // The cast requires the indicator's parent to be a LinearLayout; params of any other
        // layout type would throw ClassCastException.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.setMargins(0, marginTop, 0, marginBottom);
        view.setLayoutParams(lp);
    }

    /**
     * Hides the header and spacer first, then shows one only where a run begins. An unchecked
     * first row, or a category change between unchecked rows, shows the category name. A checked
     * first row, or the first checked row after an unchecked one, shows the checked-items header.
     */
    private void bindCategoryHeader(ItemListViewHolder holder, ShoppingListItem item, ShoppingListItem previousItem, Category category) {
        holder.categoryHeader.setVisibility(View.GONE);
        holder.mCategorySpacer.setVisibility(View.GONE);

        if (previousItem == null && !item.isChecked()) {
            // first item
            showCategoryHeader(holder, category);
        } else if (previousItem == null) {
            showCheckedCategoryHeader(holder);
        } else if (previousItem.getCategoryId() != item.getCategoryId() &&
                !previousItem.isChecked() && !item.isChecked()) {

            showCategoryHeader(holder, category);
        } else if (!previousItem.isChecked() && item.isChecked()) {
            showCheckedCategoryHeader(holder);
        }
    }

    private void showCheckedCategoryHeader(ItemListViewHolder holder) {
        holder.categoryHeader.setVisibility(View.VISIBLE);
        holder.mCategorySpacer.setVisibility(View.VISIBLE);
        holder.categoryHeader.setText(context.getString(R.string.checked_items_category));
        holder.categoryHeader.setTextColor(ContextCompat.getColor(context, R.color.mirror));
    }

    private void showCategoryHeader(ItemListViewHolder holder, Category category) {
        holder.categoryHeader.setVisibility(View.VISIBLE);
        holder.mCategorySpacer.setVisibility(View.VISIBLE);
        holder.categoryHeader.setText(category.getName());
        holder.categoryHeader.setTextColor(Color.parseColor(category.getColor()));
    }

    /**
     * Linear search that returns the first category with a matching id, or null when none matches.
     */
    private Category getCategoryForId(long categoryId) {
        Category category = null;

        for (Category c : categories) {
            if (c.getId() == categoryId) {
                category = c;
                break;
            }
        }

        return category;
    }

    /**
     * Entering edit mode swaps the checkbox and deals for the drag handle and delete button; the
     * method below swaps them back.
     */
    private void animateItemToEditMode(final ItemListViewHolder holder) {
        ViewUtils.fadeOutView(holder.shoppingListItemDealsContainer);
        ViewUtils.fadeOutView(holder.mShoppingListItemCheckbox);
        ViewUtils.fadeInView(holder.mHandle);
        ViewUtils.fadeInView(holder.mShoppingListItemDelete);
    }

    private void animateItemOutOfEditMode(final ItemListViewHolder holder) {
        ViewUtils.fadeOutView(holder.mHandle);
        ViewUtils.fadeOutView(holder.mShoppingListItemDelete);
        ViewUtils.fadeInView(holder.shoppingListItemDealsContainer);
        ViewUtils.fadeInView(holder.mShoppingListItemCheckbox);
    }

    void setItemsList(final List<ShoppingListItem> itemsList) {
        // Stores the caller's list itself rather than a copy, so later changes to it show up in
        // counts and binds.
        this.itemsList = itemsList;
    }

    void showLoginControls(boolean show) {
        showLoginControls = show;
    }

    void setOffersPerItem(final long id, final int offers) {
        // Putting an id that is already present replaces its count.
        offersPerItem.put(id, offers);
    }

    boolean contains(final ShoppingListItem item) {
        return itemsList.contains(item);
    }

    void toggleEditMode() {
        inEditMode = !inEditMode;
    }

    boolean isInEditMode() {
        return inEditMode;
    }

    boolean isCategoryExpandedMode() {
        return isCategoryExpandedMode;
    }

    void toggleCategoryExpandedMode() {
        isCategoryExpandedMode = !isCategoryExpandedMode;
    }

    void setNoLocationIcon(final long itemId) {
        noLocationIcon.add(itemId);
    }

    void setCheckedItemsCount(final int checkedItemsCount) {
        this.checkedItemsCount = checkedItemsCount;
    }

    ShoppingListItem getItem(int position) {
        // Returns null for footer positions past the end of the list.
        return position >= itemsList.size() ?
                null :
                itemsList.get(position);
    }

    /**
     * The buttons are wired once at creation; binding only sets the visibility and the count text.
     */
    private static class DeleteAllCheckedItemViewHolder extends RecyclerView.ViewHolder {
        private View deleteAllCheckedItemRestoreButton;
        private View deleteAllCheckedItemDeleteButton;
        private TextView deleteAllCheckedItemQuantityText;

        DeleteAllCheckedItemViewHolder(final View itemView, final Callback callback) {
            super(itemView);

            deleteAllCheckedItemQuantityText = (TextView) itemView.findViewById(R.id.deleteAllCheckedItemQuantityText);

            deleteAllCheckedItemDeleteButton = itemView.findViewById(R.id.deleteAllCheckedItemDeleteButton);
            deleteAllCheckedItemDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    callback.onDeleteAllCheckedClick();
                }
            });

            deleteAllCheckedItemRestoreButton = itemView.findViewById(R.id.deleteAllCheckedItemRestoreButton);
            deleteAllCheckedItemRestoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    callback.onRestoreAllCheckedClick();
                }
            });
        }
    }

    /**
     * Looks up each child view once, so every later bind reuses them.
     */
    private static class ItemListViewHolder extends RecyclerView.ViewHolder {

        CheckBox mShoppingListItemCheckbox;
        TextView mShoppingListItemName;
        TextView mShoppingListItemQuantity;
        TextView mShoppingListItemDealsCount;
        ImageView mShoppingListItemDelete;
        View mHandle;
        ImageView shoppingListClippingItemLogo;
        LinearLayout shoppingListItemDealsContainer;
        ImageView mShoppingListItemRightIndicator;
        ImageView mShoppingListItemNoConnectionIcon;
        View mCategoryIndicator;
        View mCategorySpacer;
        TextView categoryHeader;

        ItemListViewHolder(final View view) {
            super(view);

            mShoppingListItemCheckbox = (CheckBox) itemView.findViewById(R.id.shoppingListItemCheckbox);
            mShoppingListItemName = (TextView) itemView.findViewById(R.id.shoppingListItemName);
            mShoppingListItemQuantity = (TextView) itemView.findViewById(R.id.shoppingListItemQuantity);
            mShoppingListItemDealsCount = (TextView) itemView.findViewById(R.id.shoppingListItemDealsCount);
            mShoppingListItemDelete = (ImageView) itemView.findViewById(R.id.shoppingListItemDelete);
            mHandle = itemView.findViewById(R.id.shoppingListItemHandle);
            shoppingListClippingItemLogo = (ImageView) itemView.findViewById(R.id.shoppingListClippingItemLogo);
            shoppingListItemDealsContainer = (LinearLayout) itemView.findViewById(R.id.shoppingListItemDealsContainer);
            mShoppingListItemRightIndicator = (ImageView) itemView.findViewById(R.id.shoppingListItemRightIndicator);
            mShoppingListItemNoConnectionIcon = (ImageView) itemView.findViewById(R.id.shoppingListItemNoConnectionIcon);
            mCategoryIndicator = itemView.findViewById(R.id.shoppingListItemCategoryIndicator);
            mCategorySpacer = itemView.findViewById(R.id.shoppingListItemCategorySpacer);
            categoryHeader = (TextView) itemView.findViewById(R.id.shoppingListItemCategoryHeader);
        }
    }

    /**
     * Keeps the item given at bind time and reports that same object, unlike the checkbox
     * listeners, which look the item up in the current list.
     */
    private static class ShoppingListClickListener implements View.OnClickListener {

        private ShoppingListItem mItem;
        private Callback mListener;

        ShoppingListClickListener(final ShoppingListItem item, final Callback listener) {
            mItem = item;
            mListener = listener;
        }

        @Override
        public void onClick(final View v) {
            mListener.onItemClick(mItem);
        }
    }
}
