/*
 * Shows a RecyclerView list of suggestions with one extra row in front of the rows handled by
 * BaseSuggestionsAdapter. That row is a header when there are suggestions and an empty-state view
 * when there are none. getItemCount adds that row to the suggestion count. getItemViewType gives
 * position 0 its own type and shifts every other position down by one before asking the base
 * class. onCreateViewHolder and onBindViewHolder switch on those types and pass all remaining rows
 * to the base class with the same one-row shift.
 */
package com.taltatia.shoppinglist.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.suggestibles.ColoredSuggestionViewHolder;

public class UserSuggestionsAdapter extends BaseSuggestionsAdapter {

    /**
     * These two view types are caught before the base class sees anything, so they must differ
     * from every type super.getItemViewType can return, or base rows would be inflated as a header
     * or empty view.
     */
    private static final int USER_SUGGESTIONS_HEADER = 11;

    private static final int EMPTY_SUGGESTIONS_VIEW = 12;

    public UserSuggestionsAdapter(Context context, RecyclerView suggestionsRecycler) {
        super(context, suggestionsRecycler);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case USER_SUGGESTIONS_HEADER:
                viewHolder = new ColoredSuggestionViewHolder(inflater.inflate(R.layout.list_user_suggestions_header_item, parent, false));
                break;
            case EMPTY_SUGGESTIONS_VIEW:
                viewHolder = new ColoredSuggestionViewHolder(inflater.inflate(R.layout.list_user_suggestions_empty_view, parent, false));
                break;
            default:
                viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 is the header, so base rows are bound with position minus one: with 3 suggestions
        // there are 4 rows, and row 2 binds suggestion 1.
        switch (getItemViewType(position)) {
            case USER_SUGGESTIONS_HEADER:
                bindUserSuggestionsHeader((ColoredSuggestionViewHolder) holder, position);
                break;
            case EMPTY_SUGGESTIONS_VIEW:
                bindUserEmptySuggestionsView((ColoredSuggestionViewHolder) holder, position);
                break;
            default:
                super.onBindViewHolder(holder, position - 1);
        }
    }


    @Override
    public int getItemCount() {
        // Both branches reserve exactly one extra row: the empty view when there are no
        // suggestions, the header otherwise, so 0 suggestions give 1 row and 5 give 6.
        int offset;
        if (getSuggestionsCount() == 0) {
            offset = 1;
        }
        else {
            // One item for header:
            offset = 1;
        }
        return getSuggestionsCount() + offset;
    }

    @Override
    public int getItemViewType(int position) {
        // With no suggestions every position, not only 0, reports the empty-view type.
        if (getSuggestionsCount() == 0) {
            return EMPTY_SUGGESTIONS_VIEW;
        } else if (getSuggestionsCount() > 0 && position == 0) {
            return USER_SUGGESTIONS_HEADER;
        } else if (position > 0 && position <= suggestions.size()) {
            return super.getItemViewType(position - 1);
        } else {
            // Positions past the last suggestion get -1, which onCreateViewHolder would hand to
            // the base class unchanged.
            return -1;
        }
    }

    private void bindUserSuggestionsHeader(ColoredSuggestionViewHolder holder, int position) {
        holder.setTextColorRes(R.color.stone);
        holder.setItemTitle(R.string.user_suggestion_header_title);
    }

    private void bindUserEmptySuggestionsView(ColoredSuggestionViewHolder holder, int position) {

    }
}
