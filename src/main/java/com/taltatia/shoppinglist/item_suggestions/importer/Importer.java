package com.taltatia.shoppinglist.item_suggestions.importer;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.List;
import java.util.Map;

/**
 * Loads item names grouped by category from a bundled asset file.
 */
public interface Importer {
    /**
     * Imports items from specific asset
     * @param assetName - name of asset, which should be imported
     */
    Map<Category, List<String>> importFromAsset(String assetName);
}
