/*
 * Callback for a click on a category item, passing the clicked view, its adapter position and the
 * category.
 */
package com.taltatia.shoppinglist.suggestibles;

import android.view.View;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

/**
 * Category click listener.
 */
public interface CategoryClickListener {
    void onItemClicked(View v,int pos,Category category);
}
