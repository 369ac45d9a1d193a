/*
 * Shows a first-run screen as a RecyclerView with a header, the suggestion items and two footer
 * lines, each fading in after a staggered delay. Adapter positions are offset by one for the
 * header: position 0 is the header, positions 1 to n map to list index position minus one, and
 * positions n+1 and n+2 are the footer and sub-footer. getItemViewType picks the row kind from
 * that layout, and the view type then selects both the layout in onCreateViewHolder and the bind
 * method. Clicks on suggestion rows are mapped back to the list and emitted through an Rx subject.
 */
package com.taltatia.shoppinglist.main;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestion;
import com.taltatia.shoppinglist.suggestibles.ColoredSuggestionViewHolder;
import com.taltatia.shoppinglist.suggestibles.SuggestibleClickListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class FirstExperienceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Row types for the fixed rows; suggestion rows use the type their Suggestible reports
     * instead.
     */
    private static final int HEADER = 10;
    private static final int FOOTER = 11;
    private static final int SUB_FOOTER = 12;

    private List<Suggestible> suggestions = new ArrayList<>();
    private Context context;
    private PublishSubject<Suggestible> suggestionClickSubject = PublishSubject.create();
    /**
     * When false, rows appear at once and their alpha is left untouched.
     */
    private boolean animateItemsAppearance = true;
    private SuggestibleClickListener suggestibleClickListener = new SuggestibleClickListener() {
        @Override
        public void onItemClicked(View view, int pos, Suggestible suggestible) {
            // Click positions are adapter positions, so subtracting one gives the list index; for
            // example, a click at position 3 reads list index 2.
            Suggestible item = getItem(pos - 1); // compensate for header
            if (item != null) {
                suggestionClickSubject.onNext(item);
            }
        }
    };

    public FirstExperienceAdapter(Context context, boolean animateItemsAppearance) {
        this.context = context;
        this.animateItemsAppearance = animateItemsAppearance;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView;

        switch (viewType) {
            // Types 1 and 6 come from Suggestible.getType; every other type, including the header
            // and footers, uses the description layout.
            case 1: // suggestion shown as grid item with image
                // create a new view
                itemView = inflater.inflate(R.layout.grid_colored_image_item, parent, false);
                holder = new ColoredSuggestionViewHolder(itemView);
                break;
            case 6: // "open search" item without image
                // create a new view
                itemView = inflater.inflate(R.layout.grid_colored_no_image_item, parent, false);
                holder = new ColoredSuggestionViewHolder(itemView);
                break;
            default:
                // create a new view
                itemView = inflater.inflate(R.layout.list_first_experience_desc_item, parent, false);
                holder = new ColoredSuggestionViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) { // this's a hack to use the view type for preventing position offset
            case 1:
                bindSuggestibleItem((ColoredSuggestionViewHolder) holder, position);
                break;
            case 6:
                bindOpenSearchScreenItem((ColoredSuggestionViewHolder) holder, position);
                break;
            case HEADER:
                bindHeader((ColoredSuggestionViewHolder) holder, position);
                break;
            case FOOTER:
                bindFooter((ColoredSuggestionViewHolder) holder, position);
                break;
            case SUB_FOOTER:
                bindSubFooter((ColoredSuggestionViewHolder) holder, position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 4 suggestions: position 0 is HEADER, positions 1 to 4 return their item's
        // type, position 5 is FOOTER and position 6 is SUB_FOOTER.
        if (position == 0) {
            return HEADER;
        } else if (position == suggestions.size() + 1) {
            return FOOTER;
        } else if (position == suggestions.size() + 2) {
            return SUB_FOOTER;
        }
        return suggestions.get(position - 1).getType(); // return all except header
    }

    @Override
    public int getItemCount() {
        final int suggestionsCount = suggestions.size();
        // With an empty list this is 3, and the only positions are the header, footer and
        // sub-footer.
        return suggestionsCount + 3; // compensate for header, footer & sub footer
    }

    public Observable<Suggestible> getSuggestionClickObservable() {
        return suggestionClickSubject;
    }

    public void updateItems(List<Suggestible> data) {
        suggestions = data;
        notifyDataSetChanged();
    }

    public void clear() {
        suggestions = new ArrayList<>();
        notifyDataSetChanged();
    }

    public Suggestible getItem(int pos) {
        // Returns null for indexes past the end, so the bind methods skip binding instead of
        // failing.
        return pos < suggestions.size() ? suggestions.get(pos) : null;
    }

    private void bindOpenSearchScreenItem(ColoredSuggestionViewHolder holder, int position) {
        final Suggestion openSearchItem = (Suggestion) getItem(position - 1); // compensate for header
        if (openSearchItem != null) {
            openSearchItem.bind(context, holder, position, suggestibleClickListener);
        }
        // Set after the item's bind, so this fixed text is the title the row ends up with.
        holder.setItemTitle(R.string.first_experience_something_else);
        showView(holder.itemView, 7500);
    }

    private void bindHeader(ColoredSuggestionViewHolder holder, int position) {
        final String headerText = context.getString(R.string.first_experience_header);
        holder.setItemTitle(headerText);
        showView(holder.itemView, 0);
    }

    private void bindSuggestibleItem(ColoredSuggestionViewHolder holder, int position) {
        final Suggestion suggestion = (Suggestion) getItem(position - 1); // compensate for header
        if (suggestion != null) {
            suggestion.bind(context, holder, position, suggestibleClickListener);
        }
        // Suggestion items fade in 1.5 s after binding, the footer at 4 s and the open-search row
        // and sub-footer at 7.5 s, while the header starts at 0.
        showView(holder.itemView, 1500);
    }

    private void bindFooter(ColoredSuggestionViewHolder holder, int position) {
        final String footerText = context.getString(R.string.first_experience_footer);
        holder.setItemTitle(footerText);
        showView(holder.itemView, 4000);
    }

    private void bindSubFooter(ColoredSuggestionViewHolder holder, int position) {
        final String footerText = context.getString(R.string.first_experience_sub_footer);
        holder.setItemTitle(footerText);
        showView(holder.itemView, 7500);
    }

    /**
     * Apply slow appearance to view.
     */
    private void showView(View viewToAnimate, long startDelay) {
        if (animateItemsAppearance) {
            // Alpha is reset to zero first, so a recycled or rebound view replays the fade instead
            // of staying visible.
            viewToAnimate.setAlpha(0.0f);
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewToAnimate, View.ALPHA, 0.0f, 1.0f);
            // Each fade lasts 600 ms, so with the 7500 ms delay the sub-footer is fully shown 8.1
            // s after binding.
            animator.setDuration(600);
            animator.setStartDelay(startDelay);
            animator.start();
        }
    }
}
