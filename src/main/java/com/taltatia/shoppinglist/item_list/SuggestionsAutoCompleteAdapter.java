/*
 * Backs an autocomplete dropdown of suggestions: updateSuggestions loads a full list, the Filter
 * narrows it by the typed text, and getView draws the rows. Three lists are shared state: the full
 * list that the filter reads, the list built by the last filter pass, and the list actually shown,
 * which getCount, getItem and getView read and publishResults rewrites. As Filter arranges,
 * performFiltering runs off the UI thread and publishResults runs on it. updateSuggestions or
 * clear replaces all three lists and redraws.
 */
package com.taltatia.shoppinglist.item_list;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.taltatia.shoppinglist.R;
import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;

import java.util.ArrayList;
import java.util.List;

public class SuggestionsAutoCompleteAdapter extends BaseAdapter implements Filterable {

    /**
     * Rows currently shown; every method that counts, fetches or draws rows reads this list.
     */
    private List<Suggestible> poiSuggestions = new ArrayList<>();
    /**
     * Full list from the last updateSuggestions call; filtering reads it and never changes it.
     */
    private List<Suggestible> originalSuggestionsList = new ArrayList<>();
    private List<Suggestible> filteredSuggestionsList = new ArrayList<>();

    private final Context context;

    public SuggestionsAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return poiSuggestions.size();
    }

    @Override
    public Suggestible getItem(int position) {
        return poiSuggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id moves when the shown list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing one is inflated, and it is not
        // attached to the parent because the list adds the view itself.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shoppinglist_autocomplete_item, parent, false);
        }

        Suggestible suggestible = getItem(position);
        // Only PRODUCT suggestions fill in the text view; other rows get empty text.
        if(suggestible.getType() == Suggestible.PRODUCT) {
            TextView suggestionTextView = (TextView)convertView.findViewById(R.id.shoppinglistSuggestionTextView);

            suggestionTextView.setText(suggestible.getName());
            // getColor must return a string that Color.parseColor accepts, or this line throws.
            suggestionTextView.setTextColor(Color.parseColor(suggestible.getColor()));
        } else {
            ((TextView)convertView.findViewById(R.id.shoppinglistSuggestionTextView)).setText("");
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        Filter suggestionsFilter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults;

                // Matching is a case-insensitive substring test: "mil" keeps "Milk" and "Oat
                // milk". An empty constraint keeps every entry, since every string contains the
                // empty string. A null constraint yields empty results, which publishResults
                // treats as a reset.
                if (constraint != null) {
                    filteredSuggestionsList = new ArrayList<>();
                    for (Suggestible suggestible : originalSuggestionsList) {
                        if (suggestible.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredSuggestionsList.add(suggestible);
                        }
                    }


                    filterResults = new FilterResults();
                    filterResults.values = filteredSuggestionsList;
                    filterResults.count = filteredSuggestionsList.size();

                } else {
                    filterResults = new FilterResults();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // With a non-null constraint and no matches the shown list stays empty; only a
                // null constraint restores the full list.
                poiSuggestions.clear();
                if (results != null && results.count > 0) {
                    // results.values is the match list of this pass. Each pass builds a new list,
                    // so the next filtering pass does not change what is shown.
                    List<Suggestible> suggestiblesList = (List<Suggestible>) results.values;
                    for (Suggestible suggestible : suggestiblesList) {
                        poiSuggestions.add(suggestible);
                    }
                } else if (constraint == null) {
                    poiSuggestions.addAll(originalSuggestionsList);
                }
                notifyDataSetChanged();
            }

            @Override
            public String convertResultToString(Object resultValue) {
                // The picked suggestion's name is the text this filter reports for it.
                return ((Suggestible) (resultValue)).getName();
            }
        };

        return suggestionsFilter;
    }

    public void updateSuggestions(List<Suggestible> suggestibles) {
        // Both lists are copies, so later changes to the caller's list do not reach the adapter.
        poiSuggestions = new ArrayList<>(suggestibles);
        originalSuggestionsList = new ArrayList<>(suggestibles);
        filteredSuggestionsList = new ArrayList<>();

        notifyDataSetChanged();
    }

    public void clear() {
        poiSuggestions = new ArrayList<Suggestible>();
        originalSuggestionsList = new ArrayList<>();
        filteredSuggestionsList = new ArrayList<Suggestible>();

        notifyDataSetChanged();
    }
}
