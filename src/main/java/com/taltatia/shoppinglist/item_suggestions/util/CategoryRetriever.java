/*
 * Finds a category in a list by its numeric id with a linear scan.
 */
package com.taltatia.shoppinglist.item_suggestions.util;

import com.taltatia.shoppinglist.item_suggestions.model.Category;

import java.util.List;

public class CategoryRetriever {
    public static Category getCategoryById(List<Category> categoryList, long categoryId) {
        if (categoryList != null) {
            for (Category category : categoryList) {
                if (categoryId == category.getId()) return category;
            }
        }

        // Null when the list is null or no id matches; with duplicate ids the first match wins.
        return null;
    }
}
