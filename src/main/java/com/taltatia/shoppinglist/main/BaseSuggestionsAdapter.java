/*
 * Base RecyclerView adapter that shows suggestions as colored list rows and publishes clicks as an
 * Rx stream. It holds one list, which updateSuggestions and clear replace before redrawing every
 * row. Each row is bound by its Suggestion. The click listener looks the item up again by position
 * and emits it through the subject behind getSuggestionClickObservable.
 */
package com.taltatia.shoppinglist.main;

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

public abstract class BaseSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int USER_SUGGESTION = 10;

    protected List<Suggestible> suggestions = new ArrayList<>();
    protected Context context;
    protected RecyclerView recyclerView;
    /**
     * A PublishSubject emits only to current subscribers, so clicks made before anyone subscribes
     * are lost.
     */
    private PublishSubject<Suggestible> suggestionClickSubject = PublishSubject.create();
    protected SuggestibleClickListener suggestibleClickListener = new SuggestibleClickListener() {
        @Override
        public void onItemClicked(View view, int pos, Suggestible itemData) {
            // The item is re-read from the current list by position rather than taken from
            // itemData.
            final Suggestible item = getItem(pos);
            if (item != null) {
                suggestionClickSubject.onNext(item);
            }
        }
    };

    public BaseSuggestionsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ColoredSuggestionViewHolder holder = new ColoredSuggestionViewHolder(
                inflater.inflate(R.layout.list_colored_suggestion_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSuggestibleItem((ColoredSuggestionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        final int suggestionsCount = getSuggestionsCount();
        return suggestionsCount;
    }

    public Observable<Suggestible> getSuggestionClickObservable() {
        return suggestionClickSubject;
    }

    public void updateSuggestions(List<Suggestible> data) {
        // Keeps the caller's list itself, not a copy.
        suggestions = data;
        notifyDataSetChanged();
    }

    public void clear() {
        suggestions = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for every row, matching the single layout created in onCreateViewHolder.
        return USER_SUGGESTION;
    }

    public Suggestible getItem(int pos) {
        final int suggestionsCount = getSuggestionsCount();
        // Returns null only when the list is empty; when items are present, pos must be in range
        // or the list lookup throws.
        return suggestionsCount > 0
                ? suggestions.get(pos) : null;
    }

    protected void bindSuggestibleItem(ColoredSuggestionViewHolder holder, int position) {
        // Every item must be a Suggestion, or this cast fails.
        final Suggestion suggestion = (Suggestion) getItem(position);
        if (suggestion != null)
            suggestion.bind(context, holder, position, suggestibleClickListener);
    }

    int getSuggestionsCount() {
        return suggestions.size();
    }
}
