/*
 * Shows categories in a RecyclerView, either as round color toggles or as rectangular titled
 * cards, chosen once for all items by a constructor flag. Round items get a two-state background
 * built from the category color and report selection through the toggle's checked-change listener.
 * Meanwhile mColorSelectionViewHelper tracks the checked toggle, so checking another one unchecks
 * the previous one. Rectangular items use ColoredSuggestionViewHolder with a title, a background
 * color and a click wrapper. updateData swaps the whole list and redraws every item; each click
 * gives the listener the view, the position and the category.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * Category picker adapter.
 */
public class CategoryPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType; every item has the same type, because it depends
     * only on mRounded.
     */
    private static final int ROUND = 0;
    private static final int RECT = 1;

    /**
     * Starts empty, so getItemCount is zero until updateData is called; updateData replaces the
     * reference with the caller's list.
     */
    private List<Category> mCategories = new ArrayList<>();
    private final Context mContext;
    private CategoryClickListener mCategoryClickListener;
    private boolean mRounded;
    /**
     * The round toggle currently recorded as checked, or null; it is shared by all holders, so
     * checking a new one can uncheck the old one.
     */
    private CompoundButton mColorSelectionViewHelper;

    public CategoryPickerAdapter(Context c, CategoryClickListener listener) {
        this.mContext = c;
        this.mCategoryClickListener = listener;
    }

    /**
     * Shows round category items if isRounded is true, rectangular ones otherwise.
     */
    public CategoryPickerAdapter(Context c, CategoryClickListener listener, boolean isRounded) {
        this(c, listener);
        this.mRounded = isRounded;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case ROUND: {
                holder = new RoundedViewHolder(inflater.inflate(R.layout.list_colored_suggestion_round_item, parent, false));
            }
            break;
            case RECT:
            // Any view type other than ROUND falls back to the rectangular holder.
            default: {
                holder = new ColoredSuggestionViewHolder(inflater.inflate(R.layout.list_colored_suggestion_item, parent, false));
            }
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // No default branch is needed, since getItemViewType only returns ROUND or RECT.
        switch (getItemViewType(i)) {
            case ROUND: {
                bindRoundCategoryItem((RoundedViewHolder) holder, i);
            }
            break;
            case RECT: {
                bindRectCategoryItem((ColoredSuggestionViewHolder) holder, i);
            }
            break;
        }
    }

    private class RoundedViewHolder extends RecyclerView.ViewHolder {

        public ToggleButton mCategoryColorToggleButton;

        public RoundedViewHolder(View v) {
            super(v);
            mCategoryColorToggleButton = (ToggleButton) v.findViewById(R.id.newCategoryColorToggleButton);
            // Add state change listener which closes other open color selection view
            mCategoryColorToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    // Unchecking the previous button re-enters this listener for it; an unchecked
                    // button only stops being tracked and is not reported as clicked.
                    if (!isChecked) {
                        if (buttonView == mColorSelectionViewHelper) {
                            mColorSelectionViewHelper = null;
                        }
                        return;
                    }
                    if (mColorSelectionViewHelper != null) {
                        if (buttonView != mColorSelectionViewHelper) {
                            // different CategoryColorToggleButton has been clicked.
                            // uncheck previous toggle
                            mColorSelectionViewHelper.setChecked(false);
                            mColorSelectionViewHelper = null;
                        }
                    }

                    mColorSelectionViewHelper = buttonView;

                    int position = getAdapterPosition();

                    // A negative position means the holder has no current adapter position, and
                    // nothing is reported. This listener also hears checks made by setChecked
                    // during binding, not only taps.
                    if (position >= 0) {
                        Category category = mCategories.get(position);
                        mCategoryClickListener.onItemClicked(buttonView, position, category);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mRounded) {
            return ROUND;
        }
        return RECT;
    }

    @Override
    public int getItemCount() {
        return mCategories.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, and a null list makes getItemCount throw
     * NullPointerException.
     */
    public void updateData(List<Category> categories) {
        this.mCategories = categories;
        this.notifyDataSetChanged();
    }

    /**
     * Builds a two-state background: when checked, the selected icon tinted with the color;
     * otherwise a plain oval filled with it. The checked entry is added first because
     * StateListDrawable uses the first matching entry, and the empty state set matches every
     * state.
     */
    private StateListDrawable getColorToggleDrawable(int color) {
        StateListDrawable states = new StateListDrawable();

        Drawable checkedStateDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_category_selected);
        // Wrapping and then mutating makes the tint apply to this instance only, not to the
        // drawable shared by other users of the same resource.
        checkedStateDrawable = DrawableCompat.wrap(checkedStateDrawable);
        DrawableCompat.setTint(checkedStateDrawable.mutate(), color);

        GradientDrawable normalStateDrawable = new GradientDrawable();
        normalStateDrawable.setShape(GradientDrawable.OVAL);
        normalStateDrawable.setColor(color);

        states.addState(new int[]{android.R.attr.state_checked}, checkedStateDrawable);
        states.addState(new int[]{}, normalStateDrawable);

        return states;
    }

    private void bindRoundCategoryItem(RoundedViewHolder holder, final int position) {
        final Category category = mCategories.get(position);

        if (category != null) {
            String colorStr = category.getColor();
            if (!TextUtils.isEmpty(colorStr)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // such as one without the leading #.
                int color = Color.parseColor(colorStr);
                holder.mCategoryColorToggleButton.setBackgroundDrawable(getColorToggleDrawable(color));
            }

            // Make the uncategorized color selection view checked by default.
            // If this changes the state, the change listener above runs and records or clears
            // this button as the checked one.
            holder.mCategoryColorToggleButton.setChecked(
                    TextUtils.equals(category.getName(), "Uncategorized"));

            // A click on the item's root view reports the category directly, apart from the
            // toggle's checked-change path.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCategoryClickListener.onItemClicked(v, position, category);
                }
            });
        }
    }

    /**
     * Keeps the position and category from bind time and forwards each click on a rectangular item
     * to the picker's listener.
     */
    private static class CategoryClickListenerWrapper implements View.OnClickListener {

        private final int mPos;
        private final Category mItem;
        private final CategoryClickListener mSuggestibleClickListener;

        public CategoryClickListenerWrapper(int position, Category category, CategoryClickListener listener) {
            mPos = position;
            mItem = category;
            mSuggestibleClickListener = listener;
        }

        @Override
        public void onClick(View v) {
            mSuggestibleClickListener.onItemClicked(v, mPos, mItem);
        }
    }

    /**
     * Binding is skipped for a null category; an empty color leaves the holder's existing
     * background.
     */
    private void bindRectCategoryItem(ColoredSuggestionViewHolder holder, int i) {
        Category c = mCategories.get(i);
        if (c != null) {
            holder.setItemTitle(c.getName());
            String categoryColorStr = c.getColor();
            if (!TextUtils.isEmpty(categoryColorStr))
                holder.setBackgroundColor(categoryColorStr);
            holder.setOnClickListener(new CategoryClickListenerWrapper(i, c, mCategoryClickListener));
        }
    }

}
