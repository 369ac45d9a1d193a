/*
 * Callback for a click on a suggestible item, giving the view, its position and the item.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.view.View;

import com.taltatia.shoppinglist.item_suggestions.model.Suggestible;

public interface SuggestibleClickListener {
    void onItemClicked(View v,int pos,Suggestible suggestible);
}
