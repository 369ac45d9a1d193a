/*
 * Common contract for items shown as suggestions. The type codes classify an item through getType,
 * the source strings name where it came from through getSource, and bind fills a view holder and
 * wires clicks for one position.
 */
package com.taltatia.shoppinglist.item_suggestions.model;

import android.content.Context;

import com.taltatia.shoppinglist.suggestibles.ColoredSuggestionViewHolder;
import com.taltatia.shoppinglist.suggestibles.SuggestibleClickListener;

public interface Suggestible {

    final int CATEGORY = 0;
    final int PRODUCT = 1;
    final int ADD_AS = 3;
    final int INPUT_PRODUCT = 4;
    final int ADD_INLINE_ITEM = 5;
    final int OPEN_SEARCH_ITEM = 6;

    static final String USER_SUGGESTION = "RecentlyUsed";
    static final String SYSTEM_SUGGESTION = "SystemSuggestion";
    static final String SEARCH_SUGGESTION = "SearchSuggestion";
    static final String CUSTOM_CATEGORY_SUGGESTION = "CustomCategory";

    String getName();
    int getType();
    String getColor();
    String getSource();
    long getId();

    void bind(Context context, ColoredSuggestionViewHolder holder, int position, SuggestibleClickListener listener);

}
